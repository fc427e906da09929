/*
 * Carries the card number, username, card type and cardholder id, plus optional security answers
 * and a passcode that are set after construction.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.SecurityAnswers;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LinkCardRequest {

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("CardNumber")
    private long cardNumber;

    /**
     * The field is named email but is written under the key "Username".
     */
    @JsonProperty("Username")
    private String email;

    @JsonProperty("CardType")
    private String cardType;

    @JsonProperty("SecurityAnswers")
    private SecurityAnswers securityAnswers;

    @JsonProperty("PassCode")
    private String passCode;

    /**
     * The arguments come in the order cardNumber, email, cardType, cardholderId. The cardType is
     * already a string, unlike the classes that take a Card or CardType.
     */
    public LinkCardRequest(long cardNumber, String email, String cardType, long cardholderId) {
        this.cardholderId = cardholderId;
        this.cardNumber = cardNumber;
        this.email = email;
        this.cardType = cardType;
    }

    /**
     * The security answers and the passcode stay null unless their setters are called.
     */
    public void setSecurityAnswers(SecurityAnswers securityAnswers) {
        this.securityAnswers = securityAnswers;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }
}
