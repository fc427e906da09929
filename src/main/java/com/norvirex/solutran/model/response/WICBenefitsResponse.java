/*
 * Jackson reads the JSON "Benefits" array into a list of Benefit objects, which getBenefits
 * returns as stored.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.Benefit;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class WICBenefitsResponse {
    @JsonProperty("Benefits")
    private List<Benefit> benefits;

    public List<Benefit> getBenefits() {
        return benefits;
    }
}
