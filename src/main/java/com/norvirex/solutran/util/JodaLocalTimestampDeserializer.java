/*
 * Turns a JSON string into a DateTime in one of two US English formats. It first collapses each
 * run of whitespace to one space and parses month/day/year with 12-hour time, seconds and an AM/PM
 * marker. If that throws, it parses the raw, uncollapsed string as full month name, day, comma,
 * year, 12-hour time without seconds and AM/PM. An exception from the second parse reaches
 * Jackson.
 */
package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class JodaLocalTimestampDeserializer extends JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(final JsonParser parser,
            final DeserializationContext deserializationContext) throws IOException {
        DateTime dateTime;
        try {
            dateTime = DateTimeFormat.forPattern("MM/dd/yyyy hh:mm:ss a").
                    withLocale(Locale.US).
                    parseDateTime(parser.getValueAsString().replaceAll("\\s+", " "));
        } catch (final Exception e) {
            dateTime = DateTimeFormat.forPattern("MMMM dd, yyyy hh:mm a").
                    withLocale(Locale.US).
                    parseDateTime(parser.getValueAsString());
        }
        return dateTime;
    }
}
