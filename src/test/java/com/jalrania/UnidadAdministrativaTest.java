/*
 * Checks administrative units against the government units they belong to. The test covers listing
 * by government unit, by that unit's type and in full, editing every field, deleting, and the id a
 * new row gets. Each test resets the database and seeds two government units, which get ids 1 and
 * 2.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UnidadAdministrativaTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
        new UnidadGobierno().Insert("Salud", "D");
        new UnidadGobierno().Insert("Agua Potable", "P");
    }

    @Test
    void unitsAreAddedListedPerGovernmentUnitAndTypeEditedAndDeleted() throws Exception {
        // Insert gives back the new id, which is 1, 2 and 3 on a fresh database.
        int iIdDespacho = new UnidadAdministrativa().Insert("Despacho", 1, "Centro 1", 3, "UA-01");
        int iIdCompras = new UnidadAdministrativa().Insert("Compras", 1, "Norte 2", 4, "UA-02");
        int iIdPozos = new UnidadAdministrativa().Insert("Pozos", 2, "Sur 3", 4, "UA-03");
        assertEquals("1 2 3", iIdDespacho + " " + iIdCompras + " " + iIdPozos);

        UnidadAdministrativa oDeSalud = new UnidadAdministrativa();
        // GetAll with a government unit id returns the row count and lists Compras before
        // Despacho, although Compras was inserted later. Passing 0 counts the units of every
        // government unit.
        assertEquals(2, oDeSalud.GetAll(1));
        assertEquals("Compras Despacho", oDeSalud.GetNombre(0) + " " + oDeSalud.GetNombre(1));
        assertEquals(1, oDeSalud.GetAll(2));
        assertEquals(iIdPozos, oDeSalud.GetIdUnidadAdministrativa(0));
        assertEquals(3, new UnidadAdministrativa().GetAll(0));
        UnidadAdministrativa oParamunicipales = new UnidadAdministrativa();
        // The char selects by the government unit's type: only Pozos belongs to a 'P' unit.
        assertEquals(1, oParamunicipales.GetAll(0, 'P'));
        assertEquals(iIdPozos, oParamunicipales.GetIdUnidadAdministrativa(0));
        assertEquals(3, new UnidadAdministrativa().GetAll());

        assertTrue(new UnidadAdministrativa().Update(iIdCompras, "Adquisiciones", 2, "Norte 5", 7, "UA-09"));
        UnidadAdministrativa oLeida = new UnidadAdministrativa();
        assertTrue(oLeida.Get(iIdCompras));
        assertEquals("Adquisiciones 2 Norte 5 7 UA-09", oLeida.GetNombre() + " " + oLeida.GetIdUnidadGobierno() + " "
                + oLeida.GetDireccion() + " " + oLeida.GetIdMunicipio() + " " + oLeida.GetClave());

        assertTrue(new UnidadAdministrativa().Delete(iIdCompras));
        assertFalse(new UnidadAdministrativa().Get(iIdCompras));
    }

    @Test
    void insertGivesTheIdOfItsOwnRowWhenAnotherRowHasAHigherId() throws Exception {
        // A row with id 50, loaded directly, sits above the rows Insert creates. Reading the name
        // back by the returned id checks that the id is that of the row just inserted.
        TestDb.exec("INSERT INTO UnidadAdministrativa(IdUnidadAdministrativa, IdUnidadGobierno, Nombre) VALUES (50, 1, 'Cargada')");
        int iId = new UnidadAdministrativa().Insert("Nueva", 1, "Centro 1", 3, "UA-05");
        assertEquals("Nueva", TestDb.value("SELECT Nombre FROM UnidadAdministrativa WHERE IdUnidadAdministrativa = ?", iId));
    }
}
