/*
 * Points user.dir at a temporary folder holding properties/prueba.properties. The test then checks
 * that PropertiesHandler.loadFile finds files under the properties subfolder of the working
 * folder. Asking for a key the file lacks gives "", and loading a missing file leaves every lookup
 * at "" rather than throwing.
 */
package com.peltetor.util.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesHandlerTest {

    @Test
    void readsPropertiesOfTheWorkingFolder(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("properties"));
        Files.writeString(dir.resolve("properties/prueba.properties"), "DATAWEB=datos/Gobierno\n");
        String sDir = System.getProperty("user.dir");
        // The test relies on PropertiesHandler reading user.dir when loadFile runs; the finally
        // restores the value so later tests see the real folder.
        System.setProperty("user.dir", dir.toString());
        try {
            PropertiesHandler oProps = new PropertiesHandler();
            oProps.loadFile("prueba.properties");
            assertEquals("datos/Gobierno", oProps.getProperty("DATAWEB"));
            assertEquals("", oProps.getProperty("SOURCEWEB"));
            PropertiesHandler oFalta = new PropertiesHandler();
            oFalta.loadFile("falta.properties");
            assertEquals("", oFalta.getProperty("DATAWEB"));
        } finally {
            System.setProperty("user.dir", sDir);
        }
    }
}
