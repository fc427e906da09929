/*
 * Holds a scanned or typed UPC/PLU code for a cardholder and card type, along with a manual-entry
 * flag.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.enums.CardType;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class WICBarcodeRequest {

    /**
     * Nothing changes this field, so the barcode type is always sent as an empty string.
     */
    @JsonProperty("BarcodeType")
    private String barcodeType = "";

    /**
     * False by default. It is set to true only when setManualEntry(true) is called.
     */
    @JsonProperty("IsManualEntry")
    private boolean manualEntry = false;

    @JsonProperty("CardHolderId")
    private long cardholderId;

    @JsonProperty("UpcPluCode")
    private String upcPluCode;

    @JsonProperty("CardType")
    private String cardType;

    public WICBarcodeRequest(long cardholderId, String upcPluCode, CardType cardType) {
        this.cardholderId = cardholderId;
        this.upcPluCode = upcPluCode;
        this.cardType = cardType.getApiCardType();
    }

    public void setManualEntry(boolean manualEntry) {
        this.manualEntry = manualEntry;
    }
}
