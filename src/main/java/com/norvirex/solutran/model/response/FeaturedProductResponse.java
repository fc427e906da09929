/*
 * Groups featured Product entries under one vendor, identified by VendorId and VendorBusinessName,
 * as read by Jackson.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.Product;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FeaturedProductResponse {

    @JsonProperty("VendorId") private int vendorId;
    @JsonProperty("VendorBusinessName") private String vendorBusinessName;
    /**
     * Null when the Products key is absent; an empty JSON array gives an empty list.
     */
    @JsonProperty("Products") private List<Product> products;

    public int getVendorId() {
        return vendorId;
    }

    public String getVendorBusinessName() {
        return vendorBusinessName;
    }

    public List<Product> getProducts() {
        return products;
    }
}
