/*
 * Drives three row-list annexes, Anexo3IV1, Anexo3IV2 and Anexo3IV5, the same way. Rows are
 * inserted for one functionary, listed in full and by page with a total count, updated and
 * deleted. They are then cut back by Undo, shown on a rendered page and cleared by DeleteAll. A
 * second test per class goes through HR: rows are found by administrative unit through a Cargo row
 * naming the functionary. Deletions by payroll key must leave a timestamped "(Eliminado)" note in
 * the annex status, which sellado checks and then clears. The database is reset once and each test
 * has its own functionary id.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.estatus;
import static com.jalrania.PaginaAnexos.filas;
import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Anexo III.4.1 (staff), III.4.2 (leave) and III.4.5 (personnel files): a functionary's rows, and the
 * payroll-keyed rows that HR keeps by administrative unit.
 */
class Anexo3IV1Test {

    /**
     * These are instance fields, so each test gets fresh directories a and b, reused by every page
     * it renders.
     */
    @TempDir
    Path a;

    @TempDir
    Path b;

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    /** An administrative unit of a government unit, with a post held by functionary f whose annex status is set. */
    private static void unidad(int gobierno, int unidad, int f, int anexo) throws Exception {
        // Links f to the unit through a Cargo row. GetAllRH(unidad) below reaches f's rows through
        // this chain.
        TestDb.exec("INSERT INTO UnidadGobierno(IdUnidadGobierno, Nombre) VALUES (?, 'Secretaria')", gobierno);
        TestDb.exec("INSERT INTO UnidadAdministrativa(IdUnidadAdministrativa, IdUnidadGobierno, Nombre) VALUES (?, ?, 'RH')",
                unidad, gobierno);
        TestDb.exec("INSERT INTO Cargo(IdUnidadAdministrativa, Nombre, IdFuncionario) VALUES (?, 'Jefe', ?)", unidad, f);
        // Sets f's status for this annex to "1" with an empty note. sellado later reads the
        // Observacion of this same pair.
        estatus(f, anexo, "1", "");
    }

    /** The annex status of f carries a "(Eliminado)" stamp of this very minute, on the 24-hour clock. */
    private static void sellado(int f, int anexo) throws Exception {
        // The note must read "dd/MM/yyyy HH:mm:ss (Eliminado)". parse(String) reads the leading
        // date and ignores the suffix. HH is the 24-hour clock, so a 15:00 stamp read as 03:00
        // would fall hours outside the window.
        String obs = TestDb.value("SELECT Observacion FROM AnexoEstatus WHERE IdFuncionario = ? AND IdAnexo = ?", f, anexo);
        assertTrue(obs != null && obs.endsWith(" (Eliminado)"), obs);
        long t = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(obs).getTime();
        // The stamp must lie within 60,000 ms, one minute, of now in either direction.
        assertTrue(Math.abs(System.currentTimeMillis() - t) < 60000, obs);
        // Clears the note on every annex of f. The next sellado call then fails unless a new
        // deletion writes a fresh stamp.
        TestDb.exec("UPDATE AnexoEstatus SET Observacion = NULL WHERE IdFuncionario = ?", f);
    }

