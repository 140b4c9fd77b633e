/*
 * Reads a CRLF fixed-width file through Registro. setTotalCampos gives each field's width and
 * AbreArchivo opens the file. Each getRegistro returns the next record cut to those widths.
 * getVacio turns true only after a read past the last record. DestruyeArchivo then deletes the
 * file once CierraArchivo has closed it.
 */
package com.peltetor.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistroTest {

    @Test
    void readsThreeFixedWidthRecordsOfACrlfFile(@TempDir Path dir) throws Exception {
        Path f = dir.resolve("carga.txt");
        // Three records; the last one, "C", is shorter than the two widths combined.
        Files.writeString(f, "AAA11\r\nO'N22\r\nC\r\n");
        Registro oReg = new Registro();
        oReg.setTotalCampos(new int[] {3, 2});
        oReg.AbreArchivo(f.toString());
        // For these three records getTotalRegistros reports 4, one more than the lines that hold
        // data.
        assertEquals(4, oReg.getTotalRegistros());
        assertArrayEquals(new String[] {"AAA", "11"}, oReg.getRegistro());
        // The apostrophe in "O'N" is returned as a space.
        assertArrayEquals(new String[] {"O N", "22"}, oReg.getRegistro());
        // When a line ends early, the missing field comes back as an empty string, not null.
        assertArrayEquals(new String[] {"C", ""}, oReg.getRegistro());
        assertFalse(oReg.getVacio());
        // This fourth read finds no record, which is what sets getVacio.
        oReg.getRegistro();
        assertTrue(oReg.getVacio());
        oReg.CierraArchivo();
        oReg.DestruyeArchivo();
        assertFalse(Files.exists(f));
    }
}
