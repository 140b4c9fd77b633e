/*
 * Runs one municipality through its whole cycle: two inserts, a listing, an edit by id, and a
 * delete after which Get returns false.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MunicipioTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void municipalitiesAreAddedListedEditedAndDeleted() throws Exception {
        assertTrue(new Municipio().Insert("Centro"));
        assertTrue(new Municipio().Insert("Cárdenas"));

        Municipio oMunicipio = new Municipio();
        assertEquals(2, oMunicipio.GetAll().getNumRows());
        int iIdCardenas = oMunicipio.GetIdMunicipio(1);
        // The id read at position 1 must lead back through GetPos to the Cárdenas row. The edit
        // and delete below use that id.
        assertEquals("Cárdenas", oMunicipio.GetNombre(oMunicipio.GetPos(iIdCardenas)));

        assertTrue(new Municipio().Update(iIdCardenas, "H. Cárdenas"));
        Municipio oLeido = new Municipio();
        assertTrue(oLeido.Get(iIdCardenas));
        assertEquals("H. Cárdenas", oLeido.GetNombre());

        assertTrue(new Municipio().Delete(iIdCardenas));
        assertFalse(new Municipio().Get(iIdCardenas));
    }
}
