/*
 * Runs one payroll type through insert, lookup by key, an edit of key and description, and delete,
 * in a database reset once for the class.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TipoNominaTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void payrollTypesAreAddedFoundByKeyEditedAndDeleted() throws Exception {
        assertTrue(new TipoNomina().Insert("BAS", "Base"));
        assertTrue(new TipoNomina().Insert("CON", "Confianza"));

        TipoNomina oTipo = new TipoNomina();
        assertEquals(2, oTipo.GetAll().getNumRows());
        // GetPosClave finds the row position by key, so the id is read from there rather than from
        // a fixed position.
        int iPos = oTipo.GetPosClave("CON");
        assertEquals("Confianza", oTipo.GetDescripcion(iPos));
        int iIdConfianza = oTipo.GetIdTipoNomina(iPos);

        // Update replaces both the key and the description, as the read-back of "EVE Eventual"
        // shows.
        assertTrue(new TipoNomina().Update(iIdConfianza, "EVE", "Eventual"));
        TipoNomina oLeido = new TipoNomina();
        assertTrue(oLeido.Get(iIdConfianza));
        assertEquals("EVE Eventual", oLeido.GetClave() + " " + oLeido.GetDescripcion());

        assertTrue(new TipoNomina().Delete(iIdConfianza));
        assertFalse(new TipoNomina().Get(iIdConfianza));
    }
}
