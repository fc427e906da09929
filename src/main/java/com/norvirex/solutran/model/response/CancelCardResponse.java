/*
 * Result of a card cancellation request: a return code and message, plus a CancelCardError object
 * when the server sends one, all set by Jackson from the annotated JSON keys.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.CancelCardError;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CancelCardResponse {

    /**
     * Null when the CancelCardError key is missing or null in the JSON, so check it before use.
     */
    @JsonProperty("CancelCardError") private CancelCardError cancelCardError;
    @JsonProperty("MessageNumber") private int messageNumber;
    @JsonProperty("NewCardStatusCode") private String newCardStatusCode;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public CancelCardError getCancelCardError() {
        return cancelCardError;
    }
}
