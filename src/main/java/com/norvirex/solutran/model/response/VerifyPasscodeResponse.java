/*
 * Result of verifying a pass code: a validity flag from PassCodeValid and the message from
 * ReturnMessage.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class VerifyPasscodeResponse {

    @JsonProperty("PassCodeValid") private boolean passcodeValid;
    @JsonProperty("ReturnMessage") private String message;

    public boolean isPasscodeValid() {
        return passcodeValid;
    }

    public String getMessage() {
        return message;
    }
}
