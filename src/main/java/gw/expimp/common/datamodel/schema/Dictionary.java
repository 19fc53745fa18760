/*
 * Holds a sorted set of allowed string values for one type. It is equal and ordered by type alone,
 * so it can sit in sorted or hashed sets.
 */
package gw.expimp.common.datamodel.schema;

import java.util.Objects;
import java.util.SortedSet;

public class Dictionary implements Comparable<Dictionary> {

    private final String type;
    private final String relativeType;
    private final SortedSet<String> values;

    public Dictionary(String type, String relativeType, SortedSet<String> values) {
        this.type = type;
        this.relativeType = relativeType;
        // The values are copied into a new unmodifiable sorted set, so later changes to the
        // caller's set have no effect.
        this.values = SetConstructor.toSortedSet(values);
    }

    public String getType() {
        return type;
    }

    public SortedSet<String> getValues() {
        return values;
    }

    public String getRelativeType() {
        return relativeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Dictionary that = (Dictionary) o;
        return Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    @Override
    public int compareTo(Dictionary dictionary) {
        // A null type throws NullPointerException here. This ordering agrees with equals, since
        // both use only the type.
        return type.compareTo(dictionary.type);
    }

    @Override
    public String toString() {
        return "Dictionary{" +
            "type='" + type + '\'' +
            ", values=" + values +
            '}';
    }
}
