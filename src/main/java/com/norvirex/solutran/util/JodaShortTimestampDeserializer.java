/*
 * Parses date-only strings, first as month/day/year with slashes and, if that throws, as day,
 * abbreviated US month name and year joined by hyphens. The result is midnight in the default
 * zone, and a string fitting neither pattern makes the second parse throw to Jackson.
 */
package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class JodaShortTimestampDeserializer extends JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(final JsonParser parser,
            final DeserializationContext deserializationContext) throws IOException {
        DateTime dateTime;
        try {
            dateTime = DateTimeFormat.forPattern("MM/dd/yyyy")
                    .withLocale(Locale.US)
                    .parseDateTime(parser.getValueAsString());
        } catch (final Exception e) {
            dateTime = DateTimeFormat.forPattern("dd-MMM-yyyy")
                    .withLocale(Locale.US)
                    .parseDateTime(parser.getValueAsString());
        }
        return dateTime;
    }
}
