/*
 * Holds a cardholder id and an API card type from a Card, together with a username.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.Card;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UnlinkCardRequest {

    @JsonProperty("CardHolderId")
    private long cardHolderId;

    @JsonProperty("UserName")
    private String username;

    @JsonProperty("CardType")
    private String cardType;

    public UnlinkCardRequest(Card card, String username) {
        this.cardHolderId = card.getCardHolderId();
        this.cardType =  card.getCardType().getApiCardType();
        this.username = username;
    }
}
