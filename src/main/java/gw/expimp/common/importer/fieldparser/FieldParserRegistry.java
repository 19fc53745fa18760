/*
 * Looks up the parser for an imported field by fully qualified type name, such as
 * java.lang.Integer, and falls back to a pass-through String parser for unknown names. The builder
 * starts with parsers for Integer, Long, Boolean, BigDecimal and Date with yyyy-MM-dd, lets
 * callers add or replace entries, then build hands its map to the registry.
 */
package gw.expimp.common.importer.fieldparser;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FieldParserRegistry {
    private final Map<String, FieldParser<?>> parsersByType;

    private final FieldParser<?> defaultParser;

    private FieldParserRegistry(Map<String, FieldParser<?>> parsersByType) {
        this.parsersByType = parsersByType;
        this.defaultParser = new StringFieldParser();
    }

    public static FieldParserRegistryBuilder builder() {
        return new FieldParserRegistryBuilder();
    }

    public FieldParser<?> parserForType(String typeName) {
        // Names must match exactly: "int" or "Integer" miss and return the input text unchanged as
        // a String.
        return parsersByType.getOrDefault(typeName, defaultParser);
    }

    public static class FieldParserRegistryBuilder {
        private final Map<String, FieldParser<?>> parsersByType = defaultParsers();

        private FieldParserRegistryBuilder() {
        }

        public FieldParserRegistry build() {
            return new FieldParserRegistry(parsersByType);
        }

        public FieldParserRegistryBuilder withFieldParserForType(String type, FieldParser<?> fieldParser) {
            // Reusing a type name overrides the matching default parser.
            parsersByType.put(type, fieldParser);
            return this;
        }

        private Map<String, FieldParser<?>> defaultParsers() {
            Map<String, FieldParser<?>> parsersByType = new HashMap<>();
            parsersByType.put(Integer.class.getName(), new IntegerFieldParser());
            parsersByType.put(Long.class.getName(), new LongFieldParser());
            parsersByType.put(Boolean.class.getName(), new BooleanFieldParser());
            parsersByType.put(BigDecimal.class.getName(), new BigDecimalFieldParser());
            parsersByType.put(Date.class.getName(), new DateFieldParser("yyyy-MM-dd"));

            return parsersByType;
        }
    }
}
