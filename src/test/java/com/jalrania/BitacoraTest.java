/*
 * Writes two audit entries through Seguridad.Bitacora before the test. It then checks that
 * Bitacora lists the day's entries filtered by type, or all of them when the type is empty, with
 * user, action, machine data and a formatted timestamp.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltetor.util.Seguridad;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BitacoraTest {

    /**
     * Today in yyyyMMdd form, which GetAll takes for both ends of its range.
     */
    private static final String HOY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
        assertTrue(new Seguridad().Bitacora("F0001", "Acceso", "Entra", "10.0.0.1", "pc1", "Linux"));
        // The apostrophes in the user and the action check that both are stored and read back
        // unchanged.
        assertTrue(new Seguridad().Bitacora("O'Hara", "Cambio", "Edita el anexo 'I.1'", "10.0.0.2", "pc2", "Win"));
    }

    @Test
    void theAuditLogListsTheDaysEntriesOfOneTypeOrOfAll() throws Exception {
        Bitacora oBitacora = new Bitacora();
        assertEquals(1, oBitacora.GetAll(HOY, HOY, "Cambio").getNumRows());
        assertEquals("O'Hara", oBitacora.GetUsuario(0));
        assertEquals("Edita el anexo 'I.1'", oBitacora.GetAccion(0));
        assertEquals("10.0.0.2 pc2 Win", oBitacora.GetDirecionIP(0) + " " + oBitacora.GetNombreMaquina(0)
                + " " + oBitacora.GetInformacionMaquina(0));
        // GetFecha starts with the day as dd/MM/yyyy followed by a space.
        assertTrue(oBitacora.GetFecha(0).startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy "))));

        assertEquals(2, new Bitacora().GetAll(HOY, HOY, "").getNumRows());
        assertEquals(0, new Bitacora().GetAll("19990101", "19991231", "").getNumRows());
    }
}
