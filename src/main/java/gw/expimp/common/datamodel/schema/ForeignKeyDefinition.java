/*
 * Declares a named foreign key that may point to one or several entity types, each with a relative
 * type. Equality, hash and order use only the name.
 */
package gw.expimp.common.datamodel.schema;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class ForeignKeyDefinition implements Comparable<ForeignKeyDefinition> {

    private final String name;
    private final Set<String> types;
    private final Set<String> relativeTypes;

    public ForeignKeyDefinition(String name, String type, String relativeType) {
        this.name = name;
        // For a single target, both sets are immutable one-element sets.
        types = Collections.singleton(type);
        relativeTypes = Collections.singleton(relativeType);
    }

    public ForeignKeyDefinition(String name, Iterable<String> types, Iterable<String> relativeTypes) {
        this.name = name;
        // Each set is sorted on its own, so the n-th type need not sit beside its own relative
        // type. For example, types x.B and y.A read [x.B, y.A], but their relative types read [A,
        // B].
        this.types = SetConstructor.toSortedSet(types);
        this.relativeTypes = SetConstructor.toSortedSet(relativeTypes);
    }

    public String getName() {
        return name;
    }

    public Set<String> getTypes() {
        return types;
    }

    public Set<String> getRelativeTypes() {
        return relativeTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ForeignKeyDefinition that = (ForeignKeyDefinition) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public String toString() {
        return "ForeignKeyDefinition{" +
            "name='" + name + '\'' +
            ", types=" + types +
            '}';
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public int compareTo(ForeignKeyDefinition foreignKey) {
        return name.compareTo(foreignKey.name);
    }
}
