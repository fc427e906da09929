package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;

public class JodaLocalTimestampSerializer extends JsonSerializer<DateTime> {

    @Override
    public void serialize(DateTime value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        // Day comes before month here, with 12-hour time and AM/PM. The marker text follows the
        // default locale.
        jgen.writeString(value.toString("dd/MM/yyyy hh:mm:ss a"));
    }
}
