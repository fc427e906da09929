/*
 * Result of a username change: a changed flag plus the return code and message, set by Jackson
 * from the JSON keys.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChangeUsernameResponse {

    @JsonProperty("MessageNumber") private int messageNumber;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;
    /**
     * False both when the server reports no change and when the key is absent.
     */
    @JsonProperty("UsernameChanged") private boolean usernameChanged;

    public boolean isUsernameChanged() {
        return usernameChanged;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
