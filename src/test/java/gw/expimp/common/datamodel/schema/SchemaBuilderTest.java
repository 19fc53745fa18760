/*
 * Checks the schema builder. It covers field and foreign key definitions added through overloads
 * with defaults, the typekey flag taken from a class's package, and first-wins handling of
 * duplicate fields and entities. It also covers sorted dictionary values and the merging of two
 * schemas.
 */
package gw.expimp.common.datamodel.schema;

import org.junit.jupiter.api.Test;
import typekey.PolicyStatus;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SchemaBuilderTest {

    @Test
    void builtSchemaReadsBackItsDefinitions() {
        // Overloads fill defaults: a bare class gives a nullable VARCHAR field with zero sizes,
        // and one number after the JDBC type is a length. Two numbers are precision and scale, and
        // the not-nullable form keeps VARCHAR but clears nullable.
        Schema schema = new SchemaBuilder()
            .addEntity("x.Policy", "Policy").withParent("x.Account", "Account")
                .addField("a", String.class)
                .addField("b", String.class, JDBCType.CHAR, 40)
                .addField("c", BigDecimal.class, JDBCType.DECIMAL, 18, 2)
                .addFieldNotNullable("d", Long.class)
                .addFK("owner", "x.Account", "Account")
                .addFK("target", new String[]{"y.B", "x.A"}, "B", "A")
                .ok()
            .addDictionary("x.Status", "Status", "Draft", "Bound", "Draft")
            .build();

        EntityDefinition policy = schema.getEntities().iterator().next();
        assertEquals("x.Policy", policy.getType());
        assertEquals("Policy", policy.getRelativeType());
        assertEquals("x.Account", policy.getParentType());
        assertEquals("Account", policy.getParentRelativeType());
        Iterator<FieldDefinition> fields = policy.getFields().iterator();
        assertField(fields.next(), "a", String.class, true, "VARCHAR", 0, 0, 0);
        assertField(fields.next(), "b", String.class, true, "CHAR", 40, 0, 0);
        assertField(fields.next(), "c", BigDecimal.class, true, "DECIMAL", 0, 18, 2);
        assertField(fields.next(), "d", Long.class, false, "VARCHAR", 0, 0, 0);
        ForeignKeyDefinition owner = policy.getForeignKeys().first();
        assertEquals("owner", owner.getName());
        assertEquals(new HashSet<>(Arrays.asList("x.Account")), owner.getTypes());
        ForeignKeyDefinition target = policy.getForeignKeys().last();
        // Types given as y.B, x.A come back as x.A, y.B, and relative types B, A come back as A,
        // B: each set is sorted on its own, so positions no longer pair a type with its relative
        // type.
        assertEquals(Arrays.asList("x.A", "y.B"), Arrays.asList(target.getTypes().toArray()));
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(target.getRelativeTypes().toArray()));
        Dictionary status = schema.getDictionaries().first();
        assertEquals("Status", status.getRelativeType());
        // Draft was passed twice but appears once, and values are sorted, so Bound precedes Draft.
        assertEquals(new TreeSet<>(Arrays.asList("Bound", "Draft")), status.getValues());
    }

    /**
     * Expects the type to be the class's full name and the relative type its simple name.
     */
    private static void assertField(FieldDefinition field, String name, Class<?> type, boolean nullable, String dataType, int length, int precision, int scale) {
        assertEquals(name, field.getName());
        assertEquals(type.getName(), field.getType());
        assertEquals(type.getSimpleName(), field.getRelativeType());
        assertEquals(nullable, field.isNullable());
        assertEquals(dataType, field.getDataType());
        assertEquals(length, field.getLength());
        assertEquals(precision, field.getPrecision());
        assertEquals(scale, field.getScale());
    }

    @Test
    void typekeyClassGivesTypekeyField() {
        Schema schema = new SchemaBuilder()
            .addEntity("Policy", "Policy").addField("status", PolicyStatus.class).addField("name", String.class).ok()
            .build();

        // status was added before name, yet fields come back in name order, so first is name, a
        // plain String, and last is status, whose class sits in the typekey package.
        SortedSet<FieldDefinition> fields = schema.getEntities().iterator().next().getFields();
        assertFalse(fields.first().isTypekey());
        assertTrue(fields.last().isTypekey());
    }

    @Test
    void firstFieldOfANameAndFirstDefinitionOfATypeAndParentWin() {
        Schema schema = new SchemaBuilder()
            .addEntity("Policy", "Policy").addField("num", String.class).addField("num", Long.class).ok()
            .addEntity("Policy", "Policy").addField("other", String.class).ok()
            .build();

        // The second Policy definition, with the same type and no parent, is dropped whole, so its
        // other field is lost, and the Long num field loses to the String one.
        assertEquals(1, schema.getEntities().size());
        EntityDefinition policy = schema.getEntities().iterator().next();
        assertEquals(1, policy.getFields().size());
        assertEquals(String.class.getName(), policy.getFields().first().getType());
    }

    @Test
    void mergeJoinsEntitiesAndDictionaries() {
        Schema first = new SchemaBuilder().addEntity("Account", "Account").ok().addDictionary("Status", "Status", "Draft").build();
        Schema second = new SchemaBuilder()
            .addEntity("Policy", "Policy").withParent("Account", "Account").ok()
            .addDictionary("Currency", "Currency", "EUR")
            .build();

        Schema merged = first.merge(second);

        assertEquals(new HashSet<>(Arrays.asList("Account", "Policy")), new HashSet<>(Arrays.asList(
            merged.getEntities().stream().map(EntityDefinition::getType).toArray())));
        // Dictionaries come out ordered by type, Currency before Status, whichever schema each
        // came from; entities are compared as a set above since their order is not checked.
        assertEquals(Arrays.asList("Currency", "Status"), Arrays.asList(
            merged.getDictionaries().stream().map(Dictionary::getType).toArray()));
    }
}
