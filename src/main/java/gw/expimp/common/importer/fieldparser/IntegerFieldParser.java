/*
 * Parses signed decimal text; overflowing input such as "2147483648" throws NumberFormatException.
 */
package gw.expimp.common.importer.fieldparser;

public class IntegerFieldParser implements FieldParser<Integer> {
    @Override
    public Integer parse(String stringRepresentation) {
        return Integer.valueOf(stringRepresentation);
    }
}
