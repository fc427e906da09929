/*
 * Result of a security answer check: a correctness flag, false when absent, and the return
 * message.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SecurityResponse {

    @JsonProperty("IsCorrect") private boolean isCorrect;
    @JsonProperty("ReturnMessage") private String returnMessage;

    public boolean isCorrect() {
        return isCorrect;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
