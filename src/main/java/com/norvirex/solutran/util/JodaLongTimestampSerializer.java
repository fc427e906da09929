/*
 * Writes the pattern the long timestamp deserializer reads, but with the default locale's names
 * and the value's own zone, since nothing converts it to UTC.
 */
package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;

public final class JodaLongTimestampSerializer extends JsonSerializer<DateTime> {

    @Override
    public void serialize(final DateTime value, final JsonGenerator jgen,
            final SerializerProvider provider) throws IOException {
        jgen.writeString(value.toString("EEE, dd MMM yyyy HH:mm:ss 'GMT'"));
    }
}
