/*
 * Reports success only when ReturnValue is exactly 1; 0, 2 or an absent key give false.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateMFADeviceResponse {

    @JsonProperty("ReturnValue") private int returnValue;

    public boolean isSuccess() {
        return returnValue == 1;
    }
}
