/*
 * Jackson reads a card status code and a top card number from JSON into these fields. The fields
 * are filled through their annotations, and the getters expose the values.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardStatusVerifyResponse {

    @JsonProperty("CardStatusCode")
    private String cardStatusCode;

    @JsonProperty("TopCardNumber")
    private long topCardNumber;

    public long getTopCardNumber() {
        return topCardNumber;
    }

    public String getCardStatusCode() {
        return cardStatusCode;
    }
}
