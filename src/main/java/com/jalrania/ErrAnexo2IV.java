package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Consulta los registros de error de la tabla ErrAnexo2IV.
 */
public class ErrAnexo2IV
{
 private  ConnectionJDBC oCnn;
 /**
  * Results are kept by column: getVMatrixAll().elementAt(c) is the Vector for column c, indexed by
  * row.
  */
 private  VMatrix oVm = new VMatrix();

  /**
   * Crea la conexión a la base de datos.
   */
  public ErrAnexo2IV() throws SQLException,IOException
  {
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
    // Loaded rows are reused even for another pIdFuncionario; zero rows means the next call
    // queries again.
    if (oVm.getNumRows() > 0)
    return oVm.getNumRows();

    String sSql         = "";
    int iCol          = 0;
    ResultSet rs      = null;
    oCnn.Open();

     sSql = "SELECT NombreInstitucion, NoCuenta, TipoInversion, Saldo, FechaVencimiento, DescripcionError" +
           " FROM ErrAnexo2IV WHERE IdFuncionario" +
           " = "+pIdFuncionario;

     try
     {
       rs = oCnn.Execute(sSql);
       oVm.setVMatrixNumCols(6);
       oVm.setSwitchTypeKey();
       while(rs.next())
       {
         String[] sTabla = new String[6] ;
         iCol    = 0;

         // The pre-increment gives indexes 0 to 5, which the getters below rely on; e.g.
         // DescripcionError lands in column 5.
         sTabla[  iCol] = rs.getString("NombreInstitucion");
         sTabla[++iCol] = rs.getString("NoCuenta");
         sTabla[++iCol] = rs.getString("TipoInversion");
         sTabla[++iCol] = rs.getString("Saldo");
         sTabla[++iCol] = rs.getString("FechaVencimiento");
         sTabla[++iCol] = rs.getString("DescripcionError");

         oVm.setVMatrixRow(sTabla);
       }
       rs.close();
       rs = null;
     }
     catch(Throwable e)
     {
       // Failures after Open discard the rows read so far and are passed on to the caller.
       System.out.println("Error en oErrAnexo2IV.GetAll: "+e+" SQL:"+sSql);
       oVm = new VMatrix();
       if (e instanceof SQLException) throw (SQLException)e;
       throw new SQLException("Error en oErrAnexo2IV.GetAll: " + e, e);
     }
     finally
     {
       if (oCnn != null)
       oCnn.Close();
     }
     return oVm.getNumRows();
  }

  /**
   * iPos must be below GetAll's count, or Vector.elementAt throws; SQL NULL values come back as
   * null.
   */
  public String GetDescripcion(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }

  public String GetFechaVencimiento(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }

  public String GetNoCuenta(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  }

  public String GetNombreInstitucion(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos);
  }

  public String GetSaldo(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }

  public String GetTipoInversion(int iPos)
  {
 	 return (String) ( (Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }

}
