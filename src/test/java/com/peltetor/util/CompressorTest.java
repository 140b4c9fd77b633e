/*
 * Builds a folder holding one file and one file in a subfolder, and zips it with
 * Compressor.Compress, passing the zip path first and the folder second. It reads every entry back
 * into a sorted map. It then requires exactly the two files, named relative to the zipped folder
 * with forward slashes and with their contents unchanged.
 */
package com.peltetor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompressorTest {

    @Test
    void zipsAFolderWithItsSubfolders(@TempDir Path dir) throws Exception {
        Path src = dir.resolve("Historico1");
        Files.createDirectories(src.resolve("Styles"));
        Files.writeString(src.resolve("index.html"), "<html/>");
        Files.writeString(src.resolve("Styles/Gobierno.css"), "body{}");
        Compressor.Compress(src + ".zip", src.toString());
        Map<String, String> entries = new TreeMap<>();
        try (ZipFile zip = new ZipFile(src + ".zip")) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                entries.put(e.getName(), new String(zip.getInputStream(e).readAllBytes()));
            }
        }
        // Map equality also rules out extra entries, so the archive must hold no directory entries
        // such as "Styles/" and no prefix for the root folder.
        assertEquals(Map.of("index.html", "<html/>", "Styles/Gobierno.css", "body{}"), entries);
    }
}
