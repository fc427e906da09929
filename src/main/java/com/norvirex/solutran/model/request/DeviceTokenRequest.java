/*
 * Holds a device token with its device type and OS version. All three are strings, written as JSON
 * under DeviceToken, DeviceType and OSVersion.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceTokenRequest {

    @JsonProperty("DeviceToken")
    private String deviceToken;

    @JsonProperty("DeviceType")
    private String deviceType;

    @JsonProperty("OSVersion")
    private String osVersion;

    public DeviceTokenRequest(String deviceToken, String deviceType, String osVersion) {
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.osVersion = osVersion;
    }
}
