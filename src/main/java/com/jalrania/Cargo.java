/*
 * Reads and writes rows of the Cargo table through a single ConnectionJDBC that each method opens
 * and closes around its own statement. Get copies one row into the instance fields behind the
 * parameterless getters. GetAll loads many rows into vmCargo, which the position-based getters and
 * GetPos read by row index. Insert, Update and Delete each run one statement and return a boolean,
 * printing failures to standard output and returning false. Statements are built by string
 * concatenation, and text values are first passed through EscapaComillas.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.util.Vector;

public class Cargo {

  private int iIdCargo = 0;
  private int iIdUnidadAdministrativa = 0;
  private ConnectionJDBC oCnn;
  private String sNombre = "";
  /**
   * Holds the list from the latest GetAll call. The getters read it column by column: element 0 is
   * IdCargo, 1 is Nombre and 2 is IdUnidadAdministrativa, the same order in which each row array
   * is built.
   */
  private VMatrix vmCargo = new VMatrix();
  // IdUnidadGobierno con el que se cargó vmCargo en GetAll(int); Integer.MIN_VALUE si lo cargó GetAll().
  private int iIdUnidadGobiernoCargada = Integer.MIN_VALUE;

  public Cargo() throws java.sql.SQLException, java.io.IOException {
    oCnn = new ConnectionJDBC();
  }

  private void CargaDatos(int pIdCargo, String pNombre,
                          int pIdUnidadAdministrativa) {
    this.iIdCargo = pIdCargo;
    this.sNombre = pNombre;
    this.iIdUnidadAdministrativa = pIdUnidadAdministrativa;
  }

  // Duplica las comillas simples para usar el texto dentro de una literal SQL.
  private static String EscapaComillas(String pTexto) {
    // For example, O'Neil becomes O''Neil. Null comes back as null, and the callers' concatenation
    // then writes the word null inside the quotes.
    return pTexto == null ? null : pTexto.replace("'", "''");
  }

  public boolean Delete(int pIdCargo) throws java.sql.SQLException,
      java.io.IOException {
    String sSql = "";
    try {
      oCnn.Open();
      // The boolean only reports whether something was thrown and caught.
      sSql = "DELETE FROM Cargo WHERE IdCargo = " + pIdCargo;
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en oCargo.Delete: " + e + " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }

  public boolean Get(int pIdCargo) throws java.sql.SQLException,
      java.io.IOException {
    // Open and the query sit outside any try, so errors from opening, querying or reading reach
    // the caller instead of becoming false.
    oCnn.Open();
    String sSql =
        "SELECT IdCargo, IdUnidadAdministrativa, Nombre FROM Cargo WHERE IdCargo = " +
        pIdCargo;
    java.sql.ResultSet rs = oCnn.Execute(sSql);
    // Only the first matching row is used. When nothing matches, the fields keep their previous
    // values and false is returned.
    if (rs.next()) {
      CargaDatos(rs.getInt("IdCargo"), rs.getString("Nombre"), rs.getInt("IdUnidadAdministrativa"));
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

  public int GetAll(int pIdUnidadGobierno) throws java.sql.SQLException,
      java.io.IOException {
    // A non-empty list already loaded for the same filter is returned without a query. An empty
    // result is never reused, so a filter that finds no rows queries again on every call.
    if (vmCargo.getNumRows() > 0 && iIdUnidadGobiernoCargada == pIdUnidadGobierno) {
      return vmCargo.getNumRows();
    }
    vmCargo = new VMatrix();
    // The filter is recorded before loading, so a failed Open leaves an empty list tagged with it,
    // and that empty list still forces a reload on the next call.
    iIdUnidadGobiernoCargada = pIdUnidadGobierno;
    
    oCnn.Open();
    java.sql.ResultSet rs = null;
    // Passing 0 disables the filter. With 5 the clause reads b.IdUnidadGobierno = 5 OR 5 = 0 and
    // keeps unit 5 only. With 0 it reads OR 0 = 0, which keeps every cargo joined to a unit,
    // sorted by unit name and then cargo name.
    String sSql =
        "SELECT IdCargo, a.Nombre, a.IdUnidadAdministrativa FROM Cargo a, UnidadAdministrativa b"
        + " WHERE a.IdUnidadAdministrativa = b.IdUnidadAdministrativa"
        + " AND (b.IdUnidadGobierno = " + pIdUnidadGobierno
        + " OR " + pIdUnidadGobierno + " = 0)"
        + " ORDER BY b.Nombre, a.Nombre";
    try {
      rs = oCnn.Execute(sSql);
      vmCargo.setVMatrixNumCols(5);
      while (rs.next()) {
        String[] saTabla = {
            rs.getString("IdCargo"),
            rs.getString("Nombre"),
            rs.getString("IdUnidadAdministrativa")};
        vmCargo.setVMatrixRow(saTabla);
      }
      rs.close();
      rs = null;
    }
    catch (Throwable e) {
      // A failed query or read is only printed; rows added before the failure stay in vmCargo.
      System.out.println("Error en Cargo.GetAll: " + e + " SQL:" + sSql);
    }
    finally {
      if(oCnn != null) oCnn.Close();
      // Returning from finally gives the caller the row count in every case, including after a
      // logged failure, and discards any exception still propagating.
      return vmCargo.getNumRows();
    }      
  }
  
  
  public int GetAll() throws java.sql.SQLException,
      java.io.IOException {
    // Integer.MIN_VALUE marks an unfiltered list, so a list that GetAll(int) loaded for an
    // ordinary unit id is not reused here and gets replaced.
    if (vmCargo.getNumRows() > 0 && iIdUnidadGobiernoCargada == Integer.MIN_VALUE) {
      return vmCargo.getNumRows();
    }
    vmCargo = new VMatrix();
    iIdUnidadGobiernoCargada = Integer.MIN_VALUE;
    
    oCnn.Open();
    java.sql.ResultSet rs = null;
    // Unlike GetAll(int), there is no join and no ORDER BY, so cargos are included whatever their
    // unit and arrive in the database's own order.
    String sSql = "SELECT IdCargo, Nombre, IdUnidadAdministrativa FROM Cargo";
    try {
      rs = oCnn.Execute(sSql);
      vmCargo.setVMatrixNumCols(5);
      while (rs.next()) {
        String[] saTabla = {
            rs.getString("IdCargo"),
            rs.getString("Nombre"),
            rs.getString("IdUnidadAdministrativa")};
        vmCargo.setVMatrixRow(saTabla);
      }
      rs.close();
      rs = null;
    }
    catch (Throwable e) {
      System.out.println("Error en Cargo.GetAll: " + e + " SQL:" + sSql);
    }
    finally {
      if(oCnn != null) oCnn.Close();
      return vmCargo.getNumRows();
    }      
  }
  
  /**
   * Devuelve el IdCargo de la posición indicada, o -1 si no es válido.
   * @param iPos int
   * @return int
   */
  public int GetIdCargo(int iPos) {
    int iGetIdCargo = -1;
    try {
      // Reads column 0 at row iPos. Appending an empty string turns a null cell into the text
      // null, which then fails to parse and yields -1.
      iGetIdCargo = Integer.parseInt(((Vector) vmCargo.getVMatrixAll().
                                      elementAt(0)).elementAt(iPos) + "");
    }
    catch (Throwable e) {
      System.out.println(
          "oCargo.GetIdCargo: No se ejecutó con exito " + e +
          " Pos:" + iPos + " [data]:" +
          ((Vector) vmCargo.getVMatrixAll().elementAt(0)).elementAt(iPos));
    }
    finally {
      // Returning from finally yields -1 for a bad position or an unparsable value, even when
      // rereading the cell inside the catch throws again.
      return iGetIdCargo;
    }    
  }

  /**
   * Returns the value set by Get or SetIdCargo, not anything from vmCargo.
   */
  public int GetIdCargo() {
      return iIdCargo ;
  }
  
  /**
   * Devuelve el IdUnidadAdministrativa de la posición indicada, o -1 si no es válido.
   * @param iPos int
   * @return int
   */
  public int GetIdUnidadAdministrativa(int iPos) {
    int iGetIdUnidadAdministrativa = -1;
    try {
      // Same pattern as GetIdCargo(int), reading column 2 instead.
      iGetIdUnidadAdministrativa = Integer.parseInt(
          ((Vector) vmCargo.getVMatrixAll().elementAt(2)).elementAt(iPos) +
          "");
    }
    catch (Throwable e) {
      System.out.println(
          "oCargo.GetIdUnidadAdministrativa: No se ejecutó con exito " + e +
          " Pos:" + iPos + " [data]:" +
          ((Vector) vmCargo.getVMatrixAll().elementAt(2)).elementAt(iPos));
    }
    finally {
      return iGetIdUnidadAdministrativa;
    }     
  }

  public int GetIdUnidadAdministrativa() {
      return iIdUnidadAdministrativa ;
  }

  public String GetNombre(int iPos) {
      // There is no guard here: a position outside the list throws ArrayIndexOutOfBoundsException,
      // and a null cell throws NullPointerException.
      return ((Vector)vmCargo.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
    }

  public String GetNombre() {return sNombre;}

  public int GetPos(int pIdCargo) throws java.sql.SQLException,
      java.io.IOException {
    // Loads the unfiltered list, replacing any list from GetAll(int). The returned index therefore
    // matches the position getters only while that unfiltered list stays loaded.
    GetAll();
    // The id is searched as text in column 0, so 7 looks for the string "7". The result is -1 when
    // the id is absent.
    return ((java.util.Vector) vmCargo.getVMatrixAll().elementAt(0)).indexOf(
        pIdCargo + "", 0);
  }
  
  
  public boolean Insert(int pIdUnidadAdministrativa, String pNombre) throws
      java.sql.SQLException, java.io.IOException {
    String sSql = "";
    try {
      oCnn.Open();
      // IdCargo is left out of the column list, so the new row gets whatever the table supplies
      // for it. The instance fields are not changed.
      sSql = "INSERT INTO Cargo(IdUnidadAdministrativa, Nombre) " +
          "VALUES (" + pIdUnidadAdministrativa + ", '" + EscapaComillas(pNombre) + "' )";
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en oCargo.Insert: " + e + " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }

  /**
   * The setters only change fields and write nothing to the database.
   */
  public void SetIdCargo(int iDATA) {iIdCargo = iDATA;}

  public void SetIdUnidadAdministrativa(int iDATA) {iIdUnidadAdministrativa = iDATA;}

  public void SetNombre(String sDATA) {sNombre = sDATA;}

  public boolean Update(int pIdCargo, int pIdUnidadAdministrativa,
                        String pNombre) throws java.sql.SQLException,
      java.io.IOException {
    String sSql = "";
    try {
      oCnn.Open();
      // Both columns are overwritten for the given IdCargo, while the instance fields stay as they
      // were.
      sSql = "UPDATE Cargo SET idUnidadAdministrativa = " + pIdUnidadAdministrativa +", Nombre = '" + EscapaComillas(pNombre) +
          "' WHERE IdCargo = " + pIdCargo;
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e) {
      System.out.println("Error en oCargo.Update: " + e + " SQL:" + sSql);
      oCnn.Close();
      return false;
    }
    return true;
  }  
  
  
}
