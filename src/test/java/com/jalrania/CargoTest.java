/*
 * Adds three posts across two administrative units, lists them by unit and in full, then moves,
 * renames, rereads and deletes one. The setup creates government units 1 and 2 with one
 * administrative unit in each, so the unit ids passed are 1 and 2.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CargoTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
        new UnidadGobierno().Insert("Salud", "D");
        new UnidadGobierno().Insert("Agua Potable", "P");
        new UnidadAdministrativa().Insert("Despacho", 1, "Centro 1", 1, "UA-01");
        new UnidadAdministrativa().Insert("Pozos", 2, "Sur 3", 1, "UA-02");
    }

    @Test
    void postsAreAddedListedPerGovernmentUnitEditedAndDeleted() throws Exception {
        assertTrue(new Cargo().Insert(1, "Secretario"));
        assertTrue(new Cargo().Insert(1, "Director de 'Area'"));
        assertTrue(new Cargo().Insert(2, "Jefe de Pozos"));

        Cargo oDeSalud = new Cargo();
        assertEquals(2, oDeSalud.GetAll(1));
        assertEquals("Director de 'Area'", oDeSalud.GetNombre(0));
        // Position 1 holds the Secretario post, whose id is kept for the edits below.
        int iIdSecretario = oDeSalud.GetIdCargo(1);
        // An argument of 0 lists the posts of all units, as the form with no argument does.
        assertEquals(3, new Cargo().GetAll(0));
        assertEquals(3, new Cargo().GetAll());

        assertTrue(new Cargo().Update(iIdSecretario, 2, "Secretario Técnico"));
        Cargo oLeido = new Cargo();
        assertTrue(oLeido.Get(iIdSecretario));
        assertEquals("Secretario Técnico 2", oLeido.GetNombre() + " " + oLeido.GetIdUnidadAdministrativa());

        assertTrue(new Cargo().Delete(iIdSecretario));
        assertFalse(new Cargo().Get(iIdSecretario));
    }
}
