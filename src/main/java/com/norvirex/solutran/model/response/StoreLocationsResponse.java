/*
 * Wraps the Store list read from the Locations key; null when that key is absent.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.Store;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class StoreLocationsResponse {

    @JsonProperty("Locations") private List<Store> stores;

    public List<Store> getStores() {
        return stores;
    }
}
