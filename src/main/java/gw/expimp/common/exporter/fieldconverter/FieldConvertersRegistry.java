/*
 * Maps a value's exact class to the converter that renders it as text, falling back to toString
 * for classes with no entry. Instances come only from the builder, which starts with a Date
 * converter using yyyy-MM-dd and lets callers add or replace entries before build.
 */
package gw.expimp.common.exporter.fieldconverter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FieldConvertersRegistry {
    private final Map<Class, FieldConverter> converters;

    private final FieldConverter defaultConverter;

    private FieldConvertersRegistry(Map<Class, FieldConverter> converters) {
        this.converters = converters;
        this.defaultConverter = new ToStringFieldConverter();
    }

    public FieldConverter converterForClass(Class clazz) {
        // Lookup is by exact class, so a Date subclass gets the toString default unless it is
        // registered itself.
        return converters.getOrDefault(clazz, defaultConverter);
    }

    public static FieldConvertersRegistryBuilder builder() {
        return new FieldConvertersRegistryBuilder();
    }

    public static class FieldConvertersRegistryBuilder {
        private final Map<Class, FieldConverter> converters = defaultConverters();

        private FieldConvertersRegistryBuilder() {
        }

        private Map<Class, FieldConverter> defaultConverters() {
            Map<Class, FieldConverter> converters = new HashMap<>();
            converters.put(Date.class, new DateFieldConverter("yyyy-MM-dd"));
            return converters;
        }

        /**
         * A second call for the same class replaces the earlier converter, including the Date
         * default.
         */
        public FieldConvertersRegistryBuilder withConverterForClass(Class clazz, FieldConverter converter) {
            converters.put(clazz, converter);
            return this;
        }

        public FieldConvertersRegistry build() {
            return new FieldConvertersRegistry(converters);
        }
    }
}
