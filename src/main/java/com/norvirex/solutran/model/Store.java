/*
 * Holds one store from JSON, with the name and street line passed through StringUtils.toCamelCase
 * on read and city, state and zip joined into address text.
 */
package com.norvirex.solutran.model;

import com.norvirex.solutran.util.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class Store {
    @JsonProperty("StoreName")
    private String name;

    @JsonProperty("StoreId")
    private long storeId;

    @JsonProperty("AddressOne")
    private String addressOne;

    @JsonProperty("ZipCode")
    private String zip;

    @JsonProperty("City")
    private String city;

    @JsonProperty("StateCode")
    private String state;

    @JsonProperty("Latitude")
    private float latitude;

    @JsonProperty("Longitude")
    private float longitude;

    @JsonProperty("Distance")
    private float distance;

    public Store() {}

    public long getStoreId() { return storeId; }
    public String getName() { return StringUtils.toCamelCase(name); }
    public String getAddressOne() { return StringUtils.toCamelCase(addressOne); }

    /**
     * A nine-character zip is cut to its first five characters, while one of five or fewer is kept
     * whole; the result has two spaces after the comma. A null zip throws NullPointerException.
     */
    public String getCityStateZip() {
        String formattedZip = zip;

        // Keep only the five-digit ZIP when a longer (ZIP+4) code is given
        if (formattedZip.length() > 5) {
            formattedZip = formattedZip.substring(0,5);
        }

        return city + ",  " + state + " " + formattedZip;
    }

    /**
     * Joins the formatted street line and the city-state-zip text with one space.
     */
    public String getFullAddress() { return getAddressOne() + " " + getCityStateZip(); }

    public float getLatitude() { return latitude; }
    public float getLongitude() { return longitude; }
    public float getDistance() { return distance; }
}
