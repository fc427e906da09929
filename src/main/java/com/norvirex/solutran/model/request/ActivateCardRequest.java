/*
 * Holds a cardholder id and a card number that Jackson writes as JSON through the field
 * annotations, since the class has no getters.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ActivateCardRequest {

    @JsonProperty("CardHolderId")
    private long cardHolderId;

    @JsonProperty("CardNumber")
    private long cardNumber;

    public ActivateCardRequest(long cardHolderId, long cardNumber) {
        this.cardHolderId = cardHolderId;
        this.cardNumber = cardNumber;
    }
}
