/*
 * Sends a cardholder id together with the card's API type label, taken from the Card at
 * construction.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.Card;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CardHolderIdRequest {

    @JsonProperty("CardHolderId")
    private long cardHolderId;

    @JsonProperty("CardType")
    private String cardType;

    public CardHolderIdRequest(Card card) {
        this.cardHolderId = card.getCardHolderId();
        // The label comes from getApiCardType, so a WIC card sends "Ewic".
        this.cardType = card.getCardType().getApiCardType();
    }
}
