/*
 * Counts, for each functionary of a government unit, how many annexes are in each status. The
 * setup places functionaries 7, 8 and 9 under unit 1 and 10 under unit 2, and gives 9 an Estatus
 * of '0'.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AvanceUnidadGobiernoTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
        TestDb.exec("INSERT INTO UnidadGobierno(IdUnidadGobierno, Nombre) VALUES (1, 'Salud'), (2, 'Agua')");
        TestDb.exec("INSERT INTO UnidadAdministrativa(IdUnidadAdministrativa, IdUnidadGobierno, Nombre) VALUES (10, 1, 'Compras'), (20, 2, 'Pozos')");
        TestDb.exec("INSERT INTO Cargo(IdCargo, IdUnidadAdministrativa, Nombre) VALUES (100, 10, 'Jefe'), (101, 10, 'Auxiliar'), (200, 20, 'Jefe')");
        TestDb.exec("INSERT INTO Funcionario(IdFuncionario, Nombre, ApePaterno, ApeMaterno, IdCargo, Estatus) VALUES "
                + "(7, 'Ana', 'Ruiz', 'Paz', 100, '1'), (8, 'Luis', 'Gil', 'Mar', 101, '1'), "
                + "(9, 'Eva', 'Sol', 'Cruz', 100, '0'), (10, 'Rosa', 'Paz', 'Gil', 200, '1')");
    }

    @Test
    void countsTheAnnexStatusesOfEachActiveFunctionary() throws Exception {
        AnexoEstatus oEstatus = new AnexoEstatus();
        oEstatus.Insert(7, 1, "1", 0, "null", "");
        oEstatus.Insert(7, 2, "2", 0, "null", "");
        oEstatus.Insert(7, 3, "2", 0, "null", "");
        oEstatus.Insert(8, 1, "4", 0, "null", "");

        AvanceUnidadGobierno oAvance = new AvanceUnidadGobierno();
        // Only 7 and 8 are listed for unit 1; 9, whose Estatus is '0', is left out, and the
        // Auxiliar post of 8 comes first.
        assertEquals(2, oAvance.GetAll(1));
        assertEquals("Auxiliar", oAvance.GetNombreCargo(0));
        assertEquals("1", oAvance.GetEstatus4(0));
        assertEquals("Ana Ruiz Paz", oAvance.GetNombreFuncionario(1));
        assertEquals("1", oAvance.GetEstatus1(1));
        assertEquals("2", oAvance.GetEstatus2(1));
        // Counts come back as strings, and a status with no annexes reads "0".
        assertEquals("0", oAvance.GetEstatus3(1));
        // With 0, the three functionaries with Estatus '1' from both units are listed.
        assertEquals(3, new AvanceUnidadGobierno().GetAll(0));
    }
}
