/*
 * Carries a cardholder id, category codes and a location for a product query, with an optional
 * vender id.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeaturedProductRequest {

    /**
     * The vender id is a boxed Long, not a primitive, so it stays null until setVenderId is
     * called.
     */
    @JsonProperty("VenderId")
    private Long venderId;

    @JsonProperty("CategoryCode")
    private String categoryCode;

    @JsonProperty("SubCategoryCode")
    private String subCategoryCode;

    @JsonProperty("CardHolderId")
    private long cardHolderId;

    @JsonProperty("Longitude")
    private double longitude;

    @JsonProperty("Latitude")
    private double latitude;

    public FeaturedProductRequest(long cardHolderId, String categoryCode, String subCategoryCode, double longitude,
                                  double latitude) {
        this.cardHolderId = cardHolderId;
        this.categoryCode = categoryCode;
        this.subCategoryCode = subCategoryCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * The constructor does not set this value, so the request carries a vender id only after this
     * setter runs.
     */
    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }
}
