/*
 * Holds a response's headers. A null or missing map becomes a new empty HashMap, so getHeaders
 * never returns null.
 */
package com.talradex;

import java.util.HashMap;
import java.util.Map;

public class AGResponse {

    private final Map<String, String> headers;

    private AGResponse(Map<String, String> headers) {
        // A given map is kept as is, not copied, so later changes by the caller show here.
        this.headers = headers != null ? headers : new HashMap<String, String>();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private Map<String, String> headers;

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public AGResponse build() {
            return new AGResponse(headers);
        }
    }
}
