/*
 * Holds a card's barcode as image bytes and as a number string, with card information, an
 * expiration string, and the return code and message.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardBarcodeResponse {

    /**
     * Jackson reads a JSON string into a byte array as Base64 by default, so the image arrives
     * already decoded.
     */
    @JsonProperty("BarCodeImage") private byte[] barCodeImage;
    @JsonProperty("BarcodeNumber") private String barcodeNumber;
    @JsonProperty("CardInformation") private String cardInformation;
    @JsonProperty("ExpirationDate")  private String expirationDate;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;

    /**
     * Returns the field itself, so writing into the returned array changes this response.
     */
    public byte[] getBarCodeImage() {
        return barCodeImage;
    }

    /**
     * The getter spells BarCode while the field and JSON key spell Barcode; it returns the
     * BarcodeNumber value.
     */
    public String getBarCodeNumber() {
        return barcodeNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getCardInformation() {
        return cardInformation;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
