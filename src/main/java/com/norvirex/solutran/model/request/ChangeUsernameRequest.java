/*
 * Holds a cardholder id, a card number and the requested new username, each written as JSON under
 * its annotated key.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChangeUsernameRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("CardNumber")
    private long cardNumber;

    @JsonProperty("NewUsername")
    private String newUsername;

    public ChangeUsernameRequest(long cardholderId, long cardNumber, String newUsername) {
        this.cardholderId = cardholderId;
        this.cardNumber = cardNumber;
        this.newUsername = newUsername;
    }
}
