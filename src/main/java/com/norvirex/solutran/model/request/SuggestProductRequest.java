/*
 * Holds a product suggestion: a UPC/PLU code, a brand and a description, with the cardholder and
 * program taken from a Card.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.Card;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class SuggestProductRequest {

    @JsonProperty("CardHolderId")
    private long cardholderId;

    @JsonProperty("CardType")
    private String cardType;

    @JsonProperty("Program")
    private String program;

    @JsonProperty("UpcPluCode")
    private String upcPluCode;

    @JsonProperty("Brand")
    private String brand;

    @JsonProperty("Description")
    private String description;

    public SuggestProductRequest(Card card, String upcPluCode, String brand, String description) {
        this.cardholderId = card.getCardHolderId();
        this.upcPluCode = upcPluCode;
        this.brand = brand;
        this.description = description;
        // cardType holds the API label and program holds the enum constant name. A SNAP card sends
        // "Ebt" and "SNAP", and a WIC card sends "Ewic" and "WIC".
        this.cardType = card.getCardType().getApiCardType();
        this.program = card.getCardType().name();
    }
}
