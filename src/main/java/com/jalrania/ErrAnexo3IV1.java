/*
 * Loads payroll error rows into oVm, either for one HR user from ErrAnexo3IV1RH (twelve columns,
 * sorted) or for one official id from ErrAnexo3IV1 (ten columns). It also loads a per-unit summary
 * for an HR user into oVmResumen. Both GetAll overloads check and fill the same oVm, so the first
 * one that stores rows decides what every later call of either overload returns. The detail
 * getters read oVm, the GetRsm getters read oVmResumen, and each cache is loaded independently
 * with a failure reset and rethrow.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3IV1 {

    /**
     * Detail rows with cells in SELECT order, 0 Nombre through 9 DescripcionError. Cells 10
     * ClaveTipoNomina and 11 IdUnidadAdministrativa exist only in rows loaded by GetAll(String).
     */
    private VMatrix oVm = null;
    /**
     * Summary rows with cells 0 IdUnidadAdministrativa, 1 IdUnidadGobierno, 2 RegACargar, 3
     * RegError. The first two are in the reverse of their SELECT order.
     */
    private VMatrix oVmResumen = null;
    private ConnectionJDBC oCnn = null;

    public ErrAnexo3IV1() throws SQLException, IOException {
        this.oVm = new VMatrix();
        this.oCnn = new ConnectionJDBC();
        this.oVmResumen = new VMatrix();
    }

    public String GetAdscripcion(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(3);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetCategoria(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(2);

        return (String) oVtr.elementAt(iPos);
    }

    /**
     * Column 10 is stored only by GetAll(String). Rows from GetAll(int) carry cells 0 to 9 only.
     */
    public String GetClaveTipoNomina(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(10);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetCompensacion(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(6);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetDescripcion(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(9);

        return (String) oVtr.elementAt(iPos);
    }

    /**
     * Column 11 comes only from GetAll(String), the same as ClaveTipoNomina at 10.
     */
    public String GetIdUAdministrativa(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(11);

        return (String) oVtr.elementAt(iPos);
    }

    /**
     * iPos is zero-based and must be below the count from GetAll, or Vector.elementAt throws
     * ArrayIndexOutOfBoundsException. The same holds for every indexed getter here.
     */
    public String GetNombre(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(0);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetObservacion(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(8);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetPrestaciones(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(7);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetPuesto(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(1);

        return (String) oVtr.elementAt(iPos);
    }

    /**
     * Reads oVmResumen, which only GetResumen fills. Column 0 is IdUnidadAdministrativa because
     * that cell comes first in GetResumen's row array.
     */
    public String GetRsmIdUAdministrativa(int iPos) {
        Vector oVtr = (Vector) this.oVmResumen.getVMatrixAll().elementAt(0);

        return (String) oVtr.elementAt(iPos);
    }

    /**
     * Column 1 holds IdUnidadGobierno, although the SELECT lists it first.
     */
    public String GetRsmIdUnidadGobierno(int iPos) {
        Vector oVtr = (Vector) this.oVmResumen.getVMatrixAll().elementAt(1);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetRsmRegACargar(int iPos) {
        Vector oVtr = (Vector) this.oVmResumen.getVMatrixAll().elementAt(2);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetRsmRegError(int iPos) {
        Vector oVtr = (Vector) this.oVmResumen.getVMatrixAll().elementAt(3);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetSueldo(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(5);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetTipo(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(4);

        return (String) oVtr.elementAt(iPos);
    }

    /**
     * Loads the error rows for one HR user and returns their count. If GetAll(int) already stored
     * rows, that count is returned and no query runs.
     */
    public int GetAll(String sUsuario) throws SQLException, IOException {
        if (this.oVm.getNumRows() > 0) {
            return this.oVm.getNumRows();
        }

        this.oCnn.Open();
        ResultSet oRs = null;

        String sSql = "";

        // single quotes are doubled so the value stays inside the SQL literal
        String sUsuarioSql = (sUsuario != null ? sUsuario.replace("'", "''") : null);

        // The ORDER BY keeps rows of one administrative unit together, ordered next by payroll key
        // and error text. A null sUsuario is concatenated as the text null, so the query filters
        // on UsuarioRH = 'null'.
        sSql = "SELECT Nombre, Puesto, Categoria, Adscripcion, TipoPlaza, SueldoBase, Compensacion, OtrasPrestaciones, Observacion, DescripcionError, ClaveTipoNomina, IdUnidadAdministrativa"
                + " FROM ErrAnexo3IV1RH WHERE UsuarioRH = '" + sUsuarioSql + "' ORDER BY IdUnidadAdministrativa, ClaveTipoNomina, DescripcionError";

        try {
            oRs = this.oCnn.Execute(sSql);
            oVm.setVMatrixNumCols(12);
            oVm.setSwitchTypeKey();

            while (oRs.next()) {

                String[] sTabla = {oRs.getString("Nombre"),
                    oRs.getString("Puesto"),
                    oRs.getString("Categoria"),
                    oRs.getString("Adscripcion"),
                    oRs.getString("TipoPlaza"),
                    oRs.getString("SueldoBase"),
                    oRs.getString("Compensacion"),
                    oRs.getString("OtrasPrestaciones"),
                    oRs.getString("Observacion"),
                    oRs.getString("DescripcionError"),
                    oRs.getString("ClaveTipoNomina"),
                    oRs.getString("IdUnidadAdministrativa")
                };
                this.oVm.setVMatrixRow(sTabla);
            }
            oRs.close();
            oRs = null;

        } catch (Throwable e) {
            // Failures are printed and thrown. Rows stored before the failure are dropped, so a
            // later call queries again.
            this.oVm = new VMatrix();
            System.out.println("Error en oErrAnexo3IV1.GetAll(String): " + e + " SQL:" + sSql);
            // SQLException is rethrown as it is. Any other Throwable, including runtime errors
            // from the matrix, is wrapped as the cause of a new SQLException.
            throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);
        } finally {
            if (this.oCnn != null) {
                this.oCnn.Close();
            }
        }

        return this.oVm.getNumRows();
    }

    /**
     * Loads the ten columns for one official id and returns the row count. With no ORDER BY, the
     * database chooses the row order. If GetAll(String) already stored rows, their count is
     * returned without a query.
     */
    public int GetAll(int pIdFuncionario) throws SQLException, IOException {
        if (this.oVm.getNumRows() > 0) {
            return this.oVm.getNumRows();
        }

        this.oCnn.Open();
        ResultSet oRs = null;

        String sSql = "";

        sSql = "SELECT Nombre, Puesto, Categoria, Adscripcion, TipoPlaza, SueldoBase, Compensacion, OtrasPrestaciones, Observacion, DescripcionError"
                + " FROM ErrAnexo3IV1 WHERE IdFuncionario = " + pIdFuncionario;

        try {
            oRs = this.oCnn.Execute(sSql);
            oVm.setVMatrixNumCols(10);
            oVm.setSwitchTypeKey();

            while (oRs.next()) {

                String[] sTabla = {oRs.getString("Nombre"),
                    oRs.getString("Puesto"),
                    oRs.getString("Categoria"),
                    oRs.getString("Adscripcion"),
                    oRs.getString("TipoPlaza"),
                    oRs.getString("SueldoBase"),
                    oRs.getString("Compensacion"),
                    oRs.getString("OtrasPrestaciones"),
                    oRs.getString("Observacion"),
                    oRs.getString("DescripcionError")
                };
                this.oVm.setVMatrixRow(sTabla);
            }
            oRs.close();
            oRs = null;

        } catch (Throwable e) {
            // Partial rows are discarded so a later call of either overload starts empty and
            // queries again. The error is printed with the SQL and rethrown the same way as in
            // GetAll(String).
            this.oVm = new VMatrix();
            System.out.println("Error en oErrAnexo3IV1.GetAll(int): " + e + " SQL:" + sSql);
            throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);
        } finally {
            if (this.oCnn != null) {
                this.oCnn.Close();
            }
        }

        return this.oVm.getNumRows();
    }

    /**
     * Loads the summary rows for one HR user into oVmResumen and returns their count. This cache
     * is separate from oVm, so GetAll and GetResumen each query once, in either order. A result
     * with no rows is re-queried on the next call.
     */
    public int GetResumen(String sUsuario) throws SQLException, IOException {
        if (this.oVmResumen.getNumRows() > 0) {
            return this.oVmResumen.getNumRows();
        }

        this.oCnn.Open();
        ResultSet oRs = null;

        String sSql = "";

        // single quotes are doubled so the value stays inside the SQL literal
        String sUsuarioSql = (sUsuario != null ? sUsuario.replace("'", "''") : null);

        // Uses the same quote doubling and null handling as GetAll(String). Rows are ordered by
        // IdUnidadGobierno, then IdUnidadAdministrativa.
        sSql = "SELECT IdUnidadGobierno, IdUnidadAdministrativa, RegACargar, RegError"
                + " FROM ResumenAnexo3iv1RH WHERE UsuarioRH = '" + sUsuarioSql + "' ORDER BY IdUnidadGobierno, IdUnidadAdministrativa ";

        try {
            oRs = this.oCnn.Execute(sSql);
            oVmResumen.setVMatrixNumCols(4);

            while (oRs.next()) {
                // The column index comes from this array, not the SELECT. IdUnidadAdministrativa
                // goes to 0 and IdUnidadGobierno to 1, which matches what GetRsmIdUAdministrativa
                // and GetRsmIdUnidadGobierno read.
                String[] sTabla = {oRs.getString("IdUnidadAdministrativa"),
                    oRs.getString("IdUnidadGobierno"),
                    oRs.getString("RegACargar"),
                    oRs.getString("RegError")
                };
                this.oVmResumen.setVMatrixRow(sTabla);
            }
            oRs.close();
            oRs = null;

        } catch (Throwable e) {
            // Failures are printed and thrown. Summary rows stored before the failure are
            // dropped, so a later call queries again.
            this.oVmResumen = new VMatrix();
            System.out.println("Error en oErrAnexo3IV1.GetResumen(String): " + e + " SQL:" + sSql);
            throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);
        } finally {
            if (this.oCnn != null) {
                this.oCnn.Close();
            }
        }

        return this.oVmResumen.getNumRows();
    }

}
