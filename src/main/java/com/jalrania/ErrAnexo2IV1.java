/*
 * Loads one employee's rows from the ErrAnexo2IV1 error table into an in-memory VMatrix and
 * returns single values by column and row position. GetAll fills oVm once, and later calls reuse
 * those rows; GetPos calls GetAll itself before searching. Each indexed getter takes a column
 * vector from oVm by its place in the SELECT list, then the element at iPos. The no-argument
 * getters and the setters work only on the scalar fields, which the query never fills.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Consulta los registros de error de la tabla ErrAnexo2IV1.
 */
public class ErrAnexo2IV1
{
 /**
  * Scalar values with their own setters and getters; neither GetAll nor the indexed getters read
  * or write them.
  */
 private  int iIdFuncionario         = 0;
 private  String sCuenta             = "";
 private  String sNombre             = "";
 private  String sChequera           = "";
 private  String sBanco              = "";
 private  String sInicial            = "";
 private  String sFinal              = "";
 private  String sNumero             = "";
 private  String sFecha              = "";
 private  String sImporte            = "";
 private  String sDescrErr           = "";
 private  ConnectionJDBC oCnn;
 /**
  * Holds the rows of the last successful GetAll; a failed load replaces it with an empty matrix,
  * so the next call queries again.
  */
 private  VMatrix oVm;

  /**
   * Crea la conexión a la base de datos.
   */
  public ErrAnexo2IV1() throws SQLException,IOException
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
    // The cache check ignores pIdFuncionario: once rows for employee 7 are loaded, GetAll(9)
    // returns the count for 7 without querying. A query that returned zero rows leaves oVm empty,
    // so the next call runs it again.
    if (oVm.getNumRows() > 0)
     return oVm.getNumRows();

    String sSql         = "";
    int iCol          = 0;
    ResultSet rs      = null;
    // An exception from Open is not caught here and reaches the caller; failures inside the try
    // also reach the caller as SQLException.
    oCnn.Open();

    sSql = "SELECT IdFuncionario, NoCuenta, Nombre, Chequera, Banco, Inicial, Final, Numero, Fecha, " +
           "Importe, DescripcionError FROM ErrAnexo2IV1 WHERE IdFuncionario = "+pIdFuncionario;

    try
    {
      rs = oCnn.Execute(sSql);
      // The 11 here must match the length of each sTabla array and the number of columns read into
      // it below.
      oVm.setVMatrixNumCols(11);
      oVm.setSwitchTypeKey();
      while(rs.next())
      {
        String[] sTabla = new String[11] ;
        // iCol restarts at 0 and each pre-increment moves to the next slot, so the columns land at
        // indexes 0 to 10 in SELECT order. These are the indexes the getters use, e.g. Banco at 4
        // and DescripcionError at 10.
        iCol    = 0;

        sTabla[  iCol] = rs.getString("IdFuncionario");
        sTabla[++iCol] = rs.getString("NoCuenta");
        sTabla[++iCol] = rs.getString("Nombre");
        sTabla[++iCol] = rs.getString("Chequera");
        sTabla[++iCol] = rs.getString("Banco");
        sTabla[++iCol] = rs.getString("Inicial");
        sTabla[++iCol] = rs.getString("Final");
        sTabla[++iCol] = rs.getString("Numero");
        sTabla[++iCol] = rs.getString("Fecha");
        sTabla[++iCol] = rs.getString("Importe");
        sTabla[++iCol] = rs.getString("DescripcionError");

        oVm.setVMatrixRow(sTabla);
      }
      rs.close();
      rs = null;
    }
    catch(Throwable e)
    {
      // Errors are printed, rows read before the failure are discarded and the error reaches the
      // caller.
      System.out.println("Error en oErrAnexo2IV1.GetAll: "+e+" SQL:"+sSql);
      oVm = new VMatrix();
      throw new SQLException("Error en oErrAnexo2IV1.GetAll: "+e, e);
    }
    finally
    {
      // Runs after both the normal path and the rethrow in the catch, so the connection opened
      // above is closed either way.
      if (oCnn != null)
      oCnn.Close();
    }

    return oVm.getNumRows();
  }

  public String GetBanco(int iPos)
  {
 	 // Element 4 of the matrix is the Banco column; elementAt(iPos) throws
 	 // ArrayIndexOutOfBoundsException when iPos is negative or not below the row count returned by
 	 // GetAll.
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }
  public String GetBanco()
  {
    return sBanco;
  }
  public String GetChequera(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }
  public String GetChequera()
  {
    return sChequera;
  }
  public String GetCuenta(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  }
  public String GetCuenta()
  {
    return sCuenta;
  }
  public String GetDescrErr(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
  }
  public String GetDescrErr()
  {
    return sDescrErr;
  }
  public String GetFecha(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
  }
  public String GetFecha()
  {
    return sFecha;
  }
  public String GetFinal(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }
  public String GetFinal()
  {
    return sFinal;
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
  public String GetImporte(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
  }
  public String GetImporte()
  {
    return sImporte;
  }
  public String GetInicial(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }
  public String GetInicial()
  {
    return sInicial;
  }
  public String GetNombre(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }
  public String GetNombre()
  {
    return sNombre;
  }
  public String GetNumero(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
  }
  public String GetNumero()
  {
    return sNumero;
  }
  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException,IOException
  {
   GetAll(pIdFuncionario);
   // Searches column 0 from the first row for the exact text of pIdRenglon (42 becomes "42") and
   // returns that row's index, or -1 when no row equals it.
   return ((Vector) oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
  }
  public void SetBanco(String sDATA)
  {
    sBanco = sDATA;
  }
  public void SetChequera(String iDATA)
  {
    sChequera = iDATA;
  }
  public void SetCuenta(String sDATA)
  {
    sCuenta = sDATA;
  }
  public void SetDescrErr(String sDATA)
  {
    sDescrErr = sDATA;
  }
  public void SetFecha(String sDATA)
  {
    sFecha = sDATA;
  }
  public void SetFinal(String sDATA)
  {
    sFinal = sDATA;
  }
  public void SetIdFuncionario(int iDATA)
  {
    iIdFuncionario = iDATA;
  }
  public void SetImporte(String sDATA)
  {
    sImporte = sDATA;
  }
  public void SetInicial(String sDATA)
  {
    sInicial = sDATA;
  }
  public void SetNombre(String iDATA)
  {
    sNombre = iDATA;
  }
  public void SetNumero(String sDATA)
  {
    sNumero = sDATA;
  }
}
