package com.norvirex.solutran.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the cancel reasons list. The no-arg instance is the spinner's blank entry.
 */
public class CancelReason {
    @JsonProperty("Description")
    private String description;
    @JsonProperty("Code")
    private String code;

    public String getDescription() { return description; }
    public String getCode() { return code; }
}
