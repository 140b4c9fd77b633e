/*
 * Drives Anexo3IV6, which keeps courses, employees and the hours linking them for a functionary.
 * GetAll returns the full course-by-employee grid, where pairs without stored hours read "0" and
 * carry the marker "-1". The rendered page adds row and column sums.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Anexo III.4.6: a functionary's courses and employees, and the hours of each employee in each course. */
class Anexo3IV6Test {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void coursesByEmployeesMakeTheMatrixThatThePageTotals(@TempDir Path a, @TempDir Path b) throws Exception {
        int f = 46;
        Anexo3IV6 o = new Anexo3IV6();
        int excel = o.InsertCurso(f, "Excel");
        int etica = o.InsertCurso(f, "Etica");
        assertEquals(excel + 1, etica);
        int ana = o.InsertEmpleado(f, "Ana Paz");
        int beto = o.InsertEmpleado(f, "Beto Luna");
        assertTrue(o.Insert(excel, ana, "4"));
        assertTrue(o.Insert(etica, ana, "2"));
        assertTrue(o.Insert(excel, beto, "3"));
        // Update overwrites an existing cell, 3 hours becoming 6.
        assertTrue(o.Update(excel, beto, "6"));

        Anexo3IV6 m = new Anexo3IV6();
        // Two courses by two employees give four cells. They are ordered by employee (Ana, then
        // Beto) and within each by course name (Etica, then Excel): 2, 4, the empty Etica–Beto
        // cell as 0, then 6.
        assertEquals(4, m.GetAll(f));
        assertEquals(List.of("2", "4", "0", "6"), List.of(m.GetHoras(0), m.GetHoras(1), m.GetHoras(2), m.GetHoras(3)));
        // GetIns holds the employee id for a stored cell and "-1" for an empty one.
        assertEquals(List.of(ana + "", "-1"), List.of(m.GetIns(0), m.GetIns(2)));
        // Excel–Beto is the fourth cell, at position 3.
        assertEquals(3, m.GetPos(f, excel, beto));
        assertEquals(2, m.GetCursoAll(f));
        assertEquals(List.of("Etica", etica), List.of(m.GetNombreCurso(0), m.GetIdCurso(0)));
        assertEquals(2, m.GetEmpleadoAll(f));
        assertEquals(List.of("Beto Luna", beto), List.of(m.GetNombreEmpleado(1), m.GetIdEmpleado(1)));

        String html = pagina(a, b, "fAnexo3IV6.html", new Anexo3IV6().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains("align='center'>Etica</TD>") && html.contains(">Beto Luna</a>"));
        // The value 6 appears in exactly two plain centred cells. 10 is the Excel sum 4 + 6,
        // written after &nbsp;, and 12 is the grand total 2 + 4 + 6.
        assertEquals(2, veces(html, "<TD align='center'>6</TD>"));
        assertTrue(html.contains("<TD align='center'>&nbsp;10</TD>") && html.contains("<TD align='center'>12</TD>"));

        assertTrue(o.UpdateCurso(etica, "Etica publica"));
        assertTrue(o.UpdateEmpleado(beto, "Beto Lunar"));
        assertTrue(o.DeleteCurso(excel));
        assertTrue(o.DeleteEmpleado(ana));
        // Deleting a course or an employee also removes every hours cell that names it.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM Anexo3IV6 WHERE IdCurso = ? OR IdEmpleado = ?", excel, ana));
        m = new Anexo3IV6();
        // What is left is a 1×1 grid, Etica publica by Beto Lunar. Its cell never had hours, so it
        // reads 0.
        assertEquals(1, m.GetAll(f));
        assertEquals(1, m.GetCursoAll(f));
        assertEquals(1, m.GetEmpleadoAll(f));
        assertEquals(List.of("Etica publica", "Beto Lunar", "0"), List.of(m.GetNombreCurso(0), m.GetNombreEmpleado(0), m.GetHoras(0)));
    }
}
