/*
 * Holds a single validity flag read from the IsValid key; false when absent.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MFACodeResponse {

    @JsonProperty("IsValid") private boolean isValid;

    public boolean getIsValid() {
        return isValid;
    }
}
