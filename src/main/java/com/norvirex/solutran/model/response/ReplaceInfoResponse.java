/*
 * Wraps the ReplaceCardInfo read from the Card key with a state abbreviation and the return code
 * and message.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.ReplaceCardInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ReplaceInfoResponse {

    /**
     * Null when the Card key is absent, so check it before reading its fields.
     */
    @JsonProperty("Card") private ReplaceCardInfo cardInfo;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;
    @JsonProperty("StateAbbrev") private String stateAbbrev;

    public ReplaceCardInfo getCardInfo() {
        return cardInfo;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
