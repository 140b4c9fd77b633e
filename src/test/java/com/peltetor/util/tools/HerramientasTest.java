/*
 * Checks Herramientas date helpers: day-month-year text to ISO form, a CYYDDD Julian string to a
 * date and back, and adding days across a month end. It also checks that out-of-range months roll
 * over, while short or unreadable input and null dates give null.
 */
package com.peltetor.util.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class HerramientasTest {

    private final Herramientas oHerr = new Herramientas();

    @Test
    void dayMonthYearJulianAndAddedDays() {
        assertEquals("2001-03-27", oHerr.getDateSymd("27-03-2001"));
        // Century digit 1 with year 24 gives 2024, and day 032 of that year is February 1.
        assertEquals("2024-02-01", oHerr.getJDateCYMD("124032"));
        assertEquals("124032", oHerr.getCDateJ(oHerr.getDateG(24, 2, 1)));
        // 2024 is a leap year, so February 28 plus two days passes February 29 and lands on March
        // 1.
        assertEquals("2024-03-01", oHerr.sdfYMD.format(oHerr.getAdd(oHerr.getDateymdD("2024-02-28"), 2)));
    }

    @Test
    void outOfRangeRollsOverAndUnreadableInput() {
        // Month 13 of 2024 rolls over to January 2025, so getDateG takes one-based months
        // leniently.
        assertEquals("2025-01-01", oHerr.sdfYMD.format(oHerr.getDateG(2024, 13, 1).getTime()));
        assertNull(oHerr.getJDateCYMD("12"));
        assertNull(oHerr.getAdd(null, 1));
        assertNull(oHerr.getDateSymd("sin fecha"));
    }
}
