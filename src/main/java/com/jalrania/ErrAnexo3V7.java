/*
 * Reads the ErrAnexo3V7 rows of one IdFuncionario into an in-memory VMatrix and returns single
 * values from it by column and row position. GetAll opens the connection, runs the query, appends
 * each row as eight strings and closes the connection. GetPos and the getters that take a position
 * read that matrix, so GetAll must run first. The scalar fields are set and read only through the
 * setters and the no-argument getters, apart from the query.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3V7 {
  private int      iIdFuncionario =0;
  private String   sTitulo        ="";
  private String   sFecha         ="";
  private String   sAutores       ="";
  private String   sNombre        ="";
  private String   sDepartamento  ="";
  private String   sTipo          ="";
  private String   sDescrErr      ="";

  /**
   * Column-first store: getVMatrixAll().elementAt(c) is the vector for column c, indexed by row
   * position.
   */
  private VMatrix        oVm;
  private ConnectionJDBC oCnn;

  public ErrAnexo3V7() throws SQLException, IOException {
     oVm  = new VMatrix();
     oCnn = new ConnectionJDBC();
  }

  /**
   * Returns the row count. When rows are already held, they are reused even for a different
   * pIdFuncionario; when the last query found none, the matrix stays empty and the next call
   * queries again.
   */
  public int GetAll(int pIdFuncionario) throws SQLException, IOException {
     // Si los datos ya se cargaron, devuelve el numero de renglones sin consultar de nuevo
     if (oVm.getNumRows()>0) return oVm.getNumRows();
     // Open is outside the try: if it throws, the matrix is not reset and the finally does not
     // run.
     oCnn.Open();
     ResultSet rs   = null;
     String    sSql = "SELECT IdFuncionario, Titulo, Fecha, Autores, Nombre,"
                      + " Departamento, Tipo, DescripcionError FROM"
                      + " ErrAnexo3V7"
                      + " WHERE IdFuncionario = " + pIdFuncionario;
     try {
        rs = oCnn.Execute(sSql);
        // Column order follows sTabla: 0 IdFuncionario, 1 Titulo, 2 Fecha, 3 Autores, 4 Nombre, 5
        // Departamento, 6 Tipo, 7 DescripcionError.
        oVm.setVMatrixNumCols(8);
        oVm.setSwitchTypeKey();

        while (rs.next()) {
           String [] sTabla = {rs.getString("IdFuncionario"), rs.getString("Titulo"),
                               rs.getString("Fecha"),         rs.getString("Autores"),
                               rs.getString("Nombre"),        rs.getString("Departamento"),
                               rs.getString("Tipo"),          rs.getString("DescripcionError")};
           oVm.setVMatrixRow(sTabla);
        }
        rs.close();
        rs = null;
     }
     catch (Throwable e) {
        // The rows loaded so far are dropped and the error is passed to the caller.
        System.out.println("Error en oErrAnexo3V7.GetAll: " + e + " SQL:" + sSql);
        oVm = new VMatrix();
        // SQLException, IOException, RuntimeException and Error are rethrown as they are; only
        // another checked Throwable is wrapped in a SQLException with it as the cause.
        if (e instanceof SQLException) throw (SQLException)e;
        if (e instanceof IOException) throw (IOException)e;
        if (e instanceof RuntimeException) throw (RuntimeException)e;
        if (e instanceof Error) throw (Error)e;
        throw new SQLException(e);
     }
     finally {
        // Runs on success and on failure, so the connection is always closed once the try is
        // entered.
        if (oCnn != null) {oCnn.Close();}
     }
     return oVm.getNumRows();
  }

  public String GetAutores(int iPos) {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }
  public String GetAutores(){
     return sAutores;
  }

  public String GetDepartamento(int iPos) {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }
  public String GetDepartamento(){
     return sDepartamento;
  }

  /**
   * Column 7 holds DescripcionError; an iPos outside the loaded rows makes elementAt throw
   * ArrayIndexOutOfBoundsException.
   */
  public String GetDescrErr(int iPos) {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
  }
  public String GetDescrErr(){
     return sDescrErr;
  }

  public String GetFecha(int iPos) {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }
  public String GetFecha(){
     return sFecha;
  }

  public int GetIdFuncionario(int iPos) {
     // The id was read as text; parseInt throws NumberFormatException if the cell is null or not a
     // whole number.
     int i = Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
     return i;
  }
  public int GetIdFuncionario(){
     return iIdFuncionario;
  }

  public String GetNombre(int iPos) {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }
  public String GetNombre(){
     return sNombre;
  }

  /**
   * Loads the rows for pIdFuncionario if none are held, then returns the first row index whose
   * column 0 text equals pIdRenglon, or -1 when there is none.
   */
  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
     int iRes = -1;
     GetAll(pIdFuncionario);
     // The lookup compares strings: pIdRenglon 40 becomes "40", and only a cell equal to "40"
     // matches.
     iRes = ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
     return iRes;
  }

  public String GetTipo(int iPos) {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }
  public String GetTipo(){
     return sTipo;
  }

  public String GetTitulo(int iPos) {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  }
  public String GetTitulo(){
     return sTitulo;
  }

  /**
   * The setters only store values in the scalar fields; the matrix and the table are untouched.
   */
  public void SetAutores(String iDATA) {
     sAutores = iDATA;
  }

  public void SetDepartamento(String sDATA) {
    sDepartamento = sDATA;
  }

  public void SetDescrErr(String sDATA) {
    sDescrErr = sDATA;
  }

  public void SetFecha(String sDATA) {
    sFecha = sDATA;
  }

  public void SetIdFuncionario(int iDATA) {
    iIdFuncionario = iDATA;
  }

  public void SetNombre(String sDATA) {
    sNombre = sDATA;
  }

  public void SetTipo(String sDATA) {
    sTipo = sDATA;
  }

  public void SetTitulo(String sDATA) {
    sTitulo = sDATA;
  }
}
