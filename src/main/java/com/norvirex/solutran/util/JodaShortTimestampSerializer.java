/*
 * Writes only month/day/year with slashes, the first pattern the short timestamp deserializer
 * tries, so the time of day is lost.
 */
package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;

public final class JodaShortTimestampSerializer extends JsonSerializer<DateTime> {

    @Override
    public void serialize(final DateTime value, final JsonGenerator jgen,
            final SerializerProvider provider) throws IOException {
        jgen.writeString(value.toString("MM/dd/yyyy"));
    }
}
