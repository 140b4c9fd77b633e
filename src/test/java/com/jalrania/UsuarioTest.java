/*
 * Checks login accounts: creating the next numbered login of each kind, looking one up by name or
 * id, and changing its Clave and status. It also covers deleting a login, listing logins with
 * display names, and linking a login to its HR record or limited user. Each test resets the
 * database, so ids and login numbers start fresh.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UsuarioTest {

    @BeforeEach
    void db() throws Exception {
        TestDb.reset();
    }

    /**
     * Reads the login text stored for a user id, or null when the row is absent.
     */
    private static String login(int id) throws Exception {
        return TestDb.value("SELECT Usuario FROM Usuario WHERE IdUsuario = ?", id);
    }

    @Test
    void createsTheNextLoginOfEachKindLooksItUpAndKeepsIt() throws Exception {
        int f1 = new Usuario().InsertFuncionario();
        int f2 = new Usuario().InsertFuncionario();
        int e1 = new Usuario().InsertUsrEnlace();
        int h1 = new Usuario().InsertUsrRH();
        int r1 = new Usuario().InsertUsrRepresentante();
        // Each kind keeps its own count after its letter, while the ids come from one sequence, so
        // the first E login's id follows F0002's.
        assertEquals("F0001 F0002 E0001 H0001 R0001",
                login(f1) + " " + login(f2) + " " + login(e1) + " " + login(h1) + " " + login(r1));
        assertEquals(f2 + 1, e1);

        Usuario oUsuario = new Usuario();
        // The lowercase name still finds F0002.
        assertTrue(oUsuario.Get("f0002"));
        assertEquals(f2, oUsuario.GetIdUsuario());
        assertEquals(oUsuario.GetTipoFuncionario(), oUsuario.GetTipoUsuario());
        assertEquals(1, oUsuario.GetEstatus());
        // A new login gets a Clave of CVE followed by four digits.
        assertTrue(oUsuario.GetClave().matches("CVE\\d{4}"));

        oUsuario.SetClave("CVE9999");
        // Update writes the object loaded by Get, so the changed Clave is stored for f2.
        assertTrue(oUsuario.Update());
        assertTrue(oUsuario.UpdateEstatus(f2, Usuario.GetEstatusBaja()));
        Usuario oLeido = new Usuario();
        assertTrue(oLeido.Get(f2));
        assertEquals("CVE9999", oLeido.GetClave());
        assertEquals(0, oLeido.GetEstatus());

        assertTrue(new Usuario().Delete(f1));
        assertFalse(new Usuario().Get(f1));
    }

    @Test
    void getAllListsAdministratorsAndTheNamedPeopleOfEachUser() throws Exception {
        new Usuario().Insert(1, "admin", "x", 1, 1);
        Usuario oNuevo = new Usuario();
        int iIdUsuario = oNuevo.InsertFuncionario();
        new Funcionario().Insert("Ana", "Luna", "Sol", "null", "null", iIdUsuario, 0, "a@b.mx", "1", "1");

        Usuario oUsuario = new Usuario();
        // The listing holds the admin and the functionary's login. A login tied to a functionary
        // shows that person's full name, and the admin shows its login text.
        assertEquals(2, oUsuario.GetAll().getNumRows());
        int iPos = oUsuario.GetPos(iIdUsuario);
        assertEquals("Ana Luna Sol", oUsuario.GetNombre(iPos));
        assertEquals("admin", oUsuario.GetNombre(oUsuario.GetPos(1)));
        Usuario oLeido = new Usuario();
        oLeido.Get(iIdUsuario);
        assertEquals("Ana Luna Sol", oLeido.GetNombre());
    }

    @Test
    void anHrAdministratorLoginKnowsItsHrRecord() throws Exception {
        Usuario oUsuario = new Usuario();
        oUsuario.Insert(40, "H0001", "x", oUsuario.GetTipoAdmonRH(), 1);
        assertEquals(1, new UsuarioRH().Insert("Rosa", "Gil", "Paz", 40));
        Usuario oLeido = new Usuario();
        assertTrue(oLeido.Get("H0001"));
        // Get by login fills in the id of the HR record tied to that login, here 1.
        assertEquals(1, oLeido.GetIdUsuarioRH());
    }

    @Test
    void aFunctionaryGetsNoMoreLimitedUsersThanItsMaximum() throws Exception {
        new UnidadGobierno().Insert("Gobierno", "D");
        int iIdUnidad = new UnidadAdministrativa().Insert("Despacho", 1, "Centro 1", 1, "UA1");
        new Cargo().Insert(iIdUnidad, "Director");
        int iIdFuncionario = new Funcionario().Insert("Ana", "Luna", "Sol", "null", "null", 0, 1, "", "1", "1");

        Usuario oPrimero = new Usuario();
        // InsertUsrLimitado creates the first L login for the functionary. The limited user record
        // inserted next ties that login to Eva Paz Rio.
        int iIdUsuario = oPrimero.InsertUsrLimitado(iIdFuncionario);
        assertEquals("L0001", login(iIdUsuario));
        new UsrLimitado().Insert(iIdFuncionario, "Eva", "Paz", "Rio", "null", "null", iIdUsuario);
        Usuario oLimitado = new Usuario();
        assertTrue(oLimitado.Get("L0001"));
        assertEquals(iIdFuncionario + " 1 Eva Paz Rio", oLimitado.GetIdFuncionario() + " "
                + oLimitado.GetIdUsuarioLimitado() + " " + oLimitado.GetNombre());

        Usuario oSegundo = new Usuario();
        // A second login is refused with 0 because the functionary already has 1 login against its
        // maximum of 1, and no Usuario row is added.
        assertEquals(0, oSegundo.InsertUsrLimitado(iIdFuncionario));
        assertEquals(1, oSegundo.GetCountUsuario());
        assertEquals(1, oSegundo.GetMaxUsuarios());
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM Usuario"));
    }
}
