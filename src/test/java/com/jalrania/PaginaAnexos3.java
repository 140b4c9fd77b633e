package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

/** Shared steps of the annex tests: the page in both history folders, and undo / delete all. */
final class PaginaAnexos3 {

    interface Accion {
        boolean con(int iIdFuncionario) throws Exception;
    }

    private PaginaAnexos3() {
    }

    /** The page as written in folder a, after checking that folder b holds the same page. */
    static String pagina(Path a, Path b, String archivo) throws Exception {
        String s = Files.readString(a.resolve(archivo), Charset.defaultCharset());
        assertEquals(s, Files.readString(b.resolve(archivo), Charset.defaultCharset()));
        assertTrue(s.startsWith("<html>") && s.contains("</html>"), s);
        return s;
    }

    /** How many times t appears in s. */
    static int veces(String s, String t) {
        return s.split(java.util.regex.Pattern.quote(t), -1).length - 1;
    }

    static String filas(String tabla, int f) throws Exception {
        return TestDb.value("SELECT COUNT(*) FROM " + tabla + " WHERE IdFuncionario = ?", f);
    }

    /**
     * Seeds a row of the last mass load (UltimaCarga = 1); undo must remove only that one, leaving
     * quedan rows; delete all then leaves none.
     */
    static void undoYDeleteAll(String tabla, String columna, int f, int quedan, Accion undo, Accion deleteAll)
            throws Exception {
        TestDb.exec("INSERT INTO " + tabla + "(IdFuncionario, " + columna + ", UltimaCarga) VALUES (?, 'CARGA', 1)", f);
        assertTrue(undo.con(f));
        assertEquals(String.valueOf(quedan), filas(tabla, f));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM " + tabla + " WHERE " + columna + " = 'CARGA'"));
        assertTrue(deleteAll.con(f));
        assertEquals("0", filas(tabla, f));
    }
}
