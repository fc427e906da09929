/*
 * Result of sending a pass code: whether an email was sent, the user id, and the return message.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SendPasscodeResponse {

    @JsonProperty("EmailSent") private boolean emailSent;
    /**
     * Primitive int, so 0 when UserId is absent.
     */
    @JsonProperty("UserId") private int userId;
    @JsonProperty("ReturnMessage") private String returnMessage;

    public int getUserId() {
        return userId;
    }

    public boolean isEmailSent() {
        return emailSent;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
