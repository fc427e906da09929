/*
 * Result of a pass code check: a validity flag and the message read from the ReturnMessage key,
 * returned by getMessage.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PasscodeVerificationResponse {

    @JsonProperty("PassCodeValid") private boolean passCodeValid;
    @JsonProperty("ReturnMessage") private String message;
    @JsonProperty("ReturnValue") private int returnValue;

    public boolean isPassCodeValid() {
        return passCodeValid;
    }

    public String getMessage() {
        return message;
    }
}
