/*
 * Describes one purchased item line read from JSON, keeping purchased units as a raw string.
 */
package com.norvirex.solutran.model;

import android.content.Context;

import com.norvirex.solutran.util.MeasurementUnitUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

public class WICPurchaseDetail {

    @JsonProperty("CategoryDescription")
    private String categoryDescription;

    @JsonProperty("SubCategoryDescription")
    private String subCategoryDescription;

    @JsonProperty("UniversalProductCode")
    private String universalProductCode;

    @JsonProperty("PurchasedUnits")
    private String purchaseUnits;

    @JsonProperty("LongUom")
    private String longUom;

    public String getCategoryDescription() { return categoryDescription; }
    public String getUniversalProductCode() { return universalProductCode; }
    /**
     * Parses on each call; null or non-numeric text throws.
     */
    public double getPurchaseUnits() { return Double.parseDouble(purchaseUnits); }
    public String getPurchaseUnitsString() { return purchaseUnits; }
    public String getPurchaseUnitsText(Context context) {
        // Passes the raw unit string and longUom to MeasurementUnitUtils, marking singular only
        // when the parsed value equals exactly 1, so "1.0" counts and "2" does not.
        return MeasurementUnitUtils.getUnitsWithMeasureDescription(context, longUom, purchaseUnits, (getPurchaseUnits() == 1));
    }
}
