/*
 * Builds an EntityPayload step by step. Each addEntity or modify call hands out an EntityBuilder,
 * which joins the list only when its done() is called. The modify methods take a matching builder
 * out of the list, so the caller must finish with done() to put it back, now at the end. build()
 * turns each listed builder into an Entity and passes them all to EntityPayload, which rejects
 * duplicate type and id pairs.
 */
package gw.expimp.common.datamodel.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class EntityPayloadBuilder {

    private final List<EntityBuilder> entityBuilders = new ArrayList<>();

    private EntityPayloadBuilder() {
    }

    public static EntityPayloadBuilder newEntityPayload() {
        return new EntityPayloadBuilder();
    }

    public EntityBuilder addEntity(Class<?> type) {
        // The entity type is the class's simple name, e.g. a class a.b.Policy gives "Policy",
        // whatever its package.
        return new EntityBuilder(this).withType(type.getSimpleName());
    }

    public EntityBuilder addEntity(String type) {
        return new EntityBuilder(this).withType(type);
    }

    public EntityBuilder modifyEntity(String type) {
        // Takes the first builder of this type in list order, and get() throws
        // NoSuchElementException when none matches. A builder taken here and never passed to
        // done() drops out of the payload.
        final EntityBuilder entityBuilder = entityBuilders.stream()
            .filter(builder -> builder.type.equals(type))
            .findFirst().get();
        entityBuilders.remove(entityBuilder);
        return entityBuilder;
    }

    public EntityBuilder modifyEntityWithId(String type, String id) {
        final EntityBuilder entityBuilder = entityBuilders.stream()
                .filter(builder -> builder.type.equals(type) && id.equals(builder.id))
                .findFirst().get();
        entityBuilders.remove(entityBuilder);
        return entityBuilder;
    }

    public EntityBuilder modifyEntityWithField(String type, String fieldName, String fieldValue) {
        final EntityBuilder entityBuilder = entityBuilders.stream()
            .filter(builder -> {
                if (builder.type.equals(type)) {
                    Optional<EntityField> field = builder.fields.stream()
                        .filter(f -> f.getName().equals(fieldName) && fieldValue.equals(f.getValue()))
                        .findFirst();
                    return field.isPresent();
                } else {
                    return false;
                }
            })
            .findFirst().get();
        entityBuilders.remove(entityBuilder);
        return entityBuilder;
    }

    public EntityPayloadBuilder removeEntities(String type) {
        final Collection<EntityBuilder> buildersToBeRemoved = entityBuilders.stream()
            .filter(builder -> builder.type.equals(type))
            .collect(Collectors.toList());
        // Removes every builder of the type, and none is fine too. removeAll compares builders by
        // identity, because EntityBuilder keeps Object's equals.
        entityBuilders.removeAll(buildersToBeRemoved);
        return this;
    }

    public EntityPayload build() {
        // Blank ids get a fresh UUID inside Entity on each call, so building twice gives those
        // entities different ids.
        return new EntityPayload(entityBuilders.stream()
            .map(EntityBuilder::build)
            .collect(Collectors.toList()));
    }

    private void add(EntityBuilder entityBuilder) {
        entityBuilders.add(entityBuilder);
    }

    public static class EntityBuilder {

        private EntityPayloadBuilder originator;
        private String type;
        private String id;
        private List<EntityField> fields;
        private EntityReference parent;
        private List<ForeignKey> foreignKeys;

        private EntityBuilder(EntityPayloadBuilder originator) {
            this.originator = originator;
            foreignKeys = new ArrayList<>();
            fields = new ArrayList<>();
        }

        private EntityBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public EntityBuilder withId(String id) {
            this.id = id;
            return this;
        }

        public EntityBuilder withParent(Class<?> parentType, String parentId) {
            parent = new EntityReference(parentType.getSimpleName(), parentId);
            return this;
        }

        public EntityBuilder withParent(String parentType, String parentId) {
            parent = new EntityReference(parentType, parentId);
            return this;
        }

        public EntityBuilder addField(String name, String value) {
            fields.add(new EntityField(name, value));
            return this;
        }

        public EntityBuilder replaceField(String name, String value) {
            // Drops every field with this name, then appends the new one at the end, so exactly
            // one field with that name remains.
            fields.removeIf(field -> field.getName().equals(name));
            fields.add(new EntityField(name, value));
            return this;
        }

        public EntityBuilder replaceForeignKey(String name, String fkType, String fkId) {
            // Follows the same replace-then-append rule as replaceField, keyed by the foreign
            // key's field name.
            foreignKeys.removeIf(fk -> fk.getFieldName().equals(name));
            foreignKeys.add(new ForeignKey(name, new EntityReference(fkType, fkId)));
            return this;
        }

        public EntityBuilder addForeignKey(String name, String fkType, String fkId) {
            foreignKeys.add(new ForeignKey(name, new EntityReference(fkType, fkId)));
            return this;
        }
        public EntityBuilder addForeignKey(String name, Class<?> fkType, String fkId) {
            foreignKeys.add(new ForeignKey(name, new EntityReference(fkType.getSimpleName(), fkId)));
            return this;
        }

        public EntityPayloadBuilder done() {
            // Calling done() twice lists this builder twice. Unless its id is blank, build() then
            // meets the same reference twice and throws.
            originator.add(this);
            return originator;
        }

        private Entity build() {
            // The builder's own lists go to Entity without being copied, so changes made after a
            // later modify call also show in entities built earlier.
            return new Entity(type, id, fields, parent, foreignKeys);
        }
    }


}
