/*
 * Combines a Card and a WicTransaction into one body: the cardholder id and API card type come
 * from the card, and the transaction id, file id and file sequence come from the transaction.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.WicTransaction;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TransactionIdRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    /**
     * The field name transationId is spelled as shown, but it is written under the key
     * "TransactionId".
     */
    @JsonProperty("TransactionId")
    private long transationId;

    @JsonProperty("CardType")
    private String cardType;

    @JsonProperty("FileId")
    private String fileId;

    @JsonProperty("FileSeq")
    private String fileSeq;

    public TransactionIdRequest(Card card, WicTransaction transaction) {
        this.cardholderId = card.getCardHolderId();
        this.transationId = transaction.getTransactionId();
        this.cardType = card.getCardType().getApiCardType();
        this.fileId = transaction.getFileId();
        this.fileSeq = transaction.getFileSeq();
    }
}
