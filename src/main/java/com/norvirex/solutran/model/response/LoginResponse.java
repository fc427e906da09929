/*
 * Holds the login access token, its expiry and a data string, where the data string is itself JSON
 * that getData parses on demand into a nested Data object. The expiry passes through
 * JodaLongTimestampDeserializer and JodaLongTimestampSerializer to become a Joda DateTime. Data
 * holds the default cardholder id, lists of cardholder ids by kind, the cards and an OTP flag, and
 * answers whether any card has a pass code.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.util.JodaLongTimestampDeserializer;
import com.norvirex.solutran.util.JodaLongTimestampSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class LoginResponse implements Serializable {

    @JsonProperty("access_token") private String accessToken;
    @JsonDeserialize(using = JodaLongTimestampDeserializer.class)
    @JsonSerialize(using = JodaLongTimestampSerializer.class)
    @JsonProperty(".expires") private DateTime expires;
    /**
     * Kept as raw text; reading the outer response does not turn it into Data.
     */
    @JsonProperty("data") private String data;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Builds a fresh ObjectMapper and parses data on every call, so each call returns a new Data
     * instance; any IOException while parsing yields null instead of an exception.
     */
    public Data getData() {
        try {
            final ObjectMapper mapper = new ObjectMapper();
            // Lets a JSON empty string given where an object is expected read as null instead of
            // failing.
            mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);

            return mapper.readValue(data, Data.class);
        } catch (IOException e) {
            return null;
        }
    }

    public DateTime getExpires() {
        return expires;
    }

    /**
     * ignoreUnknown matters because the mapper in getData uses default settings, which otherwise
     * fail on keys with no matching field.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Data {
        @JsonProperty("DefaultCardholderId") private int defaultCardholderId;
        @JsonProperty("EbtCardholderIds") private List<Long> ebtCardholderIds;
        @JsonProperty("EwicCardholderIds") private List<Long> ewicCardholderIds;
        @JsonProperty("SmartcardCardholderIds") private List<Long> smartcardCardholderIds;
        @JsonProperty("Cards") private ArrayList<Card> cards;
        /**
         * Boxed Boolean, so it is null, not false, when IsOTPEnabled is absent; IsOtpEnabled
         * returns it unchanged.
         */
        @JsonProperty("IsOTPEnabled") private Boolean isOTPEnabled;

        public int getDefaultCardholderId() {
            return defaultCardholderId;
        }

        public List<Long> getEbtCardholderIds() {
            return ebtCardholderIds;
        }

        public List<Long> getEwicCardholderIds() {
            return ewicCardholderIds;
        }

        public List<Long> getSmartcardCardholderIds() {
            return smartcardCardholderIds;
        }

        public ArrayList<Card> getCards() {
            return cards;
        }

        /**
         * True at the first card with a pass code; false for a null or empty list or when no card
         * has one.
         */
        public boolean hasPassCode() {
            if (cards != null) {
                for (Card card : cards) {
                    if (card.hasPassCode()) {
                        return true;
                    }
                }
            }
            return false;
        }

        public Boolean IsOtpEnabled() {
            return isOTPEnabled;
        }
    }
}
