/*
 * Holds primary and secondary phone strings from the JSON; getMFAPhoneNumber returns only the
 * primary one.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MFADevicesResponse {

    @JsonProperty("Primary") private String primaryPhone;
    @JsonProperty("Secondary") private String secondaryPhone;

    public String getMFAPhoneNumber() {
        return primaryPhone;
    }
}
