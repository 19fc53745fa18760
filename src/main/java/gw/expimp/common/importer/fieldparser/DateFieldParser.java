/*
 * Parses text into a Date using a pattern given at construction.
 */
package gw.expimp.common.importer.fieldparser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFieldParser implements FieldParser<Date> {
    private final String pattern;

    public DateFieldParser(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public Date parse(String stringRepresentation) {
        // Built per call so no parser state is shared; default leniency rolls 2020-13-01 over to
        // 2021-01-01.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        try {
            return format.parse(stringRepresentation);
        } catch (ParseException e) {
            // The checked ParseException becomes unchecked, so parse keeps the FieldParser
            // signature.
            throw new IllegalArgumentException("Could not parse: '" + stringRepresentation + "'", e);
        }
    }
}
