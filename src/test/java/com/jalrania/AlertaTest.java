/*
 * Checks that Alerta lists alerts newest first and that an update can move an alert to the top of
 * that order.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AlertaTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void alertsAreAddedListedNewestFirstAndEdited() throws Exception {
        assertTrue(new Alerta().Insert("Cierre de mes", "2024/01/10 08:00", "2024/01/20 18:00"));
        assertTrue(new Alerta().Insert("Entrega del 'acta'", "2024/02/01 08:00", "2024/02/05 18:00"));

        Alerta oAlerta = new Alerta();
        assertEquals(2, oAlerta.GetAll().getNumRows());
        // The second alert inserted comes first, with its quoted text stored as given.
        assertEquals("Entrega del 'acta'", oAlerta.GetMensaje(0));
        assertEquals("2024/02/05 18:00", oAlerta.GetFechaFin(0));
        int iRenglon = oAlerta.GetRenglon(1);

        assertTrue(new Alerta().Update(iRenglon, "Cierre anual", "2024/03/01 08:00", "2024/03/02 18:00"));
        Alerta oLeida = new Alerta();
        oLeida.GetAll();
        // After the update the first alert's new dates are the latest, so it is expected at index
        // 0 and keeps the same GetRenglon id.
        assertEquals("Cierre anual 2024/03/01 08:00", oLeida.GetMensaje(0) + " " + oLeida.GetFechaIni(0));
        assertEquals(iRenglon, oLeida.GetRenglon(0));
    }
}
