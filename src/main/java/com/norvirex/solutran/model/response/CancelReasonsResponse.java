/*
 * Describes what a cancellation step can offer: the list of CancelReason entries, a flag for
 * whether the card was recently issued and a flag for whether replacement is allowed, along with
 * the return code and message.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.CancelReason;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CancelReasonsResponse {

    /**
     * Primitive flags default to false when their keys are missing.
     */
    @JsonProperty("AllowCardReplace") private boolean allowCardReplace;
    @JsonProperty("CancelReasons") private List<CancelReason> cancelReasons;
    @JsonProperty("CardRecentlyIssued") private boolean cardRecentlyIssued;
    @JsonProperty("MessageNumber") private int messageNumber;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;

    /**
     * Returns the list as Jackson built it, or null when the CancelReasons key is absent.
     */
    public List<CancelReason> getCancelReasons() {
        return cancelReasons;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public boolean isCardRecentlyIssued() {
        return cardRecentlyIssued;
    }

    public boolean isAllowCardReplace() {
        return allowCardReplace;
    }
}
