/*
 * Runs HR users through insert against existing HR logins, listing, an edit that includes status,
 * and a delete that also removes the linked login. The database is reset once for the single test.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UsuarioRHTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void keepsTheHrUsers() throws Exception {
        Usuario oUsuario = new Usuario();
        oUsuario.Insert(30, "H0001", "x", oUsuario.GetTipoRH(), 1);
        oUsuario.Insert(31, "H0002", "x", oUsuario.GetTipoRH(), 1);
        UsuarioRH oRH = new UsuarioRH();
        assertEquals(1, oRH.Insert("Rosa", "Gil", "Paz", 30));
        // The apostrophe in O'Hara checks that quoted text survives the insert and the listing.
        assertEquals(2, oRH.Insert("Iván", "O'Hara", "Mar", 31));

        UsuarioRH oLista = new UsuarioRH();
        assertEquals(2, oLista.GetAll());
        assertEquals("O'Hara", oLista.GetApePaterno(1));
        assertEquals(31, oLista.GetIdUsuario(1));

        // The fifth argument is the login the record stays tied to, and the last is the status,
        // read back as "0" below.
        assertTrue(oRH.Update(2, "Iván", "Ortiz", "Mar", 31, "0"));
        UsuarioRH oGet = new UsuarioRH();
        assertTrue(oGet.Get(2));
        assertEquals("Ortiz", oGet.GetApePaterno());
        assertEquals("0", oGet.GetEstatus());

        assertTrue(oGet.Delete(2));
        assertFalse(new UsuarioRH().Get(2));
        assertNull(TestDb.value("SELECT IdUsuario FROM Usuario WHERE IdUsuario = 31"));
        assertEquals(1, new UsuarioRH().GetAll());
    }
}
