/*
 * Carries an error code and message plus two card ids, CardId and NewCardId, mapped from JSON; a
 * missing id key leaves its long field at 0.
 */
package com.norvirex.solutran.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CancelCardError implements Serializable {
    @JsonProperty("ErrorCode")
    private String errorCode;
    @JsonProperty("ErrorMessage")
    private String errorMessage;
    @JsonProperty("CardId")
    private long cardId;
    @JsonProperty("NewCardId")
    private long newCardId;

    public String getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public long getCardId() { return cardId; }
    public long getNewCardId() { return newCardId; }
}
