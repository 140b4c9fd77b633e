/*
 * Drives the Anexo2IV family of record classes through insert, listing, paging, update and
 * read-back, with one functionary number per test, then renders each annex page and checks its
 * text. Rows added straight through TestDb.exec with UltimaCarga = 1 join the listings before the
 * shared undoDeleteYDeleteAll helper runs Undo, Delete and DeleteAll on each table. Two detail
 * classes keep signature rows per functionary, and Anexo2IV3 also keeps one observations row per
 * functionary. The last two tests check that apostrophes survive storage and that stored text
 * reaches the pages HTML-escaped.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.estatus;
import static com.jalrania.PaginaAnexos.filas;
import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.undoDeleteYDeleteAll;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Anexo2IV, Anexo2IV1 with DetalleAnexo2IV1, Anexo2IV2, Anexo2IV3 with DetalleAnexo2IV3 and its observations. */
class Anexo2IVTest {

    @BeforeAll
    static void db() throws Exception {
        // The database is shared by every test in the class; each test keeps to its own
        // functionary number, 24 to 30.
        TestDb.reset();
    }

    @Test
    void anexo2IVListsPagesUndoesTheLoadAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2IV oAnexo = new Anexo2IV();
        // Amounts and dates go in as strings; this saldo of 742118.90 is what the page later shows
        // as 742,118.90.
        assertTrue(oAnexo.Insert(24, "Banco Uno", "111", "Cheques", "742118.90", "01/01/2007"));
        assertTrue(oAnexo.Insert(24, "Banco Dos", "222", "Plazo fijo", "100", "02/02/2007"));
        TestDb.exec("INSERT INTO Anexo2IV(IdFuncionario, NombreInstitucion, Saldo, UltimaCarga) VALUES (?, 'Banco Cargado', '5', 1)", 24);
        Anexo2IV oLista = new Anexo2IV();
        assertEquals(3, oLista.GetAll(24));
        assertEquals("222", oLista.GetNoCuenta(1));
        // GetPos gives the zero-based place of a row id in the functionary's listing, so the id
        // taken from index 1 reports 1.
        assertEquals(1, oLista.GetPos(24, oLista.GetIdRenglon(1)));
        Anexo2IV oPagina = new Anexo2IV();
        // The window chosen by 2 and 2 holds only the third row, the directly loaded Banco
        // Cargado, while GetAllCount still counts all three.
        assertEquals(1, oPagina.GetAll(24, 2, 2));
        assertEquals(3, oPagina.GetAllCount());
        assertEquals("Banco Cargado", oPagina.GetNombreInstitucion(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(1), "Banco Dos", "222", "Plazo fijo", "150", "03/03/2007"));
        // TestDb.closesItsConnection must return true around Get, and Get leaves the row's fields
        // on oAnexo, so the updated due date is readable next.
        assertTrue(TestDb.closesItsConnection(() -> oAnexo.Get(oLista.GetIdRenglon(1))));
        assertEquals("03/03/2007", oAnexo.GetFechaVencimiento());

        estatus(24, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2IV.html", new Anexo2IV().setHistory(24, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // The page adds thousands separators and two decimals: 742118.90 becomes 742,118.90 and
        // the updated 150 becomes 150.00.
        assertTrue(sPagina.contains("742,118.90") && sPagina.contains("150.00") && sPagina.contains("Banco Cargado"));

        // The helper receives the table name, the functionary, 2, the first row's id and the three
        // operations as method references, so one routine exercises Undo, Delete and DeleteAll for
        // every annex.
        undoDeleteYDeleteAll("Anexo2IV", 24, 2, oLista.GetIdRenglon(0), oAnexo::Undo, oAnexo::Delete, oAnexo::DeleteAll);
    }

