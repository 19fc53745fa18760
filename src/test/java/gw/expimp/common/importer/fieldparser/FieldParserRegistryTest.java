/*
 * Checks default parsers keyed by class name: typed results for known names, the raw text for
 * others, a registered parser replacing a default, and exceptions for text that does not parse.
 */
package gw.expimp.common.importer.fieldparser;

import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FieldParserRegistryTest {

    /**
     * JUnit creates a new test instance per test method by default, so each test gets a fresh
     * registry.
     */
    private final FieldParserRegistry registry = FieldParserRegistry.builder().build();

    private Object parse(Class<?> type, String text) {
        return registry.parserForType(type.getName()).parse(text);
    }

    @Test
    void defaultParsersGiveTheirTypesAndOtherNamesGiveTheText() {
        assertEquals(42, parse(Integer.class, "42"));
        assertEquals(9000000000L, parse(Long.class, "9000000000"));
        // Upper-case TRUE still gives true.
        assertEquals(true, parse(Boolean.class, "TRUE"));
        assertEquals(new BigDecimal("1.50"), parse(BigDecimal.class, "1.50"));
        assertEquals(new GregorianCalendar(2024, 2, 7).getTime(), parse(Date.class, "2024-03-07"));
        // int is not a registered name, so the text comes back as a String with its leading zeros.
        assertEquals("007", registry.parserForType("int").parse("007"));
    }

    @Test
    void registeredParserReplacesTheDefault() {
        FieldParserRegistry custom = FieldParserRegistry.builder()
            .withFieldParserForType(Date.class.getName(), new DateFieldParser("dd/MM/yyyy"))
            .build();

        assertEquals(new GregorianCalendar(2024, 2, 7).getTime(), custom.parserForType(Date.class.getName()).parse("07/03/2024"));
    }

    @Test
    void badTextThrows() {
        // 2147483648 is one above the int maximum, so it fails instead of wrapping.
        assertThrows(NumberFormatException.class, () -> parse(Integer.class, "2147483648"));
        assertThrows(NumberFormatException.class, () -> parse(Long.class, "12a"));
        assertThrows(NumberFormatException.class, () -> parse(BigDecimal.class, "one"));
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class, () -> parse(Date.class, "March 7"));
        // The message quotes the rejected text.
        assertTrue(thrown.getMessage().contains("'March 7'"));
    }
}
