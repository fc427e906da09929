/*
 * Holds one product as mapped from JSON, with a display name, image URL, find-it text and a
 * featured flag; the JSON key IsFeaturedProduct fills the featured field, which stays false when
 * that key is absent.
 */
package com.norvirex.solutran.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Product implements Serializable {

    @JsonProperty("ProductId")
    private String productId;

    @JsonProperty("DisplayName")
    private String displayName;

    @JsonProperty("ProductImageUrl")
    private String productImageUrl;

    @JsonProperty("IsFeaturedProduct")
    private boolean featured;

    @JsonProperty("FindItText")
    private String findItText;

    public boolean isFeatured() { return featured; }

    public String getDisplayName() { return displayName; }

    public String getProductImageUrl() { return productImageUrl; }

    public String getFindItText() { return findItText; }

}
