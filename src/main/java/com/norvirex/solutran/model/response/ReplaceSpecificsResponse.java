/*
 * Describes a card replacement: the fee as a double, a fee waiver string and an availability
 * string from OTCAvailability, with the return code and message.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReplaceSpecificsResponse {

    @JsonProperty("CardReplaceFeeWaiver") private String cardReplaceFeeWaiver;
    /**
     * A missing CardReplacementFee key gives 0.0, which reads the same as a zero fee.
     */
    @JsonProperty("CardReplacementFee") private double cardReplacementFee;
    @JsonProperty("OTCAvailability") private String otcAvailability;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;

    public double getCardReplacementFee() {
        return cardReplacementFee;
    }

    public String getCardReplaceFeeWaiver() {
        return cardReplaceFeeWaiver;
    }

    public String getOTCAvailability() {
        return otcAvailability;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
