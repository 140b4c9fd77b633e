/*
 * Tests annex classes of two kinds: Anexo2I and Anexo2VII keep one record per functionary,
 * inserted, updated, read and deleted by that number, while Anexo2II and Anexo2III keep lists of
 * rows addressed by row id. Each test marks the annex with estatus, renders its page and checks
 * formatted amounts, stored text or the attachment notice. Anexo2II also has a DetalleAnexo2II
 * record that holds a cut date per functionary. The last test checks that text placed inside
 * textareas, links and input values is HTML-escaped.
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

/** Anexo2I, Anexo2II with DetalleAnexo2II, Anexo2III and Anexo2VII. */
class Anexo2Test {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void anexo2IKeepsTheBudgetOfOneFunctionaryAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2I oAnexo = new Anexo2I();
        // Insert and Update both take functionary 21 rather than a row id, so this annex holds one
        // budget record per functionary.
        assertTrue(oAnexo.Insert(21, "1000", "200", "50", "0", "1150", "900", "250", "Sin", "POA", "1300"));
        assertTrue(oAnexo.Update(21, "1000", "300", "50", "0", "1250", "900", "350", "Revisado", "POA", "1400.5"));
        Anexo2I oLeido = new Anexo2I();
        assertTrue(TestDb.closesItsConnection(() -> oLeido.Get(21)));
        assertEquals("300", oLeido.GetIncrementos());
        assertEquals("Revisado", oLeido.GetObservaciones());

        estatus(21, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2I.html", new Anexo2I().setHistory(21, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // The stored 1250 and 1400.5 come out on the page as 1,250.00 and 1,400.50.
        assertTrue(sPagina.contains("1,250.00") && sPagina.contains("1,400.50") && sPagina.contains("Revisado"));

        assertTrue(oAnexo.Delete(21));
        // After Delete(21) a fresh Get reports false, because no record remains for the
        // functionary.
        assertFalse(new Anexo2I().Get(21));
    }

    @Test
    void anexo2IIKeepsFundsTheCutDateAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2II oAnexo = new Anexo2II();
        assertTrue(oAnexo.Insert(22, "Compras", "1500.5", "500", "1000", "0", "0.5", "Ana"));
        assertTrue(oAnexo.Insert(22, "Obras", "300", "300", "0", "0", "0", "Luis"));
        Anexo2II oLista = new Anexo2II();
        assertEquals(2, oLista.GetAll(22));
        // Obras, inserted second, is at index 1, and its row id is kept for the update, position
        // and delete checks.
        assertEquals("Obras", oLista.GetDepartamento(1));
        int iObras = oLista.GetIdRenglon(1);
        assertTrue(oAnexo.Update(iObras, "Obras", "350", "350", "0", "0", "0", "Rosa"));
        assertTrue(TestDb.closesItsConnection(() -> oAnexo.Get(iObras)));
        assertEquals("Rosa", oAnexo.GetResponsableFondo());
        // The one-argument GetPos runs on the object that has just loaded iObras with Get, and
        // gives its place as 1.
        assertEquals(1, oAnexo.GetPos(iObras));

