/*
 * Loads the rows of table ErrAnexo3X for one IdFuncionario into a VMatrix and serves each field by
 * row position, with a separate set of plain fields that only the setters write. GetAll opens the
 * connection, runs one SELECT, copies twelve text values per row into the matrix and closes the
 * connection. The indexed getters and GetPos then read that matrix column by column. The matrix
 * acts as a cache shared by every indexed read, so GetAll must run before them, and it queries
 * again only while the matrix is empty.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3X
{

  /**
   * The scalar fields, iIdFuncionario included, are written only by the setters and read only by
   * the no-argument getters; GetAll never fills them from the query.
   */
  private int iIdFuncionario;
  private ConnectionJDBC oCnn;
  private VMatrix oVm;
  private String sAvanceFinanciero;
  private String sAvanceFisico;
  private String sClave;
  private String sDescripcion;
  private String sFechaFinal;
  private String sFechaInicial;
  private String sMontoAprobado;
  private String sMontoEjercido;
  private String sMunicipio;
  private String sObservacion;
  private String sPrograma;
  private String sTipoOrigen;

  /**
   * Blank strings and zero give each scalar getter a non-null value before any setter runs, and
   * the empty matrix makes the first GetAll query the database.
   */
  public ErrAnexo3X()
    throws SQLException, IOException
  {
    iIdFuncionario = 0;
    sClave = "";
    sPrograma = "";
    sMunicipio = "";
    sMontoAprobado = "";
    sMontoEjercido = "";
    sFechaInicial = "";
    sFechaFinal = "";
    sAvanceFisico = "";
    sAvanceFinanciero = "";
    sObservacion = "";
    sTipoOrigen = "";
    sDescripcion = "";
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();
  }

  /**
   * Returns the number of rows loaded. A matrix that already holds rows skips the query, so
   * GetAll(5) after GetAll(3) still returns the count loaded for 3. A load that found zero rows
   * leaves the matrix empty, so the next call queries again.
   */
  public int GetAll(int pIdFuncionario)
    throws SQLException, IOException
  {
    if(oVm.getNumRows() > 0)
      return oVm.getNumRows();
    // Open runs before the try, so an exception from it reaches the caller without the message or
    // matrix reset done in the catch.
    oCnn.Open();
    ResultSet rs = null;
    String sSql = (new StringBuffer()).append("SELECT IdFuncionario, Clave, Programa, Municipio, MontoAprobado, MontoEjercido,FechaInicial, FechaFinal,AvanceFisico,AvanceFinanciero, Observacion, DescripcionError FROM ErrAnexo3X WHERE IdFuncionario = ").append(pIdFuncionario).toString();
    
    try {
        rs = oCnn.Execute(sSql);
        oVm.setVMatrixNumCols(13);
        oVm.setSwitchTypeKey();
        // The array order fixes the matrix column indexes the getters rely on: 0 IdFuncionario, 1
        // Clave, 2 Programa, 3 Municipio, 4 MontoAprobado, 5 MontoEjercido, 6 FechaInicial, 7
        // FechaFinal, 8 AvanceFisico, 9 AvanceFinanciero, 10 Observacion, 11 DescripcionError;
        // adding or moving a value means updating those indexes.
        while(rs.next()) {
            String sTabla[] = {
                rs.getString("IdFuncionario"), rs.getString("Clave"), rs.getString("Programa"), rs.getString("Municipio"), rs.getString("MontoAprobado"), rs.getString("MontoEjercido"),
                rs.getString("FechaInicial"), rs.getString("FechaFinal"), rs.getString("AvanceFisico"), rs.getString("AvanceFinanciero"), rs.getString("Observacion"), rs.getString("DescripcionError")
             };
            oVm.setVMatrixRow(sTabla);
        }
        rs.close();
        rs = null;
    }
    catch(Throwable e) {
        // Failures are printed, the rows stored so far are discarded and the failure is passed
        // to the caller. The connection is closed either way.
        System.out.println((new StringBuffer()).append("Error en oErrAnexo3X.GetAll: ").append(e).append(" SQL:").
                append(sSql).toString());
        oVm = new VMatrix();
        // Only SQLException is rethrown as is; any other Throwable, a RuntimeException included,
        // is wrapped in a new SQLException that keeps it as cause.
        if (e instanceof SQLException) throw (SQLException)e;
        throw new SQLException("Error en oErrAnexo3X.GetAll: " + e, e);
        
    }
    finally {
        if(oCnn != null)
          oCnn.Close();
    }
    
    return oVm.getNumRows();
  }


  /**
   * Each indexed getter takes the column Vector at a fixed index from getVMatrixAll and returns
   * its entry at iPos, here column 9, AvanceFinanciero. An iPos outside the stored rows makes
   * Vector.elementAt throw ArrayIndexOutOfBoundsException.
   */
  public String GetAvanceFinanciero(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
  }

  public String GetAvanceFinanciero()
  {
    return sAvanceFinanciero;
  }

  public String GetAvanceFisico(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
  }

  public String GetAvanceFisico()
  {
    return sAvanceFisico;
  }

  public String GetClave(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  }

  public String GetClave()
  {
    return sClave;
  }

  public String GetDescripcion(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(11)).elementAt(iPos);
  }

  public String GetDescripcion()
  {
    return sDescripcion;
  }

  public String GetFechaFinal(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
  }

  public String GetFechaFinal()
  {
    return sFechaFinal;
  }

  public String GetFechaInicial(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }

  public String GetFechaInicial()
  {
    return sFechaInicial;
  }

  /**
   * The stored text is parsed with Integer.parseInt, so a null or non-numeric value in column 0
   * throws NumberFormatException.
   */
  public int GetIdFuncionario(int iPos)
  {
    return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
  }

  public int GetIdFuncionario()
  {
    return iIdFuncionario;
  }

  public String GetMontoAprobado(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }

  public String GetMontoAprobado()
  {
    return sMontoAprobado;
  }

  public String GetMontoEjercido(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }

  public String GetMontoEjercido()
  {
    return sMontoEjercido;
  }

  public String GetObservacion(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
  }

  public String GetObservacion()
  {
    return sObservacion;
  }

  /**
   * Loads the rows if the matrix is empty, then searches column 0, which holds the IdFuncionario
   * values, for the decimal text of pIdRenglon. It returns the first matching row position, or -1
   * when there is none. For example, GetPos(7, 3) looks for "3" among the values selected for
   * IdFuncionario 7.
   */
  public int GetPos(int pIdFuncionario, int pIdRenglon)
    throws SQLException, IOException
  {
    GetAll(pIdFuncionario);
    return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf((new StringBuffer()).append(pIdRenglon).append("").toString(), 0);
  }

  public String GetPrograma(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }

  public String GetPrograma()
  {
    return sPrograma;
  }

  /**
   * GetTipo reads column 3, which holds Municipio; GetTipo() and SetTipo likewise share the
   * sMunicipio field.
   */
  public String GetTipo(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }

  public String GetTipo()
  {
    return sMunicipio;
  }

  public void SetAvanceFinanciero(String sDATA)
  {
    sAvanceFinanciero = sDATA;
  }

  public void SetAvanceFisico(String sDATA)
  {
    sAvanceFisico = sDATA;
  }

  public void SetClave(String sDATA)
  {
    sClave = sDATA;
  }

  public void SetDescripcion(String sDATA)
  {
    sDescripcion = sDATA;
  }

  public void SetFechaFinal(String sDATA)
  {
    sFechaFinal = sDATA;
  }

  public void SetFechaInicial(String sDATA)
  {
    sFechaInicial = sDATA;
  }

  public void SetIdFuncionario(int iDATA)
  {
    iIdFuncionario = iDATA;
  }

  public void SetMontoAprobado(String sDATA)
  {
    sMontoAprobado = sDATA;
  }

  public void SetMontoEjercido(String sDATA)
  {
    sMontoEjercido = sDATA;
  }
public void SetObservacion(String sDATA)
  {
    sObservacion = sDATA;
  }

  public void SetPrograma(String iDATA)
  {
    sPrograma = iDATA;
  }

  public void SetTipo(String iDATA)
  {
    sMunicipio = iDATA;
  }
}
