package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Writes an annex page into two fresh history folders and reads it back. */
final class PaginaAnexos1 {

    /** A bean's setHistory with the two folders; the header texts are left empty. */
    interface Historia {
        String escribe(String sHistorico, String sEntregables) throws Exception;
    }

    private PaginaAnexos1() {
    }

    /** The page as written; setHistory reports no error and both folders hold the same page. */
    static String escribe(Path dir, String sArchivo, Historia oHistoria) throws Exception {
        Path h = dir.resolve("historico");
        Path e = dir.resolve("entregables");
        assertEquals("", oHistoria.escribe(h.toString(), e.toString()));
        String sPagina = new String(Files.readAllBytes(h.resolve(sArchivo)), StandardCharsets.ISO_8859_1);
        assertEquals(sPagina, new String(Files.readAllBytes(e.resolve(sArchivo)), StandardCharsets.ISO_8859_1));
        return sPagina;
    }

    /** The annex status the page checks ("0" = not applicable), with its observation. */
    static void estatus(int iIdFuncionario, int iIdAnexo, String sEstatus, String sObservacion) throws Exception {
        new AnexoEstatus().Insert(iIdFuncionario, iIdAnexo, sEstatus, 0, "NULL", sObservacion);
    }

    static int veces(String sTexto, String sBuscado) {
        return sTexto.split(java.util.regex.Pattern.quote(sBuscado), -1).length - 1;
    }

    static int cuenta(String sTabla, int iIdFuncionario) throws Exception {
        return Integer.parseInt(TestDb.value("SELECT COUNT(*) FROM " + sTabla + " WHERE IdFuncionario = ?", iIdFuncionario));
    }
}
