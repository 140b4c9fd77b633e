/*
 * Checks login sessions. Starting a session closes any open session of the same user, and closing
 * from the application marks the session with its own status. The stored start and close times
 * keep a two-digit 24-hour hour at characters 12 and 13. Each test resets the database, so session
 * ids start at 1.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalTime;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SesionTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void aLogInClosesTheUsersOpenSessionAndTheApplicationClosesItsOwn() throws Exception {
        int s1 = new Sesion().Inicia("7", "10.0.0.1");
        int s2 = new Sesion().Inicia("8", "10.0.0.2");
        int s3 = new Sesion().Inicia("7", "10.0.0.3");
        assertEquals("1 2 3", s1 + " " + s2 + " " + s3);

        Sesion oSesion = new Sesion();
        oSesion.GetAll(7);
        // Only session 3 is still open for user 7. Session 1 was closed by the later start, so
        // GetPos does not find it.
        assertEquals(0, oSesion.GetPos(7, "3"));
        assertEquals(-1, oSesion.GetPos(7, "1"));
        assertEquals("10.0.0.3", oSesion.GetDireccionIP(0));
        Sesion oPrimera = new Sesion();
        oPrimera.Get("1");
        assertEquals(oPrimera.GetEstatusCierreBloqueada(), oPrimera.GetEstatus());

        new Sesion().CierreAplicacion("2");
        Sesion oSegunda = new Sesion();
        oSegunda.Get("2");
        assertEquals("10.0.0.2", oSegunda.GetDireccionIP());
        assertEquals(oSegunda.GetEstatusCierreAplicacion(), oSegunda.GetEstatus());
        assertEquals(0, new Sesion().GetAll(8).getNumRows());
        // Six repeats of a 10-character address make 60 characters, and such a start is refused
        // with 0.
        assertEquals(0, new Sesion().Inicia("9", "10.0.0.4, ".repeat(6)));
    }

    @Test
    void timesAreWrittenOnTheTwentyFourHourClock() throws Exception {
        String sHora = String.format("%02d", LocalTime.now().getHour());
        new Sesion().Inicia("7", "10.0.0.1");
        new Sesion().CierreAplicacion("1");
        assertEquals(sHora, TestDb.value("SELECT SUBSTRING(Fecha, 12, 2) FROM Sesion"));
        assertEquals(sHora, TestDb.value("SELECT SUBSTRING(FechaCierre, 12, 2) FROM Sesion"));
    }
}
