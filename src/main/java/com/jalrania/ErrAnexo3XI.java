/*
 * Follows the same pattern for table ErrAnexo3XI: GetAll loads seven text values per row for one
 * IdFuncionario into a VMatrix, closes the connection and returns the row count. The indexed
 * getters then read that matrix by column and row position. While the matrix holds rows it is not
 * reloaded, so every indexed read after the first non-empty load sees those rows. The no-argument
 * getters and setters share only the plain fields and never touch the matrix.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3XI
{

  private int iIdFuncionario;
  private ConnectionJDBC oCnn;
  private VMatrix oVm;
  private String sClave;
  private String sDescripcion;
  private String sInversionEjercida;
  private String sMunicipio;
  private String sObservacion;
  private String sPrograma;

  public ErrAnexo3XI()
    throws SQLException, IOException
  {
    iIdFuncionario = 0;
    sClave = "";
    sPrograma = "";
    sMunicipio = "";
    sInversionEjercida = "";
    sObservacion = "";
    sDescripcion = "";
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();
  }

  /**
   * Returns the cached row count when the matrix is non-empty. Otherwise it queries and stores
   * rows in the order 0 IdFuncionario, 1 Clave, 2 Programa, 3 Municipio, 4 InversionEjercida, 5
   * Observacion, 6 DescripcionError, which are the indexes the getters below use.
   */
  public int GetAll(int pIdFuncionario)
    throws SQLException, IOException
  {
    if(oVm.getNumRows() > 0)
      return oVm.getNumRows();
    oCnn.Open();
    ResultSet rs = null;
    String sSql = (new StringBuffer()).append("SELECT IdFuncionario, Clave, Programa, Municipio, InversionEjercida,Observacion, DescripcionError FROM ErrAnexo3XI WHERE IdFuncionario = ").append(pIdFuncionario).toString();
    
    try {
        rs = oCnn.Execute(sSql);
        oVm.setVMatrixNumCols(13);
        oVm.setSwitchTypeKey();
        while(rs.next()) {
            String sTabla[] = {
             rs.getString("IdFuncionario"), rs.getString("Clave"), rs.getString("Programa"), rs.getString("Municipio"), rs.getString("InversionEjercida"), rs.getString("Observacion"),
             rs.getString("DescripcionError")
            };
            oVm.setVMatrixRow(sTabla);
        }

        rs.close();
        rs = null;
    }
    catch(Throwable e) {
        // Failures are printed, the rows read so far are discarded and the failure is passed
        // to the caller. The connection is closed either way.
        System.out.println((new StringBuffer()).append("Error en oErrAnexo3XI.GetAll: ").append(e).append(" SQL:")
                .append(sSql).toString());
        oVm = new VMatrix();
        // SQLException, IOException, RuntimeException and Error are rethrown unchanged, since they
        // match the declared throws or need no declaration; any other Throwable is wrapped in an
        // SQLException with the original as cause.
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
    finally {
        if(oCnn != null)
          oCnn.Close();
    }
    return oVm.getNumRows();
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
    return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }

  public String GetDescripcion()
  {
    return sDescripcion;
  }

  /**
   * Parses the column 0 text with Integer.parseInt, which throws NumberFormatException for null or
   * non-numeric text.
   */
  public int GetIdFuncionario(int iPos)
  {
    return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
  }

  public int GetIdFuncionario()
  {
    return iIdFuncionario;
  }

  /**
   * Reads column 4. As with every indexed getter here, an iPos outside the stored rows throws
   * ArrayIndexOutOfBoundsException from Vector.elementAt.
   */
  public String GetInversionEjercida(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }

  public String GetInversionEjercida()
  {
    return sInversionEjercida;
  }

  public String GetMunicipio(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }

  public String GetMunicipio()
  {
    return sMunicipio;
  }

  public String GetObservacion(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }

  public String GetObservacion()
  {
    return sObservacion;
  }

  /**
   * Ensures the rows are loaded, then returns the first position in column 0 whose text equals
   * pIdRenglon written in decimal, such as "12" for 12, or -1 when none matches. Column 0 holds
   * the IdFuncionario values, all selected for pIdFuncionario.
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

  public void SetClave(String sDATA)
  {
    sClave = sDATA;
  }

  public void SetDescripcion(String sDATA)
  {
    sDescripcion = sDATA;
  }

  public void SetIdFuncionario(int iDATA)
  {
    iIdFuncionario = iDATA;
  }

  public void SetInversionEjercida(String sDATA)
  {
    sInversionEjercida = sDATA;
  }

  public void SetMunicipio(String iDATA)
  {
    sMunicipio = iDATA;
  }

  public void SetObservacion(String sDATA)
  {
    sObservacion = sDATA;
  }

  public void SetPrograma(String iDATA)
  {
    sPrograma = iDATA;
  }
}
