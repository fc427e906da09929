/*
 * Jackson serializer that writes a BigDecimal amount unchanged as a JSON number. A value of 12.50
 * goes out as 12.50 rather than as a quoted string.
 */
package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;

public final class CurrencySerializer extends JsonSerializer<BigDecimal> {
    @Override
    public void serialize(final BigDecimal value, final JsonGenerator jgen,
                          final SerializerProvider provider) throws IOException {
        // Written as a JSON number, the form CurrencyDeserializer reads back.
        jgen.writeNumber(value);
    }
}
