/*
 * Reads the error rows of table ErrAnexo3XII for one IdFuncionario into a VMatrix, ten text values
 * per row, and serves them through getters that take a row position. GetAll runs the query only
 * while the matrix is empty, closes the connection in a finally block and returns the row count.
 * GetPos calls GetAll and then looks up a position for the indexed getters. The no-argument
 * getters and setters keep a separate set of plain fields that GetAll never writes.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3XII
{

  private int iIdFuncionario;
  private ConnectionJDBC oCnn;
  private VMatrix oVm;
  private String sAnticipoA;
  private String sAnticipoO;
  private String sClave;
  private String sDescripcion;
  private String sNoContrato;
  private String sNomContratista;
  private String sObra;
  private String sObservacion;
  private String sSaldo;

  public ErrAnexo3XII()
    throws SQLException, IOException
  {
    iIdFuncionario = 0;
    sClave = "";
    sObra = "";
    sNoContrato = "";
    sNomContratista = "";
    sAnticipoO = "";
    sAnticipoA = "";
    sObservacion = "";
    sSaldo = "";
    sDescripcion = "";
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();
  }

  public int GetAll(int pIdFuncionario)
    throws SQLException, IOException
  {
    if(oVm.getNumRows() > 0)
      return oVm.getNumRows();
    oCnn.Open();
    ResultSet rs = null;
    // The SELECT lists Observacion before SaldoAnticipoAmortizar, but values are fetched by column
    // label, so only the array below decides the matrix order.
    String sSql = (new StringBuffer()).append("SELECT IdFuncionario, Clave, Obra, NoContrato, NombreContratista, AnticipoOtorgado, AnticipoAmortizado, Observacion, SaldoAnticipoAmortizar, DescripcionError FROM ErrAnexo3XII WHERE IdFuncionario = ").append(pIdFuncionario).toString();
    
    try {
        rs = oCnn.Execute(sSql);
        oVm.setVMatrixNumCols(12);
        oVm.setSwitchTypeKey();
        while(rs.next()) {
            // Matrix columns follow this array: 0 IdFuncionario, 1 Clave, 2 Obra, 3 NoContrato, 4
            // NombreContratista, 5 AnticipoOtorgado, 6 AnticipoAmortizado, 7
            // SaldoAnticipoAmortizar, 8 Observacion, 9 DescripcionError. Each getter hard-codes
            // one of these indexes.
            String sTabla[] = {
                rs.getString("IdFuncionario"), rs.getString("Clave"), rs.getString("Obra"), rs.getString("NoContrato"), rs.getString("NombreContratista"), rs.getString("AnticipoOtorgado"),
                rs.getString("AnticipoAmortizado"), rs.getString("SaldoAnticipoAmortizar"), rs.getString("Observacion"), rs.getString("DescripcionError")
            };
            oVm.setVMatrixRow(sTabla);
        }

        rs.close();
        rs = null;
    }
    catch(Throwable e) {
        // Failures are printed, the rows stored so far are discarded and the failure is passed
        // to the caller.
        System.out.println((new StringBuffer()).append("Error en oErrAnexo3XII.GetAll: ").append(e).append(" SQL:").
                append(sSql).toString());
        oVm = new VMatrix();
        // SQLException is rethrown as is; any other Throwable, a RuntimeException included, is
        // wrapped in a new SQLException that keeps it as cause.
        if (e instanceof SQLException) throw (SQLException)e;
        throw new SQLException("Error en oErrAnexo3XII.GetAll: " + e, e);
        
    }
    finally {
        // Runs after a normal load and after a rethrow alike, so the connection is closed once for
        // each query that got past Open.
        if(oCnn != null)
          oCnn.Close();
    }
    return oVm.getNumRows();
  }


  /**
   * GetAnticipoA reads column 6 (AnticipoAmortizado) and GetAnticipoO reads column 5
   * (AnticipoOtorgado). An iPos past the stored rows throws ArrayIndexOutOfBoundsException.
   */
  public String GetAnticipoA(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }

  public String GetAnticipoA()
  {
    return sAnticipoA;
  }

  public String GetAnticipoO(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }

  public String GetAnticipoO()
  {
    return sAnticipoO;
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
    return (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
  }

  public String GetDescripcion()
  {
    return sDescripcion;
  }

  /**
   * Integer.parseInt on the column 0 text throws NumberFormatException for null or non-numeric
   * text.
   */
  public int GetIdFuncionario(int iPos)
  {
    return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
  }

  public int GetIdFuncionario()
  {
    return iIdFuncionario;
  }

  public String GetNoContrato(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }

  public String GetNoContrato()
  {
    return sNoContrato;
  }

  public String GetNomContratista(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }

  public String GetNomContratista()
  {
    return sNomContratista;
  }

  public String GetObra(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }

  public String GetObra()
  {
    return sObra;
  }

  public String GetObservacion(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
  }

  public String GetObservacion()
  {
    return sObservacion;
  }

  /**
   * Loads rows when the matrix is empty, then returns the first index in column 0 equal to the
   * decimal text of pIdRenglon, or -1. Column 0 holds the IdFuncionario values selected for
   * pIdFuncionario.
   */
  public int GetPos(int pIdFuncionario, int pIdRenglon)
    throws SQLException, IOException
  {
    GetAll(pIdFuncionario);
    return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf((new StringBuffer()).append(pIdRenglon).append("").toString(), 0);
  }

  /**
   * Column 7 holds SaldoAnticipoAmortizar.
   */
  public String GetSaldo(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
  }

  public String GetSaldo()
  {
    return sSaldo;
  }

  public void SetAnticipoA(String sDATA)
  {
    sAnticipoA = sDATA;
  }

  public void SetAnticipoO(String sDATA)
  {
    sAnticipoO = sDATA;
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

  public void SetNoContrato(String iDATA)
  {
    sNoContrato = iDATA;
  }

  public void SetNomContratista(String sDATA)
  {
    sNomContratista = sDATA;
  }

  public void SetObra(String iDATA)
  {
    sObra = iDATA;
  }

  public void SetObservacion(String sDATA)
  {
    sObservacion = sDATA;
  }

  public void SetSaldo(String sDATA)
  {
    sSaldo = sDATA;
  }
}
