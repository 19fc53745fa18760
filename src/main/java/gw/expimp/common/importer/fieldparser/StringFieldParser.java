/*
 * Default parser for unregistered types; returns the text unchanged.
 */
package gw.expimp.common.importer.fieldparser;

public class StringFieldParser implements FieldParser<String> {
    @Override
    public String parse(String stringRepresentation) {
        return stringRepresentation;
    }
}
