/*
 * Reads and writes the DetalleAnexo2II row keyed by IdFuncionario, which carries a single
 * FechaCorte value handled as text. Get copies the first matching row into the fields behind the
 * getters. Insert, Update and Delete take their values as arguments, open and close the shared
 * ConnectionJDBC themselves, and return false after printing any caught error.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;

public class DetalleAnexo2II {
  private int iIdFuncionario    = 0;
  private ConnectionJDBC oCnn;
  private String sFechaCorte        = "";

  public DetalleAnexo2II() throws  java.sql.SQLException, java.io.IOException {
    //creación de objeto
    oCnn = new ConnectionJDBC();
  }

  private void CargaDatos(int pIdFuncionario, String pFechaCorte) {
      iIdFuncionario = pIdFuncionario;
      sFechaCorte    = pFechaCorte;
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
      sSql = "DELETE FROM DetalleAnexo2II WHERE IdFuncionario = " + pIdFuncionario;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en DetalleAnexo2II.Delete: " + e +
                         " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }

  public boolean Get(int pIdFuncionario) throws java.sql.SQLException,
      java.io.IOException {
    // Open and the query sit outside any try, so their errors reach the caller rather than
    // becoming false.
    oCnn.Open();
    String sSql =
        "SELECT IdFuncionario, FechaCorte FROM DetalleAnexo2II WHERE IdFuncionario = " +
        pIdFuncionario;
    java.sql.ResultSet rs = oCnn.Execute(sSql);
    // Only the first row is loaded; FechaCorte is read with getString, so its text form is
    // whatever the driver produces.
    if (rs.next()) {
        CargaDatos(rs.getInt("IdFuncionario"), rs.getString("FechaCorte"));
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

  public String GetFechaCorte() {return sFechaCorte;}
  
  public int    GetIdFuncionario() {return iIdFuncionario;}

  public boolean Insert(int pIdFuncionario, String pFechaCorte) throws
      java.sql.SQLException, java.io.IOException {
    String sSql = "";
    try {
      sSql = "INSERT INTO DetalleAnexo2II(IdFuncionario, FechaCorte) ";
      sSql = sSql + "VALUES (" +  pIdFuncionario + ", ";
      // FechaCorte is sent as a quoted literal exactly as given, apart from quote doubling, so its
      // format must be one the database accepts for that column.
      sSql = sSql + "'" + EscapaComillas(pFechaCorte) + "')";
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en DetalleAnexo2II.Insert: " + e +
                         " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }

  /**
   * The setters only change fields and write nothing to the database.
   */
  public void SetFechaCorte(String sDATA) {sFechaCorte = sDATA;}

  public void SetIdFuncionario(int iDATA) {iIdFuncionario = iDATA;}

  public boolean Update(int pIdFuncionario, String pFechaCorte) throws
      java.sql.SQLException, java.io.IOException {
    String sSql = "";
    try {
      sSql = "UPDATE DetalleAnexo2II SET ";
      // Only FechaCorte is rewritten for the given IdFuncionario, and the fields loaded by Get are
      // left unchanged.
      sSql = sSql + "FechaCorte = '" + EscapaComillas(pFechaCorte) + "' ";
      sSql = sSql + "WHERE IdFuncionario = " + pIdFuncionario;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en DetalleAnexo2II.Update: " + e +
                         " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }
}
