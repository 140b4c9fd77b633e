/*
 * Checks the HR notices kept by MensajeRH. A class-wide setup seeds two notices and marks the
 * first one read. The tests then read the notices back, split by read state and all together. Both
 * tests only read, so they can share what the single reset and seeding leave.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MensajeRHTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
        MensajeRH oMensaje = new MensajeRH();
        // The apostrophe in the old value checks that text with a quote is stored and read back
        // unchanged.
        assertTrue(oMensaje.Insert(2, 20, 'U', "Dirección d'Obras"));
        assertTrue(oMensaje.Insert(1, 10, 'D', "Compras"));
        assertTrue(oMensaje.Leido(1));
    }

    @Test
    void listsTheNoticesReadAndUnread() throws Exception {
        MensajeRH oNoLeidos = new MensajeRH();
        assertEquals(1, oNoLeidos.GetAll(false).getNumRows());
        assertEquals(2, oNoLeidos.GetRenglon(0));
        assertEquals(1, oNoLeidos.GetIdUnidadGobierno(0));
        assertEquals("D", oNoLeidos.GetTipoMov(0));
        assertFalse(oNoLeidos.GetLeido(0));

        // The same object is reloaded, so GetAll(true) must replace the unread rows. Position 0
        // then holds the first notice, the one marked read in setup.
        MensajeRH oLeidos = oNoLeidos;
        assertEquals(1, oLeidos.GetAll(true).getNumRows());
        assertEquals(20, oLeidos.GetIdUnidadAdministrativa(0));
        assertEquals("Dirección d'Obras", oLeidos.GetValorAnterior(0));
        assertTrue(oLeidos.GetLeido(0));
    }

    @Test
    void listsEveryNoticeWithItsText() throws Exception {
        MensajeRH oTodos = new MensajeRH();
        assertEquals(2, oTodos.GetAll().getNumRows());
        assertEquals("Dirección d'Obras", oTodos.GetValorAnterior(0));
        assertEquals(1, oTodos.GetIdUnidadGobierno(1));
        assertFalse(oTodos.GetLeido(1));
    }
}
