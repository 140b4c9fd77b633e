/*
 * Tests three annexes kept as rows per functionary: authorised posts (Anexo3IV), unpaid salaries
 * (Anexo3IV3) and pending holidays (Anexo3IV4). Each is inserted, listed, updated and deleted, and
 * its page is rendered into a and b, where values appear as link text. Further tests check two
 * things. A status of "0" must replace the rows with a not-applicable notice, and markup
 * characters must come out escaped. Every test uses its own functionary id on a database reset
 * once for the class.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.estatus;
import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Anexo III.4 (authorised posts), III.4.3 (unpaid salaries) and III.4.4 (pending holidays). */
class Anexo3IVTest {

    @TempDir
    Path a;

    @TempDir
    Path b;

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void anexo3IVKeepsPostsAndShowsTheirSalariesFormatted() throws Exception {
        int f = 40;
        Anexo3IV o = new Anexo3IV();
        assertTrue(o.Insert(f, "Jefe de Departamento", "2", "1234.5", "2", "0", "0"));
        assertTrue(o.Insert(f, "Analista", "5", "900", "1", "3", "1"));
        // GetAll loads both rows into o in insertion order, so index 0 is the Jefe de Departamento
        // row.
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("Jefe de Departamento", "2", "1234.5", "2", "0", "0"), List.of(o.GetCategoria(0),
                o.GetTotalPersonas(0), o.GetTotalSueldos(0), o.GetConfianza(0), o.GetBase(0), o.GetOtros(0)));
        int id = o.GetIdRenglon(1);
        // GetPos turns a row id back into its list index, here 1 for the second row.
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, "Analista B", "4", "800", "1", "2", "1"));
        Anexo3IV g = new Anexo3IV();
        // Get loads one row by its row id and also fills GetIdFuncionario with its owner, 40.
        assertTrue(TestDb.closesItsConnection(() -> g.Get(id)));
        assertEquals(List.of(f, "Analista B", "4"), List.of(g.GetIdFuncionario(), g.GetCategoria(), g.GetTotalPersonas()));

        String html = pagina(a, b, "fAnexo3IV.html", new Anexo3IV().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains(">Jefe de Departamento</a>") && html.contains(">Analista B</a>"));

        assertTrue(new Anexo3IV().Delete(id));
        assertFalse(new Anexo3IV().Get(id));
        assertEquals(1, new Anexo3IV().GetAll(f));
    }

    @Test
    void anexo3IV3GetLoadsTheRowUnderItsOwnIds() throws Exception {
        int f = 43;
        Anexo3IV3 o = new Anexo3IV3();
        assertTrue(o.Insert(f, "200", "Luis Rios", "CH-7", "1500.25", "Vacaciones"));
        // Inserted second yet listed first, because rows come in NoEmpleado order, "100" before
        // "200". The apostrophe in O'Hara must survive the round trip.
        assertTrue(o.Insert(f, "100", "Ana O'Hara", "CH-3", "980", ""));
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("100", "Ana O'Hara", "CH-3", "980"),
                List.of(o.GetNoEmpleado(0), o.GetNombre(0), o.GetNoCheque(0), o.GetImporte(0)));
        int id = o.GetIdRenglon(1);
        assertTrue(o.Update(id, "200", "Luis Rios", "CH-8", "1500.25", "Incapacidad"));
        Anexo3IV3 g = new Anexo3IV3();
        assertTrue(TestDb.closesItsConnection(() -> g.Get(id)));
        assertEquals(f, g.GetIdFuncionario());
        assertEquals(id, g.GetIdRenglon());
        assertEquals("CH-8", g.GetNoCheque());
        // Unlike Anexo3IV.GetPos, this GetPos takes only the row id.
        assertEquals(1, g.GetPos(id));

        String html = pagina(a, b, "fAnexo3IV3.html", new Anexo3IV3().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        // Importe 1500.25 is printed with a thousands separator, as 1,500.25.
        assertTrue(html.contains(">1,500.25</a>") && html.contains(">Incapacidad</a>"));

        assertTrue(new Anexo3IV3().Delete(id));
        assertFalse(new Anexo3IV3().Get(id));
    }

    @Test
    void anexo3IV4KeepsPendingHolidaysByDate() throws Exception {
        int f = 44;
        Anexo3IV4 o = new Anexo3IV4();
        assertTrue(o.Insert(f, "2026-08-01", "Luis Rios", "10 dias"));
        assertTrue(o.Insert(f, "2026-03-15", "Ana Paz", "5 dias"));
        assertEquals(2, o.GetAll(f));
        // Rows are listed by date, so 2026-03-15 comes first though it was inserted second.
        assertEquals(List.of("2026-03-15", "Ana Paz", "5 dias"), List.of(o.GetFecha(0), o.GetNombre(0), o.GetObservaciones(0)));
        int id = o.GetIdRenglon(1);
        assertTrue(o.Update(id, "2026-09-01", "Luis Rios", "12 dias"));

        String html = pagina(a, b, "fAnexo3IV4.html", new Anexo3IV4().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains(">2026-09-01</a>") && html.contains(">12 dias</a>") && html.contains(">Ana Paz</a>"));

        assertTrue(new Anexo3IV4().Delete(id));
        Anexo3IV4 l = new Anexo3IV4();
        assertEquals(1, l.GetAll(f));
        assertEquals("Ana Paz", l.GetNombre(0));
    }

    @Test
    void aPageOfAnAnnexThatDoesNotApplySaysSoInsteadOfItsRows() throws Exception {
        int f = 440;
        assertTrue(new Anexo3IV4().Insert(f, "2026-01-01", "Ana Paz", ""));
        // Status "0" for annex 20 marks it as not applying. The page then shows the notice and
        // none of the stored row.
        estatus(f, 20, "0", "");
        String html = pagina(a, b, "fAnexo3IV4.html", new Anexo3IV4().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains("ESTE ANEXO NO APLICA"));
        assertFalse(html.contains("Ana Paz"));
    }

    @Test
    void storedTextIsWrittenOnThePagesAsPlainText() throws Exception {
        int f = 48;
        String t = "a < b & \"c\"";
        String e = ">a &lt; b &amp; &quot;c&quot;</a>";
        assertTrue(new Anexo3IV().Insert(f, t, t, "10", t, t, t));
        String html = pagina(a, b, "fAnexo3IV.html", new Anexo3IV().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        // Each of the row's five text columns (all but "10") shows the escaped text once. The IV3
        // row below has four text columns and the IV4 row three.
        assertEquals(5, veces(html, e));
        assertTrue(new Anexo3IV3().Insert(f, t, t, t, "10", t));
        html = pagina(a, b, "fAnexo3IV3.html", new Anexo3IV3().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertEquals(4, veces(html, e));
        assertTrue(new Anexo3IV4().Insert(f, t, t, t));
        html = pagina(a, b, "fAnexo3IV4.html", new Anexo3IV4().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertEquals(3, veces(html, e));
    }
}
