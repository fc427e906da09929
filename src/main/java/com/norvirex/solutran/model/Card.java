/*
 * Describes one card and its accounts as deserialized from JSON, with balances and next deposit
 * dates going through dedicated currency and Joda short-timestamp serializer pairs. Objects come
 * either from Jackson, via the no-argument constructor, or from the six-argument constructor that
 * fills only identity fields and leaves the rest at their defaults. The balance getters substitute
 * zero for a missing value, so they never return null, while the date getters can return null.
 * cloneCard gives a field-by-field copy, and the few setters can then change card number, holder
 * id or last four digits without touching the source object.
 */
package com.norvirex.solutran.model;

import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.util.CurrencyDeserializer;
import com.norvirex.solutran.util.CurrencySerializer;
import com.norvirex.solutran.util.JodaShortTimestampDeserializer;
import com.norvirex.solutran.util.JodaShortTimestampSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * Keys in the JSON that match no field are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Card implements Serializable, Cloneable {
    @JsonProperty("CardNumber")
    private long cardNumber;

    @JsonProperty("CardType")
    private String cardType;

    @JsonProperty("Last4Digits")
    private String last4Digits;

    @JsonProperty("HasPassCode")
    private boolean hasPassCode;

    @JsonProperty("CardholderId")
    private long cardHolderId;

    @JsonProperty("WicAccountId")
    private long wicAccountId;

    @JsonProperty("StateSiteKey")
    private String stateSiteKey;

    @JsonProperty("CardId")
    private long cardId;

    @JsonProperty("Balance")
    @JsonSerialize(using = CurrencySerializer.class)
    @JsonDeserialize(using = CurrencyDeserializer.class)
    private BigDecimal balance;

    @JsonProperty("NextDeposit")
    @JsonSerialize(using = JodaShortTimestampSerializer.class)
    @JsonDeserialize(using = JodaShortTimestampDeserializer.class)
    private DateTime nextDeposit;

    @JsonProperty("HasCASHAccount")
    private boolean hasCASHAccount;

    @JsonProperty("HasSNAPAccount")
    private boolean hasSNAPAccount;

    @JsonProperty("CashBalance")
    @JsonSerialize(using = CurrencySerializer.class)
    @JsonDeserialize(using = CurrencyDeserializer.class)
    private BigDecimal cashBalance;

    @JsonProperty("CashNextDeposit")
    @JsonSerialize(using = JodaShortTimestampSerializer.class)
    @JsonDeserialize(using = JodaShortTimestampDeserializer.class)
    private DateTime cashNextDeposit;

    @JsonProperty("IsBarcodeEnabled")
    private boolean isBarcodeEnabled;

    @JsonProperty("HasWICBenefits")
    private boolean hasWICBenefits;

    /**
     * Needed explicitly because declaring the other constructor removes Java's implicit
     * no-argument one, which Jackson uses to build the object before filling its fields.
     */
    public Card() {}

    /**
     * Fields not passed here stay 0, false or null, so the balances read as zero and the date
     * getters return null.
     */
    public Card(long cardNumber, long wicAccountId, String cardType, String last4Digits, long cardHolderId, boolean hasPassCode) {
        this.cardNumber = cardNumber;
        this.wicAccountId = wicAccountId;
        this.cardType = cardType;
        this.last4Digits = last4Digits;
        this.cardHolderId = cardHolderId;
        this.hasPassCode = hasPassCode;
    }

    public long getCardNumber() { return cardNumber; }

    public long getWicAccountId() { return wicAccountId; }

    /**
     * Converts the stored raw string through CardType.valueFor on every call; setCardType stores a
     * raw string, not an enum.
     */
    public CardType getCardType() { return CardType.valueFor(cardType); }

    public String getLast4Digits() { return last4Digits; }

    public String getStateSiteKey() { return stateSiteKey; }

    public BigDecimal getBalance() { return balance == null ? BigDecimal.ZERO : balance; }

    public DateTime getNextDeposit() { return nextDeposit; }

    public BigDecimal getCashBalance() { return cashBalance == null ? BigDecimal.ZERO : cashBalance; }

    public DateTime getCashNextDeposit() { return cashNextDeposit; }

    public void setCardType(String cardType) { this.cardType = cardType; }

    public long getCardHolderId() { return cardHolderId; }

    public boolean hasSNAPAccount() { return hasSNAPAccount; }

    public boolean hasCASHAccount() { return hasCASHAccount; }

    public long getCardId() { return cardId; }

    public void setCardNumber(long cardNumber) { this.cardNumber = cardNumber; }

    public void setCardHolderId(long cardHolderId) { this.cardHolderId = cardHolderId; }

    public void setLast4Digits(String last4Digits) { this.last4Digits = last4Digits; }

    /**
     * Uses Object.clone, a shallow copy; since the fields are primitives, Strings, BigDecimal and
     * Joda DateTime, all immutable, the copy shares no mutable state with the original.
     */
    public static Card cloneCard(final Card card) throws CloneNotSupportedException {
        return (Card) card.clone();
    }

    public boolean hasPassCode() { return hasPassCode; }

    public boolean hasWICBenefits() { return hasWICBenefits; }

    public boolean isBarcodeEnabled() { return isBarcodeEnabled; }
}
