/*
 * Pairs an int user id with a passcode, unlike VerifyLoginPasscodeRequest, which uses a long
 * cardholder id.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class VerifyPasscodeRequest {

    @JsonProperty("UserId")
    private int userId;

    @JsonProperty("Passcode")
    private String passcode;

    public VerifyPasscodeRequest(int userId, String passcode) {
        this.userId = userId;
        this.passcode = passcode;
    }
}
