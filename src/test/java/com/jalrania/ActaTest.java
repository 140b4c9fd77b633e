/*
 * Covers Acta against a database rebuilt by TestDb.reset before the class runs. One test runs an
 * act through insert, update, archive name, read-back and delete for funcionario 7. The other
 * checks how yyyymmdd integers are formatted as text.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ActaTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void keepsTheHandoverActOfAFunctionary() throws Exception {
        Acta oActa = new Acta();
        assertTrue(oActa.Insert(7, "Salud", "Compras", "Pachuca", "10:00", 20261216, "Centro 1", "Ana", "Luis", "Jefe",
                20261217, "T1", "T2", "UT", "PT1", "PT2", "DT1", "DT2", "RO", "RC", "RS", "PR", "12:00", 20261218, 1,
                "NE", "PE", "INE1", "INE2", 20261130, 3, "Renuncia", "Tula", 20200101, 20261215, "Dom1", "INE3",
                "Tepeji", "Dom2", "INE4", "ES", "Jefe", "Sin novedad", "Ninguno"));
        // Alters the city, act date, act type, unit count and observations, so the reads below
        // prove Update replaced them; the observation text includes an apostrophe.
        assertTrue(oActa.Update(7, "Salud", "Compras", "Tulancingo", "10:30", 20261219, "Centro 1", "Ana", "Luis", "Jefe",
                20261217, "T1", "T2", "UT", "PT1", "PT2", "DT1", "DT2", "RO", "RC", "RS", "PR", "12:00", 20261218, 2,
                "NE", "PE", "INE1", "INE2", 20261130, 4, "Renuncia", "Tula", 20200101, 20261215, "Dom1", "INE3",
                "Tepeji", "Dom2", "INE4", "ES", "Jefe", "Falta el sello d'oficio", "Ninguno"));
        assertTrue(oActa.UpdateArchivo(7, "acta.pdf"));

        Acta oGet = new Acta();
        assertTrue(oGet.Get(7));
        assertEquals("Tulancingo", oGet.GetCiudad());
        assertEquals(20261219, oGet.GetFechaActa());
        // The act type is passed as the number 2 but is expected back as the text "2".
        assertEquals("2", oGet.GetTipoActa());
        assertEquals(4, oGet.GetNoUnidadDepen());
        assertEquals("Falta el sello d'oficio", oGet.GetObservaciones());
        assertEquals("acta.pdf", oGet.GetArchivoAnexo());
        assertEquals("Tepeji", oGet.GetCEOFEnt());

        assertTrue(oActa.Delete(7));
        // A fresh Acta must find nothing after the delete, so Get returns false instead of stale
        // data.
        assertFalse(new Acta().Get(7));
    }

    @Test
    void formatsTheDatesOfTheAct() throws Exception {
        Acta oActa = new Acta();
        assertEquals("05/03/2026", oActa.RegresaFecha(20260305));
        assertEquals("05 de Marzo", oActa.RegresaDiayMes(20260305));
        assertEquals("2026", oActa.RegresaAnio(20260305));
        // A zero date formats to an empty string instead of "00/00/0000".
        assertEquals("", oActa.RegresaFecha(0));
    }
}
