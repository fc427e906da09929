/*
 * Request body for a password update. Jackson writes it with the capitalized keys named in each
 * JsonProperty. Fields are set only through setters and have no getters. Any string left unset is
 * written as null, and an unset userId is written as 0.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class UpdatePasswordRequest {

    @JsonProperty("UserId")
    private int userId;

    @JsonProperty("Passcode")
    private String passcode;

    @JsonProperty("Username")
    private String username;

    @JsonProperty("Password")
    private String password;

    @JsonProperty("ConfirmPassword")
    private String confirmPassword;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
