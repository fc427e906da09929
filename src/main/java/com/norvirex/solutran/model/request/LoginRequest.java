/*
 * Builds login credentials with lowercase and underscore JSON keys, unlike the PascalCase keys
 * used elsewhere.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginRequest {

    @JsonProperty("username")
    private String UserName;

    @JsonProperty("password")
    private String Password;

    @JsonProperty("grant_type")
    private String GrantType;

    @JsonProperty("refresh_token")
    private String RefreshToken;

    /**
     * The grant type is always fixed to "password" and the refresh token to an empty string; only
     * the username and password vary.
     */
    public LoginRequest(String userName, String password) {
        UserName = userName;
        Password = password;
        GrantType = "password";
        RefreshToken = "";
    }
}
