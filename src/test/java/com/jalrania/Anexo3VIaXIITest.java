/*
 * Annexes VI, VII, X, XI and XII are each put through insert, listing, paging, GetPos, update and
 * delete before their page is rendered. VIII has only a page, and IX rows are written by SQL. The
 * page checks cover formatted amounts, the notice AVISO, the sealed-envelope or not-applicable
 * text, escaping of markup and balanced table tags. Several tests end by passing a table, a
 * column, f and 1, together with Undo and DeleteAll, to undoYDeleteAll.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.estatus;
import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.undoYDeleteAll;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Annexes III.6 to III.12: rows kept for one functionary, and their pages. */
class Anexo3VIaXIITest {

    /**
     * Expected exactly once on each of the X and XI pages.
     */
    private static final String AVISO = "LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO";

    @TempDir
    Path a;

    @TempDir
    Path b;

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void anexo3VIKeepsStoreInventoryAndFormatsItsAmounts() throws Exception {
        int f = 401;
        Anexo3VI o = new Anexo3VI();
        assertTrue(o.Insert(f, "1 Papel", "Caja", "250.5", "4", "1002", "Bodega"));
        assertTrue(o.Insert(f, "2 Toner", "Pieza", "1200", "3", "3600", "Estante"));
        o = new Anexo3VI();
        assertEquals(2, o.GetAll(f));
        // Amounts are compared as doubles, so the string form returned for 250.5 or 1002 does not
        // matter. The importe 1002 is 250.5 × 4.
        assertEquals(List.of("1 Papel", "Caja", 250.5, "4", 1002.0, "Bodega"),
                List.of(o.GetNoNombre(0), o.GetUnidad(0), Double.valueOf(o.GetPrecioUnitario(0)), o.GetExistencia(0),
                        Double.valueOf(o.GetImporte(0)), o.GetObservacion(0)));
        Anexo3VI p = new Anexo3VI();
        // Offset 1 with size 2 over two rows leaves only the second, 2 Toner.
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("2 Toner", p.GetNoNombre(0));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, "2 Toner", "Pieza", "1300", "3", "3900", "Estante 2"));
        // o still holds the list loaded above, so index 0 is 1 Papel.
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3VI();
        assertEquals(1, o.GetAll(f));
        assertEquals("Estante 2", o.GetObservacion(0));
        String s = pagina(a, b, "fAnexo3VI.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        // 1300 and 3900 must be printed with a thousands separator and two decimals.
        assertTrue(s.contains("1,300.00") && s.contains("3,900.00") && s.contains("Estante 2"), s);
        undoYDeleteAll("Anexo3VI", "NoNombre", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3VIIKeepsOfficialFormsWithTheirTotal() throws Exception {
        int f = 402;
        Anexo3VII o = new Anexo3VII();
        // Here Cantidad is an int and PrecioUnitario a float, unlike the string amounts of the
        // other annexes.
        assertTrue(o.Insert(f, "F-02", 10, "Recibo", 2.5f, "Caja"));
        assertTrue(o.Insert(f, "F-01", 4, "Licencia", 100f, "Transito"));
        o = new Anexo3VII();
        assertEquals(2, o.GetAll(f));
        // Rows are listed by NoForma, so F-01 comes first though it was inserted second.
        assertEquals(List.of("F-01", 4, "Licencia", 100f, "Transito", f),
                List.of(o.GetNoForma(0), o.GetCantidad(0), o.GetNombre(0), o.GetPrecioUnitario(0),
                        o.GetAreaResponsable(0), o.GetIdFuncionario(0)));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        // This Update takes the functionary again, right after the row id.
        assertTrue(o.Update(id, f, "F-02", 20, "Recibo", 2.5f, "Caja"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3VII();
        assertEquals(1, o.GetAll(f));
        assertEquals(20, o.GetCantidad(0));
        String s = pagina(a, b, "fAnexo3VII.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        // 50.00 is 20 forms at 2.5 each.
        assertTrue(s.contains("Recibo") && s.contains("20.00") && s.contains("50.00"), s);
    }

    @Test
    void anexo3VIIIPageIsTheSealedEnvelopeOrTheNotApplicableNotice() throws Exception {
        Anexo3VIII o = new Anexo3VIII();
        String s = pagina(a, b, "fAnexo3VIII.html", o.setHistory(403, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        // With no status stored for 403, the page shows the sealed envelope. A status of "0" with
        // a note for 404 turns it into the not-applicable notice.
        assertTrue(s.contains("SOBRE CERRADO") && !s.contains("NO APLICA"), s);
        estatus(404, 35, "0", "No hay caja fuerte");
        // The second page is rendered under subdirectories x of a and b, not in a and b
        // themselves.
        s = pagina(a.resolve("x"), b.resolve("x"), "fAnexo3VIII.html", o.setHistory(404, a.resolve("x").toString(),
                b.resolve("x").toString(), "0", "C", "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("ESTE ANEXO NO APLICA"));
    }

    @Test
    void anexo3IXPageListsTheRealEstateRows() throws Exception {
        int f = 405;
        for (String n : new String[] {"Oficinas centrales", "Bodega norte"}) {
            // No Anexo3IX insert method is used; rows go straight into the table with UltimaCarga
            // 0.
            TestDb.exec("INSERT INTO Anexo3IX(IdFuncionario, NoExpediente, NoProgresivo, Nombre, Destino, EstadoInmueble,"
                    + " TipoInmueble, TipoAccion, Observaciones, UltimaCarga) VALUES (?, 'EXP', '1', ?, 'Oficina', 'Bueno',"
                    + " 'Edificio', 'Compra', 'Ninguna', 0)", f, n);
        }
        String s = pagina(a, b, "fAnexo3IX.html", new Anexo3IX().setHistory(f, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        // Rows keep insertion order on the page, and each writes its TipoInmueble as
        // <TD>&nbsp;Edificio</TD>.
        assertTrue(s.indexOf("Oficinas centrales") < s.indexOf("Bodega norte") && s.contains("Bodega norte"), s);
        assertEquals(2, veces(s, "<TD>&nbsp;Edificio</TD>"));
    }

    @Test
    void anexo3XKeepsWorksInProgressAndItsPageNamesTheAttachmentOnce() throws Exception {
        int f = 406;
        Anexo3X o = new Anexo3X();
        // Dates are stored and returned as the dd/MM/yyyy strings given.
        assertTrue(o.Insert(f, "X1", "Caminos", "Tijuana", "1000", "500", "01/01/2025", "31/12/2025", "50", "50", "Va"));
        assertTrue(o.Insert(f, "X2", "Escuelas", "Mexicali", "2000", "100", "01/02/2025", "30/11/2025", "10", "5", "Lenta"));
        o = new Anexo3X();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of(f, "X1", "Caminos", "Tijuana", "1000", "500", "01/01/2025", "31/12/2025", "50", "50", "Va"),
                List.of(o.GetIdFuncionario(0), o.GetClave(0), o.GetPrograma(0), o.GetMunicipio(0), o.GetMontoAprobado(0),
                        o.GetMontoEjercido(0), o.GetFechaInicial(0), o.GetFechaFinal(0), o.GetAvanceFisico(0),
                        o.GetAvanceFinanciado(0), o.GetObservacion(0)));
        Anexo3X p = new Anexo3X();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("X2", p.GetClave(0));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, f, "X2", "Escuelas", "Mexicali", "2000", "900", "01/02/2025", "30/11/2025", "60", "45", "Al dia"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        // GetAll reloads into the same o, so no fresh object is needed after Delete.
        assertEquals(1, o.GetAll(f));
        assertEquals(List.of("900", "Al dia"), List.of(o.GetMontoEjercido(0), o.GetObservacion(0)));
        String s = pagina(a, b, "fAnexo3X.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertEquals(1, veces(s, AVISO));
        undoYDeleteAll("Anexo3X", "Clave", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3XIKeepsFinishedWorksWithADecimalPointAndItsPageNamesTheAttachmentOnce() throws Exception {
        int f = 407;
        Anexo3XI o = new Anexo3XI();
        // The decimal comma in "1500,75" comes back as a point, "1500.75".
        assertTrue(o.Insert(f, "Y1", "Drenaje", "Ensenada", "1500,75", "Concluida"));
        assertTrue(o.Insert(f, "Y2", "Parque", "Tecate", "800", "Entregada"));
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of(f, "Y1", "Drenaje", "Ensenada", "1500.75", "Concluida"),
                List.of(o.GetIdFuncionario(0), o.GetClave(0), o.GetPrograma(0), o.GetMunicipio(0),
                        o.GetInversionEjercida(0), o.GetObservacion(0)));
        Anexo3XI p = new Anexo3XI();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("Y2", p.GetClave(0));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, f, "Y2", "Parque central", "Tecate", "850", "Entregada"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        assertEquals(1, o.GetAll(f));
        assertEquals("Parque central", o.GetPrograma(0));
        String s = pagina(a, b, "fAnexo3XI.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertEquals(1, veces(s, AVISO));
        undoYDeleteAll("Anexo3XI", "Clave", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3XIIKeepsAdvancesOnWorksAndFormatsThem() throws Exception {
        int f = 408;
        Anexo3XII o = new Anexo3XII();
        assertTrue(o.Insert(f, "Z1", "Puente", "C-1", "10000", "4000", "6000", "Constructora A", "Ok"));
        assertTrue(o.Insert(f, "Z2", "Calle", "C-2", "5000", "5000", "0", "Constructora B", "Saldada"));
        o = new Anexo3XII();
        assertEquals(2, o.GetAll(f));
        // Each balance passed in equals granted minus amortised: 10000 − 4000 = 6000 here, and
        // 12000 − 4500 = 7500 in the update below.
        assertEquals(List.of(f, "Z1", "Puente", "C-1", 10000.0, 4000.0, 6000.0, "Constructora A", "Ok"),
                List.of(o.GetIdFuncionario(0), o.GetClave(0), o.GetObra(0), o.GetNoContrato(0),
                        Double.valueOf(o.GetAnticipoOtorgado(0)), Double.valueOf(o.GetAnticipoAmortizado(0)),
                        Double.valueOf(o.GetSaldoAnticipoAmortizar(0)), o.GetNombreContratista(0), o.GetObservacion(0)));
        Anexo3XII p = new Anexo3XII();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("Z2", p.GetClave(0));
        int id = o.GetIdRenglon(0);
        // Z1, inserted first, sits at position 0.
        assertEquals(0, o.GetPos(f, id));
        assertTrue(o.Update(id, f, "Z1", "Puente", "C-1", "12000", "4500", "7500", "Constructora A", "Ok"));
        assertTrue(o.Delete(o.GetIdRenglon(1)));
        o = new Anexo3XII();
        assertEquals(1, o.GetAll(f));
        assertEquals("Z1", o.GetClave(0));
        String s = pagina(a, b, "fAnexo3XII.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("12,000.00") && s.contains("7,500.00") && s.contains("Constructora A"), s);
        undoYDeleteAll("Anexo3XII", "Clave", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void historyPagesShowStoredTextAsPlainText() throws Exception {
        // Each count equals the number of columns given t: four in VI (its other arguments are
        // "1"), three in VII, eight in IX and five in XII. All four rows share f = 411, each in
        // its own table.
        String t = "a < b & \"c\"", e = "a &lt; b &amp; &quot;c&quot;";
        int f = 411;
        assertTrue(new Anexo3VI().Insert(f, t, t, "1", t, "1", t));
        String s = pagina(a, b, "fAnexo3VI.html", new Anexo3VI().setHistory(f, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(4, veces(s, e), s);
        assertTrue(new Anexo3VII().Insert(f, t, 1, t, 1f, t));
        s = pagina(a, b, "fAnexo3VII.html", new Anexo3VII().setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(3, veces(s, e), s);
        TestDb.exec("INSERT INTO Anexo3IX(IdFuncionario, NoExpediente, NoProgresivo, Nombre, Destino, EstadoInmueble,"
                + " TipoInmueble, TipoAccion, Observaciones, UltimaCarga) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)",
                f, t, t, t, t, t, t, t, t);
        s = pagina(a, b, "fAnexo3IX.html", new Anexo3IX().setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(8, veces(s, e), s);
        assertTrue(new Anexo3XII().Insert(f, t, t, t, "1", "1", "0", t, t));
        s = pagina(a, b, "fAnexo3XII.html", new Anexo3XII().setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(5, veces(s, e), s);
    }

    @Test
    void anexo3XIPageClosesEveryTableItOpens() throws Exception {
        // The page is lower-cased so <TABLE> and <table> count alike. It must close as many tables
        // as it opens, even though no rows exist for 412.
        String s = pagina(a, b, "fAnexo3XI.html", new Anexo3XI().setHistory(412, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026")).toLowerCase();
        assertEquals(veces(s, "<table"), veces(s, "</table>"), s);
    }
}
