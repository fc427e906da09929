/*
 * Pairs a content key with a site key, both written under their annotated JSON keys.
 */
package com.norvirex.solutran.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetSolutranContentRequest {

    @JsonProperty("ContentKey")
    private String contentKey;

    @JsonProperty("SiteKey")
    private String siteKey;

    public GetSolutranContentRequest(String contentKey, String siteKey) {
        this.contentKey = contentKey;
        this.siteKey = siteKey;
    }
}
