/*
 * Exercises the attachment records of annexes on a database reset once: three files are stored for
 * functionary 7, counted per functionary and per annex, one is found by its stored path, renamed,
 * reread by id and deleted.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnexoArchivoTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void keepsTheAttachmentsOfAnAnnex() throws Exception {
        AnexoArchivo oArchivo = new AnexoArchivo();
        assertTrue(oArchivo.Insert(5, 7, "Attach/Anexo5/informe.pdf", "informe.pdf", "Attachment/Funcionario7/"));
        // The apostrophe in the path and the file name checks that quoting holds for the insert
        // and for the later lookup by path.
        assertTrue(oArchivo.Insert(5, 7, "Attach/Anexo5/d'oficio.doc", "d'oficio.doc", "Attachment/Funcionario7/"));
        assertTrue(oArchivo.Insert(13, 7, "Attach/Anexo13/plano.dwg", "plano.dwg", "Attachment/Funcionario7/"));

        assertEquals(3, new AnexoArchivo().GetAll(7).getNumRows());
        assertEquals(2, new AnexoArchivo().GetAll(5, 7).getNumRows());
        assertEquals(0, new AnexoArchivo().GetAll(5, 8).getNumRows());

        AnexoArchivo oGet = new AnexoArchivo();
        assertTrue(oGet.Get("Attach/Anexo5/d'oficio.doc"));
        // Id 2 follows from this being the second insert after the reset.
        assertEquals(2, oGet.GetIdAnexoArchivo());
        oGet.SetNombreArchivo("oficio.doc");
        assertTrue(oGet.Update());
        AnexoArchivo oOtro = new AnexoArchivo();
        assertTrue(oOtro.Get(2));
        assertEquals("oficio.doc", oOtro.GetNombreArchivo());
        assertEquals(5, oOtro.GetIdAnexo());

        assertTrue(oOtro.Delete(2));
        assertFalse(new AnexoArchivo().Get(2));
        // Once the row is gone, the lookup by path fails as well.
        assertFalse(new AnexoArchivo().Get("Attach/Anexo5/d'oficio.doc"));
    }
}
