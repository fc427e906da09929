/*
 * Carries a block of raw content text with a display name and the return code and message, as read
 * by Jackson from the annotated keys.
 */
package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetSolutranContentResponse {

    @JsonProperty("ReturnMessage") private String returnMessage;
    @JsonProperty("RawContent") private String rawContent;
    @JsonProperty("ReturnValue") private int returnValue;
    @JsonProperty("DisplayName") private String displayName;

    /**
     * Returns the text exactly as received; nothing here parses or trims it.
     */
    public String getRawContent() {
        return rawContent;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