    @Test
    void anexo2IV1KeepsBanksAndSignaturesAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2IV1 oAnexo = new Anexo2IV1();
        // The last argument is the importe that Update later changes to 7.5, and the 1200.5 here
        // shows on the page as 1,200.50.
        assertTrue(oAnexo.Insert(25, "C-10", "Banco Uno", "1000", "1200.5", "1", "50", "48", "01/04/2007", "75"));
        assertTrue(oAnexo.Insert(25, "C-20", "Banco Dos", "10", "20", "1", "20", "19", "02/04/2007", "5"));
        TestDb.exec("INSERT INTO Anexo2IV1(IdFuncionario, NoCuenta, Nombre, UltimaCarga) VALUES (?, 'C-30', 'Banco Cargado', 1)", 25);
        Anexo2IV1 oLista = new Anexo2IV1();
        assertEquals(3, oLista.GetAll(25));
        assertEquals("Banco Dos", oLista.GetNombre(1));
        Anexo2IV1 oPagina = new Anexo2IV1();
        assertEquals(1, oPagina.GetAll(25, 2, 2));
        assertEquals(3, oPagina.GetAllCount());
        assertEquals("C-30", oPagina.GetNoCuenta(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(1), "C-20", "Banco Dos", "10", "20", "1", "20", "19", "02/04/2007", "7.5"));
        assertTrue(TestDb.closesItsConnection(() -> oAnexo.Get(oLista.GetIdRenglon(1))));
        // GetImporte returns the stored text unchanged, 7.5, while the page shows the same value
        // as 7.50.
        assertEquals("7.5", oAnexo.GetImporte());
        Anexo2IV1 oPos = new Anexo2IV1();
        // This GetPos overload takes only the row id, so on a fresh object SetIdFuncionario has to
        // supply the functionary first.
        oPos.SetIdFuncionario(25);
        assertEquals(1, oPos.GetPos(oLista.GetIdRenglon(1)));

        DetalleAnexo2IV1 oFirmas = new DetalleAnexo2IV1();
        assertTrue(oFirmas.Insert(25, "Ana Ruiz", "Tesorera"));
        assertTrue(oFirmas.Insert(25, "Luis Paz", "Director"));
        DetalleAnexo2IV1 oListaFirmas = new DetalleAnexo2IV1();
        assertEquals(2, oListaFirmas.GetAll(25));
        int iLuis = oListaFirmas.GetIdRenglon(1);
        // The two-argument GetPos reports 1 for the id taken from index 1 of the signature
        // listing.
        assertEquals(1, oListaFirmas.GetPos(25, iLuis));
        // Signatures stored for functionary 25 do not show up under 24, whose signature listing is
        // empty.
        assertEquals(0, oListaFirmas.GetAll(24));
        assertTrue(oFirmas.Update(iLuis, "Luis Paz", "Subdirector"));
        assertTrue(oFirmas.Get(iLuis));
        assertEquals("Subdirector", oFirmas.GetCargo());

