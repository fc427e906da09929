/*
 * Holds the Code, Value and Message keys of an unlock card reply.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnlockCardResponse {

    /**
     * The Code key is stored as cardNumber and returned by getCardNumber; both numbers are 0 when
     * absent.
     */
    @JsonProperty("Code") private long cardNumber;
    @JsonProperty("Value") private long value;
    @JsonProperty("Message") private String message;

    public long getCardNumber() {
        return cardNumber;
    }

    public long getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
