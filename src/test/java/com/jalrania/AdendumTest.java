/*
 * Checks Adendum's insert, update, delete and listing after TestDb.reset. It also checks that
 * setHistory writes two pages with escaped text into a temporary folder.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdendumTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void keepsTheAddendumAndWritesItsPage(@TempDir Path oDir) throws Exception {
        Adendum oAdendum = new Adendum();
        assertTrue(oAdendum.Insert(7, 8, 5, "Falta <b>un</b> informe"));
        assertTrue(oAdendum.Insert(7, 8, 13, "Sobra"));
        assertTrue(oAdendum.Insert(6, 9, 13, "Otro"));
        // The test expects Update(2) to change the second insert and Delete(3) to remove the
        // third, so that nothing is left for GetAllNvo(9).
        assertTrue(oAdendum.Update(2, 14, "Falta el inventario d'oficina"));
        assertTrue(oAdendum.Delete(3));

        Adendum oAnt = new Adendum();
        assertEquals(2, oAnt.GetAllAnt(7).getNumRows());
        // Index 1 of the list is expected to be the updated row, with its anexo changed from 13 to
        // 14.
        assertEquals(14, oAnt.GetIdAnexo(1));
        assertEquals("Falta el inventario d'oficina", oAnt.GetObservacion(1));
        assertEquals(0, new Adendum().GetAllNvo(9).getNumRows());

        Path oHist = oDir.resolve("hist"), oAttach = oDir.resolve("attach");
        // An empty return string means setHistory finished without error.
        assertEquals("", new Adendum().setHistory(8, oHist.toString(), oAttach.toString(), "2", "C1", "Compras", "logo.gif",
                "Salud", "Luis Gil", "Ana Ruiz", "17/12/2026"));
        for (Path oPagina : new Path[] {oHist.resolve("fAdendum.html"), oAttach.resolve("fAdendum.html")}) {
            String sPagina = Files.readString(oPagina, java.nio.charset.Charset.defaultCharset());
            // Markup and apostrophes stored in observations must appear escaped in both copies,
            // and each copy must end with </html>.
            assertTrue(sPagina.contains("Falta &lt;b&gt;un&lt;/b&gt; informe"));
            assertTrue(sPagina.contains("Falta el inventario d&#39;oficina"));
            assertTrue(sPagina.trim().endsWith("</html>"));
        }
    }
}
