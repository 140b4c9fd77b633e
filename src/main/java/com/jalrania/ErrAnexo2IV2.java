/*
 * Loads one employee's rows from the ErrAnexo2IV2 error table into a VMatrix and returns single
 * values by column and row position. GetAll fills oVm once; later calls, and GetPos, which calls
 * it, reuse those rows until a failed load resets the matrix. Indexed getters pick the column
 * vector by its place in the SELECT list, then the element at iPos. The scalar fields have their
 * own setters and getters and are separate from the loaded rows.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Consulta los registros de error de la tabla ErrAnexo2IV2.
 */
public class ErrAnexo2IV2
{
 private  int iIdFuncionario         = 0;
 private  String sFecha              = "";
 private  String sCuenta             = "";
 private  String sBanco              = "";
 private  String sBeneficiario       = "";
 private  String sNoCheque           = "";
 private  String sImporte            = "";
 private  String sDescrErr           = "";
 private  ConnectionJDBC oCnn;
 private  VMatrix oVm;

  /**
   * Crea la conexión a la base de datos.
   */
  public ErrAnexo2IV2() throws SQLException,IOException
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
      // pIdFuncionario is not part of the cache check: after one employee's rows are loaded, a
      // call for another returns the first count without querying. An empty result leaves oVm
      // empty, so the query runs again next time.
      if (oVm.getNumRows() > 0)
      return oVm.getNumRows();

      String sSql         = "";
      int iCol          = 0;
      ResultSet rs      = null;
      oCnn.Open();

    sSql = "SELECT IdFuncionario, Fecha, NoCuenta, Banco, Beneficiario, NoCheque, " +
           "Importe, DescripcionError FROM"+
           " ErrAnexo2IV2 WHERE IdFuncionario = "+pIdFuncionario;

    try
    {
      rs = oCnn.Execute(sSql);
      // Eight columns, matching the sTabla length and the eight reads below.
      oVm.setVMatrixNumCols(8);
      oVm.setSwitchTypeKey();
      while(rs.next())
      {
        String[] sTabla = new String[8] ;
        iCol    = 0;

        // Slots follow the SELECT order: 0 IdFuncionario, 1 Fecha, 2 NoCuenta, 3 Banco, 4
        // Beneficiario, 5 NoCheque, 6 Importe, 7 DescripcionError; the indexed getters rely on
        // these positions.
        sTabla[  iCol] = rs.getString("IdFuncionario");
        sTabla[++iCol] = rs.getString("Fecha");
        sTabla[++iCol] = rs.getString("NoCuenta");
        sTabla[++iCol] = rs.getString("Banco");
        sTabla[++iCol] = rs.getString("Beneficiario");
        sTabla[++iCol] = rs.getString("NoCheque");
        sTabla[++iCol] = rs.getString("Importe");
        sTabla[++iCol] = rs.getString("DescripcionError");

        oVm.setVMatrixRow(sTabla);
      }
      rs.close();
      rs = null;
    }
    catch(Throwable e)
    {
      // Failures after Open are printed, the rows read so far are discarded and the error is passed on.
      System.out.println("Error en oErrAnexo2IV2.GetAll: "+e+" SQL:"+sSql);
      oVm = new VMatrix();
      // SQLException, IOException, runtime exceptions and Errors propagate unchanged; only other
      // checked throwables are wrapped in a new SQLException whose message is e.toString() and
      // whose cause is e.
      if (e instanceof SQLException)
        throw (SQLException) e;
      if (e instanceof IOException)
        throw (IOException) e;
      if (e instanceof RuntimeException)
        throw (RuntimeException) e;
      if (e instanceof Error)
        throw (Error) e;
      throw new SQLException(e.toString(), e);
    }
    finally
    {
      // Runs on both the normal and the throwing path, so the connection opened before the try is
      // closed either way.
      if (oCnn != null)
      oCnn.Close();
    }
    return oVm.getNumRows();
  }
  public String GetBanco(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }
  public String GetBanco()
  {
    return sBanco;
  }
  public String GetBeneficiario(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }
  public String GetBeneficiario()
  {
    return sBeneficiario;
  }
  public String GetCuenta(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }
  public String GetCuenta()
  {
    return sCuenta;
  }
  public String GetDescrErr(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
  }
  public String GetDescrErr()
  {
    return sDescrErr;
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
	 // Integer.parseInt throw NumberFormatException, and an out-of-range iPos throws
	 // ArrayIndexOutOfBoundsException.
	 return Integer.parseInt((String) ( (Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
  }
  public int GetIdFuncionario()
  {
    return iIdFuncionario;
  }
  public String GetImporte(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }
  public String GetImporte()
  {
    return sImporte;
   }

  public String GetNoCheque(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }
  public String GetNoCheque()
  {
    return sNoCheque;
  }

  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException,IOException
  {
   GetAll(pIdFuncionario);
   // Looks up the exact text of pIdRenglon (e.g. 15 becomes "15") in column 0, starting at row 0,
   // and returns the first matching row index, or -1 when none matches.
   return ((Vector) oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
  }
  public void SetBanco(String iDATA)
  {
    sBanco = iDATA;
  }
  public void SetBeneficiario(String sDATA)
  {
    sBeneficiario = sDATA;
  }
  public void SetCuenta(String iDATA)
  {
    sCuenta = iDATA;
  }
  public void SetDescrErr(String sDATA)
  {
    sDescrErr = sDATA;
  }
  public void SetFecha(String sDATA)
  {
    sFecha = sDATA;
  }
  public void SetIdFuncionario(int iDATA)
  {
    iIdFuncionario = iDATA;
  }
  public void SetImporte(String sDATA)
  {
    sImporte = sDATA;
  }
  public void SetNoCheque(String sDATA)
  {
    sNoCheque = sDATA;
  }
}
