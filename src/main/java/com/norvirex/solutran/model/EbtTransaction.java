/*
 * Holds one EBT account transaction deserialized from JSON, mostly exposed through plain getters.
 * Two derived checks read the raw codes: approval compares responseCode with two fixed strings,
 * and the deposit check looks at the decimal digits of transactionTypeId. addedDateTime goes
 * through the Joda local-timestamp pair, while the other date and time fields stay raw strings.
 */
package com.norvirex.solutran.model;

import com.norvirex.solutran.util.JodaLocalTimestampDeserializer;
import com.norvirex.solutran.util.JodaLocalTimestampSerializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

import org.joda.time.DateTime;

public class EbtTransaction extends Transaction implements Serializable {
    @JsonProperty("BalanceAmount")
    private double balanceAmount;

    @JsonProperty("AvailableDate")
    private String availableDate;

    @JsonProperty("AddedDateTime")
    @JsonSerialize(using = JodaLocalTimestampSerializer.class)
    @JsonDeserialize(using = JodaLocalTimestampDeserializer.class)
    private DateTime addedDateTime;

    @JsonProperty("RequestedAmount")
    private double requestAmount;

    @JsonProperty("Merchant")
    private String merchant;

    @JsonProperty("MerchantAddress")
    private String merchantAddress;

    @JsonProperty("MerchantCityStateZip")
    private String merchantCityStateZip;

    @JsonProperty("ResponseCode")
    private String responseCode;

    @JsonProperty("ResponseName")
    private String responseName;

    @JsonProperty("CardId")
    private String cardId;

    @JsonProperty("CompletedAmount")
    private double completedAmount;

    @JsonProperty("TransactionType")
    private String transactionType;

    @JsonProperty("AccountType")
    private String accountType;

    @JsonProperty("TransactionItemNumber")
    private String transactionItemNumber;

    @JsonProperty("CardNumber")
    private String cardNumber;

    /**
     * Kept as the raw JSON string with no parsing, unlike addedDateTime.
     */
    @JsonProperty("TransactionDateTime")
    private String transactionDateTime;

    @JsonProperty("TransactionId")
    private long transactionId;

    @JsonProperty("AvailableTime")
    private String availableTime;

    @JsonProperty("TransactionTypeId")
    private long transactionTypeId;

    public double getBalanceAmount() { return balanceAmount; }
    public DateTime getAddedDateTime() { return addedDateTime; }
    public double getRequestAmount() { return requestAmount; }
    public String getMerchant() { return merchant; }
    public String getMerchantAddress() { return merchantAddress; }
    public String getMerchantCityStateZip() { return merchantCityStateZip; }
    public String getResponseCode() { return responseCode; }
    /**
     * This is a string comparison, so only an exact "10" or "00" matches; "0" or a padded " 00"
     * would not. A null responseCode makes this throw NullPointerException.
     */
    public boolean isTransactionApproved() { return responseCode.equals("10") || responseCode.equals("00"); }
    /**
     * Tests the decimal text of the id: 10, 100 and 1005 all give true, while 110 or 210 give
     * false because only the two leading digits are checked.
     */
    public boolean isDeposit() { return String.valueOf(transactionTypeId).startsWith("10"); }
    public double getCompletedAmount() { return completedAmount; }
    public String getTransactionType() { return transactionType; }
    public String getResponseName() { return responseName; }
    public long getTransactionTypeId() { return transactionTypeId; }
    public String getCardNumber() { return cardNumber; }
}
