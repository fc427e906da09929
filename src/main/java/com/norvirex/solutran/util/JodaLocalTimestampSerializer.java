package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTime;

public class JodaLocalTimestampSerializer extends JsonSerializer<DateTime> {

    @Override
    public void serialize(DateTime value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        // Month before day, with 12-hour time and a US English AM/PM marker: the first pattern the
        // local timestamp deserializer tries.
        jgen.writeString(value.toString("MM/dd/yyyy hh:mm:ss a", Locale.US));
    }
}
