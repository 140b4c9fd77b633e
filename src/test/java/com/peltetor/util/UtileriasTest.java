/*
 * Checks Utilerias month names and its conversions between d/M/yy text, yyyyMMdd numbers and
 * formatted dates. It also covers the edge cases: an out-of-range month gives an empty name, an
 * impossible day rolls into the next month, and text in the wrong shape gives null.
 */
package com.peltetor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class UtileriasTest {

    private final Utilerias oUtil = new Utilerias();

    @Test
    void monthNamesAndDateConversions() {
        assertEquals("Ago", oUtil.GetMesCorto(Integer.parseInt("08")));
        assertEquals("Diciembre", oUtil.GetMesLargo(12));
        // With separator "/", "5/3/24" becomes 20240305: the two-digit year is read as 2024 and
        // day and month are zero-padded.
        assertEquals("20240305", oUtil.sGetDateToNum("5/3/24", "/"));
        assertEquals("05/03/2024", oUtil.sGetNumToDate("20240305", "dd/MM/yyyy"));
        assertEquals("2001-03-27", oUtil.dGetDateFormat("27/03/2001"));
    }

    @Test
    void outOfRangeAndUnreadableDates() {
        assertEquals("", oUtil.GetMesCorto(0));
        assertEquals("", oUtil.GetMesLargo(13));
        // The month is one-based, so 4 is April; day 31 of April rolls over to May 1.
        assertEquals("2024-05-01", oUtil.sGetDate(oUtil.getDate(2024, 4, 31).getTime(), "yyyy-MM-dd"));
        assertNull(oUtil.sGetNumToDate("2024", "dd/MM/yyyy"));
        assertNull(oUtil.sGetDateToNum("05-03-2024", "/"));
        // With no year part, "27/3" cannot be read, so the result is null.
        assertNull(oUtil.dGetDateFormat("27/3"));
    }
}
