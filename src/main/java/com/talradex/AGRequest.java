/*
 * Request holder built through Builder. The url and body are fixed at build. The header map starts
 * empty, and getHeaders hands out the map itself so callers can add to it.
 */
package com.talradex;

import java.util.HashMap;
import java.util.Map;

public class AGRequest {

    private final String url;
    private final String body;
    /**
     * Mutable and returned directly by getHeaders.
     */
    private final Map<String, String> headers = new HashMap<>();

    private AGRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private String url;
        private String body;

        /**
         * Stores the body only; no method is recorded.
         */
        public Builder post(String body) {
            this.body = body;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Fields never set are passed on as null.
         */
        public AGRequest build() {
            return new AGRequest(url, body);
        }
    }
}
