package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Anexo III.1 (organisational structure) and III.2 (legal framework): one text per functionary. */
class Anexo3ITest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    /** The page that setHistory wrote into folder a, after checking that folder b holds the same. */
    static String pagina(Path a, Path b, String archivo) throws Exception {
        String html = Files.readString(a.resolve(archivo), StandardCharsets.ISO_8859_1);
        assertEquals(html, Files.readString(b.resolve(archivo), StandardCharsets.ISO_8859_1));
        assertTrue(html.startsWith("<html>") && html.trim().endsWith("</html>"), html);
        return html;
    }

    /** How many times t stands in s. */
    static int veces(String s, String t) {
        return s.split(Pattern.quote(t), -1).length - 1;
    }

    @Test
    void structureIsKeptEditedShownOnItsPageAndDeleted(@TempDir Path a, @TempDir Path b) throws Exception {
        assertTrue(new Anexo3I().Insert(31, "Direccion d'Origen"));
        Anexo3I o = new Anexo3I();
        assertEquals(13, o.GetIdAnexo());
        assertTrue(o.Get(31));
        assertEquals("Direccion d'Origen", o.GetEstructuraOrganizacional());
        new Anexo3I().Update(31, "Dos niveles");
        assertEquals("", new Anexo3I().setHistory(31, a.toString(), b.toString(), "1", "Dependencia", "Unidad", "",
                "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        String html = pagina(a, b, "fAnexo3I.html");
        assertTrue(html.contains(">Dos niveles</textarea>"));
        new Anexo3I().Delete(31);
        assertFalse(new Anexo3I().Get(31));
    }

    @Test
    void legalFrameworkIsKeptEditedShownOnItsPageAndDeleted(@TempDir Path a, @TempDir Path b) throws Exception {
        assertTrue(new Anexo3II().Insert(32, "Ley Organica"));
        new Anexo3II().Update(32, "Reglamento Interior");
        Anexo3II o = new Anexo3II();
        assertTrue(o.Get(32));
        assertEquals("Reglamento Interior", o.GetMarcoJuridico());
        assertEquals("", new Anexo3II().setHistory(32, a.toString(), b.toString(), "1", "Dependencia", "Unidad", "",
                "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertTrue(pagina(a, b, "fAnexo3II.html").contains(">Reglamento Interior</textarea>"));
        new Anexo3II().Delete(32);
        assertFalse(new Anexo3II().Get(32));
    }
}
