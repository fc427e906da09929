/*
 * Result of a forgot-username lookup: whether the answer was correct, the recovered username, and
 * a return message and code.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotUsernameResponse {

    @JsonProperty("IsCorrect") private boolean isCorrect;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;
    /**
     * The lowercase field maps the UserName key and is null when that key is absent.
     */
    @JsonProperty("UserName") private String username;

    public boolean isCorrect() {
        return isCorrect;
    }

    public String getUsername() {
        return username;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
