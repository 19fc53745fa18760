/*
 * Holds a schema made of entity definitions in their given order plus dictionaries sorted by type,
 * both unmodifiable.
 */
package gw.expimp.common.datamodel.schema;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Schema {

    private final Set<EntityDefinition> entities;
    private final SortedSet<Dictionary> dictionaries;

    public Schema(Set<EntityDefinition> entities, Set<Dictionary> dictionaries) {
        this.entities = Collections.unmodifiableSet(new LinkedHashSet<>(entities));
        this.dictionaries = SetConstructor.toSortedSet(dictionaries);
    }

    public Set<EntityDefinition> getEntities() {
        return entities;
    }

    public SortedSet<Dictionary> getDictionaries() {
        return dictionaries;
    }

    public Schema merge(Schema schema) {
        // The union goes through HashSets. Definitions equal by type and parent, or dictionaries
        // equal by type, collapse to one, and the merged entities follow HashSet order rather than
        // either input.
        return new Schema(union(this.entities, schema.entities), union(this.dictionaries, schema.dictionaries));
    }

    private <T> Set<T> union(Set<T> firstSet, Set<T> secondSet) {
        return Stream.concat(firstSet.stream(), secondSet.stream()).collect(Collectors.toSet());
    }

    @Override
    public String toString() {
        return "Schema{" +
            "entities=" + entities +
            ", dictionaries=" + dictionaries +
            '}';
    }
}
