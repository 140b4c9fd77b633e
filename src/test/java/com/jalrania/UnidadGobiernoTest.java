/*
 * Checks government units: listing by type; reading; editing name, type and image; and deleting.
 * It also checks GetAllEnlace, which leaves out units already held by a liaison of a given type.
 * Each test resets the database and seeds Salud and Educación of type D and Agua Potable of type
 * P, with ids 1 to 3.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UnidadGobiernoTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
        new UnidadGobierno().Insert("Salud", "D");
        new UnidadGobierno().Insert("Educación", "D");
        new UnidadGobierno().Insert("Agua Potable", "P");
    }

    @Test
    void unitsAreListedByTypeReadEditedAndDeleted() throws Exception {
        UnidadGobierno oUnidad = new UnidadGobierno();
        assertEquals(2, oUnidad.GetAll('D').getNumRows());
        // Educación comes before Salud, the first one inserted, so Salud sits at position 1.
        assertEquals("Educación Salud", oUnidad.GetNombre(0) + " " + oUnidad.GetNombre(1));
        int iIdSalud = oUnidad.GetIdUnidadGobierno(1);

        assertTrue(new UnidadGobierno().Update(iIdSalud, "Salud Pública", "P"));
        assertTrue(new UnidadGobierno().UpdateImagen(iIdSalud, "escudo.gif"));
        UnidadGobierno oLeida = new UnidadGobierno();
        assertTrue(oLeida.Get(iIdSalud));
        assertEquals("Salud Pública P escudo.gif", oLeida.GetNombre() + " " + oLeida.GetTipoUnidad() + " " + oLeida.GetImagen());
        assertEquals(3, new UnidadGobierno().GetAll());

        assertTrue(new UnidadGobierno().Delete(iIdSalud));
        assertFalse(new UnidadGobierno().Get(iIdSalud));
    }

    @Test
    void unitsWithALiaisonOfTheTypeAreLeftOutUnlessTheyAreThatLiaisons() throws Exception {
        int iIdEnlace = new Enlace().Insert("Eva", "Paz", "Rio", 0, 1, 4);
        UnidadGobierno oLibres = new UnidadGobierno();
        // The seeded liaison holds unit 1 for type 4, so only units 2 and 3 remain. For type 5 no
        // unit is held, and passing that liaison's own id keeps its unit in the list.
        assertEquals(2, oLibres.GetAllEnlace(4));
        assertEquals(Set.of(2, 3), Set.of(oLibres.GetIdUnidadGobierno(0), oLibres.GetIdUnidadGobierno(1)));
        assertEquals(3, new UnidadGobierno().GetAllEnlace(5));
        assertEquals(3, new UnidadGobierno().GetAllEnlace(4, iIdEnlace));
    }
}
