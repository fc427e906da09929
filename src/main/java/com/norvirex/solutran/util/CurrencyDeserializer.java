/*
 * Reads a JSON number through Jackson as a double and converts it with BigDecimal.valueOf, which
 * uses the double's string form, so 12.3 gives 12.3 rather than its exact binary expansion.
 */
package com.norvirex.solutran.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.math.BigDecimal;

public final class CurrencyDeserializer extends JsonDeserializer<BigDecimal> {
    @Override
    public BigDecimal deserialize(final JsonParser parser,
                                  final DeserializationContext deserializationContext)
            throws IOException {
        return BigDecimal.valueOf(parser.getDoubleValue());
    }
}
