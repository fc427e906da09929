/*
 * Parses strings shaped like an HTTP date: abbreviated day name, day, abbreviated month, year,
 * 24-hour time and the literal text GMT, with US English names. GMT is matched only as text, so
 * the fields are read in the default time zone.
 */
package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class JodaLongTimestampDeserializer extends JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(final JsonParser parser,
            final DeserializationContext deserializationContext) throws IOException {
        return DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'").
                withLocale(Locale.US).
                parseDateTime(parser.getValueAsString());
    }
}
