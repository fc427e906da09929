/*
 * Holds sign-up data: a card number, a username, a password with its confirmation, terms
 * acceptance, and optional security answers and passcode.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.SecurityAnswers;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RegisterRequest {

    /**
     * The field named email is written under the key "Username".
     */
    @JsonProperty("Username")
    private String email;

    @JsonProperty("CardNumber")
    private long cardNumber;

    @JsonProperty("Password")
    private String password;

    /**
     * Written as "ConfirmationPassword". This class sends both passwords as given and does not
     * compare them.
     */
    @JsonProperty("ConfirmationPassword")
    private String confirmPassword;

    @JsonProperty("IsTosAccepted")
    private boolean isTosAccepted;

    @JsonProperty("SecurityAnswers")
    private SecurityAnswers securityAnswers;

    @JsonProperty("PassCode")
    private String passCode;

    public RegisterRequest(long cardNumber, String email, String password, String confirmPassword, boolean isTosAccepted) {
        this.cardNumber = cardNumber;
        this.email = email;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.isTosAccepted = isTosAccepted;
    }

    /**
     * The security answers and the passcode are not set by the constructor. They stay null unless
     * these setters are called, so a caller adds them as a separate step.
     */
    public void setSecurityAnswers(SecurityAnswers securityAnswers) {
        this.securityAnswers = securityAnswers;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }
}
