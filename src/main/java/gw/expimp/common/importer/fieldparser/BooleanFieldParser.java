/*
 * Returns true only for "true" in any letter case; any other text yields false.
 */
package gw.expimp.common.importer.fieldparser;

public class BooleanFieldParser implements FieldParser<Boolean> {
    @Override
    public Boolean parse(String stringRepresentation) {
        return Boolean.parseBoolean(stringRepresentation.toLowerCase());
    }
}
