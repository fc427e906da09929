/*
 * Holds a store-location search, made from either a coordinate or a zip code, plus a cardholder id
 * and an API card type.
 */
package com.norvirex.solutran.model.request;

import com.norvirex.solutran.model.enums.CardType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

public final class StoreLocationsRequest {

    /**
     * The radius is always 30 because nothing changes it.
     */
    @JsonProperty("Radius")
    private float radius = 30f;

    @JsonProperty("CardholderId")
    private long cardholderId;

    @JsonProperty("Longitude")
    private double longitude;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("ZipCode")
    private int zipCode;

    @JsonProperty("CardType")
    private String cardType;

    /**
     * The coordinate form leaves zipCode at 0.
     */
    public StoreLocationsRequest(long cardholderId, LatLng latLng, CardType cardType) {
        this.cardholderId = cardholderId;
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        this.cardType = cardType.getApiCardType();
    }

    /**
     * The zip form leaves latitude and longitude at 0.0, so getLatLng returns (0, 0). parseInt
     * throws NumberFormatException on text that is not a number and drops leading zeros: "02134"
     * is stored as 2134.
     */
    public StoreLocationsRequest(long cardholderId, String zipCode, CardType cardType) {
        this.cardholderId = cardholderId;
        this.zipCode = Integer.parseInt(zipCode);
        this.cardType = cardType.getApiCardType();
    }

    /**
     * Returns a new LatLng built from the stored fields on every call.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public int getZipCode() {
        return zipCode;
    }
}
