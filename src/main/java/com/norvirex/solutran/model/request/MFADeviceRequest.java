/*
 * Holds a primary phone value and an id, written as JSON under "primary" and "id".
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MFADeviceRequest {

    @JsonProperty("primary")
    private String primaryPhone;

    @JsonProperty("id")
    private String Id;

    public MFADeviceRequest(String primaryPhone, String id) {
        this.primaryPhone = primaryPhone;
        Id = id;
    }
}
