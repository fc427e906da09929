package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson writes these four values under the annotated keys; the two codes are sent exactly as the
 * caller gives them.
 */
public class CancelCardRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("CardId")
    private long cardId;

    @JsonProperty("CardStatusCode")
    private String cardStatusCode;

    @JsonProperty("CancelReasonCode")
    private String cancelReasonCode;

    /**
     * The constructor takes cardId before cardholderId, which is the reverse of the field order,
     * so callers must pass the arguments in this order.
     */
    public CancelCardRequest(long cardId, long cardholderId, String cardStatusCode, String cancelReasonCode) {
        this.cardId = cardId;
        this.cardholderId = cardholderId;
        this.cardStatusCode = cardStatusCode;
        this.cancelReasonCode = cancelReasonCode;
    }
}
