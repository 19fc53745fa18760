/*
 * Contract for turning one exported field value into its text form.
 */
package gw.expimp.common.exporter.fieldconverter;

public interface FieldConverter {
    String convert(Object value);
}
