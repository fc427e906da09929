/*
 * Holds a card number, a PIN string and a username, written under CardNumber, Pin and UserName.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PINRequest {

    @JsonProperty("CardNumber")
    private long cardNumber;

    @JsonProperty("Pin")
    private String pin;

    @JsonProperty("UserName")
    private String username;

    public PINRequest(long cardNumber, String pin, String username) {
        this.cardNumber = cardNumber;
        this.pin = pin;
        this.username = username;
    }
}
