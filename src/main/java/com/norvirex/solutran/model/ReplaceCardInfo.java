/*
 * Maps a status code, ids and a postal address from JSON and joins the address parts into one
 * display line.
 */
package com.norvirex.solutran.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReplaceCardInfo {

    @JsonProperty("StatusCode")
    private String statusCode;
    @JsonProperty("CardholderId")
    private long cardholderId;
    @JsonProperty("CardId")
    private long cardId;
    @JsonProperty("Address1")
    private String address_one;
    @JsonProperty("Address2")
    private String address_two;
    @JsonProperty("Address3")
    private String address_three;
    @JsonProperty("City")
    private String city;
    @JsonProperty("State")
    private String state;
    @JsonProperty("Zip")
    private String zip;

    /**
     * Adds each non-null part in order, with spaces between the street lines and commas before
     * city, state and zip: parts A1, C, S, Z give "A1, C, S, Z". If every part is null the result
     * is an empty string, and a null first line leaves a leading space or comma.
     */
    public String getAddressString() {
        String address_string = "";
        if (address_one != null) {
            address_string += address_one;
        }
        if (address_two != null) {
            address_string += " " + address_two;
        }
        if (address_three != null) {
            address_string += " " + address_three;
        }
        if (city != null) {
            address_string += ", " + city;
        }
        if (state != null) {
            address_string += ", " + state;
        }
        if (zip != null) {
            address_string += ", " + zip;
        }
        return address_string;
    }
}
