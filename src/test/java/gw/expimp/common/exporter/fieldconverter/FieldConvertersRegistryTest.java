/*
 * Checks that a registry built without registrations writes dates as year-month-day and other
 * classes by toString, and that a registered converter takes over its class.
 */
package gw.expimp.common.exporter.fieldconverter;

import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FieldConvertersRegistryTest {

    /**
     * GregorianCalendar months start at zero, so 2 is March; the 13:45 time is dropped by the
     * default output.
     */
    private static final Date MARCH_7 = new GregorianCalendar(2024, 2, 7, 13, 45).getTime();

    @Test
    void defaultsWriteDateAsYearMonthDayAndOtherClassesByToString() {
        FieldConvertersRegistry registry = FieldConvertersRegistry.builder().build();

        assertEquals("2024-03-07", registry.converterForClass(Date.class).convert(MARCH_7));
        assertEquals("1234.50", registry.converterForClass(BigDecimal.class).convert(new BigDecimal("1234.50")));
    }

    @Test
    void registeredConverterReplacesTheDefault() {
        FieldConvertersRegistry registry = FieldConvertersRegistry.builder()
            .withConverterForClass(Date.class, new DateFieldConverter("dd/MM/yyyy"))
            .build();

        assertEquals("07/03/2024", registry.converterForClass(Date.class).convert(MARCH_7));
    }
}
