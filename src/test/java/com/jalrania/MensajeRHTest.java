package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltetor.util.tools.VMatrix;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MensajeRHTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
        MensajeRH oMensaje = new MensajeRH();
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

        MensajeRH oLeidos = new MensajeRH();
        assertEquals(1, oLeidos.GetAll(true).getNumRows());
        assertEquals(20, oLeidos.GetIdUnidadAdministrativa(0));
        assertEquals("Dirección d'Obras", oLeidos.GetValorAnterior(0));
        assertTrue(oLeidos.GetLeido(0));
    }

    @Test
    void listsEveryNoticeWithItsText() throws Exception {
        VMatrix oTodos = new MensajeRH().GetAll();
        assertEquals(2, oTodos.getNumRows());
        assertEquals("Dirección d'Obras", ((Vector) oTodos.getVMatrixAll().elementAt(1)).elementAt(0));
        assertEquals("0", ((Vector) oTodos.getVMatrixAll().elementAt(2)).elementAt(1));
    }
}
