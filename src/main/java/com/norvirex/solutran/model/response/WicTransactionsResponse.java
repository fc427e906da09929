/*
 * Jackson binds one page of WIC transactions together with its date range, total amount, paging
 * counts and error text; the dates stay unparsed strings, and only the transaction list has a
 * getter, so the other fields are filled but not read here.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.WicTransaction;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WicTransactionsResponse {

    @JsonProperty("ErrorMessage")
    private String errorMessage;

    @JsonProperty("PageNum")
    private int pageNum;

    @JsonProperty("StartDate")
    private String startDate;

    @JsonProperty("EndDate")
    private String endDate;

    @JsonProperty("TotalAmt")
    private double totalAmt;

    @JsonProperty("TotalPages")
    private int totalPages;

    @JsonProperty("TotalRows")
    private int totalRows;

    @JsonProperty("Transactions")
    private List<WicTransaction> transactions;

    public List<WicTransaction> getTransactions() {
        return transactions;
    }
}
