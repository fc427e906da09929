/*
 * Holds a cardholder id, a WIC account id and the API card type label. The label is taken from the
 * CardType when the object is built.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.enums.CardType;
import com.fasterxml.jackson.annotation.JsonProperty;

public class WICTransactionsRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("WicAccountId")
    private long wicAccountId;

    @JsonProperty("CardType")
    private String cardType;

    /**
     * Passing CardType.WIC stores "Ewic".
     */
    public WICTransactionsRequest(long cardholderId, long wicAccountId, CardType cardType) {
        this.cardholderId = cardholderId;
        this.wicAccountId = wicAccountId;
        this.cardType = cardType.getApiCardType();
    }
}
