/*
 * Exercises Copy in two modes, starting from a tree with two unit subfolders and one loose file.
 * The static Copy copies the whole folder. CopyImagenes with unit 7 copies the loose files plus
 * only the UnidadGobierno7 subfolder. A missing source file makes Copy throw
 * FileNotFoundException.
 */
package com.peltetor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyTest {

    @Test
    void copiesAFolderAndInImagesModeOnlyTheUnitsOwnLogos(@TempDir Path dir) throws Exception {
        Path src = dir.resolve("Imagenes");
        Files.createDirectories(src.resolve("UnidadGobierno7"));
        Files.createDirectories(src.resolve("UnidadGobierno8"));
        Files.writeString(src.resolve("UnidadGobierno7/logo.gif"), "7");
        Files.writeString(src.resolve("UnidadGobierno8/logo.gif"), "8");
        Files.writeString(src.resolve("escudo.gif"), "e");
        Copy.Copy(src.toString(), dir.resolve("todo").toString());
        // The number 7 selects the subfolder UnidadGobierno7; the other unit folders are skipped.
        new Copy().CopyImagenes(src.toString(), dir.resolve("logos").toString(), 7);
        assertEquals("8", Files.readString(dir.resolve("todo/UnidadGobierno8/logo.gif")));
        assertEquals("7", Files.readString(dir.resolve("logos/UnidadGobierno7/logo.gif")));
        assertEquals("e", Files.readString(dir.resolve("logos/escudo.gif")));
        // The skipped unit's folder is not created in the target at all.
        assertFalse(Files.exists(dir.resolve("logos/UnidadGobierno8")));
        // Copy lets FileNotFoundException reach the caller rather than catching it.
        assertThrows(FileNotFoundException.class,
                () -> Copy.Copy(dir.resolve("falta.exe").toString(), dir.resolve("x.exe").toString()));
    }
}
