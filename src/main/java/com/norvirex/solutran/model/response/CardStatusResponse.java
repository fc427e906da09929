/*
 * Holds a card's status description and code, card and PIN action strings, PIN status code and top
 * card number, mapped by Jackson and marked Serializable so an instance can pass through Java
 * serialization.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CardStatusResponse implements Serializable {

    /**
     * A String constant, so compare it with getPinStatusCode using equals rather than ==.
     */
    public static final String PIN_STATUS_NOT_SET = "NS";

    @JsonProperty("CardStatusDesc") private String cardStatus;
    @JsonProperty("CardAction") private String cardAction;
    @JsonProperty("PINAction") private String pinAction;
    @JsonProperty("CardStatusCode") private String cardStatusCode;
    /**
     * Primitive long, so a missing TopCardNumber key yields 0 rather than null.
     */
    @JsonProperty("TopCardNumber") private long topCardNumber;
    @JsonProperty("PINStatusCode") private String pinStatusCode;

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardAction() {
        return cardAction;
    }

    public String getPinAction() {
        return pinAction;
    }

    public String getCardStatusCode() {
        return cardStatusCode;
    }

    public long getTopCardNumber() {
        return topCardNumber;
    }

    public String getPinStatusCode() {
        return pinStatusCode;
    }
}
