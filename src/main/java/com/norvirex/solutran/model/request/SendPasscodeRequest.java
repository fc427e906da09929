/*
 * Holds one username, written under "Username".
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SendPasscodeRequest {

    @JsonProperty("Username")
    private String username;

    public SendPasscodeRequest(String username) {
        this.username = username;
    }
}
