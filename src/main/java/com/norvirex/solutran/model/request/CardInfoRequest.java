/*
 * Holds two lists of cardholder ids, one for EBT and one for eWIC, each serialized under its own
 * key.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public final class CardInfoRequest {

    @JsonProperty("EbtCardholderIds")
    private List<Long> ebtCardholderIds;

    @JsonProperty("EwicCardholderIds")
    private List<Long> ewicCardholderIds;

    /**
     * Each setter copies the list, so later edits to the caller's list do not change this request.
     * A null list throws NullPointerException, and a list that is never set stays null.
     */
    public void setEbtCardholderIds(List<Long> ebtCardholderIds) {
        this.ebtCardholderIds = new ArrayList<>(ebtCardholderIds);
    }

    public void setEwicCardholderIds(List<Long> ewicCardholderIds) {
        this.ewicCardholderIds = new ArrayList<>(ewicCardholderIds);
    }
}
