/*
 * Contract for turning one imported field's text into a typed value.
 */
package gw.expimp.common.importer.fieldparser;

public interface FieldParser<T> {
    T parse(String stringRepresentation);
}
