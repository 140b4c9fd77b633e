/*
 * Keeps the handover status rows of each functionary: several per functionary, each with a status
 * code, a yyyyMMddHHmmss timestamp and an observation. The setup puts functionaries 7 and 8 in
 * post 100 of administrative unit 10 of government unit 1.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EntregaEstatusTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
        TestDb.exec("INSERT INTO UnidadGobierno(IdUnidadGobierno, Nombre) VALUES (1, 'Salud')");
        TestDb.exec("INSERT INTO UnidadAdministrativa(IdUnidadAdministrativa, IdUnidadGobierno, Nombre) VALUES (10, 1, 'Compras')");
        TestDb.exec("INSERT INTO Cargo(IdCargo, IdUnidadAdministrativa, Nombre) VALUES (100, 10, 'Jefe')");
        TestDb.exec("INSERT INTO Funcionario(IdFuncionario, Nombre, ApePaterno, ApeMaterno, IdCargo, Estatus) VALUES "
                + "(7, 'Ana', 'Ruiz', 'Paz', 100, '1'), (8, 'Luis', 'Gil', 'Mar', 100, '1')");
    }

    @Test
    void keepsTheHandoverStatusesOfEachFunctionary() throws Exception {
        EntregaEstatus oEstatus = new EntregaEstatus();
        oEstatus.Insert(7, "0", "20261201090000", "Entrega Sin Información");
        oEstatus.Insert(7, "2", "20261215170000", "Iniciada");
        oEstatus.Insert(8, "0", "20261210080000", "Entrega Sin Información");

        EntregaEstatus oGet = new EntregaEstatus();
        assertTrue(oGet.Get(7));
        assertEquals("2", oGet.GetEstatus());
        // Get returns the status "2" row of functionary 7 rather than its earlier "0" row.
        assertEquals("20261215170000", oGet.GetFecha());
        assertFalse(new EntregaEstatus().Get(9));

        EntregaEstatus oLista = new EntregaEstatus();
        assertEquals(2, oLista.GetAll(0));
        assertEquals(7, oLista.GetIdFuncionario(0));
        // GetAll lists one row per functionary, and the row for 7 carries the observation of its
        // status "2" row.
        assertEquals("Iniciada", oLista.GetObservacion(oLista.GetPos(7, 0)));
        assertEquals("Compras", oLista.GetUnidadAdministrativa(1));
        assertEquals(0, new EntregaEstatus().GetAll(2));

        EntregaEstatus oNuevo = new EntregaEstatus();
        assertEquals(1, oNuevo.GetNuevoFuncionario(1, 10, 100));
        // Only functionary 8, whose single status is "0", is returned for this unit,
        // administrative unit and post.
        assertEquals(8, oNuevo.GetIdFuncionario(0));

        oEstatus.Update(7, "2", "20261215170000", "Iniciada por el enlace");
        // This call names status "0" with the timestamp of the status "2" row, and the final
        // assertion shows that the status "0" row keeps its observation.
        oEstatus.Update(7, "0", "20261215170000", "No cambia");
        EntregaEstatus oOtra = new EntregaEstatus();
        oOtra.Get(7);
        assertEquals("Iniciada por el enlace", oOtra.GetObservacion());
        assertEquals("Entrega Sin Información", TestDb.value("SELECT Observacion FROM EntregaEstatus WHERE IdFuncionario = 7 AND Estatus = '0'"));
    }
}
