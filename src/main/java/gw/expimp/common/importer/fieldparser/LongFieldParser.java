/*
 * Parses signed decimal text into a Long; invalid or overflowing input throws
 * NumberFormatException.
 */
package gw.expimp.common.importer.fieldparser;

public class LongFieldParser implements FieldParser<Long> {
    @Override
    public Long parse(String stringRepresentation) {
        return Long.valueOf(stringRepresentation);
    }
}
