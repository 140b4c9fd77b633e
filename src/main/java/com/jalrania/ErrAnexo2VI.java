/*
 * Loads the error rows stored for one official in the ErrAnexo2VI table into a VMatrix and returns
 * them cell by cell. GetAll runs the query once and keeps the rows, the indexed getters read
 * column k at row iPos, and GetPos finds a row by its column 0 text. The setters and unindexed
 * getters keep one separate record that the loading code never reads or writes. Indexed reads
 * depend on rows GetAll has already stored.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo2VI {

    /**
     * Holder fields for one record, changed only by the Set methods. Their defaults are 0 and the
     * empty string.
     */
    private int iIdFuncionario = 0;
    private String sNumeroDocumento = "";
    private String sNombreAcreedor = "";
    private String sConcepto = "";
    private String sFechaVencimiento = "";
    private String sImporte = "";
    private String sSaldo = "";
    private String sDescripcion = "";
    /**
     * Cached rows of eight text cells in SELECT order: 0 IdFuncionario, 1 NumeroDocumento, 2
     * NombreAcreedor, up to 7 DescripcionError. Any load failure resets it to an empty matrix.
     */
    private VMatrix oVm = null;
    private ConnectionJDBC oCnn = null;

    public ErrAnexo2VI() throws SQLException, IOException {
        this.oVm = new VMatrix();
        this.oCnn = new ConnectionJDBC();
    }

    public int GetAll(int pIdFuncionario) throws SQLException, IOException {
        // The cache is not keyed by id. After a load stores rows, every later call returns that
        // count without querying, even for another pIdFuncionario. An empty result keeps the
        // matrix empty, so the query repeats next time.
        if (this.oVm.getNumRows() > 0) {
            return this.oVm.getNumRows();
        }

        this.oCnn.Open();
        ResultSet oRs = null;

        String sSql = "";

        sSql = "SELECT IdFuncionario, NumeroDocumento, NombreAcreedor, Concepto, FechaVencimiento, Importe, Saldo, DescripcionError"
                + " FROM ErrAnexo2VI WHERE IdFuncionario = " + pIdFuncionario;

        try {
            oRs = this.oCnn.Execute(sSql);
            oVm.setVMatrixNumCols(11);
            oVm.setSwitchTypeKey();

            while (oRs.next()) {

                // Cells are fetched as text by column name. The array order fixes which getter
                // reads each one, e.g. NombreAcreedor at 2 for GetNombreAcreedor.
                String[] sTabla = {oRs.getString("IdFuncionario"),
                    oRs.getString("NumeroDocumento"),
                    oRs.getString("NombreAcreedor"),
                    oRs.getString("Concepto"),
                    oRs.getString("FechaVencimiento"),
                    oRs.getString("Importe"),
                    oRs.getString("Saldo"),
                    oRs.getString("DescripcionError")
                };
                this.oVm.setVMatrixRow(sTabla);
            }
            oRs.close();
            oRs = null;

        } catch (Throwable e) {
            // Failures are printed and thrown. Rows stored before the failure are dropped, so
            // the next call queries again.
            System.out.println("Error en oErrAnexo2VI.GetAll: " + e + " SQL:" + sSql);
            this.oVm = new VMatrix();
            throw new SQLException("Error en oErrAnexo2VI.GetAll: " + e, e);
        } finally {
            if (this.oCnn != null) {
                this.oCnn.Close();
            }
        }

        return this.oVm.getNumRows();
    }

    /**
     * Valid iPos values run from 0 to the GetAll count minus one. Outside that range,
     * Vector.elementAt throws ArrayIndexOutOfBoundsException.
     */
    public String GetConcepto(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(3);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetConcepto() {
        return this.sConcepto;
    }

    public String GetDescripcion(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(7);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetDescripcion() {
        return this.sDescripcion;
    }

    public String GetFechaVencimiento(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(4);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetFechaVencimiento() {
        return this.sFechaVencimiento;
    }

    public int GetIdFuncionario(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(0);

        // Integer.parseInt turns the stored text back into an int. It throws NumberFormatException
        // on a null or non-numeric cell.
        return Integer.parseInt((String) oVtr.elementAt(iPos));
    }

    public int GetIdFuncionario() {
        return this.iIdFuncionario;
    }

    public String GetImporte(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(5);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetImporte() {
        return this.sImporte;
    }

    public String GetNombreAcreedor(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(2);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetNombreAcreedor() {
        return this.sNombreAcreedor;
    }

    public String GetNumeroDocumento(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(1);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetNumeroDocumento() {
        return this.sNumeroDocumento;
    }

    /**
     * Ensures rows are loaded for pIdFuncionario, or reuses any cached rows. It returns the
     * zero-based position of the first row whose column 0 text equals pIdRenglon in decimal, or -1
     * if no row matches.
     */
    public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
        int iPos = -1;

        this.GetAll(pIdFuncionario);
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(0);
        // The search converts pIdRenglon to text and compares it with String.equals, so "012"
        // would not match 12.
        iPos = oVtr.indexOf(pIdRenglon + "", 0);

        return iPos;
    }

    public String GetSaldo(int iPos) {
        Vector oVtr = (Vector) this.oVm.getVMatrixAll().elementAt(6);

        return (String) oVtr.elementAt(iPos);
    }

    public String GetSaldo() {
        return this.sSaldo;
    }

    public void SetConcepto(String iDATA) {
        this.sConcepto = iDATA;
    }

    public void SetDescripcion(String sDATA) {
        this.sDescripcion = sDATA;
    }

    public void SetFechaVencimiento(String sDATA) {
        this.sFechaVencimiento = sDATA;
    }

    public void SetIdFuncionario(int iDATA) {
        this.iIdFuncionario = iDATA;
    }

    public void SetImporte(String sDATA) {
        this.sImporte = sDATA;
    }

    public void SetNombreAcreedor(String iDATA) {
        this.sNombreAcreedor = iDATA;
    }

    public void SetNumeroDocumento(String sDATA) {
        this.sNumeroDocumento = sDATA;
    }

    public void SetSaldo(String sDATA) {
        this.sSaldo = sDATA;
    }
}
