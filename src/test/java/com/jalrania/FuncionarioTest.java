/*
 * Covers functionaries from creation to deletion. Each test resets the database and creates
 * government unit 1, administrative unit 1 and posts 1 and 2, and alta adds a login and then a
 * functionary. The tests trace what the insert, updates, status changes and handover do elsewhere:
 * the annex and handover status rows, which functionary a post names, the status of the
 * functionary's login and of its limited users' logins, and the attachment folder.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltetor.db.ConnectionWEB;
import java.io.File;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FuncionarioTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
        new UnidadGobierno().Insert("Salud", "D");
        new UnidadAdministrativa().Insert("Despacho", 1, "Centro 1", 1, "UA-01");
        new Cargo().Insert(1, "Secretario");
        new Cargo().Insert(1, "Director");
    }

    /**
     * The login is created first because Insert takes its id. The start date goes in with its own
     * quotes, the end date as "null", "2" as the user maximum that GetMaxUsuarios later reads, and
     * "1" as the status; the new functionary id is returned.
     */
    private static int alta(String pNombre, int pIdCargo) throws Exception {
        int iIdUsuario = new Usuario().InsertFuncionario();
        return new Funcionario().Insert(pNombre, "Luna", "Sol", "'01/01/2024'", "null", iIdUsuario, pIdCargo, "x@y.mx", "2", "1");
    }

    /**
     * Reads which functionary a post names, or null when it names none.
     */
    private static String cargoDe(int pIdCargo) throws Exception {
        return TestDb.value("SELECT IdFuncionario FROM Cargo WHERE IdCargo = ?", pIdCargo);
    }

    @Test
    void aFunctionaryIsAddedWithItsStatusesPostAndFolderThenReadEditedAndDeleted() throws Exception {
        int iIdAna = alta("Ana", 1);
        int iIdBeto = alta("Beto", 2);
        assertEquals("1 2", iIdAna + " " + iIdBeto);
        // Creating a functionary adds a status '1' row for each of the 46 catalogue annexes and a
        // handover status row with Estatus '0'; each post then names the functionary created in
        // it.
        assertEquals("46", TestDb.value("SELECT COUNT(*) FROM AnexoEstatus WHERE IdFuncionario = 1 AND Estatus = '1'"));
        assertEquals("0", TestDb.value("SELECT Estatus FROM EntregaEstatus WHERE IdFuncionario = 1"));
        assertEquals("1 2", cargoDe(1) + " " + cargoDe(2));
        assertTrue(TestDb.closesItsConnection(() -> new Funcionario().ActualizaCargo(iIdBeto, 2)));
        // Insert also creates the functionary's attachment folder under the web data folder.
        assertTrue(new File(ConnectionWEB.getDataWeb() + "/Attachment/Funcionario1").isDirectory());

        Funcionario oAna = new Funcionario();
        assertTrue(oAna.Get(iIdAna));
        // Get joins the post, administrative unit and government unit names and returns the start
        // date as dd/MM/yyyy.
        assertEquals("Ana Luna Sol 01/01/2024 Secretario Despacho Salud", oAna.GetNombre() + " " + oAna.GetApePaterno() + " "
                + oAna.GetApeMaterno() + " " + oAna.GetFecIni() + " " + oAna.GetCargo() + " "
                + oAna.GetUnidadAdministrativa() + " " + oAna.GetUnidadGobierno());
        Funcionario oPorUsuario = new Funcionario();
        assertTrue(oPorUsuario.GetUsuario(oAna.GetIdUsuario()));
        assertEquals(iIdAna, oPorUsuario.GetIdFuncionario());

        Funcionario oTodos = new Funcionario();
        assertEquals(2, oTodos.GetAll());
        assertEquals(0, oTodos.GetIdFuncionarioAnt(0));
        assertEquals("Beto Director", oTodos.GetNombre(1) + " " + oTodos.GetCargo(1));
        assertEquals(2, new Funcionario().GetAll(1));
        assertEquals(0, new Funcionario().GetAll(9));
        assertEquals(2, new Funcionario().GetUnidadesAll());
        Funcionario oDelDespacho = new Funcionario();
        assertTrue(oDelDespacho.GetUAdministrativa(1));
        assertEquals(1, oDelDespacho.GetIdUnidadAdministrativa());

        // The end date goes in with its own quotes and the user maximum as "3", and the readback
        // shows both stored.
        assertTrue(oAna.Update(iIdAna, "Ana María", "Luna", "Sol", "'01/01/2024'", "'31/12/2024'", 1, "ana@y.mx", "3",
                Funcionario.GetEstatusActivo(), oAna.GetIdUsuario()));
        Funcionario oLeida = new Funcionario();
        oLeida.Get(iIdAna);
        assertEquals("Ana María 31/12/2024 3", oLeida.GetNombre() + " " + oLeida.GetFecFin() + " " + oLeida.GetMaxUsuarios());

        assertTrue(TestDb.closesItsConnection(() -> oLeida.Delete(iIdAna)));
        assertFalse(new Funcionario().Get(iIdAna));
        assertFalse(new Usuario().Get(oLeida.GetIdUsuario()));
    }

    @Test
    void aPostLeftBehindGoesBackToTheActiveFunctionaryStillNamingIt() throws Exception {
        int iIdAna = alta("Ana", 1);
        int iIdBeto = alta("Beto", 1);
        // When two functionaries share a post, it names the one added last.
        assertEquals(iIdBeto + "", cargoDe(1));
        Funcionario oBeto = new Funcionario();
        oBeto.Get(iIdBeto);

        oBeto.Update(iIdBeto, "Beto", "Luna", "Sol", "null", "null", 2, "", "2", "1", oBeto.GetIdUsuario());
        // Moving iIdBeto to post 2 hands post 1 back to iIdAna, who is still active and still in
        // that post.
        assertEquals(iIdAna + " " + iIdBeto, cargoDe(1) + " " + cargoDe(2));

        new Funcionario().UpdateEstatus(iIdAna, Funcionario.GetEstatusBaja(), 0);
        oBeto.Update(iIdBeto, "Beto", "Luna", "Sol", "null", "null", 1, "", "2", "1", oBeto.GetIdUsuario());
        oBeto.Update(iIdBeto, "Beto", "Luna", "Sol", "null", "null", 2, "", "2", "1", oBeto.GetIdUsuario());
        // Once iIdAna is withdrawn, moving iIdBeto into post 1 and out again leaves post 1 naming
        // nobody, since no active functionary remains in it.
        assertEquals(null, cargoDe(1));
    }

    @Test
    void aWithdrawnOrReviewingFunctionaryTakesItsLimitedUsersAlong() throws Exception {
        int iIdAna = alta("Ana", 1);
        Funcionario oAna = new Funcionario();
        oAna.Get(iIdAna);
        int iIdLimitado = new Usuario().InsertUsrLimitado(iIdAna);
        new UsrLimitado().Insert(iIdAna, "Eva", "Paz", "Rio", "null", "null", iIdLimitado);
        String sEstatus = "SELECT Estatus FROM Usuario WHERE IdUsuario = ?";

        new Funcionario().UpdateFuncionarioAnt(iIdAna, 7);
        assertEquals("7 3", TestDb.value("SELECT IdFuncionarioAnt || ' ' || Estatus FROM Funcionario"));
        // UpdateFuncionarioAnt records the former functionary and sets the functionary's Estatus
        // to 3; only the functionary's own login moves to 3, and the limited login stays at 1.
        assertEquals("3 1", TestDb.value(sEstatus, oAna.GetIdUsuario()) + " " + TestDb.value(sEstatus, iIdLimitado));

        new Funcionario().UpdateEstatus(iIdAna, Funcionario.GetEstatusReActivado(), oAna.GetIdUsuario());
        assertEquals("2 1", TestDb.value(sEstatus, oAna.GetIdUsuario()) + " " + TestDb.value(sEstatus, iIdLimitado));
        new Funcionario().UpdateEstatus(iIdAna, Funcionario.GetEstatusRevisandoAntFuncionario(), oAna.GetIdUsuario());
        // Reactivating sets only the functionary's own login to 2, while the reviewing status sets
        // both logins to 3.
        assertEquals("3 3", TestDb.value(sEstatus, oAna.GetIdUsuario()) + " " + TestDb.value(sEstatus, iIdLimitado));
        assertTrue(oAna.Update(iIdAna, "Ana", "Luna", "Sol", "null", "null", 1, "", "2", Funcionario.GetEstatusBaja(),
                oAna.GetIdUsuario()));
        // An update with the withdrawn status sets both logins to 0.
        assertEquals("0 0", TestDb.value(sEstatus, oAna.GetIdUsuario()) + " " + TestDb.value(sEstatus, iIdLimitado));
    }

    @Test
    void theNewFunctionaryTakesOverTheStatusesDataAndPostOfTheFormerOne() throws Exception {
        int iIdAna = alta("Ana", 1);
        int iIdBeto = alta("Beto", 2);
        // Annex 3 of the former functionary is marked as not applicable before the handover.
        new AnexoEstatus().Update(iIdAna, 3, new AnexoEstatus().GetEstatusNoAplica(), 0, "null");
        TestDb.exec("INSERT INTO Anexo3XVIII(IdFuncionario) VALUES (?)", iIdAna);

        assertTrue(new Funcionario().CambiaFuncionarioAntANvo(iIdAna, iIdBeto));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM AnexoEstatus WHERE IdFuncionario = ?", iIdAna));
        // The former functionary's rows are gone; of the new one's rows, 45 end in status '2' and
        // annex 3 ends in '0'.
        assertEquals("45", TestDb.value("SELECT COUNT(*) FROM AnexoEstatus WHERE IdFuncionario = ? AND Estatus = '2'", iIdBeto));
        assertEquals("0", TestDb.value("SELECT Estatus FROM AnexoEstatus WHERE IdFuncionario = ? AND IdAnexo = 3", iIdBeto));
        assertEquals(iIdBeto + "", TestDb.value("SELECT IdFuncionario FROM Anexo3XVIII"));
        assertEquals(iIdBeto + "", cargoDe(1));
    }

    @Test
    void aNameAndEmailWithAnApostropheAndThePlainDatesAreStoredAsTypedOnInsertAndUpdateAndAnInsertThatFailsGivesNoId() throws Exception {
        int iId = alta("Ann O'Neil", 1);
        Funcionario oLeida = new Funcionario();
        assertTrue(oLeida.Get(iId));
        assertEquals("Ann O'Neil", oLeida.GetNombre());

        // The start date here is passed without quotes and is stored as typed, as are the
        // apostrophes in the surname and the email.
        assertTrue(oLeida.Update(iId, "Ann", "D'Arcy", "Sol", "02/01/2024", "null", 1, "d'arcy@y.mx", "2", "1", oLeida.GetIdUsuario()));
        assertEquals("D'Arcy d'arcy@y.mx 02/01/2024", TestDb.value("SELECT ApePaterno || ' ' || Email || ' ' || FecIni FROM Funcionario WHERE IdFuncionario = ?", iId));
        // The email of more than 120 characters makes this insert fail, and Insert then returns 0
        // instead of an id.
        assertEquals(0, new Funcionario().Insert("Eva", "Paz", "Gil", "null", "null", 0, 1, "e".repeat(120) + "@y.mx", "2", "1"));
    }
}
