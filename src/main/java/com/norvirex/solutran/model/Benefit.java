/*
 * Holds one benefit entry read from JSON, with amounts kept as the raw strings the service sends
 * and parsed to double only when a getter asks. The Context-taking methods hand the raw string,
 * the unit of measure and a singular flag to MeasurementUnitUtils. Some of them then add a
 * localized suffix from string resources, so the display text keeps the server's own number
 * formatting. Every numeric getter parses again on each call, and a null or non-numeric amount
 * makes it throw.
 */
package com.norvirex.solutran.model;

import android.content.Context;

import com.norvirex.solutran.R;
import com.norvirex.solutran.util.JodaLocalTimestampDeserializer;
import com.norvirex.solutran.util.JodaLocalTimestampSerializer;
import com.norvirex.solutran.util.MeasurementUnitUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

import org.joda.time.DateTime;

public final class Benefit implements Serializable {

    @JsonProperty("BenefitId")
    private String benefitId;

    @JsonProperty("UnitOfMeasure")
    private String unitOfMeasure;

    @JsonProperty("ImageUrl")
    private String imageUrl;

    @JsonProperty("SubCategoryCode")
    private String subCategoryCode;

    @JsonProperty("CategoryCode")
    private String categoryCode;

    @JsonProperty("TotalIssuedUnits")
    private String totalIssuedUnits;

    @JsonProperty("AllowedAmount")
    private String allowedAmount;

    @JsonProperty("RemainingAmount")
    private String remainingAmount;

    /**
     * Read and written with the JodaLocalTimestamp serializer pair, so its JSON text format is set
     * by those classes rather than by Jackson defaults.
     */
    @JsonProperty("EarliestExpirationDate")
    @JsonDeserialize(using = JodaLocalTimestampDeserializer.class)
    @JsonSerialize(using = JodaLocalTimestampSerializer.class)
    private DateTime earliestExpirationDate;

    @JsonProperty("SubCategory")
    private String subCategory;

    @JsonProperty("AvailableUnits")
    private String availableUnits;

    @JsonProperty("Category")
    private String category;

    @JsonProperty("SubCategoryCodeShortDescription")
    private String description;

    public String getBenefitId() { return benefitId; }
    public String getDescription() { return description; }
    /**
     * Parses availableUnits each time: "0" gives false, while "0.5" gives true because any
     * positive fraction counts.
     */
    public boolean hasAvailableUnits() { return getAvailableUnits() > 0; }
    public double getAvailableUnits() { return Double.parseDouble(availableUnits); }
    public String getAvailableUnitsText(Context context) {
        // The singular flag is true only when the parsed value equals exactly 1, so "1" and "1.0"
        // count as singular and "1.5" does not; the raw string, not the double, is what gets
        // displayed.
        return MeasurementUnitUtils.getUnitsWithMeasureDescription(context, unitOfMeasure, availableUnits, (getAvailableUnits() == 1)) +
                " " + context.getString(R.string.measurement_remaining);
    }
    public String getRemainingText(Context context) {
        // Uses the same unit string and singular test as getAvailableUnitsText, but a different
        // MeasurementUnitUtils method, and appends no suffix.
        return MeasurementUnitUtils.getRemainingUnitMeasureDescription(context, unitOfMeasure, availableUnits, (getAvailableUnits() == 1));
    }

    public String getImageUrl() { return imageUrl; }

    public String getCategory() { return category; }

    public String getSubCategory() { return subCategory; }

    public String getUnitOfMeasure() { return unitOfMeasure; }

    public double getAllowedAmount() { return Double.parseDouble(allowedAmount); }

    public double getRemainingAmount() { return Double.parseDouble(remainingAmount); }

    public double getTotalIssuedUnits() { return Double.parseDouble(totalIssuedUnits); }

    public DateTime getEarliestExpirationDate() { return earliestExpirationDate; }

    public String getAllowedText(Context context) {
        return MeasurementUnitUtils.getUnitsWithMeasureDescription(context, unitOfMeasure, allowedAmount, (getAllowedAmount() == 1));
    }

    public String getTotalIssuedText(Context context) {
        return MeasurementUnitUtils.getUnitsWithMeasureDescription(context, unitOfMeasure, totalIssuedUnits, (getTotalIssuedUnits() == 1)) +
                " " + context.getString(R.string.measurement_issued);
    }

    public String getCategoryCode() { return categoryCode; }

    public String getSubCategoryCode() { return subCategoryCode; }
}
