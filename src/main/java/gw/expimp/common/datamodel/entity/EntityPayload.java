/*
 * Holds an immutable set of entities and rejects two entities with the same reference when it is
 * built. The constructor first checks uniqueness. It then freezes the entities in their given
 * order and precomputes an index from parent reference to children. Lookup by type or reference
 * scans the set. merge forms a new payload, which runs the same checks again.
 */
package gw.expimp.common.datamodel.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class EntityPayload {

    private final Set<Entity> entities;
    private final Map<EntityReference, Set<Entity>> entitiesByParent;

    public EntityPayload(Collection<Entity> entities) {
        // The check runs on the raw collection before the set is built, because the set would
        // otherwise drop an entity whose reference equals an earlier one without any error.
        checkReferenceUniqueness(entities);
        this.entities = Collections.unmodifiableSet(new LinkedHashSet<>(entities));
        entitiesByParent = groupEntitiesByParent(this.entities);
    }

    public Set<Entity> getEntities() {
        return entities;
    }

    public Set<Entity> childrenOf(EntityReference parentReference) {
        // Top-level entities are grouped under the null key, so childrenOf(null) returns them. A
        // reference with no children gets null back, not an empty set.
        return entitiesByParent.get(parentReference);
    }

    public List<Entity> getByType(String entityType) {
        return entities.stream()
            .filter(entity -> entity.getEntityType().equals(entityType))
            .collect(Collectors.toList());
    }

    public Entity getByReference(EntityReference entityReference) {
        return entities.stream()
            .filter(entity -> entity.getReference().equals(entityReference))
            .findFirst()
            .orElse(null);
    }

    public boolean containsEntity(EntityReference entityReference) {
        return getByReference(entityReference) != null;
    }

    public EntityPayload merge(EntityPayload entityPayload) {
        // Entities with equal references collapse into one in the union before the new payload
        // checks them. The resulting order is HashSet order, not insertion order.
        return new EntityPayload(union(this.entities, entityPayload.entities));
    }

    private <T> Set<T> union(Set<T> firstSet, Set<T> secondSet) {
        return Stream.concat(firstSet.stream(), secondSet.stream()).collect(Collectors.toSet());
    }

    private static Map<EntityReference, Set<Entity>> groupEntitiesByParent(Set<Entity> entities) {
        HashMap<EntityReference, Set<Entity>> entitiesByParent = new HashMap<>();
        entities.forEach(entity -> {
            entitiesByParent.putIfAbsent(entity.getParent(), new HashSet<>());
            entitiesByParent.get(entity.getParent()).add(entity);
        });
        return entitiesByParent;
    }

    private void checkReferenceUniqueness(Collection<Entity> entities) {
        // Sized for every entity with load factor 1.0, so the set does not resize while it fills.
        Set<EntityReference> references = new HashSet<>(entities.size(), 1.0f);
        for (Entity entity : entities) {
            if (references.contains(entity.getReference())) {
                throw new IllegalStateException(String.format("Duplicated entity reference: '%s:%s'. Each entity type should have unique Id.", entity.getReference().getEntityType(), entity.getReference().getId()));
            }
            references.add(entity.getReference());
        }
    }

    @Override
    public String toString() {
        return "EntityPayload{" +
            "entities=" + entities +
            '}';
    }
}
