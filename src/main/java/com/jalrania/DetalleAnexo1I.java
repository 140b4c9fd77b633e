/*
 * Reads and writes the DetalleAnexo1I row keyed by IdFuncionario, which holds the Integracion and
 * ActasSesion texts. Get copies the first matching row into the fields returned by the getters.
 * Insert, Update and Delete take their values as arguments and ignore those fields. Each method
 * opens and closes the shared ConnectionJDBC itself, and the write methods print a failure and
 * return false.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;

public class DetalleAnexo1I {
  private int iIdFuncionario  = 0;
  private ConnectionJDBC oCnn;
  private String sActasSesion = "";
  private String sIntegracion = "";

  public DetalleAnexo1I() throws  java.sql.SQLException, java.io.IOException {
    //creación de objeto
    oCnn = new ConnectionJDBC();
  }

  private void CargaDatos(int pIdFuncionario, String pIntegracion, String pActasSesion) {
      iIdFuncionario = pIdFuncionario;
      sIntegracion   = pIntegracion;
      sActasSesion   = pActasSesion;
  }

  // Duplica las comillas simples para usar el texto dentro de una literal SQL.
  private static String EscapaComillas(String pTexto) {
    return pTexto == null ? null : pTexto.replace("'", "''");
  }

  public boolean Delete(int pIdFuncionario) throws java.sql.SQLException,
      java.io.IOException {
    String sSql = "";
    try {
      // Because the statement is built before Open, a failure to open still prints the full SQL.
      sSql = "DELETE FROM DetalleAnexo1I WHERE IdFuncionario = " + pIdFuncionario;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en DetalleAnexo1I.Delete: " + e +
                         " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }

  public boolean Get(int pIdFuncionario) throws java.sql.SQLException,
      java.io.IOException {
    String sSql =
        "SELECT IdFuncionario, Integracion, ActasSesion FROM DetalleAnexo1I WHERE IdFuncionario = " +
        pIdFuncionario;
    // Nothing is caught here, so errors from opening, querying or reading reach the caller instead
    // of becoming false.
    oCnn.Open();
    java.sql.ResultSet rs = oCnn.Execute(sSql);
    // Only the first row is read. Without a match the fields keep their prior values and false is
    // returned.
    if (rs.next()) {
        CargaDatos(rs.getInt("IdFuncionario"), rs.getString("Integracion"), rs.getString("ActasSesion"));
      rs.close();
      rs = null;
      oCnn.Close();
      return true;
    }
    rs.close();
    rs = null;
    oCnn.Close();
    return false;
  }
  
  public String GetActasSesion() {return sActasSesion;}
  public int      GetIdFuncionario() {return iIdFuncionario;}
  public String GetIntegracion() {return sIntegracion;}

  public boolean Insert(int pIdFuncionario, String pIntegracion, String pActasSesion) throws
      java.sql.SQLException, java.io.IOException {
    String sSql = "";
    try {
      // IdFuncionario comes from the caller, so whether a repeated id is accepted depends on the
      // table. A null text is written as the quoted word null.
      sSql = "INSERT INTO DetalleAnexo1I(IdFuncionario, Integracion, ActasSesion) ";
      sSql = sSql + "VALUES (" +  pIdFuncionario + ", ";
      sSql = sSql + "'" + EscapaComillas(pIntegracion) + "', ";
      sSql = sSql + "'" + EscapaComillas(pActasSesion) + "')";
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en DetalleAnexo1I.Insert: " + e +  " SQL" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }

  /**
   * The setters only change fields and write nothing to the database.
   */
  public void SetActasSesion(String sDATA) {sActasSesion = sDATA;}

  public void SetIdFuncionario(int iDATA) {iIdFuncionario = iDATA;}

  public void SetIntegracion(String sDATA) {sIntegracion = sDATA;}

  public boolean Update(int pIdFuncionario, String pIntegracion, String pActasSesion) throws
      java.sql.SQLException, java.io.IOException {
    String sSql = "";
    try {
      // Both texts are replaced for the given IdFuncionario, and the in-memory fields are not
      // updated.
      sSql = "UPDATE DetalleAnexo1I SET ";
      sSql = sSql + "Integracion = '" + EscapaComillas(pIntegracion) + "', ";
      sSql = sSql + "ActasSesion = '" + EscapaComillas(pActasSesion) + "'";
      sSql = sSql + "WHERE IdFuncionario = " + pIdFuncionario;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en DetalleAnexo1I.Update: " + e +
                         " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }
}
