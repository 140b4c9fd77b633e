/*
 * Tests Actividades, which writes the Anexo2V table rows that the Anexo2V page lists, together
 * with its lookups over the act000, act030 and act050 tables, and then the Anexo2VI class. Row ids
 * for Actividades are read with SQL through TestDb.value instead of a listing. Pages are rendered
 * after estatus marks the annex, and a status of 0 yields the not-applicable notice with no rows.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.estatus;
import static com.jalrania.PaginaAnexos.filas;
import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.undoDeleteYDeleteAll;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Anexo2V with its rows kept by Actividades, the activity tables, and Anexo2VI. */
class Anexo2VTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void actividadesKeepsTheAnexo2VRowsAndAnexo2VWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Actividades oActividades = new Actividades();
        assertTrue(oActividades.Insert(31, "D-1", "Deudor Uno", "Prestamo", "01/07/2007", "500", "250"));
        assertTrue(oActividades.Insert(31, "D-2", "Deudor Dos", "Anticipo", "02/07/2007", "800", "800"));
        TestDb.exec("INSERT INTO Anexo2V(IdFuncionario, NumeroDocumento, NombreDeudor, UltimaCarga) VALUES (?, 'D-3', 'Deudor Cargado', 1)", 31);
        // MIN(IdRenglon) is the first Actividades insert, and the test relies on consecutive ids,
        // so iUno + 1 is the second row, Deudor Dos.
        int iUno = Integer.parseInt(TestDb.value("SELECT MIN(IdRenglon) FROM Anexo2V WHERE IdFuncionario = ?", 31));
        // Only the last amount changes, from 800 to 300, and Get then reads it back as the saldo.
        assertTrue(oActividades.Update(iUno + 1, "D-2", "Deudor Dos", "Anticipo", "02/07/2007", "800", "300"));
        Actividades oLeida = new Actividades();
        assertTrue(TestDb.closesItsConnection(() -> oLeida.Get(iUno + 1)));
        assertEquals(iUno + 1, oLeida.GetIdRenglon());
        assertEquals(31, oLeida.GetIdFuncionario());
        assertEquals("Deudor Dos", oLeida.GetNombreDeudor());
        assertEquals("300", oLeida.GetSaldo());

        // Passes 10 in the place other tests fill from GetIdAnexo(); with status 2 the rows are
        // listed.
        estatus(31, 10, "2", "");
        String sPagina = pagina(a, b, "fAnexo2V.html", new Anexo2V().setHistory(31, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertTrue(sPagina.contains("Deudor Uno") && sPagina.contains("300") && sPagina.contains("Deudor Cargado"));
        // Both inserts and the directly loaded row each open one left-aligned table row, which
        // gives three.
        assertEquals(3, veces(sPagina, "<TR align='left'"));

        // Undo drops the row flagged UltimaCarga = 1 and leaves two; Delete then removes the first
        // insert, and DeleteAll clears the rest.
        assertTrue(oActividades.Undo(31));
        assertEquals(2, filas("Anexo2V", 31));
        assertTrue(oActividades.Delete(iUno));
        assertFalse(new Actividades().Get(iUno));
        assertTrue(oActividades.DeleteAll(31));
        assertEquals(0, filas("Anexo2V", 31));
    }

    @Test
    void actividadesStoresAndUpdatesTextsWithApostrophes() throws Exception {
        Actividades oActividades = new Actividades();
        // Both text fields carry apostrophes, and Get on fresh objects checks that they survive
        // Insert and Update unchanged.
        assertTrue(oActividades.Insert(37, "D-1", "Deudor O'Brien", "Prestamo d'Origen", "01/07/2007", "500", "250"));
        int iId = Integer.parseInt(TestDb.value("SELECT MIN(IdRenglon) FROM Anexo2V WHERE IdFuncionario = ?", 37));
        Actividades oLeida = new Actividades();
        assertTrue(oLeida.Get(iId));
        assertEquals("Deudor O'Brien", oLeida.GetNombreDeudor());
        assertEquals("Prestamo d'Origen", oLeida.GetConcepto());
        assertTrue(oActividades.Update(iId, "D-1", "Deudor O'Neil", "Prestamo", "01/07/2007", "500", "100"));
        Actividades oEditada = new Actividades();
        assertTrue(oEditada.Get(iId));
        assertEquals("Deudor O'Neil", oEditada.GetNombreDeudor());
    }

    @Test
    void aPageOfAnAnnexThatDoesNotApplyHoldsNoRows(@TempDir Path a, @TempDir Path b) throws Exception {
        new Actividades().Insert(32, "D-9", "Deudor Nueve", "Prestamo", "01/07/2007", "500", "250");
        // Status 0 must replace the listing with the not-applicable notice, so the debtor inserted
        // above does not appear.
        estatus(32, 10, "0", "");
        String sPagina = pagina(a, b, "fAnexo2V.html", new Anexo2V().setHistory(32, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertTrue(sPagina.contains("ESTE ANEXO NO APLICA"));
        assertFalse(sPagina.contains("Deudor Nueve"));
    }

    @Test
    void actividadesListsAnAgreementsParticipantsAndCountsAgreements() throws Exception {
        // act000 holds descriptions, act030 ties agreements 7, 8 and 9 to clave 1 with a status,
        // and act050 links participant claves to agreements.
        TestDb.exec("INSERT INTO act000(act000_clave, act000_desc) VALUES (1, 'Finanzas'), (2, 'Obras'), (3, 'Salud')");
        TestDb.exec("INSERT INTO act030(act030_clave, act000_clave, act030_estatus) VALUES (7, 1, 1), (8, 1, 1), (9, 1, 2)");
        TestDb.exec("INSERT INTO act050(act000_clave, act030_clave) VALUES (3, 7), (2, 7), (2, 8), (2, 9)");
        Actividades oActividades = new Actividades();
        // Agreement 7 has two act050 links, to claves 3 and 2; index 0 holds 2, and GetPos places
        // clave 3 at 1.
        assertEquals(2, oActividades.GetAll("7"));
        assertEquals("2", oActividades.GetAct000Clave(0));
        assertEquals("7", oActividades.GetAct030Clave(1));
        assertEquals(1, oActividades.GetPos("7", 3));
        // Participantes returns the descriptions joined by commas; the test sorts them, so the
        // order the method uses does not matter.
        assertEquals("Obras, Salud", String.join(", ", new java.util.TreeSet<>(java.util.List.of(oActividades.Participantes("7").split(", ")))));
        // Under clave 1, agreements 7 and 8 have status 1 and both include participant 2, which
        // matches "2"; the only status-2 agreement, 9, lacks participant 3, which matches "0".
        assertEquals("2", oActividades.Noacuerdos("1", "2", "1"));
        assertEquals("0", oActividades.Noacuerdos("1", "3", "2"));
    }

    @Test
    void anexo2VIListsPagesUndoesTheLoadAndItsPageGivesTheNoticeOnce(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2VI oAnexo = new Anexo2VI();
        assertTrue(oAnexo.Insert(36, "A-1", "Acreedor Uno", "Renta", "01/08/2007", "900", "900"));
        assertTrue(oAnexo.Insert(36, "A-2", "Acreedor Dos", "Luz", "02/08/2007", "100", "50"));
        TestDb.exec("INSERT INTO Anexo2VI(IdFuncionario, NumeroDocumento, UltimaCarga) VALUES (?, 'A-3', 1)", 36);
        Anexo2VI oLista = new Anexo2VI();
        assertEquals(3, oLista.GetAll(36));
        assertEquals("Acreedor Dos", oLista.GetNombreAcreedor(1));
        assertEquals(1, oLista.GetPos(36, oLista.GetIdRenglon(1)));
        Anexo2VI oPagina = new Anexo2VI();
        // The window chosen by 2 and 2 holds only the directly loaded A-3, while GetAllCount still
        // gives 3.
        assertEquals(1, oPagina.GetAll(36, 2, 2));
        assertEquals(3, oPagina.GetAllCount());
        assertEquals("A-3", oPagina.GetNumeroDocumento(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(1), "A-2", "Acreedor Dos", "Agua", "02/08/2007", "100", "50"));
        assertTrue(oAnexo.Get(oLista.GetIdRenglon(1)));
        assertEquals("Agua", oAnexo.GetConcepto());

        estatus(36, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2VI.html", new Anexo2VI().setHistory(36, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertEquals(1, veces(sPagina, "ESTA INCLUIDA EN EL ARCHIVO ADJUNTO"));

        undoDeleteYDeleteAll("Anexo2VI", 36, 2, oLista.GetIdRenglon(0), oAnexo::Undo, oAnexo::Delete, oAnexo::DeleteAll);
    }
}
