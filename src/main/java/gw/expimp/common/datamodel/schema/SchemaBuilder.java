/*
 * Builds a Schema step by step. addEntity hands out an EntityBuilder that collects field and
 * foreign-key definitions; its ok() adds the finished EntityDefinition and returns to this
 * builder. Dictionaries are added directly. Both go into insertion-ordered sets, so a later entry
 * equal to an earlier one is ignored, not swapped in: same type and parent for entities, same type
 * for dictionaries. build() passes both sets to Schema.
 */
package gw.expimp.common.datamodel.schema;

import java.sql.JDBCType;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class SchemaBuilder {

    private final LinkedHashSet<EntityDefinition> entities = new LinkedHashSet<>();
    private final LinkedHashSet<Dictionary> dictionaries = new LinkedHashSet<>();

    public EntityBuilder addEntity(String type, String relativeType) {
        return new EntityBuilder(type, relativeType, this);
    }

    public EntityBuilder addEntity(Class<?> type) {
        // Class overloads use the fully qualified name as the type and the simple name as the
        // relative type, e.g. a.b.Policy gives type "a.b.Policy" and relative type "Policy".
        return new EntityBuilder(type.getName(), type.getSimpleName(), this);
    }

    public SchemaBuilder addDictionary(Class<?> type, String... values ) {
        return addDictionary(type.getName(), type.getSimpleName(), Arrays.asList(values) );
    }

    public SchemaBuilder addDictionary(String type, String relativeType, String... values ) {
        return addDictionary(type, relativeType, Arrays.asList(values) );
    }

    public SchemaBuilder addDictionary(String type, String relativeType, List<String> values ) {
        // Values pass through a TreeSet, so duplicates merge, the order becomes sorted, and a null
        // value throws.
        dictionaries.add( new Dictionary( type, relativeType, new TreeSet<>(values) ) );
        return this;
    }

    public SchemaBuilder addDictionary(Class<?> type, List<String> values ) {
        return addDictionary(type.getName(), type.getSimpleName(), values );
    }

    public Schema build() {
        return new Schema(entities, dictionaries);
    }

    public static class EntityBuilder {

        SchemaBuilder schemaBuilder;
        String type;
        String relativeType;
        String parent;
        String relativeParent;
        /**
         * Kept sorted by FieldDefinition's own ordering. ok() hands this set to EntityDefinition,
         * which copies it, so later changes here leave a built definition untouched.
         */
        TreeSet<FieldDefinition> fields = new TreeSet<>();
        private SortedSet<ForeignKeyDefinition> foreignKeys = new TreeSet<>();

        private EntityBuilder(String type, String relativeType, SchemaBuilder schemaBuilder) {
            this.type = type;
            this.relativeType = relativeType;
            this.schemaBuilder = schemaBuilder;
        }

        public EntityBuilder withParent(Class<?> parentType) {
            parent = parentType.getName();
            relativeParent = parentType.getSimpleName();
            return this;
        }

        public EntityBuilder withParent(String parent, String relativeParent) {
            this.parent = parent;
            this.relativeParent = relativeParent;
            return this;
        }

        public EntityBuilder addField(String name, String type, String  relativeType) {
            // The shorthand forms make a nullable VARCHAR field with length, precision and scale
            // all 0, which is a typekey only when flagged.
            fields.add(new FieldDefinition(name, type, relativeType, true, JDBCType.VARCHAR.name(), 0, 0, 0, false));
            return this;
        }

        public EntityBuilder addField(String name, String type, String  relativeType, boolean isTypekey) {
            fields.add(new FieldDefinition(name, type, relativeType, true, JDBCType.VARCHAR.name(), 0, 0, 0, isTypekey));
            return this;
        }

        public EntityBuilder addField(String name, Class<?> type) {
            // Here typekey status comes from the class name; see isTypeKey.
            fields.add(new FieldDefinition(name, type.getName(), type.getSimpleName(), true, JDBCType.VARCHAR.name(), 0, 0, 0, isTypeKey(type)));
            return this;
        }

        public EntityBuilder addField(String name, Class<?> type, boolean isTypeKey) {
            fields.add(new FieldDefinition(name, type.getName(), type.getSimpleName(), true, JDBCType.VARCHAR.name(), 0, 0, 0, isTypeKey));
            return this;
        }

        public EntityBuilder addFieldNotNullable(String name, Class<?> type) {
            fields.add(new FieldDefinition(name, type.getName(), type.getSimpleName(), false, JDBCType.VARCHAR.name(), 0, 0, 0, isTypeKey(type)));
            return this;
        }

        public EntityBuilder addField(String name, Class<?> type, JDBCType dataType) {
            // These overloads all lead to the seven-argument form. One int is a length, and two
            // ints are precision and scale, so (name, type, DECIMAL, 10, 2) gives length 0,
            // precision 10, scale 2. nullable defaults to true.
            return addField(name, type, dataType, 0, 0, 0);
        }

        public EntityBuilder addField(String name, Class<?> type, String dataType) {
            return addField(name, type, dataType, 0, 0, 0);
        }

        public EntityBuilder addField(String name, Class<?> type, JDBCType dataType, int length) {
            return addField(name, type, dataType, length, 0, 0);
        }

        public EntityBuilder addField(String name, Class<?> type, String dataType, int length) {
            return addField(name, type, dataType, length, 0, 0);
        }

        public EntityBuilder addField(String name, Class<?> type, JDBCType dataType, int precision, int scale) {
            return addField(name, type, dataType, 0, precision, scale);
        }

        public EntityBuilder addField(String name, Class<?> type, String dataType, int precision, int scale) {
            return addField(name, type, dataType, 0, precision, scale);
        }

        public EntityBuilder addField(String name, Class<?> type, JDBCType dataType, int length, int precision, int scale) {
            return addField(name, type, true, dataType, length, precision, scale);
        }

        public EntityBuilder addField(String name, Class<?> type, String dataType, int length, int precision, int scale) {
            return addField(name, type, true, dataType, length, precision, scale);
        }

        public EntityBuilder addField(String name, Class<?> type, boolean nullable, JDBCType dataType, int length, int precision, int scale) {
            // A null JDBCType becomes a null data type name instead of throwing.
            return addField(name, type, nullable, dataType == null ? null : dataType.name(), length, precision, scale);
        }

        public EntityBuilder addField(String name, Class<?> type, boolean nullable, String dataType, int length, int precision, int scale) {
            fields.add(new FieldDefinition(name, type.getName(), type.getSimpleName(), nullable, dataType, length, precision, scale, isTypeKey(type)));
            return this;
        }

        public EntityBuilder addFK(String name, Class<?> type) {
            foreignKeys.add(new ForeignKeyDefinition(name, type.getName(), type.getSimpleName()));
            return this;
        }

        public EntityBuilder addFK(String name, String type, String relativeType) {
            foreignKeys.add(new ForeignKeyDefinition(name, type, relativeType));
            return this;
        }

        public EntityBuilder addFK(String name, Class<?>... type) {
            // Names and simple names are gathered in the same order, then ForeignKeyDefinition
            // sorts each list on its own. A call with a single class resolves to the one-class
            // overload above, not this varargs one.
            foreignKeys.add(new ForeignKeyDefinition(name, Arrays.stream(type).map(Class::getName).collect(Collectors.toList()), Arrays.stream(type).map(Class::getSimpleName).collect(Collectors.toList())));
            return this;
        }

        public EntityBuilder addFK(String name, String[] type, String ... relativeType) {
            // Each array becomes its own sorted set, just as in the Class varargs form.
            foreignKeys.add(new ForeignKeyDefinition(name, Arrays.asList(type), Arrays.asList(relativeType)));
            return this;
        }

        public SchemaBuilder ok() {
            // Calling ok() again changes nothing, because an equal definition is already in the
            // set.
            schemaBuilder.entities.add(new EntityDefinition(type, relativeType, fields, parent, relativeParent, foreignKeys));
            return schemaBuilder;
        }

        private boolean isTypeKey(Class<?> type) {
            // True for any class whose fully qualified name begins with "typekey", e.g. a class in
            // a package named typekey.
            return type.getName().startsWith("typekey");
        }
    }
}
