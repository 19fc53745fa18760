/*
 * Immutable description of one schema field: its name, Java type, nullability, a JDBC type name,
 * size figures and a typekey flag, stored exactly as passed in.
 */
package gw.expimp.common.datamodel.schema;

import java.util.Objects;

/**
 * Equality, hash and order use the name only.
 */
public class FieldDefinition implements Comparable<FieldDefinition> {

    private final String name;
    private final String type;
    private final String relativeType;
    private final boolean nullable;
    /**
     * Held as a JDBC type name such as VARCHAR or DECIMAL in the schema tests.
     */
    private final String dataType;
    private final int length;
    private final int precision;
    private final int scale;
    private final boolean typekey;

    public FieldDefinition(String name, String type, String relativeType, boolean nullable, String dataType, int length, int precision, int scale, boolean typekey) {
        this.name = name;
        this.type = type;
        this.relativeType = relativeType;
        this.nullable = nullable;
        this.dataType = dataType;
        this.length = length;
        this.precision = precision;
        this.scale = scale;
        this.typekey = typekey;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getRelativeType() {
        return relativeType;
    }

    public boolean isNullable() {
        return nullable;
    }

    public String getDataType() {
        return dataType;
    }

    public int getLength() {
        return length;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    public boolean isTypekey() {
        return typekey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldDefinition that = (FieldDefinition) o;
        // Because only the name counts, a hash or sorted set of definitions holds one entry per
        // name even when types differ, as the schema test with two num fields shows.
        return Objects.equals(name, that.name);
    }

    @Override
    public String toString() {
        return "FieldDefinition{" +
            "name='" + name + '\'' +
            ", type='" + type + '\'' +
            '}';
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public int compareTo(FieldDefinition field) {
        // Plain case-sensitive String order, so Zip sorts before amount because upper-case letters
        // come first; both names must be non-null or this throws NullPointerException.
        return name.compareTo(field.name);
    }
}
