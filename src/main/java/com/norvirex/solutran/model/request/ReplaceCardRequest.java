/*
 * Carries a card id, a cardholder id and a status code, like CancelCardRequest but with no cancel
 * reason.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReplaceCardRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("CardId")
    private long cardId;

    @JsonProperty("CardStatusCode")
    private String cardStatusCode;

    /**
     * The constructor takes cardId first and cardholderId second.
     */
    public ReplaceCardRequest(long cardId, long cardholderId, String cardStatusCode) {
        this.cardId = cardId;
        this.cardholderId = cardholderId;
        this.cardStatusCode = cardStatusCode;
    }
}
