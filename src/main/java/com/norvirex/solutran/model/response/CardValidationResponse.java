/*
 * Reports whether a card status is valid and whether the cardholder is registered, plus the card
 * type, cardholder id, a pass code flag, and return and error messages, each filled by Jackson
 * from the key in its annotation.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardValidationResponse {

    /**
     * The field name differs from the IsCardStatusValid key; isValid returns it, and it defaults
     * to false when the key is missing.
     */
    @JsonProperty("IsCardStatusValid") private boolean isValid;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("CardType") private String cardType;
    /**
     * A long holding the CardholderId; a missing key leaves 0.
     */
    @JsonProperty(value = "CardholderId") private long cardHolderId;
    @JsonProperty("IsCardholderRegistered") private boolean isRegistered;
    @JsonProperty("HasPassCode") private boolean hasPassCode;
    @JsonProperty("ErrorMessage") private String errorMessage;

    public boolean isValid() {
        return isValid;
    }

    public String getCardType() {
        return cardType;
    }

    public long getCardHolderId() {
        return cardHolderId;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public boolean isHasPassCode() {
        return hasPassCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
