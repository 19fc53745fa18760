/*
 * Describes one entity type of the schema: its type and relative type, an optional parent type,
 * and sorted field and foreign-key definitions. Both sets are copied into unmodifiable sorted sets
 * at construction. Two definitions are equal when their type and parent type match, so one set of
 * definitions can hold the same type under different parents.
 */
package gw.expimp.common.datamodel.schema;

import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;

public class EntityDefinition {

    private final String type;
    private final String relativeType;
    private final String parentType;
    private final String parentRelativeType;
    private final SortedSet<FieldDefinition> fields;
    private final SortedSet<ForeignKeyDefinition> foreignKeys;

    public EntityDefinition(String type, String relativeType, SortedSet<FieldDefinition> fields, String parentType, String parentRelativeType, SortedSet<ForeignKeyDefinition> foreignKeys) {
        this.type = type;
        this.relativeType = relativeType;
        // Copying through SetConstructor makes the stored set independent of the caller's set and
        // blocks further changes. A null set throws NullPointerException.
        this.fields = SetConstructor.toSortedSet(fields);
        this.parentType = parentType;
        this.parentRelativeType = parentRelativeType;
        this.foreignKeys = SetConstructor.toSortedSet(foreignKeys);
    }

    public boolean hasParent() {
        // A null parent type marks a top-level entity. The parent's relative type is not checked
        // here.
        return parentType != null;
    }

    public String getType() {
        return type;
    }

    public String getParentType() {
        return parentType;
    }

    public SortedSet<FieldDefinition> getFields() {
        return fields;
    }

    public SortedSet<ForeignKeyDefinition> getForeignKeys() {
        return foreignKeys != null ? foreignKeys : new TreeSet<>();
    }

    public String getRelativeType() {
        return relativeType;
    }

    public String getParentRelativeType() {
        return parentRelativeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityDefinition that = (EntityDefinition) o;
        return Objects.equals(type, that.type) && Objects.equals(parentType, that.parentType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, parentType);
    }

    @Override
    public String toString() {
        return "EntityDefinition{" +
            "type='" + type + '\'' +
            ", parentType='" + parentType + '\'' +
            ", fields=" + fields +
            ", foreignKeys=" + foreignKeys +
            '}';
    }
}
