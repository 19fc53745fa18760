/*
 * Pairs an entity field name with the EntityReference it points to. It defines no equals or
 * hashCode of its own, so two keys compare by identity.
 */
package gw.expimp.common.datamodel.entity;

public final class ForeignKey {

    private final String fieldName;
    private final EntityReference entityReference;

    public ForeignKey(String fieldName, EntityReference entityReference) {
        this.fieldName = fieldName;
        this.entityReference = entityReference;
    }

    public String getFieldName() {
        return fieldName;
    }

    public EntityReference getEntityReference() {
        return entityReference;
    }

    @Override
    public String toString() {
        return "ForeignKey{" +
            "fieldName='" + fieldName + '\'' +
            ", entityReference=" + entityReference +
            '}';
    }
}
