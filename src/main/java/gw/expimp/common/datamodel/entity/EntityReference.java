/*
 * Immutable value with no validation; because both strings decide equality, a freshly built
 * reference finds an entity built with the same type and id, as the payload tests do.
 */
package gw.expimp.common.datamodel.entity;

import java.util.Objects;

/**
 * Points at one entity by its type and id. Equality and hash use both.
 */
public final class EntityReference {

    private final String entityType;
    private final String id;

    public EntityReference(String entityType, String id) {
        this.entityType = entityType;
        this.id = id;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityReference that = (EntityReference) o;
        // Objects.equals lets either part be null: two references with the same type and null ids
        // are equal.
        return Objects.equals(entityType, that.entityType) && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityType, id);
    }

    @Override
    public String toString() {
        return "EntityReference{" +
            "entityType='" + entityType + '\'' +
            ", id='" + id + '\'' +
            '}';
    }
}
