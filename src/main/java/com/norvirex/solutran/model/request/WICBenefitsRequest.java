/*
 * Holds a cardholder id, a WIC account id and an API card type for a benefits lookup.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.enums.CardType;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class WICBenefitsRequest {

    /**
     * Always true, because the class has no setter and the constructor does not change it.
     */
    @JsonProperty("IsAvailable")
    private boolean isAvailable = true;

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("WicAccountId")
    private long wicAccountId;

    @JsonProperty("CardType")
    private String cardType;

    public WICBenefitsRequest(long cardholderId, long wicAccountId, CardType cardType) {
        this.cardholderId = cardholderId;
        this.wicAccountId = wicAccountId;
        this.cardType = cardType.getApiCardType();
    }
}