        estatus(22, oAnexo.GetIdAnexo(), "2", "31/12/2006");
        String sPagina = pagina(a, b, "fAnexo2II.html", new Anexo2II().setHistory(22, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // 1500.5 is written as 1,500.50, and the estatus text lands inside an input as
        // value='31/12/2006'.
        assertTrue(sPagina.contains("1,500.50") && sPagina.contains("Rosa") && sPagina.contains("value='31/12/2006'"));

        DetalleAnexo2II oDetalle = new DetalleAnexo2II();
        // DetalleAnexo2II is keyed by functionary and stores one cut date, which Update replaces.
        assertTrue(oDetalle.Insert(22, "30/06/2006"));
        assertTrue(oDetalle.Update(22, "31/12/2006"));
        assertTrue(oDetalle.Get(22));
        assertEquals("31/12/2006", oDetalle.GetFechaCorte());
        assertTrue(oDetalle.Delete(22));
        assertFalse(new DetalleAnexo2II().Get(22));

        assertTrue(oAnexo.Delete(iObras));
        // Deleting Obras leaves only Compras for functionary 22.
        assertEquals(1, filas("Anexo2II", 22));
    }

    @Test
    void anexo2IIIListsPagesUndoesTheLoadAndItsPageGivesTheNoticeOnce(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2III oAnexo = new Anexo2III();
        assertTrue(oAnexo.Insert(23, "OF-1", "01/03/2006", "Informe", "100", "Primero"));
        assertTrue(oAnexo.Insert(23, "OF-2", "02/03/2006", "Anexos", "200", "Segundo"));
        // A row flagged UltimaCarga = 1 is added directly, so the listing reaches three rows
        // before the paging check.
        TestDb.exec("INSERT INTO Anexo2III(IdFuncionario, NumeroOficio, UltimaCarga) VALUES (?, 'OF-3', 1)", 23);
        Anexo2III oLista = new Anexo2III();
        assertEquals(3, oLista.GetAll(23));
        assertEquals("Anexos", oLista.GetConcepto(1));
        assertEquals(1, oLista.GetPos(23, oLista.GetIdRenglon(1)));
        Anexo2III oPagina = new Anexo2III();
        // The window chosen by 2 and 2 holds only OF-3, while GetAllCount reports all three rows.
        assertEquals(1, oPagina.GetAll(23, 2, 2));
        assertEquals(3, oPagina.GetAllCount());
        assertEquals("OF-3", oPagina.GetNumeroOficio(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(0), "OF-1", "01/03/2006", "Informe final", "150", "Primero"));
        assertTrue(TestDb.closesItsConnection(() -> oAnexo.Get(oLista.GetIdRenglon(0))));
        assertEquals("Informe final", oAnexo.GetConcepto());

        estatus(23, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2III.html", new Anexo2III().setHistory(23, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertEquals(1, veces(sPagina, "ESTA INCLUIDA EN EL ARCHIVO ADJUNTO"));

        undoDeleteYDeleteAll("Anexo2III", 23, 2, oLista.GetIdRenglon(0), oAnexo::Undo, oAnexo::Delete, oAnexo::DeleteAll);
    }

    @Test
    void anexo2VIIKeepsTheStatementsAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2VII oAnexo = new Anexo2VII();
        // Thirteen string fields are keyed by functionary 27, and the dates that Update changes
        // are the ones the page check looks for.
        assertTrue(oAnexo.Insert(27, "1", "2", "1", "2", "1", "Despacho", "31/12/2005", "15/02/2006", "1", "2", "1", "1", "20/03/2006"));
        assertTrue(oAnexo.Update(27, "1", "1", "1", "2", "1", "Despacho Uno", "31/12/2006", "15/02/2007", "1", "2", "1", "1", "20/03/2007"));
        Anexo2VII oLeido = new Anexo2VII();
        assertTrue(TestDb.closesItsConnection(() -> oLeido.Get(27)));
        assertEquals("Despacho Uno", oLeido.GetQuienAudito());
        assertEquals("1", oLeido.GetEstadoResultados());

        estatus(27, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2VII.html", new Anexo2VII().setHistory(27, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertTrue(sPagina.contains("31/12/2006") && sPagina.contains("20/03/2007") && sPagina.contains("15/02/2007"));

        assertTrue(oAnexo.Delete(27));
        assertFalse(new Anexo2VII().Get(27));
    }

    @Test
    void anexo2PagesWriteStoredTextAsPlainText(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2I oAnexo2I = new Anexo2I();
        assertTrue(oAnexo2I.Insert(121, "1000", "0", "0", "0", "1000", "0", "1000", "a < b & \"c\"", "POA", "0"));
        estatus(121, oAnexo2I.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2I.html", new Anexo2I().setHistory(121, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // Stored text must appear escaped inside the textarea; the page is passed as the failure
        // message, so a mismatch shows the whole output.
        assertTrue(sPagina.contains(">a &lt; b &amp; &quot;c&quot;</textarea>"), sPagina);

        Anexo2II oAnexo2II = new Anexo2II();
        assertTrue(oAnexo2II.Insert(122, "a < b & \"c\"", "10", "10", "0", "0", "0", "d < e & \"f\""));
        // The estatus text is escaped as well, here inside an input's value attribute.
        estatus(122, oAnexo2II.GetIdAnexo(), "2", "g < h & \"i\"");
        sPagina = pagina(a, b, "fAnexo2II.html", new Anexo2II().setHistory(122, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertTrue(sPagina.contains(">a &lt; b &amp; &quot;c&quot;</a>") && sPagina.contains(">d &lt; e &amp; &quot;f&quot;</a>")
                && sPagina.contains("value='g &lt; h &amp; &quot;i&quot;'"), sPagina);

        Anexo2VII oAnexo2VII = new Anexo2VII();
        assertTrue(oAnexo2VII.Insert(127, "1", "2", "1", "2", "1", "Despacho", "a < b & \"c\"", "d < e & \"f\"", "1", "2", "1", "1", "g < h & \"i\""));
        estatus(127, oAnexo2VII.GetIdAnexo(), "2", "");
        sPagina = pagina(a, b, "fAnexo2VII.html", new Anexo2VII().setHistory(127, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // The three fields that held dates in the earlier test now carry markup characters, and
        // each must be written escaped inside a link.
        assertTrue(sPagina.contains(">a &lt; b &amp; &quot;c&quot;</a>") && sPagina.contains(">d &lt; e &amp; &quot;f&quot;</a>")
                && sPagina.contains(">g &lt; h &amp; &quot;i&quot;</a>"), sPagina);
    }
}
