/*
 * Fallback converter that renders any value with toString; a null value throws
 * NullPointerException.
 */
package gw.expimp.common.exporter.fieldconverter;

public class ToStringFieldConverter implements FieldConverter {
    @Override
    public String convert(Object value) {
        return value.toString();
    }
}
