/*
 * Loads the error rows of table ErrAnexo3XV for one IdFuncionario into a VMatrix and returns their
 * fields by row position. GetAll queries only while the matrix is empty and stores seven text
 * values per row. Once the query has started, it closes the connection itself on both the success
 * and failure paths, since it has no finally block. GetPos depends on GetAll for its data, and the
 * plain fields behind the no-argument getters are set only by the setters.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3XV
{

  private int iIdFuncionario;
  private ConnectionJDBC oCnn;
  private VMatrix oVm;
  private String sDescripcion;
  private String sDocumento;
  private String sExpediente;
  private String sIdentificacion;
  private String sPeriodo;
  private String sUbicacion;

  public ErrAnexo3XV()
    throws SQLException, IOException
  {
    iIdFuncionario = 0;
    sIdentificacion = "";
    sExpediente = "";
    sPeriodo = "";
    sUbicacion = "";
    sDocumento = "";
    sDescripcion = "";
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();
  }

  /**
   * Returns the stored row count straight away when rows are already loaded, so the id passed to a
   * later call is ignored. An empty result leaves the matrix empty, and the next call queries
   * again.
   */
  public int GetAll(int pIdFuncionario)
    throws SQLException, IOException
  {
    if(oVm.getNumRows() > 0)
      return oVm.getNumRows();
    oCnn.Open();
    ResultSet rs = null;
    String sSql = (new StringBuffer()).append("SELECT IdFuncionario,Identificacion, Expediente, Periodo, Ubicacion, Documento, DescripcionError FROM ErrAnexo3XV WHERE IdFuncionario = ").append(pIdFuncionario).toString();
    
    try {
        rs = oCnn.Execute(sSql);
        oVm.setVMatrixNumCols(11);
        oVm.setSwitchTypeKey();
        while(rs.next()) {
            // The matrix column indexes come from this array order: 0 IdFuncionario, 1
            // Identificacion, 2 Expediente, 3 Periodo, 4 Ubicacion, 5 Documento, 6
            // DescripcionError.
            String sTabla[] = {
                rs.getString("IdFuncionario"), rs.getString("Identificacion"), rs.getString("Expediente"), rs.getString("Periodo"), rs.getString("Ubicacion"), rs.getString("Documento"),
                rs.getString("DescripcionError")
            };
            oVm.setVMatrixRow(sTabla);
        }

        rs.close();
        rs = null;
    }
    catch(Throwable e) {
        // Failures are printed and then thrown, after any partly loaded rows are discarded and the
        // connection is closed.
        System.out.println((new StringBuffer()).append("Error en oErrAnexo3XV.GetAll: ").append(e).append(" SQL:").
                append(sSql).toString());
        oVm = new VMatrix();
        // With no finally block, this close and the one after the try are the only closes, and
        // each path reaches exactly one of them.
        if(oCnn != null)
          oCnn.Close();
        // Checked and unchecked types are rethrown unchanged; only other Throwable subclasses are
        // wrapped in an SQLException with the original as cause.
        if(e instanceof SQLException)
          throw (SQLException)e;
        if(e instanceof IOException)
          throw (IOException)e;
        if(e instanceof RuntimeException)
          throw (RuntimeException)e;
        if(e instanceof Error)
          throw (Error)e;
        throw new SQLException(e.toString(), e);
    }

    if(oCnn != null)
      oCnn.Close();
    return oVm.getNumRows();
  }

  public String GetDescripcion(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }

  public String GetDescripcion()
  {
    return sDescripcion;
  }

  public String GetDocumento(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }

  public String GetDocumento()
  {
    return sDocumento;
  }

  public String GetExpediente(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }

  public String GetExpediente()
  {
    return sExpediente;
  }

  /**
   * Integer.parseInt throws NumberFormatException when the column 0 text is null or not numeric.
   */
  public int GetIdFuncionario(int iPos)
  {
    return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
  }

  public int GetIdFuncionario()
  {
    return iIdFuncionario;
  }

  public String GetIdentificacion(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  }

  public String GetIdentificacion()
  {
    return sIdentificacion;
  }

  public String GetPeriodo(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }

  public String GetPeriodo()
  {
    return sPeriodo;
  }

  /**
   * Returns the first row position whose column 0 text equals pIdRenglon in decimal, or -1. For
   * example, pIdRenglon 8 searches for "8" among the IdFuncionario values selected for
   * pIdFuncionario.
   */
  public int GetPos(int pIdFuncionario, int pIdRenglon)
    throws SQLException, IOException
  {
    GetAll(pIdFuncionario);
    return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf((new StringBuffer()).append(pIdRenglon).append("").toString(), 0);
  }

  /**
   * Column 4 holds Ubicacion. An iPos beyond the stored rows throws ArrayIndexOutOfBoundsException
   * from Vector.elementAt.
   */
  public String GetUbicacion(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }

  public String GetUbicacion()
  {
    return sUbicacion;
  }

  public void SetDescripcion(String sDATA)
  {
    sDescripcion = sDATA;
  }

  public void SetDocumento(String sDATA)
  {
    sDocumento = sDATA;
  }

  public void SetExpediente(String sDATA)
  {
    sExpediente = sDATA;
  }

  public void SetIdFuncionario(int iDATA)
  {
    iIdFuncionario = iDATA;
  }

  public void SetIdentificacion(String sDATA)
  {
    sIdentificacion = sDATA;
  }

  public void SetPeriodo(String iDATA)
  {
    sPeriodo = iDATA;
  }

  public void SetUbicacion(String iDATA)
  {
    sUbicacion = iDATA;
  }
}
