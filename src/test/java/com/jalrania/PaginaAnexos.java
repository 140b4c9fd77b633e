package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

/** Shared steps of the annex tests: the page in both history folders, counts, annex status, undo and delete all. */
final class PaginaAnexos {

    interface Accion {
        boolean con(int iId) throws Exception;
    }

    private PaginaAnexos() {
    }

    /**
     * The page that setHistory (which answered sError) wrote into folder a, after checking that it reported no error
     * and that folder b holds the same whole page. ArchivoHistorico writes in the default charset.
     */
    static String pagina(Path a, Path b, String archivo, String sError) throws Exception {
        String s = paginaConScriptFinal(a, b, archivo, sError);
        assertTrue(s.trim().endsWith("</html>"), s);
        return s;
    }

    /** The same for a page that writes a script after its closing html tag (Anexo3XVIII). */
    static String paginaConScriptFinal(Path a, Path b, String archivo, String sError) throws Exception {
        assertEquals("", sError);
        String s = Files.readString(a.resolve(archivo), Charset.defaultCharset());
        assertEquals(s, Files.readString(b.resolve(archivo), Charset.defaultCharset()));
        assertTrue(s.startsWith("<html>") && s.contains("</html>"), s);
        return s;
    }

    /** How many times t appears in s. */
    static int veces(String s, String t) {
        return s.split(java.util.regex.Pattern.quote(t), -1).length - 1;
    }

    static int filas(String tabla, int f) throws Exception {
        return Integer.parseInt(TestDb.value("SELECT COUNT(*) FROM " + tabla + " WHERE IdFuncionario = ?", f));
    }

    /** The annex status the page checks ("0" = not applicable), with its observation. */
    static void estatus(int f, int iIdAnexo, String sEstatus, String sObservacion) throws Exception {
        new AnexoEstatus().Insert(f, iIdAnexo, sEstatus, 0, "NULL", sObservacion);
    }

    /**
     * Seeds a row of the last mass load (UltimaCarga = 1); undo must remove only that one, leaving
     * quedan rows; delete all then leaves none.
     */
    static void undoYDeleteAll(String tabla, String columna, int f, int quedan, Accion undo, Accion deleteAll)
            throws Exception {
        TestDb.exec("INSERT INTO " + tabla + "(IdFuncionario, " + columna + ", UltimaCarga) VALUES (?, 'CARGA', 1)", f);
        assertTrue(undo.con(f));
        assertEquals(quedan, filas(tabla, f));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM " + tabla + " WHERE " + columna + " = 'CARGA'"));
        assertTrue(deleteAll.con(f));
        assertEquals(0, filas(tabla, f));
    }

    /** The load seeded earlier: undo leaves quedan rows, deleting row id one less, delete all none. */
    static void undoDeleteYDeleteAll(String tabla, int f, int quedan, int id, Accion undo, Accion delete,
            Accion deleteAll) throws Exception {
        assertTrue(undo.con(f));
        assertEquals(quedan, filas(tabla, f));
        assertTrue(delete.con(id));
        assertEquals(quedan - 1, filas(tabla, f));
        assertTrue(deleteAll.con(f));
        assertEquals(0, filas(tabla, f));
    }
}
