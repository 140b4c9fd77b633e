/*
 * Checks limited users attached to a functionary. It inserts them for existing limited logins and
 * lists them per functionary and in full, with the login status. Editing also writes a status to
 * the login, and deleting also removes the login. Each test resets the database. Dates are passed
 * as text that may carry its own quotes or be the word null.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UsrLimitadoTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void keepsTheLimitedUsersOfAFunctionary() throws Exception {
        Usuario oUsuario = new Usuario();
        oUsuario.Insert(20, "L0001", "x", oUsuario.GetTipoLimitado(), 1);
        oUsuario.Insert(21, "L0002", "x", oUsuario.GetTipoLimitado(), 1);
        UsrLimitado oUsr = new UsrLimitado();
        // Insert gives back the new id. The apostrophe in D'Arco checks that quoted text is stored
        // as given.
        assertEquals(1, oUsr.Insert(7, "Ana", "Ruiz", "Paz", "'01/01/2026'", "'31/12/2026'", 20));
        assertEquals(2, oUsr.Insert(7, "Luis", "D'Arco", "Mar", "'01/02/2026'", "null", 21));
        assertEquals(2, oUsr.GetCountUsuario(7));

        UsrLimitado oLista = new UsrLimitado();
        assertEquals(2, oLista.GetAll(7));
        assertEquals("D'Arco", oLista.GetApePaterno(1));
        // A null end date reads back as an empty string.
        assertEquals("", oLista.GetFecFin(1));
        // Status "1" matches the status that both logins were created with.
        assertEquals("1", oLista.GetEstatus(0));
        assertEquals(0, new UsrLimitado().GetAll(8));

        // The last argument is a status, and the check below finds it written to login 21 in the
        // Usuario table.
        assertTrue(oUsr.Update(2, "Luis", "Arco", "Mar", "'01/03/2026'", "'30/06/2026'", 21, "0"));
        UsrLimitado oGet = new UsrLimitado();
        assertTrue(oGet.Get(2));
        assertEquals("Arco", oGet.GetApePaterno());
        assertEquals("01/03/2026", oGet.GetFecIni());
        assertEquals("0", TestDb.value("SELECT Estatus FROM Usuario WHERE IdUsuario = 21"));

        assertTrue(oGet.Delete(2));
        assertFalse(new UsrLimitado().Get(2));
        // Delete removes limited user 2 together with its login 21, leaving one limited user.
        assertEquals(1, new UsrLimitado().GetAll());
        assertNull(TestDb.value("SELECT IdUsuario FROM Usuario WHERE IdUsuario = 21"));
    }

    @Test
    void theWholeListHasTheStatusAndDeleteRemovesTheLoginOfThatRow() throws Exception {
        Usuario oUsuario = new Usuario();
        oUsuario.Insert(20, "L0001", "x", oUsuario.GetTipoLimitado(), 1);
        oUsuario.Insert(21, "L0002", "x", oUsuario.GetTipoLimitado(), 1);
        new UsrLimitado().Insert(7, "Ana", "Ruiz", "Paz", "null", "null", 20);
        new UsrLimitado().Insert(7, "Luis", "Mar", "Sol", "null", "null", 21);
        UsrLimitado oLista = new UsrLimitado();
        assertEquals(2, oLista.GetAll());
        assertEquals("1", oLista.GetEstatus(0));
        assertTrue(new UsrLimitado().Delete(2));
        assertNull(TestDb.value("SELECT IdUsuario FROM Usuario WHERE IdUsuario = 21"));
        assertEquals("20", TestDb.value("SELECT IdUsuario FROM Usuario WHERE IdUsuario = 20"));
    }

    @Test
    void aPlainDateIsStoredAsTypedOnInsertAndUpdate() throws Exception {
        // No Usuario rows are seeded here. The unquoted date comes back exactly as typed.
        assertEquals(1, new UsrLimitado().Insert(7, "Ana", "Ruiz", "Paz", "01/01/2026", "null", 20));
        assertEquals("01/01/2026", TestDb.value("SELECT FecIni FROM UsuarioLimitado"));
        assertTrue(new UsrLimitado().Update(1, "Ana", "Ruiz", "Paz", "'01/02/2026'", "28/02/2026", 20, "1"));
        assertEquals("01/02/2026 28/02/2026", TestDb.value("SELECT FecIni || ' ' || FecFin FROM UsuarioLimitado"));
    }
}
