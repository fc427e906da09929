/*
 * Holds the outcome of a product barcode check: a status code meant to be one of three letter
 * constants, and header, sub-header and error messages.
 */
package com.norvirex.solutran.model.response;

import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class WICBarcodeResponse {

    /**
     * Compare getStatusCode with these constants using equals, since they are Strings.
     */
    public final static String PRODUCT_VALID_SUFFICIENT_BENEFITS = "A";
    public final static String PRODUCT_VALID_INSUFFICIENT_BENEFITS = "B";
    public final static String PRODUCT_INVALID = "C";

    @JsonProperty("HeaderMessage") private String headerMessage;
    /**
     * The StatusCode annotation is checked only by Android lint at build time; Jackson stores
     * whatever string the JSON holds, so values outside the three constants can still arrive.
     */
    @JsonProperty("StatusCode") @StatusCode private String statusCode;
    @JsonProperty("ErrorMessage") private String errorMessage;
    @JsonProperty("SubHeaderMessage") private String subHeaderMessage;

    /**
     * SOURCE retention drops the annotation at compile time, so it has no effect at runtime.
     */
    @StringDef({PRODUCT_VALID_SUFFICIENT_BENEFITS, PRODUCT_VALID_INSUFFICIENT_BENEFITS, PRODUCT_INVALID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {}

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getHeaderMessage() {
        return headerMessage;
    }

    public String getSubHeaderMessage() {
        return subHeaderMessage;
    }
}
