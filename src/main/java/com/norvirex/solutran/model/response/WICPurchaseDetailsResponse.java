/*
 * Jackson reads one page of purchase detail rows into this class; the paging fields are filled but
 * have no getters, and getDetails returns the list, or null when "Details" is missing.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.WICPurchaseDetail;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WICPurchaseDetailsResponse {

    @JsonProperty("Details")
    private List<WICPurchaseDetail> details;

    @JsonProperty("PageNum")
    private int pageNum;

    @JsonProperty("TotalPages")
    private int totalPages;

    @JsonProperty("TotalRows")
    private int totalRows;

    public List<WICPurchaseDetail> getDetails() {
        return details;
    }
}
