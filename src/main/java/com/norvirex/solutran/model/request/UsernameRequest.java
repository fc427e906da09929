/*
 * Holds one username under the key "UserName".
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UsernameRequest {

    @JsonProperty("UserName")
    private String username;

    /**
     * This form leaves username null.
     */
    public UsernameRequest() {
    }

    public UsernameRequest(String username) {
        this.username = username;
    }
}
