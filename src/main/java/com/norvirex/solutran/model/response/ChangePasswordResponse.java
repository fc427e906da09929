/*
 * Result of a password change: a changed flag plus the return code and message, set by Jackson
 * from the JSON keys.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChangePasswordResponse {

    @JsonProperty("MessageNumber") private int messageNumber;
    /**
     * False both when the server reports no change and when the key is absent.
     */
    @JsonProperty("PasswordChanged") private boolean passwordChanged;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;

    public boolean isPasswordChanged() {
        return passwordChanged;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
