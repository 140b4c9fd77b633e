/*
 * Checks the per-annex status rows of a functionary. A second insert for the same annex updates
 * its row instead of adding one, and the list joins in the limited user an annex is assigned to.
 * The update overloads change status, user and observation, and the counters report how many
 * annexes sit in each status.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnexoEstatusTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void keepsTheStatusOfEachAnnex() throws Exception {
        AnexoEstatus oEstatus = new AnexoEstatus();
        assertTrue(oEstatus.Insert(7, 1, "1", 0, "null", ""));
        assertTrue(oEstatus.Insert(7, 5, "1", 0, "null", ""));
        // a second Insert of the same annex keeps one row with the new status and observation
        assertTrue(oEstatus.Insert(7, 5, "2", 40, "'2026-12-17'", "Con datos"));
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM AnexoEstatus WHERE IdAnexo = 5"));
        TestDb.exec("INSERT INTO UsuarioLimitado(IdUsuarioLimitado, IdFuncionario, Nombre, ApePaterno, ApeMaterno) VALUES (2, 7, 'Ana', 'Ruiz', '')");
        Vector<String> vAnexos = new Vector<>();
        vAnexos.add("5");
        // Assigning annex 5 to limited user 2 is what lets the list below report that user's id
        // and full name for it.
        new Anexo().AgregaAnexos(vAnexos, 7, 2);

        AnexoEstatus oLista = new AnexoEstatus();
        assertEquals(2, oLista.GetAll(7));
        assertEquals(5, oLista.GetIdAnexo(0));
        assertEquals("2", oLista.GetEstatus(0));
        assertEquals("Con datos", oLista.GetObservacion(0));
        assertEquals(2, oLista.GetIdUsuarioLimitado(0));
        assertEquals("Ana Ruiz", oLista.GetNombre(0));
        // Annex 1 has no assignment, so its limited user id reads 0.
        assertEquals(0, oLista.GetIdUsuarioLimitado(1));

        assertTrue(oEstatus.Update(7, 1, "4", 41, "null"));
        assertTrue(oEstatus.UpdateObservacion(7, 1, "Revisado"));
        assertTrue(oEstatus.Update(7, 5, "0", 42, "null", "No aplica"));
        AnexoEstatus oGet = new AnexoEstatus();
        assertTrue(oGet.Get(7, 1));
        assertEquals("4", oGet.GetEstatus());
        assertEquals(41, oGet.GetIdUsuario());
        assertEquals("Revisado", oGet.GetObservacion());
        assertFalse(new AnexoEstatus().Get(7, 9));

        AnexoEstatus oConteo = new AnexoEstatus();
        // After the updates annex 1 is in status "4" and annex 5 in "0", so of the five counters
        // only those two hold one record each and the rest hold none.
        assertEquals(5, oConteo.GetContador(7));
        for (int i = 0; i < 5; i++) {
            int iEstatus = oConteo.GetPorcEstatus(i);
            assertEquals(iEstatus == 0 || iEstatus == 4 ? 1 : 0, oConteo.GetPorcRegistros(i));
        }
    }
}
