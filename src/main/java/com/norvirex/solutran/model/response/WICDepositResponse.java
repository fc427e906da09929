/*
 * Jackson fills one page of deposit results from JSON; the page and row counts are read but kept
 * private, and only the "Details" list is exposed, which is null when that key is absent.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.Benefit;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WICDepositResponse {

    @JsonProperty("PageNum")
    private int pageNum;

    @JsonProperty("TotalPages")
    private int totalPages;

    @JsonProperty("TotalRows")
    private int totalRows;

    @JsonProperty("Details")
    private List<Benefit> details;

    public List<Benefit> getDetails() {
        return details;
    }
}
