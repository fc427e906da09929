/*
 * Holds four push notification flags for account, benefit, transaction and customer service
 * changes, plus a return code and message, mapped by Jackson.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushSettingsResponse {

    /**
     * Each flag is a primitive boolean, so a missing key reads as false.
     */
    @JsonProperty("AccountChange") private boolean accountChange;
    @JsonProperty("BenefitChange") private boolean benefitChange;
    /**
     * Field is named transactionChange but the JSON key is Transaction; isTransactionChange reads
     * it.
     */
    @JsonProperty("Transaction") private boolean transactionChange;
    @JsonProperty("CustomerService") private boolean customerService;
    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("ReturnValue") private int returnValue;

    public boolean isAccountChange() {
        return accountChange;
    }

    public boolean isBenefitChange() {
        return benefitChange;
    }

    public boolean isTransactionChange() {
        return transactionChange;
    }

    public boolean isCustomerService() {
        return customerService;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
