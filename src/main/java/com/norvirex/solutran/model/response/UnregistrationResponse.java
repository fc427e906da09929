/*
 * Result of an unregistration request: a message number, return code and return message, each read
 * by Jackson from its JSON key; the numbers default to 0 when absent.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnregistrationResponse {

    @JsonProperty("MessageNumber") private int messageNumber;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;

    public int getMessageNumber() {
        return messageNumber;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
