/*
 * Holds one data record: a type and id pair, named string fields, an optional parent reference and
 * foreign keys to other entities. Public constructors chain into one private constructor, which
 * fills in a random UUID when the id is blank. Field lookups scan the list in order. Equality
 * rests on the reference alone, so sets and maps treat two records with the same type and id as
 * one.
 */
package gw.expimp.common.datamodel.entity;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class Entity {

    private final EntityReference reference;
    private final List<EntityField> fields;
    private final EntityReference parent;
    private final List<ForeignKey> foreignKeys;

    /**
     * Fallback for valueOf when no field matches; its null value is what valueOf then returns.
     */
    private static final EntityField EMPTY_FIELD = new EntityField("", null);

    public Entity(String type, String id, List<EntityField> fields) {
        this(type, id, fields, null, Collections.emptyList());
    }

    public Entity(String type, String id, List<EntityField> fields, EntityReference parent) {
        this(type, id, fields, parent, Collections.emptyList());
    }

    public Entity(String type, String id, List<EntityField> fields, EntityReference parent, List<ForeignKey> foreignKeys) {
        // A null, empty or whitespace-only id such as "  " is replaced by a fresh random UUID
        // string, so every entity ends up with a non-blank id.
        this(new EntityReference(type, isBlank(id) ? UUID.randomUUID().toString() : id), fields, parent, foreignKeys);
    }

    private Entity(EntityReference reference, List<EntityField> fields, EntityReference parent, List<ForeignKey> foreignKeys) {
        this.reference = reference;
        // Lists are stored as passed, not copied, so later changes by the caller show through
        // getFields and getForeignKeys.
        this.fields = fields;
        this.parent = parent;
        this.foreignKeys = foreignKeys;
    }

    public boolean containsField(String fieldName) {
        return fields.stream().anyMatch(entityField -> entityField.getName().equals(fieldName));
    }

    /**
     * Returns the value of the first field with this name. A missing field yields null, and so
     * does a field whose value is null, so the two cases look the same here.
     */
    public String valueOf(String fieldName) {
        return fields.stream()
            .filter(f -> f.getName().equals(fieldName))
            .findFirst().orElse(EMPTY_FIELD)
            .getValue();
    }

    public String getEntityType() {
        return reference.getEntityType();
    }

    public String getId() {
        return reference.getId();
    }

    public EntityReference getReference() {
        return reference;
    }

    public List<EntityField> getFields() {
        return fields;
    }

    public EntityReference getParent() {
        return parent;
    }

    public List<ForeignKey> getForeignKeys() {
        return foreignKeys;
    }

    public boolean hasParent() {
        return parent != null;
    }

    private static boolean isBlank(String string) {
        return string == null || string.isEmpty() || string.trim().isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entity entity = (Entity) o;
        // Only the reference counts: fields, parent and foreign keys play no part, which matches
        // hashCode below.
        return reference.equals(entity.reference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reference);
    }

    @Override
    public String toString() {
        return "Entity{" +
            "reference=" + reference +
            ", fields=" + fields +
            ", parent=" + parent +
            ", foreignKeys=" + foreignKeys +
            '}';
    }
}
