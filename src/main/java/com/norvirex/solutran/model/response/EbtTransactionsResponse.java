/*
 * Holds a card number, a list of EbtTransaction entries and a total amount; the amount passes
 * through CurrencyDeserializer and CurrencySerializer rather than Jackson's default BigDecimal
 * handling.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.EbtTransaction;
import com.norvirex.solutran.util.CurrencyDeserializer;
import com.norvirex.solutran.util.CurrencySerializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.util.List;

public class EbtTransactionsResponse {

    @JsonProperty("CardNumber") private String cardNumber;
    /**
     * Both converters apply only to this field, under the TotalAmt key.
     */
    @JsonDeserialize(using = CurrencyDeserializer.class)
    @JsonSerialize(using = CurrencySerializer.class)
    @JsonProperty("TotalAmt") private BigDecimal currentBalance;
    @JsonProperty("Transactions") private List<EbtTransaction> transactions;

    /**
     * Null when the Transactions key is absent.
     */
    public List<EbtTransaction> getTransactions() {
        return transactions;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Never returns null: a missing or null TotalAmt gives BigDecimal.ZERO, so callers can add or
     * compare it directly.
     */
    public BigDecimal getCurrentBalance() {
        return currentBalance == null ? BigDecimal.ZERO : currentBalance;
    }
}
