/*
 * Builds an Account with one child Policy through the fluent payload builder, closing each entity
 * with done before starting the next, then reads them back by type, parent and field. It next
 * defines a Policy schema closed with ok, and round-trips a date and an amount through the default
 * converters and parsers, printing the typed results.
 */
import gw.expimp.common.datamodel.entity.Entity;
import gw.expimp.common.datamodel.entity.EntityPayload;
import gw.expimp.common.datamodel.entity.EntityPayloadBuilder;
import gw.expimp.common.datamodel.entity.EntityReference;
import gw.expimp.common.datamodel.schema.Schema;
import gw.expimp.common.datamodel.schema.SchemaBuilder;
import gw.expimp.common.exporter.fieldconverter.FieldConvertersRegistry;
import gw.expimp.common.importer.fieldparser.FieldParserRegistry;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.util.Date;

/**
 * Plays the library's caller: builds a payload and a schema, then exports and imports two values.
 */
public class Example {

    public static void main(String[] args) {
        EntityPayload payload = EntityPayloadBuilder.newEntityPayload()
            .addEntity("Account").withId("A1").addField("name", "Acme").done()
            .addEntity("Policy").withId("P1").withParent("Account", "A1")
                .addField("number", "P-001").addForeignKey("producer", "Producer", "PR7").done()
            .build();
        Entity policy = payload.getByType("Policy").get(0);
        // A null parent asks for the entities that have no parent, here the Account; the tests
        // expect a set holding just that entity.
        System.out.println("Roots: " + payload.childrenOf(null));
        System.out.println("Children of Account A1: " + payload.childrenOf(new EntityReference("Account", "A1")));
        System.out.println("Policy number: " + policy.valueOf("number") + ", foreign keys: " + policy.getForeignKeys());

        Schema schema = new SchemaBuilder()
            .addEntity("Policy", "Policy").withParent("Account", "Account")
                .addField("premium", BigDecimal.class, JDBCType.DECIMAL, 18, 2)
                .addFK("producer", "Producer", "Producer").ok()
            .addDictionary("PolicyStatus", "PolicyStatus", "Bound", "Draft")
            .build();
        System.out.println("Schema: " + schema);

        FieldConvertersRegistry converters = FieldConvertersRegistry.builder().build();
        FieldParserRegistry parsers = FieldParserRegistry.builder().build();
        // With no registrations the Date converter writes only year-month-day, as the converter
        // test shows, so the time of day from new Date() is lost: parsing gives back midnight of
        // that day.
        String dateText = converters.converterForClass(Date.class).convert(new Date());
        String amountText = converters.converterForClass(BigDecimal.class).convert(new BigDecimal("1234.50"));
        System.out.println("Exported: " + dateText + ", " + amountText);
        // Parsers are looked up by the class name as a string, not by Class as converters are; a
        // name with no registered parser gives the text back unchanged.
        Object date = parsers.parserForType(Date.class.getName()).parse(dateText);
        Object amount = parsers.parserForType(BigDecimal.class.getName()).parse(amountText);
        System.out.println("Imported: " + date + " (" + date.getClass().getSimpleName() + "), "
            + amount + " (" + amount.getClass().getSimpleName() + ")");
    }
}
