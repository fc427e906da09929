/*
 * Copies the site key, card id, cardholder id and card number out of a Card into fields that
 * Jackson writes as JSON.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.Card;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CardBarcodeRequest {

    @JsonProperty("SiteKey")
    private String siteKey;

    @JsonProperty("CardId")
    private long cardId;

    @JsonProperty("CardHolderId")
    private long cardHolderId;

    @JsonProperty("CardNumber")
    private long cardNumber;

    /**
     * The values are read once here, so later changes to the Card do not reach this object.
     */
    public CardBarcodeRequest(Card card) {
        this.cardHolderId = card.getCardHolderId();
        this.siteKey = card.getStateSiteKey();
        this.cardId = card.getCardId();
        this.cardNumber = card.getCardNumber();
    }
}