        // The fourth estatus argument reaches the page inside an input, here as value='12'.
        estatus(25, oAnexo.GetIdAnexo(), "2", "12");
        String sPagina = pagina(a, b, "fAnexo2IV1.html", new Anexo2IV1().setHistory(25, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertTrue(sPagina.contains("1,200.50") && sPagina.contains("7.50") && sPagina.contains("Subdirector") && sPagina.contains("value='12'"));

        assertTrue(oFirmas.Delete(iLuis));
        // Deleting one of the two signatures leaves a single signature row for functionary 25.
        assertEquals(1, filas("DetalleAnexo2IV1", 25));
        undoDeleteYDeleteAll("Anexo2IV1", 25, 2, oLista.GetIdRenglon(0), oAnexo::Undo, oAnexo::Delete, oAnexo::DeleteAll);
    }

    @Test
    void anexo2IV2ListsPagesUndoesTheLoadAndItsPageGivesTheNoticeOnce(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2IV2 oAnexo = new Anexo2IV2();
        assertTrue(oAnexo.Insert(26, "01/05/2007", "111", "Banco Uno", "Proveedor A", "0001", "300"));
        assertTrue(oAnexo.Insert(26, "02/05/2007", "111", "Banco Uno", "Proveedor B", "0002", "400"));
        TestDb.exec("INSERT INTO Anexo2IV2(IdFuncionario, NoCheque, UltimaCarga) VALUES (?, '0003', 1)", 26);
        Anexo2IV2 oLista = new Anexo2IV2();
        assertEquals(3, oLista.GetAll(26));
        assertEquals("Proveedor B", oLista.GetBeneficiario(1));
        Anexo2IV2 oPagina = new Anexo2IV2();
        assertEquals(1, oPagina.GetAll(26, 2, 2));
        assertEquals(3, oPagina.GetAllCount());
        assertEquals("0003", oPagina.GetNoCheque(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(1), "02/05/2007", "111", "Banco Uno", "Proveedor C", "0002", "400"));
        assertTrue(oAnexo.Get(oLista.GetIdRenglon(1)));
        assertEquals("Proveedor C", oAnexo.GetBeneficiario());
        // The one-argument GetPos runs on the object that has just loaded that row with Get, and
        // places it at 1.
        assertEquals(1, oAnexo.GetPos(oLista.GetIdRenglon(1)));

        estatus(26, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2IV2.html", new Anexo2IV2().setHistory(26, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // The attachment notice must appear exactly once, and each opening <TABLE tag needs a
        // matching </TABLE>, so the page structure stays balanced.
        assertEquals(1, veces(sPagina, "ESTA INCLUIDA EN EL ARCHIVO ADJUNTO"));
        assertEquals(veces(sPagina, "<TABLE"), veces(sPagina, "</TABLE>"));

        undoDeleteYDeleteAll("Anexo2IV2", 26, 2, oLista.GetIdRenglon(0), oAnexo::Undo, oAnexo::Delete, oAnexo::DeleteAll);
    }

    @Test
    void anexo2IV3KeepsInvestmentsSignaturesObservationsAndWritesThePage(@TempDir Path a, @TempDir Path b) throws Exception {
        Anexo2IV3 oAnexo = new Anexo2IV3();
        assertTrue(oAnexo.Insert(28, "01/06/2007", "901", "Banco Uno", "Pagare", "01/12/2007", "10000"));
        assertTrue(oAnexo.Insert(28, "02/06/2007", "902", "Banco Dos", "Bonos", "02/12/2007", "2000.25"));
        TestDb.exec("INSERT INTO Anexo2IV3(IdFuncionario, NoCuenta, Saldo, UltimaCarga) VALUES (?, '903', '1', 1)", 28);
        Anexo2IV3 oLista = new Anexo2IV3();
        assertEquals(3, oLista.GetAll(28));
        assertEquals("Bonos", oLista.GetTipoInversion(1));
        Anexo2IV3 oPagina = new Anexo2IV3();
        assertEquals(1, oPagina.GetAll(28, 2, 2));
        assertEquals(3, oPagina.GetAllCount());
        assertEquals("903", oPagina.GetNoCuenta(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(1), "02/06/2007", "902", "Banco Dos", "Cetes", "02/12/2007", "2000.25"));
        assertTrue(TestDb.closesItsConnection(() -> oAnexo.Get(oLista.GetIdRenglon(1))));
        assertEquals("Cetes", oAnexo.GetTipoInversion());

        // Calling UpdateObservaciones twice must leave a single observations row that holds the
        // latest text, as the direct SELECT and the row count confirm.
        assertTrue(oAnexo.UpdateObservaciones(28, "Primera"));
        assertTrue(oAnexo.UpdateObservaciones(28, "Revisada"));
        // GetObservaciones on a fresh object runs inside the connection check; the stored text
        // itself is verified by querying the table directly.
        assertTrue(TestDb.closesItsConnection(() -> new Anexo2IV3().GetObservaciones(28)));
        assertEquals("Revisada", TestDb.value("SELECT Observaciones FROM Anexo2IV3Observaciones WHERE IdFuncionario = ?", 28));
        assertEquals(1, filas("Anexo2IV3Observaciones", 28));

        DetalleAnexo2IV3 oFirmas = new DetalleAnexo2IV3();
        assertTrue(oFirmas.Insert(28, "Eva Sol", "Contadora"));
        assertTrue(oFirmas.Insert(28, "Juan Mar", "Director"));
        DetalleAnexo2IV3 oListaFirmas = new DetalleAnexo2IV3();
        assertEquals(2, oListaFirmas.GetAll(28));
        int iJuan = oListaFirmas.GetIdRenglon(1);
        assertTrue(oFirmas.Update(iJuan, "Juan Mar", "Tesorero"));
        assertTrue(oFirmas.Get(iJuan));
        assertEquals("Tesorero", oFirmas.GetCargo());

        estatus(28, oAnexo.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2IV3.html", new Anexo2IV3().setHistory(28, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // The page joins investments and signatures: 10000 shows as 10,000.00, and both the
        // untouched signer and the updated cargo appear.
        assertTrue(sPagina.contains("10,000.00") && sPagina.contains("Cetes") && sPagina.contains("Eva Sol") && sPagina.contains("Tesorero"));

        assertTrue(oFirmas.Delete(iJuan));
        assertEquals(1, filas("DetalleAnexo2IV3", 28));
        undoDeleteYDeleteAll("Anexo2IV3", 28, 2, oLista.GetIdRenglon(0), oAnexo::Undo, oAnexo::Delete, oAnexo::DeleteAll);
    }

    @Test
    void anexo2IV3StoresTextsWithApostrophes() throws Exception {
        Anexo2IV3 oAnexo = new Anexo2IV3();
        // Apostrophes go through Insert, Update and UpdateObservaciones, and each must come back
        // unchanged from the database.
        assertTrue(oAnexo.Insert(30, "01/06/2007", "904", "Banco O'Brien", "Pagare", "01/12/2007", "10"));
        Anexo2IV3 oLista = new Anexo2IV3();
        assertEquals(1, oLista.GetAll(30));
        assertEquals("Banco O'Brien", oLista.GetNombreInstitucion(0));
        assertTrue(oAnexo.Update(oLista.GetIdRenglon(0), "01/06/2007", "904", "Banco O'Brien", "Bono d'Or", "01/12/2007", "10"));
        assertTrue(oAnexo.Get(oLista.GetIdRenglon(0)));
        assertEquals("Bono d'Or", oAnexo.GetTipoInversion());

        assertTrue(oAnexo.UpdateObservaciones(30, "Primera de O'Brien"));
        assertTrue(oAnexo.UpdateObservaciones(30, "Revisada por O'Brien"));
        assertEquals("Revisada por O'Brien", TestDb.value("SELECT Observaciones FROM Anexo2IV3Observaciones WHERE IdFuncionario = ?", 30));
    }

    @Test
    void pagesWriteStoredTextsEscaped(@TempDir Path a, @TempDir Path b) throws Exception {
        // sEscapado is sTexto with < written as &lt;, & as &amp; and each double quote as &quot;,
        // the form in which the pages must write stored text.
        String sTexto = "a < b & \"c\"", sEscapado = "a &lt; b &amp; &quot;c&quot;";
        Anexo2IV oAnexo2IV = new Anexo2IV();
        assertTrue(oAnexo2IV.Insert(29, sTexto, sTexto, sTexto, "1", sTexto));
        estatus(29, oAnexo2IV.GetIdAnexo(), "2", "");
        String sPagina = pagina(a, b, "fAnexo2IV.html", new Anexo2IV().setHistory(29, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // Insert received sTexto in four fields and 1 as the saldo, so the escaped form appears
        // exactly four times.
        assertEquals(4, veces(sPagina, sEscapado));

        Anexo2IV1 oAnexo2IV1 = new Anexo2IV1();
        // The row fields, a signature and the estatus text all carry sTexto here, and together
        // they must give seven escaped occurrences on the page.
        assertTrue(oAnexo2IV1.Insert(29, sTexto, sTexto, "1", "1", sTexto, sTexto, sTexto, sTexto, "1"));
        assertTrue(new DetalleAnexo2IV1().Insert(29, sTexto, sTexto));
        estatus(29, oAnexo2IV1.GetIdAnexo(), "2", sTexto);
        sPagina = pagina(a, b, "fAnexo2IV1.html", new Anexo2IV1().setHistory(29, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertEquals(7, veces(sPagina, sEscapado));

        // Functionary 29 has no Anexo2IV2 rows, so only the estatus text is set, and it must
        // appear escaped after the Comentarios label.
        estatus(29, new Anexo2IV2().GetIdAnexo(), "2", sTexto);
        sPagina = pagina(a, b, "fAnexo2IV2.html", new Anexo2IV2().setHistory(29, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        assertTrue(sPagina.contains("Comentarios: " + sEscapado));

        Anexo2IV3 oAnexo2IV3 = new Anexo2IV3();
        assertTrue(oAnexo2IV3.Insert(29, sTexto, sTexto, sTexto, sTexto, sTexto, "1"));
        assertTrue(new DetalleAnexo2IV3().Insert(29, sTexto, sTexto));
        estatus(29, oAnexo2IV3.GetIdAnexo(), "2", "");
        sPagina = pagina(a, b, "fAnexo2IV3.html", new Anexo2IV3().setHistory(29, a.toString(), b.toString(), "", "", "", "", "", "", "", ""));
        // As with Anexo2IV1, the row fields and one signature together must yield seven escaped
        // occurrences.
        assertEquals(7, veces(sPagina, sEscapado));
    }
}
