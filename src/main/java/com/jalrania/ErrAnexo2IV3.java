/*
 * Loads one employee's rows from the ErrAnexo2IV3 error table into a VMatrix and returns single
 * values by column and row position. GetAll queries only while oVm is empty; its rows then serve
 * the indexed getters and GetPos, which calls GetAll first. Each indexed getter picks a column
 * vector by its place in the SELECT list and returns the element at iPos. The scalar fields are
 * set and read through their own accessors and are not linked to the query.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Consulta los registros de error de la tabla ErrAnexo2IV3.
*/
public class ErrAnexo2IV3
{
 /**
  * Scalar values reached only through their setters and no-argument getters; GetAll never fills
  * them.
  */
 private  int iIdFuncionario         = 0;
 private  String sFecha              = "";
 private  String sCuenta             = "";
 private  String sInstitucion        = "";
 private  String sInversion          = "";
 private  String sVencimiento        = "";
 private  String sSaldo              = "";
 private  String sDescripcion        = "";
 private  ConnectionJDBC oCnn;
 private  VMatrix oVm;

  /**
   * Crea la conexión a la base de datos.
   */
  public ErrAnexo2IV3() throws SQLException,IOException
  {
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();
  }

   /**
    * Carga los registros de error del funcionario; si ya hay renglones
    * cargados no vuelve a consultar.
    * @param pIdFuncionario Identificador del funcionario
    * @exception SQLException Error de SQL
    * @exception IOException Problemas de IO
    * @return int total de renglones
    */
  public int GetAll(int pIdFuncionario) throws SQLException,IOException
  {
    // The check looks only at the row count, not at pIdFuncionario, so rows loaded for one
    // employee are returned for a later call with another. Zero rows found means the query runs
    // again on the next call.
    if (oVm.getNumRows() > 0)
    return oVm.getNumRows();

    String sSql         = "";
    int iCol          = 0;
    ResultSet rs      = null;
    oCnn.Open();

    sSql = "SELECT IdFuncionario, Fecha, NoCuenta, NombreInstitucion, TipoInversion, " +
           "Vencimiento, Saldo, DescripcionError FROM"+
           " ErrAnexo2IV3 WHERE IdFuncionario = "+pIdFuncionario;

    try
    {
      rs = oCnn.Execute(sSql);
      // The 8 columns must match the sTabla length and the eight reads below.
      oVm.setVMatrixNumCols(8);
      oVm.setSwitchTypeKey();
      while(rs.next())
      {
        String[] sTabla = new String[8] ;
        iCol    = 0;

        // Slots follow the SELECT order: 0 IdFuncionario, 1 Fecha, 2 NoCuenta, 3
        // NombreInstitucion, 4 TipoInversion, 5 Vencimiento, 6 Saldo, 7 DescripcionError; the
        // indexed getters use these positions.
        sTabla[  iCol] = rs.getString("IdFuncionario");
        sTabla[++iCol] = rs.getString("Fecha");
        sTabla[++iCol] = rs.getString("NoCuenta");
        sTabla[++iCol] = rs.getString("NombreInstitucion");
        sTabla[++iCol] = rs.getString("TipoInversion");
        sTabla[++iCol] = rs.getString("Vencimiento");
        sTabla[++iCol] = rs.getString("Saldo");
        sTabla[++iCol] = rs.getString("DescripcionError");

        oVm.setVMatrixRow(sTabla);
      }
      rs.close();
      rs = null;
    }
    catch(Throwable e)
    {
      // Failures after Open are printed, rows read so far are discarded and the error reaches the caller.
      System.out.println("Error en oErrAnexo2IV3.GetAll: "+e+" SQL:"+sSql);
      oVm = new VMatrix();
      // An SQLException propagates unchanged; any other throwable, including runtime exceptions
      // and Errors, is wrapped in a new SQLException that keeps e as its cause.
      if (e instanceof SQLException)
        throw (SQLException) e;
      throw new SQLException("Error en oErrAnexo2IV3.GetAll: "+e, e);
    }
    finally
    {
      // Closes the connection after both the normal path and the rethrow from the catch.
      if (oCnn != null)
      oCnn.Close();
    }
    return oVm.getNumRows();
  }
  public String GetCuenta(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }
  public String GetCuenta()
  {
    return sCuenta;
  }
  public String GetDescripcion(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
  }
  public String GetDescripcion()
  {
    return sDescripcion;
  }
  public String GetFecha(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  }
  public String GetFecha()
  {
    return sFecha;
  }
  public int GetIdFuncionario(int iPos)
  {
	 // Parses the IdFuncionario text of row iPos; a null or non-numeric value makes
	 // Integer.parseInt throw NumberFormatException.
	 return Integer.parseInt((String) ( (Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
  }
  public int GetIdFuncionario()
  {
    return iIdFuncionario;
  }
  public String GetInstitucion(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }
  public String GetInstitucion()
  {
    return sInstitucion;
  }
  public String GetInversion(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }
  public String GetInversion()
  {
    return sInversion;
  }
  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException,IOException
  {
   GetAll(pIdFuncionario);
   // Returns the index of the first row whose column 0 text equals pIdRenglon as a string (e.g. 8
   // becomes "8"), or -1 when no row matches.
   return ((Vector) oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
  }
  public String GetSaldo(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }
  public String GetSaldo()
  {
    return sSaldo;
   }

  public String GetVencimiento(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }
  public String GetVencimiento()
  {
    return sVencimiento;
  }
  public void SetCuenta(String iDATA)
  {
    sCuenta = iDATA;
  }
  public void SetDescripcion(String sDATA)
  {
    sDescripcion = sDATA;
  }
  public void SetFecha(String sDATA)
  {
    sFecha = sDATA;
  }
  public void SetIdFuncionario(int iDATA)
  {
    iIdFuncionario = iDATA;
  }
  public void SetInstitucion(String iDATA)
  {
    sInstitucion = iDATA;
  }
  public void SetInversion(String sDATA)
  {
    sInversion = sDATA;
  }
  public void SetSaldo(String sDATA)
  {
    sSaldo = sDATA;
  }
  public void SetVencimiento(String sDATA)
  {
    sVencimiento = sDATA;
  }
}
