/*
 * Holds four notification on/off flags, each written as a JSON boolean.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushSettingsRequest {

    @JsonProperty("BenefitChange")
    private boolean benefitChange;

    /**
     * The field transactionChange is written under the key "Transaction".
     */
    @JsonProperty("Transaction")
    private boolean transactionChange;

    @JsonProperty("CustomerService")
    private boolean customerService;

    @JsonProperty("AccountChange")
    private boolean accountChange;

    /**
     * Account change comes first in the constructor but last among the fields, so match positional
     * arguments with care.
     */
    public PushSettingsRequest(boolean accountChange, boolean benefitChange, boolean transactionChange, boolean customerService) {
        this.accountChange = accountChange;
        this.benefitChange = benefitChange;
        this.transactionChange = transactionChange;
        this.customerService = customerService;
    }
}