    @Test
    void anexo3IV1KeepsStaffPagedCountedAndUndoesOnlyTheLastLoad() throws Exception {
        int f = 41;
        Anexo3IV1 o = new Anexo3IV1();
        // The final argument is the payroll key; null leaves the row without one.
        assertTrue(o.Insert(f, "Ana Paz", "Jefa", "A1", "Finanzas", "Base", "1000", "200", "50", "1250", "Ninguna", null));
        assertTrue(o.Insert(f, "Luis Rios", "Analista", "B2", "Compras", "Confianza", "800", "0", "0", "800", "", null));
        assertTrue(o.Insert(f, "Eva Sol", "Auxiliar", "C3", "Archivo", "Contrato", "500", "0", "0", "500", "", null));
        Anexo3IV1 l = new Anexo3IV1();
        assertEquals(3, l.GetAll(f));
        assertEquals(List.of("Ana Paz", "Jefa", "A1", "Finanzas", "Base", "1000", "200", "50", "1250", "Ninguna"),
                List.of(l.GetNombre(0), l.GetPuesto(0), l.GetCategoria(0), l.GetAdscripcion(0), l.GetTipoPlaza(0),
                        l.GetSueldoBase(0), l.GetCompensacion(0), l.GetOtrasPrestaciones(0), l.GetTotal(0),
                        l.GetObservaciones(0)));
        Anexo3IV1 p = new Anexo3IV1();
        // The arguments 2, 2 act as offset 2 and page size 2. Of three rows only the third, Eva
        // Sol, comes back, while GetAllCount still reports all three.
        assertEquals(1, p.GetAll(f, 2, 2));
        assertEquals(3, p.GetAllCount());
        assertEquals("Eva Sol", p.GetNombre(0));

        // Row ids come from the unpaged list l, where index 1 is Luis Rios.
        assertTrue(o.Update(l.GetIdRenglon(1), "Luis Rios", "Jefe B", "B2", "Compras", "Base", "900", "0", "0", "900", "", null));
        assertTrue(o.Delete(l.GetIdRenglon(0)));
        // This row is written straight to the table with UltimaCarga = 1. Undo must remove it and
        // keep the two rows made by Insert, leaving Luis Rios (now Jefe B) and Eva Sol.
        TestDb.exec("INSERT INTO Anexo3IV1(IdFuncionario, Nombre, UltimaCarga) VALUES (?, 'Cargado', 1)", f);
        assertTrue(o.Undo(f));
        l = new Anexo3IV1();
        assertEquals(2, l.GetAll(f));
        assertEquals(List.of("Jefe B", "Eva Sol"), List.of(l.GetPuesto(0), l.GetNombre(1)));

        String html = pagina(a, b, "fAnexo3IV1.html", new Anexo3IV1().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertEquals(1, veces(html, "ESTA INCLUIDA EN EL ARCHIVO ADJUNTO"));

        // f now has three rows, and only this one has a payroll key. After DeleteAll(f) a single
        // row is left.
        assertTrue(o.Insert(f, "Con clave", "", "", "", "", "", "", "", "", "", "Q9"));
        assertTrue(o.DeleteAll(f));
        assertEquals(1, filas("Anexo3IV1", f));
    }

    @Test
    void anexo3IV1HrListsByUnitAndDeletesByPayrollKey() throws Exception {
        int f = 410;
        unidad(7, 71, f, 17);
        Anexo3IV1 o = new Anexo3IV1();
        // Four rows, one with no payroll key. The HR list for unit 71 counts three, so the keyless
        // row is left out of it.
        for (String[] r : new String[][] {{"Ana", "Q1"}, {"Beto", "Q2"}, {"Caro", "Q2"}, {"Sin clave", null}}) {
            assertTrue(o.Insert(f, r[0], "Puesto", "", "", "", "", "", "", "", "", r[1]));
        }
        Anexo3IV1 rh = new Anexo3IV1();
        assertEquals(3, rh.GetAllRH(71));
        assertEquals(List.of("Ana", "Q1", f), List.of(rh.GetNombre(0), rh.GetClaveTipoNomina(0), rh.GetIdFuncionario(0)));
        Anexo3IV1 p = new Anexo3IV1();
        // In the paged HR list, offset 2 and size 2 again give the third row. There
        // GetIdFuncionario holds the unit id 71 rather than f.
        assertEquals(1, p.GetAllRH(71, 2, 2));
        assertEquals(3, p.GetAllCount());
        assertEquals(List.of("Caro", 71), List.of(p.GetNombre(0), p.GetIdFuncionario(0)));

        // Deletes only Ana's Q1 row, so the HR list drops to two. The other arguments are "3" and
        // the unit id 71. The IV2 test passes "2" with the government unit id 8, and the IV5 test
        // passes "1" with an empty string.
        assertTrue(o.DeleteAll(new String[] {"Q1"}, "3", "71"));
        sellado(f, 17);
        assertEquals(2, new Anexo3IV1().GetAllRH(71));
        // Removes the unit's two Q2 rows. The keyless row is the one that remains, so f still has
        // one row.
        assertTrue(o.DeleteAllUnidadA("71"));
        sellado(f, 17);
        assertEquals(1, filas("Anexo3IV1", f));
    }

    @Test
    void anexo3IV2KeepsLeavePagedCountedAndUndoesOnlyTheLastLoad() throws Exception {
        int f = 42;
        Anexo3IV2 o = new Anexo3IV2();
        assertTrue(o.Insert(f, "N-1", "Ana Paz", "L", "Finanzas", "Salud", "2026-01-01", "2026-02-01", "Ninguna", null));
        assertTrue(o.Insert(f, "N-2", "Luis Rios", "P", "", "", "2026-03-01", "2026-03-05", "", null));
        assertTrue(o.Insert(f, "N-3", "Eva Sol", "C", "Archivo", "Compras", "2026-04-01", "2026-06-01", "", null));
        Anexo3IV2 l = new Anexo3IV2();
        assertEquals(3, l.GetAll(f));
        assertEquals(List.of("N-1", "Ana Paz", "L", "Finanzas", "Salud", "2026-01-01", "2026-02-01", "Ninguna"),
                List.of(l.GetNomina(0), l.GetNombre(0), l.GetSituacion(0), l.GetDeComisionado(0), l.GetAComisionado(0),
                        l.GetFechaDePeriodo(0), l.GetFechaAPeriodo(0), l.GetObservaciones(0)));
        Anexo3IV2 p = new Anexo3IV2();
        assertEquals(1, p.GetAll(f, 2, 2));
        assertEquals(3, p.GetAllCount());
        assertEquals("Eva Sol", p.GetNombre(0));

        // Only the end date changes, to 2026-03-09. The reloaded list and the page both show the
        // new date.
        assertTrue(o.Update(l.GetIdRenglon(1), "N-2", "Luis Rios", "L", "", "", "2026-03-01", "2026-03-09", "", null));
        assertTrue(o.Delete(l.GetIdRenglon(0)));
        TestDb.exec("INSERT INTO Anexo3IV2(IdFuncionario, Nombre, UltimaCarga) VALUES (?, 'Cargado', 1)", f);
        assertTrue(o.Undo(f));
        l = new Anexo3IV2();
        assertEquals(2, l.GetAll(f));
        assertEquals(List.of("2026-03-09", "Eva Sol"), List.of(l.GetFechaAPeriodo(0), l.GetNombre(1)));

        String html = pagina(a, b, "fAnexo3IV2.html", new Anexo3IV2().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        // Rows are written as link text, hence the closing </a>.
        assertTrue(html.contains(">Luis Rios</a>") && html.contains(">2026-03-09</a>") && html.contains(">Eva Sol</a>"));

        assertTrue(o.Insert(f, "N-9", "Con clave", "", "", "", "", "", "", "Q9"));
        assertTrue(o.DeleteAll(f));
        assertEquals(1, filas("Anexo3IV2", f));
    }

    @Test
    void anexo3IV2HrListsByUnitAndDeletesByPayrollKeyWithinAGovernmentUnit() throws Exception {
        int f = 420;
        unidad(8, 81, f, 18);
        Anexo3IV2 o = new Anexo3IV2();
        for (String[] r : new String[][] {{"Ana", "Q1"}, {"Beto", "Q2"}, {"Caro", "Q2"}, {"Sin clave", null}}) {
            assertTrue(o.Insert(f, "N", r[0], "L", "", "", "", "", "", r[1]));
        }
        Anexo3IV2 rh = new Anexo3IV2();
        assertEquals(3, rh.GetAllRH(81));
        assertEquals(List.of("Ana", "Q1", f), List.of(rh.GetNombre(0), rh.GetClaveTipoNomina(0), rh.GetIdFuncionario(0)));
        Anexo3IV2 p = new Anexo3IV2();
        // As with IV1, the paged HR list reports the unit id, 81, in place of f.
        assertEquals(1, p.GetAllRH(81, 2, 2));
        assertEquals(3, p.GetAllCount());
        assertEquals(List.of("Caro", 81), List.of(p.GetNombre(0), p.GetIdFuncionario(0)));

        // The last argument is the government unit id 8 given to unidad(8, 81, ...), not the unit
        // 81. Only Ana's Q1 row goes.
        assertTrue(o.DeleteAll(new String[] {"Q1"}, "2", "8"));
        sellado(f, 18);
        assertEquals(2, new Anexo3IV2().GetAllRH(81));
        assertTrue(o.DeleteAllUnidadA("81"));
        sellado(f, 18);
        assertEquals(1, filas("Anexo3IV2", f));
    }

    @Test
    void anexo3IV5KeepsPersonnelFilesPagedCountedAndUndoesOnlyTheLastLoad() throws Exception {
        int f = 45;
        Anexo3IV5 o = new Anexo3IV5();
        assertTrue(o.Insert(f, "E-1", "Ana Paz", "Jefa", "Finanzas", null));
        assertTrue(o.Insert(f, "E-2", "Luis Rios", "Analista", "Compras", null));
        assertTrue(o.Insert(f, "E-3", "Eva Sol", "Auxiliar", "Archivo", null));
        Anexo3IV5 l = new Anexo3IV5();
        assertEquals(3, l.GetAll(f));
        assertEquals(List.of("E-1", "Ana Paz", "Jefa", "Finanzas"),
                List.of(l.GetNumero(0), l.GetNombre(0), l.GetPuesto(0), l.GetUnidadAdministrativa(0)));
        Anexo3IV5 p = new Anexo3IV5();
        assertEquals(1, p.GetAll(f, 2, 2));
        assertEquals(3, p.GetAllCount());
        assertEquals("Eva Sol", p.GetNombre(0));

        assertTrue(o.Update(l.GetIdRenglon(1), "E-2", "Luis Rios", "Jefe B", "Compras", null));
        assertTrue(o.Delete(l.GetIdRenglon(0)));
        TestDb.exec("INSERT INTO Anexo3IV5(IdFuncionario, Nombre, UltimaCarga) VALUES (?, 'Cargado', 1)", f);
        assertTrue(o.Undo(f));
        l = new Anexo3IV5();
        assertEquals(2, l.GetAll(f));
        assertEquals(List.of("Jefe B", "Eva Sol"), List.of(l.GetPuesto(0), l.GetNombre(1)));

        String html = pagina(a, b, "fAnexo3IV5.html", new Anexo3IV5().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        // E-3 shows that the Numero column reaches the page as well.
        assertTrue(html.contains(">Jefe B</a>") && html.contains(">E-3</a>"));

        assertTrue(o.Insert(f, "E-9", "Con clave", "", "", "Q9"));
        assertTrue(o.DeleteAll(f));
        assertEquals(1, filas("Anexo3IV5", f));
    }

    @Test
    void anexo3IV5HrListsByUnitAndDeletesAPayrollKeyEverywhere() throws Exception {
        int f = 450;
        unidad(9, 91, f, 21);
        Anexo3IV5 o = new Anexo3IV5();
        for (String[] r : new String[][] {{"Ana", "Q1"}, {"Beto", "Q2"}, {"Caro", "Q2"}, {"Sin clave", null}}) {
            assertTrue(o.Insert(f, "E", r[0], "Puesto", "RH", r[1]));
        }
        Anexo3IV5 rh = new Anexo3IV5();
        assertEquals(3, rh.GetAllRH(91));
        assertEquals(List.of("Ana", "Q1", f), List.of(rh.GetNombre(0), rh.GetClaveTipoNomina(0), rh.GetIdFuncionario(0)));
        Anexo3IV5 p = new Anexo3IV5();
        assertEquals(1, p.GetAllRH(91, 2, 2));
        assertEquals(3, p.GetAllCount());
        assertEquals(List.of("Caro", 91), List.of(p.GetNombre(0), p.GetIdFuncionario(0)));

        // "1" with an empty id: the Q1 row is deleted although no unit or government unit is
        // named.
        assertTrue(o.DeleteAll(new String[] {"Q1"}, "1", ""));
        sellado(f, 21);
        assertEquals(2, new Anexo3IV5().GetAllRH(91));
        assertTrue(o.DeleteAllUnidadA("91"));
        sellado(f, 21);
        assertEquals(1, filas("Anexo3IV5", f));
    }
}
