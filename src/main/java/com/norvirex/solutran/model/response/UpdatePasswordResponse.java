/*
 * Result of a password update: an updated flag, false when absent, and the message read from the
 * ReturnMessage key.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class UpdatePasswordResponse {

    @JsonProperty("PasswordUpdated") private boolean passwordUpdated;
    @JsonProperty("ReturnMessage") private String message;

    public boolean isPasswordUpdated() {
        return passwordUpdated;
    }

    public String getMessage() {
        return message;
    }
}
