/*
 * Formats a date value as text using a pattern given at construction.
 */
package gw.expimp.common.exporter.fieldconverter;

import java.text.SimpleDateFormat;

public class DateFieldConverter implements FieldConverter {
    private final String pattern;

    public DateFieldConverter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String convert(Object value) {
        // A new formatter per call keeps no shared formatter state; a value that is neither Date
        // nor Number throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(value);
    }
}
