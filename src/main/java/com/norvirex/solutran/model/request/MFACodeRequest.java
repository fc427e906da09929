/*
 * Holds the username, MFA channel, code and password, written under lowercase JSON keys.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MFACodeRequest {

    @JsonProperty("userName")
    private String userName;

    @JsonProperty("channel")
    private String mfaChannel;

    @JsonProperty("code")
    private String code;

    @JsonProperty("password")
    private String password;

    /**
     * The constructor takes password before code, while MFAVerifyRequest takes code before
     * password. Check the argument order when calling either one.
     */
    public MFACodeRequest(String userName, String mfaChannel, String password, String code) {
        this.mfaChannel = mfaChannel;
        this.userName = userName;
        this.password = password;
        this.code = code;
    }
}
