/*
 * Parses decimal text exactly; "1.50" keeps scale 2, and malformed text throws
 * NumberFormatException.
 */
package gw.expimp.common.importer.fieldparser;

import java.math.BigDecimal;

public class BigDecimalFieldParser implements FieldParser<BigDecimal> {
    @Override
    public BigDecimal parse(String stringRepresentation) {
        return new BigDecimal(stringRepresentation);
    }
}
