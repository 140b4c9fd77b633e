/*
 * Tests the annex classes Anexo3XIII to Anexo3XVIII against one shared database that TestDb.reset
 * clears once before the class runs. Each test stores rows for its own functionary number. It
 * reads them back in list order, checks paging, GetPos, Update and Delete, and then searches the
 * page text returned by pagina or paginaConScriptFinal. Unlike the inventory annexes, Update here
 * takes the functionary number right after the row id. The last test stores text with HTML special
 * characters in every annex and counts how often the escaped form appears on each page.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.filas;
import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.paginaConScriptFinal;
import static com.jalrania.PaginaAnexos.undoYDeleteAll;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Annexes III.13 to III.18: rows kept for one functionary, and their pages. */
class Anexo3XIIIaXVIIITest {

    /**
     * The second temporary directory, passed to setHistory and pagina alongside a.
     */
    @TempDir
    Path a;

    @TempDir
    Path b;

    /**
     * A single reset for all tests, so rows from one test stay in place while the others run.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void anexo3XIIIKeepsPresidentialCommitmentsWithTheirSituation() throws Exception {
        int f = 501;
        Anexo3XIII o = new Anexo3XIII();
        // The situation goes in as an int. P-2 is inserted before P-1.
        assertTrue(o.Insert(f, "P-2", "01/03/2025", "Hospital", 2, "40", "30"));
        assertTrue(o.Insert(f, "P-1", "01/01/2025", "Carretera", 1, "0", "0"));
        o = new Anexo3XIII();
        assertEquals(2, o.GetAll(f));
        // Index 0 is P-1, so the list is not in insertion order. The int situation 1 reads back as
        // the description "No Iniciado", and GetIdFuncionario returns f.
        assertEquals(List.of(f, "P-1", "01/01/2025", "Carretera", 1, "No Iniciado", "0", "0"),
                List.of(o.GetIdFuncionario(0), o.GetNoCompromiso(0), o.GetFecha(0), o.GetDescripcion(0),
                        o.GetSituacion(0), o.GetSituacionDescripcion(0), o.GetAvanceFisico(0), o.GetAvanceFinanciero(0)));
        // Index 1 is P-2. Its id sits at position 1 for this functionary.
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        // Situation 3 with 100 percent advance must then read as "Cumplido".
        assertTrue(o.Update(id, f, "P-2", "01/03/2025", "Hospital general", 3, "100", "100"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        // The same object is reused after the delete, and GetAll still reloads it to the one
        // remaining row.
        assertEquals(1, o.GetAll(f));
        assertEquals(List.of("Hospital general", "Cumplido"), List.of(o.GetDescripcion(0), o.GetSituacionDescripcion(0)));
        // f + 1 is 502, which has no rows in this annex, so the list is empty.
        assertEquals(0, o.GetAll(f + 1));
        String s = pagina(a, b, "fAnexo3XIII.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Hospital general") && s.contains("Cumplido"), s);
    }

    @Test
    void anexo3XIVKeepsGovernmentCommitmentsWithTheirSituation() throws Exception {
        int f = 502;
        Anexo3XIV o = new Anexo3XIV();
        assertTrue(o.Insert(f, "G-2", "02/03/2025", "Presa", 4, "5", "5"));
        assertTrue(o.Insert(f, "G-1", "02/01/2025", "Puerto", 2, "20", "10"));
        o = new Anexo3XIV();
        assertEquals(2, o.GetAll(f));
        // G-1 is at index 0, and its situation 2 is described as "En Proceso".
        assertEquals(List.of(f, "G-1", "02/01/2025", "Puerto", 2, "En Proceso", "20", "10"),
                List.of(o.GetIdFuncionario(0), o.GetNoCompromiso(0), o.GetFecha(0), o.GetDescripcion(0),
                        o.GetSituacion(0), o.GetSituacionDescripcion(0), o.GetAvanceFisico(0), o.GetAvanceFinanciero(0)));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        // Situation 4 stays unchanged. The page check below expects it to read "No Viable".
        assertTrue(o.Update(id, f, "G-2", "02/03/2025", "Presa norte", 4, "5", "5"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3XIV();
        assertEquals(1, o.GetAll(f));
        assertEquals("Presa norte", o.GetDescripcion(0));
        String s = pagina(a, b, "fAnexo3XIV.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Presa norte") && s.contains("No Viable"), s);
    }

    @Test
    void anexo3XVKeepsTheFilesIndex() throws Exception {
        int f = 503;
        Anexo3XV o = new Anexo3XV();
        assertTrue(o.Insert(f, "Correspondencia", "EXP-1", "2024", "Archivero 1", "Oficios"));
        assertTrue(o.Insert(f, "Contratos", "EXP-2", "2025", "Archivero 2", "Convenios"));
        // A 300-character identification must make the insert return false. The call runs inside
        // TestDb.closesItsConnection.
        assertFalse(TestDb.closesItsConnection(() -> new Anexo3XV().Insert(f, "C".repeat(300), "EXP-3", "2025", "Archivero 3", "Oficios")));
        o = new Anexo3XV();
        // Only the two valid rows are listed, so the failed insert left nothing behind.
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of(f, "Correspondencia", "EXP-1", "2024", "Archivero 1", "Oficios"),
                List.of(o.GetIdFuncionario(0), o.GetIdentificacion(0), o.GetExpediente(0), o.GetPeriodo(0),
                        o.GetUbicacion(0), o.GetDocumento(0)));
        Anexo3XV p = new Anexo3XV();
        // A page size of 1 with page 2 returns only Contratos, while the total stays 2.
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("Contratos", p.GetIdentificacion(0));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, f, "Contratos de obra", "EXP-2", "2025", "Archivero 2", "Convenios"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3XV();
        assertEquals(1, o.GetAll(f));
        assertEquals("Contratos de obra", o.GetIdentificacion(0));
        String s = pagina(a, b, "fAnexo3XV.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Contratos de obra"));
        undoYDeleteAll("Anexo3XV", "Identificacion", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3XV1KeepsBackupsOnDisketteOrCd() throws Exception {
        int f = 504;
        Anexo3XV1 o = new Anexo3XV1();
        // The two flags after the identification are Diskette and CD as "1" or "0". Here they are
        // Diskette on and CD off.
        assertTrue(o.Insert(f, "Respaldo nomina", "1", "0", "2024", "Caja 1", "Excel"));
        assertTrue(o.Insert(f, "Respaldo actas", "0", "1", "2025", "Caja 2", "Word"));
        o = new Anexo3XV1();
        assertEquals(2, o.GetAll(f));
        // "Respaldo actas" comes first, although it was inserted second.
        assertEquals(List.of(f, "Respaldo actas", "0", "1", "2025", "Caja 2", "Word"),
                List.of(o.GetIdFuncionario(0), o.GetIdentificacion(0), o.GetDiskette(0), o.GetCD(0), o.GetPeriodo(0),
                        o.GetUbicacion(0), o.GetPrograma(0)));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        // The nomina row gets CD "1" as well, so after actas is deleted both flags of the only row
        // are on.
        assertTrue(o.Update(id, f, "Respaldo nomina", "1", "1", "2024", "Caja 3", "Excel"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3XV1();
        assertEquals(1, o.GetAll(f));
        assertEquals(List.of("1", "Caja 3"), List.of(o.GetCD(0), o.GetUbicacion(0)));
        String s = pagina(a, b, "fAnexo3XV1.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        // With every flag on, the page must show "SI" links and no "NO" link.
        assertTrue(s.contains("Caja 3") && s.contains("SI</a>") && !s.contains("NO</a>"), s);
    }

    @Test
    void anexo3XVIKeepsTheDeadArchive() throws Exception {
        int f = 505;
        Anexo3XVI o = new Anexo3XVI();
        assertTrue(o.Insert(f, "Archivo 1990", "EXP-90", "1990", "Sotano", "Planos"));
        assertTrue(o.Insert(f, "Archivo 1995", "EXP-95", "1995", "Bodega", "Actas"));
        o = new Anexo3XVI();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of(f, "Archivo 1990", "EXP-90", "1990", "Sotano", "Planos"),
                List.of(o.GetIdFuncionario(0), o.GetIdentificacion(0), o.GetExpediente(0), o.GetPeriodo(0),
                        o.GetUbicacion(0), o.GetDocumento(0)));
        Anexo3XVI p = new Anexo3XVI();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("Archivo 1995", p.GetIdentificacion(0));
        // In this annex the row id is read as a long, and both GetPos and Update take it directly.
        long id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, f, "Archivo 1995", "EXP-95", "1995", "Bodega 2", "Actas"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3XVI();
        assertEquals(1, o.GetAll(f));
        assertEquals("Bodega 2", o.GetUbicacion(0));
        String s = pagina(a, b, "fAnexo3XVI.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Bodega 2"));
        undoYDeleteAll("Anexo3XVI", "Identificacion", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3XVIIKeepsPendingMatters() throws Exception {
        int f = 506;
        Anexo3XVII o = new Anexo3XVII();
        // EXP-A is inserted first and is also first in the list checked below.
        assertTrue(o.Insert(f, "EXP-A", "Demanda laboral", "01/01/2025", "En juicio", "01/01/2026"));
        assertTrue(o.Insert(f, "EXP-B", "Licitacion", "01/02/2025", "Abierta", "01/06/2026"));
        o = new Anexo3XVII();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of(f, "EXP-A", "Demanda laboral", "01/01/2025", "En juicio", "01/01/2026"),
                List.of(o.GetIdFuncionario(0), o.GetExpediente(0), o.GetAsunto(0), o.GetFechaInicio(0),
                        o.GetSituacion(0), o.GetFechaSolucion(0)));
        Anexo3XVII p = new Anexo3XVII();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("EXP-B", p.GetExpediente(0));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, f, "EXP-B", "Licitacion publica", "01/02/2025", "Cerrada", "01/06/2026"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3XVII();
        assertEquals(1, o.GetAll(f));
        assertEquals("Licitacion publica", o.GetAsunto(0));
        String s = pagina(a, b, "fAnexo3XVII.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Licitacion publica"));
        undoYDeleteAll("Anexo3XVII", "Expediente", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3XVIIIKeepsUndevelopedPlansOneRowPerConsecutive() throws Exception {
        int f = 507;
        Anexo3XVIII o = new Anexo3XVIII();
        // Consecutive "02" is inserted twice, with a different description the second time.
        assertTrue(o.Insert(f, "02", "2", "Urge", "Puente peatonal", "Sin fondos", "0", "1", "0", "1", "0"));
        assertTrue(o.Insert(f, "01", "1", "Demanda", "Estudio vial", "Pendiente", "1", "0", "1", "0", "1"));
        assertTrue(o.Insert(f, "02", "2", "Urge", "Puente vehicular", "Sin fondos", "0", "1", "0", "1", "0"));
        // Only two rows are listed, 01 and one 02, so the repeated consecutive does not add a row.
        assertEquals(2, o.GetAll(f));
        // Index 0 is consecutive 01. The five feasibility flags read back as their stored "1" and
        // "0" strings.
        assertEquals(List.of(f, "01", "1", "Demanda", "Estudio vial", "Pendiente", "1", "0", "1", "0", "1"),
                List.of(o.GetIdFuncionario(0), o.GetConsecutivo(0), o.GetClave(0), o.GetJustificacion(0),
                        o.GetDescripcion(0), o.GetObservacion(0), o.GetTecnico(0), o.GetFinanciero(0),
                        o.GetSocioEconomico(0), o.GetPlanoEjecutivo(0), o.GetPlanoDetalle(0)));
        // Index 1 is the single 02 row. The Get call below shows it holds the later description,
        // Puente vehicular.
        int id = o.GetIdRenglon(1);
        // This GetPos takes a third argument. With 0 it reports position 1 for the 02 row.
        assertEquals(1, o.GetPos(f, id, 0));
        // Get loads one row by id into the getters that take no index.
        o.Get(f, id);
        assertEquals(List.of("02", "Puente vehicular"), List.of(o.GetConsecutivo(), o.GetDescripcion()));
        assertTrue(o.Update(id, f, "02", "2", "Urge", "Puente vehicular", "Con fondos", "0", "0", "0", "1", "0"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3XVIII();
        assertEquals(1, o.GetAll(f));
        assertEquals("Con fondos", o.GetObservacion(0));
        // This page is read through paginaConScriptFinal and not through pagina.
        String s = paginaConScriptFinal(a, b, "fAnexo3XVIII.html", o.setHistory(f, a.toString(), b.toString(), "0",
                "C", "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        // The row id is the option value for consecutive 02 and also forms the table element id
        // "tbl" plus the id.
        assertTrue(s.contains("<option value='" + id + "'>02</option>") && s.contains("id='tbl" + id + "'")
                && s.contains("Con fondos"), s);
        // filas must count 1 row for f in Anexo3XVIII. After 01 is deleted, only one stored row
        // with consecutive 02 remains.
        assertEquals(1, filas("Anexo3XVIII", f));
    }

    @Test
    void pagesShowStoredTextAsPlainText() throws Exception {
        // The same raw text and HTML-escaped form as in the inventory annex tests.
        String t = "a < b & \"c\"";
        String e = "a &lt; b &amp; &quot;c&quot;";
        // In XIII and XIV five text fields hold t, and the situation is the int 1. Each page must
        // show the escaped form five times.
        assertTrue(new Anexo3XIII().Insert(511, t, t, t, 1, t, t));
        String s = pagina(a, b, "fAnexo3XIII.html", new Anexo3XIII().setHistory(511, a.toString(), b.toString(), "0",
                "C", "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(5, veces(s, e), s);
        assertTrue(new Anexo3XIV().Insert(512, t, t, t, 1, t, t));
        s = pagina(a, b, "fAnexo3XIV.html", new Anexo3XIV().setHistory(512, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(5, veces(s, e), s);
        // All five text fields of XV hold t, and the expected count on its page is 1.
        assertTrue(new Anexo3XV().Insert(513, t, t, t, t, t));
        s = pagina(a, b, "fAnexo3XV.html", new Anexo3XV().setHistory(513, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(1, veces(s, e), s);
        // Four text fields hold t, with the Diskette and CD flags set to "1" and "0", giving four
        // escaped copies.
        assertTrue(new Anexo3XV1().Insert(514, t, "1", "0", t, t, t));
        s = pagina(a, b, "fAnexo3XV1.html", new Anexo3XV1().setHistory(514, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(4, veces(s, e), s);
        // XVI holds t in five fields and expects five copies. XVII also holds t in five fields but
        // expects four.
        assertTrue(new Anexo3XVI().Insert(515, t, t, t, t, t));
        s = pagina(a, b, "fAnexo3XVI.html", new Anexo3XVI().setHistory(515, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(5, veces(s, e), s);
        assertTrue(new Anexo3XVII().Insert(516, t, t, t, t, t));
        s = pagina(a, b, "fAnexo3XVII.html", new Anexo3XVII().setHistory(516, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(4, veces(s, e), s);
        // XVIII holds t in the consecutive, justification, description and observation fields,
        // with clave "1" and numeric flags. The expected count on its page is 5.
        assertTrue(new Anexo3XVIII().Insert(517, t, "1", t, t, t, "0", "1", "0", "1", "0"));
        s = paginaConScriptFinal(a, b, "fAnexo3XVIII.html", new Anexo3XVIII().setHistory(517, a.toString(),
                b.toString(), "0", "C", "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(5, veces(s, e), s);
    }
}
