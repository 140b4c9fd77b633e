/*
 * Drives the Anexo1I and Anexo1II record classes and DetalleAnexo1I against a database that
 * TestDb.reset rebuilds once before the tests. Each test inserts rows for one functionary number
 * and reads them back through a fresh object's GetAll and indexed getters. It then updates one
 * row, marks the annex with estatus, renders its page through pagina, checks the page text and
 * removes rows. Functionaries 11 and 12 keep the two tests' data apart in the shared database.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.estatus;
import static com.jalrania.PaginaAnexos.filas;
import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.undoDeleteYDeleteAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Anexo1Test {

    @BeforeAll
    static void db() throws Exception {
        // Runs once for the whole class, so both tests share one database and rely only on their
        // different functionary numbers to stay apart.
        TestDb.reset();
    }

    @Test
    void anexo1IKeepsRowsItsDetailAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo1I oAnexo = new Anexo1I();
        assertTrue(oAnexo.Insert(11, "Ley B", "Fideicomiso Norte", "Obra", "Estado", "Banco", "Pueblo", "01/02/2005", "03/04/2005", "PO 12"));
        assertTrue(oAnexo.Insert(11, "Ley A", "Fideicomiso O'Sur", "Agua", "Estado", "Banco", "Pueblo", "05/06/2006", "07/08/2006", "PO 34"));
        Anexo1I oLista = new Anexo1I();
        assertEquals(2, oLista.GetAll(11));
        // Index 0 holds the row inserted second, so GetAll does not list in insertion order; the
        // indexed getters read the list GetAll loaded.
        assertEquals("Fideicomiso O'Sur", oLista.GetNombre(0));
        assertEquals("PO 12", oLista.GetPeriodicoOficial(1));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(1), "Ley B", "Fideicomiso Este", "Obra", "Estado", "Banco", "Pueblo", "01/02/2005", "03/04/2005", "PO 99"));

        estatus(11, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo1I.html", new Anexo1I().setHistory(11, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // The apostrophe must come out as &#39;, and the new name and gazette reference show that
        // Update took effect.
        assertTrue(sPagina.contains("Fideicomiso O&#39;Sur") && sPagina.contains("Fideicomiso Este") && sPagina.contains("PO 99"));

        // The detail record uses the functionary number as its key in Insert, Update, Get and
        // Delete, so the Get after Delete must report false.
        DetalleAnexo1I oDetalle = new DetalleAnexo1I();
        assertTrue(oDetalle.Insert(11, "Comite", "Actas 2005"));
        assertTrue(oDetalle.Update(11, "Comite tecnico", "Actas 2006"));
        assertTrue(oDetalle.Get(11));
        assertEquals("Comite tecnico", oDetalle.GetIntegracion());
        assertEquals("Actas 2006", oDetalle.GetActasSesion());
        assertTrue(oDetalle.Delete(11));
        assertFalse(new DetalleAnexo1I().Get(11));

        assertTrue(oAnexo.Delete(oLista.GetIdRenglon(0)));
        assertEquals(1, filas("Anexo1I", 11));
    }

    @Test
    void anexo1IIListsPagesUndoesTheLoadAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo1II oAnexo = new Anexo1II();
        assertTrue(oAnexo.Insert(12, 2, "C-1", "01/01/2006", "1 año", "Convenio de agua", "1500.50", "Municipio", "Sin"));
        assertTrue(oAnexo.Insert(12, 3, "C-2", "02/01/2006", "2 años", "Contrato de luz", "200", "Estado", "Ninguna"));
        // Bypasses Insert to store a row flagged UltimaCarga = 1, the kind of row the Actividades
        // test shows Undo removing.
        TestDb.exec("INSERT INTO Anexo1II(IdFuncionario, IdTipo, Numero, Descripcion, UltimaCarga) VALUES (?, 1, 'C-3', 'Acuerdo cargado', 1)", 12);
        Anexo1II oLista = new Anexo1II();
        assertEquals(3, oLista.GetAll(12));
        assertEquals(3, oLista.GetIdTipo(1));
        assertEquals("Contrato de luz", oLista.GetDescripcion(1));
        Anexo1II oPagina = new Anexo1II();
        // Over three rows, the paging overload with 2 and 2 returns just one, the directly loaded
        // C-3, while GetAllCount still reports three.
        assertEquals(1, oPagina.GetAll(12, 2, 2));
        assertEquals(3, oPagina.GetAllCount());
        assertEquals("C-3", oPagina.GetNumero(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(0), 4, "C-1", "01/01/2006", "1 año", "Convenio de drenaje", "1500.50", "Municipio", "Sin"));

        estatus(12, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo1II.html", new Anexo1II().setHistory(12, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertTrue(sPagina.contains("Convenio de drenaje") && sPagina.contains("Contrato de luz") && sPagina.contains("Acuerdo cargado"));

        undoDeleteYDeleteAll("Anexo1II", 12, 2, oLista.GetIdRenglon(0), oAnexo::Undo, oAnexo::Delete, oAnexo::DeleteAll);
    }
}
