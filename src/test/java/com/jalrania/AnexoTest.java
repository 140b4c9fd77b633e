/*
 * Covers the annex catalogue and how annexes are handed to limited users. Each test starts from a
 * fresh database seeded with 46 catalogue annexes, so the ids and counts asserted come from that
 * seed.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnexoTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void assignsAnnexesToALimitedUser() throws Exception {
        assertEquals(46, new Anexo().GetAll().getNumRows());
        new AnexoXML().CreaAnexosFuncionario(7);
        TestDb.exec("UPDATE AnexosXML SET Estatus = '0' WHERE IdAnexo = 3");
        Vector<String> vAnexos = new Vector<>();
        vAnexos.add("1");
        // The padded id checks that AgregaAnexos trims each entry before using it.
        vAnexos.add(" 5 ");
        new Anexo().AgregaAnexos(vAnexos, 7, 2);

        Anexo oAsignados = new Anexo();
        assertEquals(2, oAsignados.GetAsignados(2));
        assertEquals(5, oAsignados.GetIdAnexo(0));
        assertEquals(1, oAsignados.GetIdAnexo(1));
        assertEquals(0, new Anexo().GetAsignados(3));
        // 43 matches the 46 annexes minus the two just assigned and annex 3, whose XML status was
        // set to '0' above.
        assertEquals(43, new Anexo().GetNoAsignados(7));

        vAnexos.remove(0);
        new Anexo().AgregaAnexos(vAnexos, 7, 2);
        // Saving the shorter list replaces the earlier assignment, so only one row is left for
        // limited user 2.
        assertEquals(1, new Anexo().GetAll(2).getNumRows());
    }

    @Test
    void getAndInsertKeepTheCatalogue() throws Exception {
        Anexo oAnexo = new Anexo();
        oAnexo.Get(13);
        assertEquals("Anexo III.1", oAnexo.GetClave());
        assertEquals("Anexo3I", oAnexo.GetNombreCorto());

        oAnexo.Insert("Anexo IV.1", "Otro", "Anexo4I");
        // The new annex takes id 47, the next after the 46 seeded ones.
        assertEquals("Anexo IV.1", TestDb.value("SELECT Clave FROM Anexo WHERE IdAnexo = 47"));
    }

    @Test
    void userAnnexSaveInsertsUpdatesAndDeletes() throws Exception {
        assertTrue(new UsuarioAnexo().Save("9", "7", "3", "null"));
        UsuarioAnexo oLista = new UsuarioAnexo();
        assertEquals(46, oLista.GetAll(7).getNumRows());
        assertEquals(3, oLista.GetIdUsuario(oLista.GetPos(9, 7)));
        // Annex 10 has no assignment, and GetIdUsuario reports -1 for the position GetPos gives
        // it.
        assertEquals(-1, oLista.GetIdUsuario(oLista.GetPos(10, 7)));

        new UsuarioAnexo().Save("9", "7", "4", "3");
        assertEquals("4", TestDb.value("SELECT IdUsuarioLimitado FROM UsuarioAnexo WHERE IdAnexo = 9"));
        // Passing a previous id with a new one updates the row; a new id of "null" deletes it.
        new UsuarioAnexo().Save("9", "7", "null", "4");
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM UsuarioAnexo"));
        assertFalse(TestDb.closesItsConnection(() -> new UsuarioAnexo().Save("9", "7", "", "null")));
    }
}
