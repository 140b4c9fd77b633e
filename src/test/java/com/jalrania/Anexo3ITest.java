/*
 * Checks the two single-text annexes, Anexo3I and Anexo3II, on a database reset once for the
 * class. Each test stores one text under a functionary id and reads it back. The first two tests
 * also update the text, find it inside a textarea on the rendered page and delete it. The last
 * test checks that markup characters in the stored text reach the page as entities.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.pagina;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Anexo III.1 (organisational structure) and III.2 (legal framework): one text per functionary. */
class Anexo3ITest {

    /**
     * Runs once, so all three tests share one database. Each uses its own functionary ids (31 to
     * 34), so their rows never meet.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void structureIsKeptEditedShownOnItsPageAndDeleted(@TempDir Path a, @TempDir Path b) throws Exception {
        assertTrue(new Anexo3I().Insert(31, "Direccion d'Origen"));
        Anexo3I o = new Anexo3I();
        // A fresh object reports annex 13 before any Get, so the annex id comes with the class,
        // not from a stored row.
        assertEquals(13, o.GetIdAnexo());
        assertTrue(TestDb.closesItsConnection(() -> o.Get(31)));
        assertEquals("Direccion d'Origen", o.GetEstructuraOrganizacional());
        // Update's result is not asserted here. The textarea content checked below is what proves
        // the update took effect.
        new Anexo3I().Update(31, "Dos niveles");
        String html = pagina(a, b, "fAnexo3I.html", new Anexo3I().setHistory(31, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains(">Dos niveles</textarea>"));
        new Anexo3I().Delete(31);
        // Get returns false once the functionary's text is gone.
        assertFalse(new Anexo3I().Get(31));
    }

    @Test
    void legalFrameworkIsKeptEditedShownOnItsPageAndDeleted(@TempDir Path a, @TempDir Path b) throws Exception {
        assertTrue(new Anexo3II().Insert(32, "Ley Organica"));
        new Anexo3II().Update(32, "Reglamento Interior");
        Anexo3II o = new Anexo3II();
        assertTrue(TestDb.closesItsConnection(() -> o.Get(32)));
        assertEquals("Reglamento Interior", o.GetMarcoJuridico());
        String html = pagina(a, b, "fAnexo3II.html", new Anexo3II().setHistory(32, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains(">Reglamento Interior</textarea>"));
        new Anexo3II().Delete(32);
        assertFalse(new Anexo3II().Get(32));
    }

    @Test
    void structureAndLegalFrameworkPagesShowStoredMarkupAsText(@TempDir Path a, @TempDir Path b) throws Exception {
        // The input holds <, & and a double quote. The page must show them as &lt;, &amp; and
        // &quot;, so the text stays text inside the textarea.
        assertTrue(new Anexo3I().Insert(33, "a < b & \"c\""));
        String html = pagina(a, b, "fAnexo3I.html", new Anexo3I().setHistory(33, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains(">a &lt; b &amp; &quot;c&quot;</textarea>"), html);
        assertTrue(new Anexo3II().Insert(34, "a < b & \"c\""));
        html = pagina(a, b, "fAnexo3II.html", new Anexo3II().setHistory(34, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(html.contains(">a &lt; b &amp; &quot;c&quot;</textarea>"), html);
    }
}
