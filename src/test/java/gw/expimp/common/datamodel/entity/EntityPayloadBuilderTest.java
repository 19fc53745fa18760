/*
 * Checks the fluent payload builder and the payload it produces. Entities added with ids, parents,
 * fields and foreign keys are read back by reference, type and parent, and blank ids are replaced
 * by generated ones. Entities can be reopened, changed or removed before build, payloads merge,
 * and a duplicate type and id fails at build time.
 */
package gw.expimp.common.datamodel.entity;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EntityPayloadBuilderTest {

    /**
     * References compare by value, so these constants find entities built from the same type and
     * id strings.
     */
    private static final EntityReference ACCOUNT = new EntityReference("Account", "A1");
    private static final EntityReference POLICY = new EntityReference("Policy", "P1");

    @Test
    void builtPayloadReadsBackByTypeReferenceAndParent() {
        EntityPayload payload = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Account").withId("A1").addField("name", "Acme").done()
            .addEntity("Policy").withId("P1").withParent("Account", "A1")
                .addField("number", "P-1").addField("note", null)
                .addForeignKey("producer", "Producer", "PR7").done()
            .build();

        Entity policy = payload.getByReference(POLICY);
        assertEquals(Collections.singletonList(policy), payload.getByType("Policy"));
        assertEquals("P-1", policy.valueOf("number"));
        // A field added with a null value still counts as present, so containsField, not a null
        // check on valueOf, tells an empty field from a missing one.
        assertTrue(policy.containsField("note"));
        assertNull(policy.valueOf("note"));
        assertFalse(policy.containsField("missing"));
        assertEquals("producer", policy.getForeignKeys().get(0).getFieldName());
        assertEquals(new EntityReference("Producer", "PR7"), policy.getForeignKeys().get(0).getEntityReference());
        assertEquals(Collections.singleton(policy), payload.childrenOf(ACCOUNT));
        assertEquals(Collections.singleton(payload.getByReference(ACCOUNT)), payload.childrenOf(null));
        // An entity with no children gives null rather than an empty set, so callers of childrenOf
        // must check for null.
        assertNull(payload.childrenOf(POLICY));
        assertFalse(payload.containsEntity(new EntityReference("Policy", "P2")));
    }

    @Test
    void blankIdGivesDistinctRandomIds() {
        // The first Note has no id and the second only whitespace; each gets a non-blank generated
        // id, and the two differ.
        EntityPayload payload = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Note").done()
            .addEntity("Note").withId("  ").done()
            .build();

        List<Entity> notes = payload.getByType("Note");
        assertEquals(2, notes.size());
        assertFalse(notes.get(0).getId().trim().isEmpty());
        assertFalse(notes.get(1).getId().trim().isEmpty());
        assertNotEquals(notes.get(0).getId(), notes.get(1).getId());
    }

    @Test
    void modifiedEntityMovesToTheEndAfterDone() {
        EntityPayloadBuilder builder = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Policy").withId("P1").done()
            .addEntity("Account").withId("A1").done();

        // Reopening an entity and closing it with done puts it after the others, so the built
        // order becomes Account then Policy although Policy was added first.
        builder.modifyEntity("Policy").addField("number", "P-1").done();

        List<Entity> entities = new ArrayList<>(builder.build().getEntities());
        assertEquals(Arrays.asList(ACCOUNT, POLICY), Arrays.asList(entities.get(0).getReference(), entities.get(1).getReference()));
        assertEquals("P-1", entities.get(1).valueOf("number"));
    }

    @Test
    void modifyFindsPastEntityWithoutIdOrWithNullField() {
        // The first Policy has no id and a null num, so the lookups below must pass over it
        // without failing on the missing id or the null value.
        EntityPayloadBuilder builder = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Policy").addField("num", null).done()
            .addEntity("Policy").withId("P2").done()
            .addEntity("Policy").withId("P3").addField("num", "N3").done();

        builder.modifyEntityWithId("Policy", "P2").addField("found", "id").done();
        builder.modifyEntityWithField("Policy", "num", "N3").addField("found", "field").done();

        EntityPayload payload = builder.build();
        assertEquals("id", payload.getByReference(new EntityReference("Policy", "P2")).valueOf("found"));
        assertEquals("field", payload.getByReference(new EntityReference("Policy", "P3")).valueOf("found"));
    }

    @Test
    void modifyThrowsWhenNothingMatches() {
        EntityPayloadBuilder builder = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Policy").withId("P1").addField("num", "N1").done();

        assertThrows(NoSuchElementException.class, () -> builder.modifyEntity("Account"));
        assertThrows(NoSuchElementException.class, () -> builder.modifyEntityWithId("Policy", "P2"));
        assertThrows(NoSuchElementException.class, () -> builder.modifyEntityWithField("Policy", "num", "N2"));
    }

    @Test
    void replaceAndRemoveChangeWhatIsBuilt() {
        EntityPayloadBuilder builder = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Policy").withId("P1").addField("num", "old").addField("num", "older")
                .addForeignKey("producer", "Producer", "PR1").done()
            .addEntity("Note").done()
            .addEntity("Note").done();

        // num was added twice above; replaceField drops both old values and leaves one field, and
        // replaceForeignKey likewise leaves a single producer key.
        builder.modifyEntity("Policy").replaceField("num", "new").replaceForeignKey("producer", "Producer", "PR2").done();
        // Removes every Note, both of them, not just the first.
        builder.removeEntities("Note");

        EntityPayload payload = builder.build();
        Entity policy = payload.getByReference(POLICY);
        assertEquals(1, policy.getFields().size());
        assertEquals("new", policy.valueOf("num"));
        assertEquals(1, policy.getForeignKeys().size());
        assertEquals(new EntityReference("Producer", "PR2"), policy.getForeignKeys().get(0).getEntityReference());
        assertTrue(payload.getByType("Note").isEmpty());
    }

    @Test
    void mergeJoinsTwoPayloads() {
        EntityPayload first = EntityPayloadBuilder.newEntityPayload().addEntity("Account").withId("A1").done().build();
        EntityPayload second = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Account").withId("A1").done()
            .addEntity("Policy").withId("P1").withParent("Account", "A1").done()
            .build();

        // Both payloads hold Account A1; the merge keeps one copy, giving two entities, and keeps
        // the Policy's parent link to it.
        EntityPayload merged = first.merge(second);

        assertEquals(2, merged.getEntities().size());
        assertTrue(merged.containsEntity(ACCOUNT));
        assertEquals(Collections.singleton(merged.getByReference(POLICY)), merged.childrenOf(ACCOUNT));
    }

    @Test
    void twoEntitiesOfOneTypeAndIdAreRefused() {
        EntityPayloadBuilder builder = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Policy").withId("P1").done()
            .addEntity("Policy").withId("P1").done();

        // The duplicate is only caught at build, not when the second entity is added, and the
        // message names it as type:id.
        IllegalStateException thrown = assertThrows(IllegalStateException.class, builder::build);
        assertTrue(thrown.getMessage().contains("'Policy:P1'"));
    }
}
