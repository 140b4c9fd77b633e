/*
 * Covers the liaisons kept per government unit. Each test resets the database and adds units 1 and
 * 2 and logins 10 and 11. It then inserts liaisons, lists them by type and unit, edits them, looks
 * them up by id or by login, and deletes them.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnlaceTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
        TestDb.exec("INSERT INTO UnidadGobierno(IdUnidadGobierno, Nombre) VALUES (1, 'Salud'), (2, 'Educación')");
        new Usuario().Insert(10, "E0001", "x", 4, 1);
        new Usuario().Insert(11, "E0002", "x", 4, 1);
    }

    @Test
    void keepsTheLiaisonsOfEachUnit() throws Exception {
        Enlace oEnlace = new Enlace();
        assertEquals(1, oEnlace.Insert("Ana", "Ruiz", "Paz", 10, 1, 4));
        assertEquals(2, oEnlace.Insert("O'Neil", "Abad", "Luna", 11, 2, 4));
        // Insert returns the new liaison id, numbered from 1 after the reset; this one has type 6
        // and a login id with no Usuario row.
        assertEquals(3, oEnlace.Insert("Eva", "Cano", "Sol", 12, 1, 6));

        Enlace oTodos = new Enlace();
        // Type 4 with unit 0 lists both type-4 liaisons, with the one in Educación first.
        assertEquals(2, oTodos.GetAll(4, 0));
        assertEquals("Educación", oTodos.GetNombreUnidadGobierno(0));
        assertEquals("O'Neil", oTodos.GetNombre(0));
        assertEquals(1, new Enlace().GetAll(4, 1));
        assertEquals(1, new Enlace().GetAll(6));

        assertTrue(oEnlace.Update(2, "Olga", "Abad", "Luna", 1, 4));
        Enlace oGet = new Enlace();
        assertTrue(oGet.Get(2));
        assertEquals("Olga", oGet.GetNombre());
        assertEquals("Salud", oGet.GetNombreUnidadGobierno());
        // Update changes the name and the unit but keeps the login id the liaison was created
        // with.
        assertEquals(11, oGet.GetIdUsuario());

        assertTrue(oGet.Delete(2));
        assertNull(TestDb.value("SELECT IdEnlace FROM Enlace WHERE IdEnlace = 2"));
        // Delete also removes the Usuario row of the liaison's login, and TestDb.value is expected
        // to give null when its query finds no row.
        assertNull(TestDb.value("SELECT IdUsuario FROM Usuario WHERE IdUsuario = 11"));
    }

    @Test
    void deleteRemovesTheLoginOfThatLiaison() throws Exception {
        new Enlace().Insert("Ana", "Ruiz", "Paz", 10, 1, 4);
        new Enlace().Insert("Luis", "Gil", "Mar", 11, 2, 4);
        assertTrue(new Enlace().Delete(2));
        assertNull(TestDb.value("SELECT IdUsuario FROM Usuario WHERE IdUsuario = 11"));
        assertEquals("10", TestDb.value("SELECT IdUsuario FROM Usuario WHERE IdUsuario = 10"));
    }

    @Test
    void looksALiaisonUpByItsLogin() throws Exception {
        new Enlace().Insert("Ana", "Ruiz", "Paz", 10, 1, 4);
        Enlace oEnlace = new Enlace();
        assertTrue(oEnlace.GetUsuario(10));
        assertEquals(1, oEnlace.GetIdEnlace());
        // Login 11 has no liaison in this test.
        assertFalse(new Enlace().GetUsuario(11));
        assertFalse(new Enlace().Get(9));
    }
}
