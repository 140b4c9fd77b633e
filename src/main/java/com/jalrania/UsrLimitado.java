/*
 * Reads and writes rows of the UsuarioLimitado table and their linked Usuario records through one
 * ConnectionJDBC, which each database method opens and closes itself. Get loads one row into the
 * scalar fields, which the no-argument getters and the setters expose. GetAll fills vmUsr with a
 * nine-column list, either filtered by IdFuncionario or unfiltered, and the getters that take a
 * position read cells from that list. GetPos finds a row's index in the unfiltered list so it can
 * be passed to those getters. Insert, Update and Delete catch errors, print them with the SQL
 * text, and return -1 or false.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class UsrLimitado {

    /**
     * Scalar fields for a single record; CargaDatos fills them from Get, the setters change them
     * one by one, and Insert sets iIdUsuarioLimitado to the new id.
     */
    private int iIdUsuarioLimitado = 0;
    private int iIdFuncionario = 0;
    private String sNombre = "";
    private String sApePaterno = "";
    private String sApeMaterno = "";
    private String dFecIni = "";
    private String dFecFin = "";
    private int iIdUsuario = 0;
    /**
     * One connection object shared by every query method; each method opens it at the start and
     * closes it before returning.
     */
    private ConnectionJDBC oCnn;
    /**
     * Cache key for vmUsr: the IdFuncionario used by the last filtered GetAll, or
     * Integer.MIN_VALUE after the unfiltered GetAll.
     */
    private int iIdFuncionarioVm = 0;
    private VMatrix vmUsr = new VMatrix();

    /**
     * Only creates the connection object; no database work happens until a method calls Open.
     */
    public UsrLimitado() throws SQLException, IOException {
        oCnn = new com.peltetor.db.ConnectionJDBC();
    }

    private void CargaDatos(int pIdUsuarioLimitado, int pIdFuncionario, String pNombre, String pApePaterno, String pApeMaterno, String pFecIni, String pFecFin, int pIdUsuario) {
        iIdUsuarioLimitado = pIdUsuarioLimitado;
        iIdFuncionario = pIdFuncionario;
        sNombre = pNombre;
        sApePaterno = pApePaterno;
        sApeMaterno = pApeMaterno;
        dFecIni = pFecIni;
        dFecFin = pFecFin;
        iIdUsuario = pIdUsuario;
    }

    // Duplica las comillas simples para usar el texto dentro de un literal SQL
    private static String EscapaTexto(String sTexto) {
        return sTexto == null ? null : sTexto.replace("'", "''");
    }

    /**
     * Reads the row's IdUsuario before deleting, because it can no longer be read once the row is
     * gone. If no row matches, the DELETE changes nothing, no Usuario is deleted, and the method
     * still returns true. The linked Usuario is deleted only after this connection is closed, and
     * any error it throws also ends in the catch and returns false.
     */
    public boolean Delete(int pIdUsuarioLimitado) throws SQLException, IOException {
        String sSql = "";
        try {
            oCnn.Open();
            sSql = "SELECT IdUsuario FROM UsuarioLimitado WHERE IdUsuarioLimitado = " + pIdUsuarioLimitado;
            ResultSet oRs = oCnn.Execute(sSql);
            boolean bExiste = false;
            int iIdUsuarioFila = 0;
            if (oRs.next()) {
                iIdUsuarioFila = oRs.getInt("IdUsuario");
                bExiste = true;
            }
            oRs.close();
            oRs = null;
            sSql = "DELETE FROM UsuarioLimitado WHERE IdUsuarioLimitado = " + pIdUsuarioLimitado;
            oCnn.Execute(sSql);
            oCnn.Close();
            if (bExiste) {
                Usuario oUsuario = new Usuario();
                oUsuario.Delete(iIdUsuarioFila);
            }
            return true;
        } catch (Throwable e) {
            System.out.println("Error en oUsrLimitado.Delete: " + e + " SQL:" + sSql);
            oCnn.Close();
            return false;
        }
    }

    /**
     * Loads the first matching row into the scalar fields and returns true, or returns false and
     * leaves the fields as they were. The loop body returns on its first pass, so it runs at most
     * once. Unlike Insert, Update and Delete, this method lets SQL errors reach the caller.
     */
    public boolean Get(int pIdUsuarioLimitado) throws SQLException, IOException {
        ResultSet rs;
        oCnn.Open();
        String sSql = "SELECT IdUsuarioLimitado, IdFuncionario, Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario FROM UsuarioLimitado WHERE IdUsuarioLimitado = " + pIdUsuarioLimitado;
        rs = oCnn.Execute(sSql);
        while (rs.next()) {
            CargaDatos(rs.getInt("IdUsuarioLimitado"), rs.getInt("IdFuncionario"), rs.getString("Nombre"), rs.getString("ApePaterno"), rs.getString("ApeMaterno"), rs.getString("FecIni"), rs.getString("FecFin"), rs.getInt("IdUsuario"));
            rs.close();
            rs = null;
            oCnn.Close();
            return true;
        }
        rs.close();
        rs = null;
        oCnn.Close();
        return false;
    }

    /**
     * Reuses vmUsr only when it holds rows for the same IdFuncionario, so an empty result is
     * queried again on the next call. Insert, Update and Delete do not clear this list. The nine
     * columns keep the SELECT order: 0 IdUsuarioLimitado through 7 IdUsuario, and 8 Estatus from
     * the Usuario join.
     */
    public int GetAll(int pIdFuncionario) throws SQLException, IOException {
        if (vmUsr.getNumRows() > 0 && iIdFuncionarioVm == pIdFuncionario) {
            return (vmUsr.getNumRows());
        }
        vmUsr = new VMatrix();
        iIdFuncionarioVm = pIdFuncionario;
        // Open is outside the try, so a failure here reaches the caller. Errors inside the try are
        // only printed, and the count of rows read so far is returned.
        oCnn.Open();
        ResultSet rs = null;
        String sSql = "SELECT IdUsuarioLimitado, IdFuncionario, Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, a.IdUsuario, b.Estatus FROM UsuarioLimitado a, Usuario b WHERE a.IdUsuario = b.IdUsuario AND IdFuncionario = " + pIdFuncionario;
        try {
            rs = oCnn.Execute(sSql);
            vmUsr.setVMatrixNumCols(9);
            while (rs.next()) {
                String[] saTabla = {rs.getString("IdUsuarioLimitado"), rs.getString("IdFuncionario"), rs.getString("Nombre"), rs.getString("ApePaterno"), rs.getString("ApeMaterno"), rs.getString("FecIni"), rs.getString("FecFin"), rs.getString("IdUsuario"), rs.getString("Estatus")};
                vmUsr.setVMatrixRow(saTabla);
            }
            rs.close();
            rs = null;
        } catch (Throwable e) {
            System.out.println("Error en oUsrLimitado.GetAll: " + e + " SQL:" + sSql);
        } finally {
            if (oCnn != null) {
                oCnn.Close();
            }
        }
        return (vmUsr.getNumRows());
    }

    /**
     * Same as the filtered GetAll but over all rows, marked in the cache key with
     * Integer.MIN_VALUE. A call after a filtered load therefore replaces that filtered list.
     */
    public int GetAll() throws SQLException, IOException {
        if (vmUsr.getNumRows() > 0 && iIdFuncionarioVm == Integer.MIN_VALUE) {
            return (vmUsr.getNumRows());
        }
        vmUsr = new VMatrix();
        iIdFuncionarioVm = Integer.MIN_VALUE;
        oCnn.Open();
        ResultSet rs = null;
        String sSql = "SELECT IdUsuarioLimitado, IdFuncionario, Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, a.IdUsuario, b.Estatus FROM UsuarioLimitado a, Usuario b WHERE a.IdUsuario = b.IdUsuario";
        try {
            rs = oCnn.Execute(sSql);
            vmUsr.setVMatrixNumCols(9);
            while (rs.next()) {
                String[] saTabla = {rs.getString("IdUsuarioLimitado"), rs.getString("IdFuncionario"), rs.getString("Nombre"), rs.getString("ApePaterno"), rs.getString("ApeMaterno"), rs.getString("FecIni"), rs.getString("FecFin"), rs.getString("IdUsuario"), rs.getString("Estatus")};
                vmUsr.setVMatrixRow(saTabla);
            }
            rs.close();
            rs = null;
        } catch (Throwable e) {
            System.out.println("Error en oUsrLimitado.GetAll: " + e + " SQL:" + sSql);
        } finally {
            if (oCnn != null) {
                oCnn.Close();
            }
        }
        return (vmUsr.getNumRows());
    }

    /**
     * getVMatrixAll() is indexed first by column number and then by row position. This cell has no
     * null check, so a NULL ApeMaterno makes toString throw.
     */
    public String GetApeMaterno(int iPos) {
        return ((Vector) vmUsr.getVMatrixAll().elementAt(4)).elementAt(iPos).toString();
    }

    public String GetApeMaterno() {
        return sApeMaterno;
    }

    public String GetApePaterno(int iPos) {
        return ((Vector) vmUsr.getVMatrixAll().elementAt(3)).elementAt(iPos).toString();
    }

    public String GetApePaterno() {
        return sApePaterno;
    }

    /**
     * Counts in the database on each call and never reads or changes vmUsr.
     */
    public int GetCountUsuario(int pIdFuncionario) throws SQLException, IOException {
        ResultSet rs;
        int iGetCountUsuario = 0;
        oCnn.Open();
        String sSql = "SELECT Count(IdUsuarioLimitado) CountUsuario FROM UsuarioLimitado WHERE IdFuncionario = " + pIdFuncionario;
        rs = oCnn.Execute(sSql);
        if (rs.next()) {
            iGetCountUsuario = rs.getInt("CountUsuario");
        }
        rs.close();
        rs = null;
        oCnn.Close();
        return iGetCountUsuario;
    }

    /**
     * A NULL cell gives "" here instead of an exception; GetFecFin and GetFecIni follow the same
     * rule.
     */
    public String GetEstatus(int iPos) {
        return (((Vector) vmUsr.getVMatrixAll().elementAt(8)).elementAt(iPos) != null ? new StringBuffer(((Vector) vmUsr.getVMatrixAll().elementAt(8)).elementAt(iPos) + "").toString() : "");
    }

    public String GetFecFin(int iPos) {
        return (((Vector) vmUsr.getVMatrixAll().elementAt(6)).elementAt(iPos) != null ? ((Vector) vmUsr.getVMatrixAll().elementAt(6)).elementAt(iPos).toString() : "");
    }

    public String GetFecFin() {
        return dFecFin;
    }

    public String GetFecIni(int iPos) {
        return (((Vector) vmUsr.getVMatrixAll().elementAt(5)).elementAt(iPos) != null ? ((Vector) vmUsr.getVMatrixAll().elementAt(5)).elementAt(iPos).toString() : "");
    }

    public String GetFecIni() {
        return dFecIni;
    }

    /**
     * Returns -1 when the cell cannot be parsed. For example, a NULL cell becomes the text "null",
     * parseInt throws, and -1 is returned. If iPos is out of range, the print line throws again on
     * the same lookup; the outer catch absorbs that and -1 is still returned.
     */
    public int GetIdFuncionario(int iPos) {
        int iGetIdFuncionario = -1;
        try {
            try {
                iGetIdFuncionario = Integer.parseInt(new StringBuffer(((Vector) vmUsr.getVMatrixAll().elementAt(1)).elementAt(iPos) + "").toString());
            } catch (Throwable e) {
                System.out.println("oUsrLimitado.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector) vmUsr.getVMatrixAll().elementAt(1)).elementAt(iPos));
            }
        } catch (Throwable ee) {
        }
        return iGetIdFuncionario;
    }

    public int GetIdFuncionario() {
        return iIdFuncionario;
    }

    /**
     * Same parse-or-minus-one rule as GetIdFuncionario, applied to column 7.
     */
    public int GetIdUsuario(int iPos) {
        int iGetIdUsuario = -1;
        try {
            try {
                iGetIdUsuario = Integer.parseInt(new StringBuffer(((Vector) vmUsr.getVMatrixAll().elementAt(7)).elementAt(iPos) + "").toString());
            } catch (Throwable e) {
                System.out.println("oUsrLimitado.GetIdUsuario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector) vmUsr.getVMatrixAll().elementAt(7)).elementAt(iPos));
            }
        } catch (Throwable ee) {
        }
        return iGetIdUsuario;
    }

    public int GetIdUsuario() {
        return iIdUsuario;
    }

    /**
     * Same parse-or-minus-one rule, applied to column 0.
     */
    public int GetIdUsuarioLimitado(int iPos) {
        int iGetIdUsuarioLimitado = -1;
        try {
            try {
                iGetIdUsuarioLimitado = Integer.parseInt(new StringBuffer(((Vector) vmUsr.getVMatrixAll().elementAt(0)).elementAt(iPos) + "").toString());
            } catch (Throwable e) {
                System.out.println("oUsrLimitado.GetIdUsuarioLimitado: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector) vmUsr.getVMatrixAll().elementAt(0)).elementAt(iPos));
            }
        } catch (Throwable ee) {
        }
        return iGetIdUsuarioLimitado;
    }

    public int GetIdUsuarioLimitado() {
        return iIdUsuarioLimitado;
    }

    /**
     * No null check on this cell, like GetApeMaterno.
     */
    public String GetNombre(int iPos) {
        return ((Vector) vmUsr.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
    }

    public String GetNombre() {
        return sNombre;
    }

    /**
     * Loads or reuses the unfiltered list, then looks up the id as text in column 0. For example,
     * 7 is searched as "7". It returns -1 when the id is absent, and the index it returns is only
     * valid for that unfiltered list.
     */
    public int GetPos(int pIdUsuarioLimitado) throws SQLException, IOException {
        GetAll();
        return ((Vector) vmUsr.getVMatrixAll().elementAt(0)).indexOf(pIdUsuarioLimitado + "", 0);
    }

    public int Insert(int pIdFuncionario, String pNombre, String pApePaterno, String pApeMaterno, String pFecIni, String pFecFin, int pIdUsuario) throws SQLException, IOException {
        String sSql = "";
        try {
            oCnn.Open();
            iIdUsuarioLimitado = 0;
            // MAX over an empty table is NULL, and ISNULL turns it into 0, so the first row
            // inserted gets id 1.
            sSql = "SELECT ISNULL(MAX(IdUsuarioLimitado), 0) AS MaxId FROM UsuarioLimitado";
            ResultSet oRs = oCnn.Execute(sSql);
            if (oRs.next()) {
                iIdUsuarioLimitado = oRs.getInt("MaxId");
            }
            oRs.close();
            oRs = null;

            iIdUsuarioLimitado++;
            // Las fechas llegan como valor SQL ('dd/mm/aaaa' o null): van como parametros, sin comillas, y null queda NULL
            sSql = "INSERT INTO UsuarioLimitado(IdUsuarioLimitado, IdFuncionario, Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario) VALUES (" + iIdUsuarioLimitado + ", " + pIdFuncionario + ", '" + EscapaTexto(pNombre) + "', '" + EscapaTexto(pApePaterno) + "', '" + EscapaTexto(pApeMaterno) + "', NULLIF(REPLACE(?, '''', ''), 'null'), NULLIF(REPLACE(?, '''', ''), 'null'), " + pIdUsuario + " )";
            oCnn.Execute(sSql, pFecIni, pFecFin);
            oCnn.Close();
            return iIdUsuarioLimitado;
        } catch (Throwable e) {
            System.out.println("Error en oUsrLimitado.Insert: " + e + " SQL:" + sSql);
            oCnn.Close();
            return -1;
        }
    }

    public void SetApeMaterno(String sDATA) {
        sApeMaterno = sDATA;
    }

    public void SetApePaterno(String sDATA) {
        sApePaterno = sDATA;
    }

    public void SetFecFin(String dDATA) {
        dFecFin = dDATA;
    }

    public void SetFecIni(String dDATA) {
        dFecIni = dDATA;
    }

    public void SetIdFuncionario(int iDATA) {
        iIdFuncionario = iDATA;
    }

    public void SetIdUsuario(int iDATA) {
        iIdUsuario = iDATA;
    }

    public void SetIdUsuarioLimitado(int iDATA) {
        iIdUsuarioLimitado = iDATA;
    }

    public void SetNombre(String sDATA) {
        sNombre = sDATA;
    }

    /**
     * Changes only names and dates; IdFuncionario and the row's IdUsuario are left as they were.
     * Estatus lives in Usuario, so it is updated there through pIdUsuario after this connection
     * closes. The method returns true even when no row matches pIdUsuarioLimitado.
     */
    public boolean Update(int pIdUsuarioLimitado, String pNombre, String pApePaterno, String pApeMaterno, String pFecIni, String pFecFin, int pIdUsuario, String pEstatus) throws SQLException, IOException {
        String sSql = "";
        try {
            oCnn.Open();
            sSql = "UPDATE UsuarioLimitado SET Nombre = '" + EscapaTexto(pNombre) + "', ApePaterno = '" + EscapaTexto(pApePaterno) + "', ApeMaterno = '" + EscapaTexto(pApeMaterno) + "', FecIni = NULLIF(REPLACE(?, '''', ''), 'null'), FecFin = NULLIF(REPLACE(?, '''', ''), 'null') WHERE IdUsuarioLimitado = " + pIdUsuarioLimitado;
            oCnn.Execute(sSql, pFecIni, pFecFin);
            oCnn.Close();
            Usuario oUsuario = new Usuario();
            oUsuario.UpdateEstatus(pIdUsuario, pEstatus);
            return true;
        } catch (Throwable e) {
            System.out.println("Error en oUsrLimitado.Update: " + e + " SQL:" + sSql);
            oCnn.Close();
            return false;
        }
    }
}
