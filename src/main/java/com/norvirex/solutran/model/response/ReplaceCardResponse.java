/*
 * Result of a card replacement: a return code and message, the new card number, and a
 * CancelCardError when given; marked Serializable for Java serialization.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.CancelCardError;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ReplaceCardResponse implements Serializable {

    /**
     * Uses the CancelCardError type under the CardReplaceError key; null when absent.
     */
    @JsonProperty("CardReplaceError") private CancelCardError cardReplaceError;
    @JsonProperty("ReturnValue") private int returnValue;
    @JsonProperty("ReturnMessage") private String returnMessage;
    /**
     * Primitive long, so 0 when NewCardNumber is absent.
     */
    @JsonProperty("NewCardNumber") private long newCardNumber;

    public CancelCardError getCardReplaceError() {
        return cardReplaceError;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public long getNewCardNumber() {
        return newCardNumber;
    }
}
