/*
 * Checks Anexo3III rows for functionary 33 through insert, listing, position, update, read-back
 * and delete. It also checks that the page, rendered with every setHistory argument filled, gives
 * the attachment notice exactly once.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Anexo III.3: the office's situation at the end of the term; its page points at the attachment. */
class Anexo3IIITest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void rowsAreListedEditedDeletedAndThePageGivesTheNoticeOnce(@TempDir Path a, @TempDir Path b) throws Exception {
        int f = 33;
        Anexo3III o = new Anexo3III();
        assertTrue(o.Insert(f, "Oficios", "Archivo"));
        assertTrue(o.Insert(f, "Actas", "Direccion d'Area"));
        assertEquals(2, o.GetAll(f));
        // Index 0 holds the row inserted second, so GetAll does not list in insertion order, and
        // the apostrophe in its area survives storage.
        assertEquals("Actas", o.GetTitulo(0));
        assertEquals("Direccion d'Area", o.GetAreaAplicacion(0));
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));

        assertTrue(o.Update(id, "Oficios 2026", "Archivo"));
        Anexo3III g = new Anexo3III();
        assertTrue(g.Get(id));
        // Get on a fresh object also loads the owning functionary along with the row's texts.
        assertEquals(f, g.GetIdFuncionario());
        assertEquals("Oficios 2026", g.GetTitulo());

        String html = pagina(a, b, "fAnexo3III.html", new Anexo3III().setHistory(f, a.toString(), b.toString(), "1",
                "Dependencia", "Unidad", "", "Despacho", "Entrante", "Saliente", "17 de diciembre"));
        assertEquals(1, veces(html, "ESTA INCLUIDA EN EL ARCHIVO ADJUNTO"));

        assertTrue(new Anexo3III().Delete(id));
        assertFalse(new Anexo3III().Get(id));
        // Deleting one of the two rows leaves one for the functionary.
        assertEquals(1, new Anexo3III().GetAll(f));
    }
}
