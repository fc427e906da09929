/*
 * Carries version strings for the Android and iOS apps plus a return message and code, filled by
 * Jackson from the JSON key named in each annotation.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AppVersionResponse {

    @JsonProperty("Android") private String android;
    @JsonProperty("iOS") private String iOS;
    @JsonProperty("ReturnMessage") private String returnMessage;
    /**
     * Primitive int, so it stays 0 when the ReturnValue key is absent.
     */
    @JsonProperty("ReturnValue") private int returnValue;

    public String getAndroid() {
        return android;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
