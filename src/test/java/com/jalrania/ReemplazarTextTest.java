/*
 * Checks the static text replacers of ReemplazarText on patterns longer and shorter than their
 * replacements, and how two of them refuse an empty pattern.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ReemplazarTextTest {

    @Test
    void replacesWithLongerOrShorterTextAndKeepsTheTail() {
        assertEquals("a::b::c", ReemplazarText.ReemplazarTexto("a-b-c", "-", "::"));
        assertEquals("a+b+c", ReemplazarText.ReemplazarTexto("a--b--c", "--", "+"));
        assertEquals("bbXbb", ReemplazarText.ReemplazarTexto("aXa", "a", "bb"));
        // With no match, the input comes back unchanged.
        assertEquals("sin cambio", ReemplazarText.ReemplazarTexto("sin cambio", "x", "yy"));
    }

    @Test
    void theOtherReplacersAndTheirRefusals() {
        assertEquals("a+b+c", ReemplazarText.ReemplazarTxt("a-b-c", "-", "+"));
        assertEquals("a::b", ReemplazarText.ReemplazarTxt("a-b", "-", "::"));
        assertEquals("a::b", ReemplazarText.sustituyePatron("a-b", "-", "::"));
        // An empty pattern gives null from sustituyePatron but an IllegalArgumentException from
        // oldReplace.
        assertNull(ReemplazarText.sustituyePatron("a-b", "", "::"));
        assertThrows(IllegalArgumentException.class, () -> ReemplazarText.oldReplace("a-b", "", "::"));
    }
}
