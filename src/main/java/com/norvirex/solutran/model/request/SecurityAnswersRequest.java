/*
 * Holds security answers for a cardholder with a card number, a card type and a passcode.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.SecurityAnswers;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SecurityAnswersRequest {

    @JsonProperty("SecurityAnswers")
    private SecurityAnswers securityAnswers;

    @JsonProperty("CardholderId")
    private long cardHolderId;

    /**
     * Unlike most requests, the card number here is a String, not a long, and it is sent as given.
     */
    @JsonProperty("CardNumber")
    private String cardNumber;

    @JsonProperty("CardType")
    private String cardType;

    @JsonProperty("PassCode")
    private String passCode;

    /**
     * The security answers and the passcode are left null here. A caller fills them later through
     * the setters.
     */
    public SecurityAnswersRequest(long cardHolderId, String cardNumber, String cardType) {
        this.cardHolderId = cardHolderId;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

    /**
     * Lets the card number be replaced after construction, which overwrites the value given to the
     * constructor.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setSecurityAnswers(SecurityAnswers securityAnswers) {
        this.securityAnswers = securityAnswers;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }
}
