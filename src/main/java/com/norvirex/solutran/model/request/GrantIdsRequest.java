/*
 * Takes the cardholder id and API card type from a Card and adds a grant-ids string, which is sent
 * exactly as passed.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.Card;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GrantIdsRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("GrantIds")
    private String grantIds;

    @JsonProperty("CardType")
    private String cardType;

    public GrantIdsRequest(Card card, String grantIds) {
        this.cardholderId = card.getCardHolderId();
        this.grantIds = grantIds;
        // For SNAP or TANF cards the type sent here is "Ebt".
        this.cardType = card.getCardType().getApiCardType();
    }
}
