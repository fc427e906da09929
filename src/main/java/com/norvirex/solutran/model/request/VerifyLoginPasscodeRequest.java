/*
 * Pairs a cardholder id, a long, with a passcode string.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VerifyLoginPasscodeRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("Passcode")
    private String passcode;

    public VerifyLoginPasscodeRequest(long cardholderId, String passcode) {
        this.cardholderId = cardholderId;
        this.passcode = passcode;
    }
}
