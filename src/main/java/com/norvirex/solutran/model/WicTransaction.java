/*
 * Holds one WIC transaction deserialized from JSON, with two dates read through different Joda
 * serializer pairs and most other fields exposed as stored. Display status comes from string
 * resources: isTransactionApproved looks for a resource string inside activityTypeDesc.
 * getRecordType uses that check to choose a purchase or declined label when the record type marks
 * a purchase. Both methods need a Context and non-null source strings.
 */
package com.norvirex.solutran.model;

import android.content.Context;

import com.norvirex.solutran.R;
import com.norvirex.solutran.util.JodaLocalTimestampDeserializer;
import com.norvirex.solutran.util.JodaLocalTimestampSerializer;
import com.norvirex.solutran.util.JodaShortTimestampDeserializer;
import com.norvirex.solutran.util.JodaShortTimestampSerializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

import org.joda.time.DateTime;

public class WicTransaction extends Transaction implements Serializable {

    /**
     * Uses the local-timestamp pair, while earliestEndDate uses the short-timestamp pair, so the
     * two dates expect different JSON text formats.
     */
    @JsonProperty("LocalTransactionDate")
    @JsonSerialize(using = JodaLocalTimestampSerializer.class)
    @JsonDeserialize(using = JodaLocalTimestampDeserializer.class)
    private DateTime localTransactionDate;

    @JsonProperty("VendorStreetAddress")
    private String vendorStreetAddress;

    @JsonProperty("VendorCityStateZip")
    private String vendorCityStateZip;

    @JsonProperty("VendorId")
    private long vendorId;

    @JsonProperty("EarliestEndDate")
    @JsonSerialize(using = JodaShortTimestampSerializer.class)
    @JsonDeserialize(using = JodaShortTimestampDeserializer.class)
    private DateTime earliestEndDate;

    /**
     * grantIds holds the GrantIds value as one raw string.
     */
    @JsonProperty("GrantIds")
    private String grantIds;

    @JsonProperty("VendorName")
    private String vendorName;

    @JsonProperty("ActivityTypeDesc")
    private String activityTypeDesc;

    @JsonProperty("TransactionId")
    private long transactionId;

    @JsonProperty("ResponseName")
    private String responseName;

    @JsonProperty("CardNumberLastFour")
    private String cardNumberLastFour;

    @JsonProperty("TransactionTypeId")
    private long transactionTypeId;

    @JsonProperty("TransactionType")
    private String transactionType;

    /**
     * Stored as float, unlike the double amounts in EbtTransaction.
     */
    @JsonProperty("SettledAmount")
    private float settledAmount;

    /**
     * Kept as the raw JSON string, separate from the parsed localTransactionDate.
     */
    @JsonProperty("TransactionDateTime")
    private String transactionDateTime;

    @JsonProperty("TransactionItemNumber")
    private String transactionItemNumber;

    @JsonProperty("RecordType")
    private String recordType;

    @JsonProperty("ResponseCode")
    private String responseCode;

    @JsonProperty("FileId")
    private String fileId;

    @JsonProperty("FileSeq")
    private String fileSeq;

    public WicTransaction() {}

    public String getActivityTypeDesc() { return activityTypeDesc; }

    /**
     * Case-sensitive substring test: true whenever the resource text appears anywhere in
     * activityTypeDesc. A null activityTypeDesc throws NullPointerException.
     */
    public boolean isTransactionApproved(Context context) { return activityTypeDesc.contains(context.getString(R.string.transaction_record_type_purchase_approved_raw)); }
    /**
     * Upper-cases recordType before the contains test but leaves the resource text as it is, so
     * that text must itself be upper case to match. On a match the result is the purchase label if
     * approved, else the declined label. Any other record type is returned unchanged, in its
     * original case. A null recordType throws.
     */
    public String getRecordType(Context context) { return recordType.toUpperCase().contains(context.getString(R.string.transaction_record_type_purchase_raw)) ? ( isTransactionApproved(context) ? context.getString(R.string.transaction_record_type_purchase) : context.getString(R.string.transaction_record_type_purchase_declined)) : recordType; }

    public DateTime getLocalTransactionDate() { return localTransactionDate; }

    public String getVendorName() { return vendorName; }

    public float getSettledAmount() { return settledAmount; }

    public String getTransactionDateTime() { return transactionDateTime; }

    public String getGrantIds() { return grantIds; }

    public DateTime getEarliestEndDate() { return earliestEndDate; }

    public long getTransactionId() { return transactionId; }

    public String getVendorStreetAddress() { return vendorStreetAddress; }

    public String getVendorCityStateZip() { return vendorCityStateZip; }

    public String getResponseName() { return responseName; }

    public String getFileId() { return fileId; }

    public String getFileSeq() { return fileSeq; }
}
