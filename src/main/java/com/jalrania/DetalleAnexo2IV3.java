/*
 * Keeps the DetalleAnexo2IV3 table's rows, each with an IdRenglon key, an IdFuncionario, a
 * NombreFirma and a Cargo, in step with the database through one ConnectionJDBC opened and closed
 * inside each database method. Get fills the single-record fields used by the plain getters.
 * GetAll caches all rows of one IdFuncionario in vmFuncionario for the positional getters and
 * GetPos, remembering that id in iIdFuncionarioVm. Insert, Update and Delete run concatenated SQL
 * with text escaped by EscapaSql, and Update calls Get first, so it changes the single-record
 * fields before writing.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class DetalleAnexo2IV3 {
  private int iIdFuncionario = 0;
  private int iIdRenglon = 0;
  private ConnectionJDBC oCnn;
  private String sCargo;
  private String sNombreFirma = "";
  /**
   * Holds the id whose rows vmFuncionario caches; it is set before the query runs, so it names the
   * requested id even if loading fails.
   */
  private int iIdFuncionarioVm = 0;
  private VMatrix vmFuncionario;  

  public DetalleAnexo2IV3() throws SQLException, IOException {
    sCargo = "";
    vmFuncionario = new VMatrix();
    oCnn          = new ConnectionJDBC();    
  }
  
   /**
    * Only Get calls this, so Update reaches it through Get.
    */
   private void CargaDatos(int    pIdRenglon, 
                          int    pIdFuncionario, 
                          String pNombreFirma, 
                          String pCargo) {
    iIdRenglon    = pIdRenglon;
    iIdFuncionario = pIdFuncionario;
    sNombreFirma = pNombreFirma;
    sCargo         = pCargo;    
  }
   
   // Doubles single quotes so the value stays inside its SQL literal
   private static String EscapaSql(String sValor) {
    // A null stays null and is then written as the text null inside quotes; a value with one
    // apostrophe gets two.
    return sValor == null ? null : sValor.replace("'", "''");
  }
   
   /**
    * Returns true once Execute returns, whether or not a row matched.
    */
   public boolean Delete(int pIdRenglon) throws SQLException, IOException {
    String sSql = "";    
    try {
      sSql = "DELETE FROM DetalleAnexo2IV3 WHERE IdRenglon = " + pIdRenglon;
      
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      return true;
      
    } catch (Throwable e) {
      System.out.println("Error en DetalleAnexo2IV3.Delete: " + e + " SQL: " + sSql);
      oCnn.Close();
      return false;
    }    
  }
  
   /**
    * Returns true and overwrites the single-record fields only when a row matches. Open and
    * Execute are outside any try, so their exceptions reach the caller.
    */
   public boolean Get(int pIdRenglon) throws SQLException, IOException {
    ResultSet   rs;           
    oCnn.Open();
    
    String sSql;
    sSql = "SELECT IdRenglon, IdFuncionario, NombreFirma, Cargo " +
               "FROM DetalleAnexo2IV3 WHERE " +
               "IdRenglon = " + pIdRenglon;
    rs = oCnn.Execute(sSql);
    if (rs.next()) {
      CargaDatos(rs.getInt("IdRenglon"), rs.getInt("IdFuncionario"), 
              rs.getString("NombreFirma"), rs.getString("Cargo"));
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
   
   public int GetAll(int pIdFuncionario) throws SQLException, IOException {
    // Reuses the cache only when it has rows and was loaded for this id. After GetAll(12) loaded
    // three rows, GetAll(12) returns 3 with no query, while an id whose query returned nothing is
    // queried again each time.
    if (vmFuncionario.getNumRows() > 0 && iIdFuncionarioVm == pIdFuncionario) {
      return vmFuncionario.getNumRows(); 
    }
    vmFuncionario = new VMatrix();
    iIdFuncionarioVm = pIdFuncionario;
    oCnn.Open();
    ResultSet   rs;           
    rs = null;
    String sSql;
    sSql = "";
    sSql = "SELECT IdRenglon, IdFuncionario, NombreFirma, Cargo "
                  + "FROM DetalleAnexo2IV3 WHERE IdFuncionario = " + pIdFuncionario;   
    try {
      rs = oCnn.Execute(sSql);
      vmFuncionario.setVMatrixNumCols(4);
      while (rs.next()) {
        String[] saTabla = { rs.getString("IdRenglon"),
                             rs.getString("IdFuncionario"),
                             rs.getString("NombreFirma"),
                             rs.getString("Cargo")};
        vmFuncionario.setVMatrixRow(saTabla);
      }
      rs.close();
      rs = null;
    } catch (Throwable e) {
      // Errors are printed, not rethrown; rows added before the failure stay cached under this id
      // and are reused by the next call for it.
      System.out.println("Error en oDetalleAnexo2IV3.GetAll: " + e + " SQL: " + sSql);
    } finally {
      if (oCnn != null) {
        oCnn.Close();
      }      
    }               
    return vmFuncionario.getNumRows();
  }
   
   /**
    * Has no guard, so an invalid position throws from Vector.elementAt.
    */
   public String GetCargo(int iPos) {
     return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }
   
   public String GetCargo() {
    return sCargo;
  }
   
  /**
   * Returns -1 for text that is not a number or for a position that does not exist.
   */
  public int GetIdFuncionario(int iPos) {
    int iGetIdFuncionario = -1;
    try {
      iGetIdFuncionario = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos)+"");
    } catch (Throwable e) {
      try {
        System.out.println("Error en oDetalleAnexo2IV3.GetIdFuncionario: " + e + 
        " Pos: " + iPos +   
        " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos));
      } catch (Throwable e2) {
        // the position itself is invalid; fall back to -1
      }
    }   
    return iGetIdFuncionario;
  } 
  
  public int GetIdFuncionario() {
    return iIdFuncionario;
  } 
  
  public int GetIdRenglon(int iPos) {
    int iIdRenglon = -1;
    try {
      iIdRenglon = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos)+"");
    } catch (Throwable e) {
      try {
        System.out.println("Error en oDetalleAnexo2IV3.GetIdRenglon: " + e + 
        " Pos: " + iPos +
        " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos));
      } catch (Throwable e2) {
        // the position itself is invalid; fall back to -1
      }
    }   
    return iIdRenglon;
  }    
  
  public int GetIdRenglon() {
    return iIdRenglon;
  }   
  
  public String GetNombreFirma(int iPos) {
     return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }
  
  public String GetNombreFirma() {
    return sNombreFirma;
  } 
  
  /**
   * Makes sure this id's rows are cached, then returns the row whose column 0 text equals the key,
   * such as "57" for 57, or -1 if none does.
   */
  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
    GetAll(pIdFuncionario);
    return ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
  }
  
  /**
   * The table supplies IdRenglon. The cached rows are not refreshed, so while they are non-empty,
   * GetAll for the same id keeps its earlier list.
   */
  public boolean Insert(int pIdFuncionario, String pNombreFirma, String pCargo)
                 throws SQLException, IOException {
    String sSql = "";                   
    try {
      sSql = "INSERT INTO DetalleAnexo2IV3(IdFuncionario, NombreFirma, Cargo) ";
      sSql += "VALUES (" + pIdFuncionario + ", ";
      sSql += "'" + EscapaSql(pNombreFirma) + "', ";
      sSql += "'" + EscapaSql(pCargo) + "')";
      
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      return true;
    } catch (Throwable e) {
      System.out.println("Error en DetalleAnexo2IV3.Insert: " + e + " SQL: " + sSql);
      oCnn.Close();
      return false;
    }         
  }
  
  public void SetCargo(String sDATA) {
    sCargo = sDATA;
  }
  
  public void SetIdFuncionario(int iDATA) {
    iIdFuncionario = iDATA;
  }
  
  public void SetIdRenglon(int iDATA) {
    iIdRenglon = iDATA;
  }  
  
  public void SetNombreFirma(String sDATA) {
    sNombreFirma = sDATA;
  }
  
  /**
   * Runs the UPDATE only when Get finds the key, yet returns true either way. Get also overwrites
   * the single-record fields with the row's values from before the update. An exception from Get
   * lands in this catch with sSql still empty.
   */
  public boolean Update(int pIdRenglon, String pNombreFirma, String pCargo)
              throws SQLException, IOException {
    String sSql = "";          
    try {
      if (Get(pIdRenglon)) {
        sSql = "UPDATE DetalleAnexo2IV3 SET ";
        sSql += "NombreFirma = " + "'" + EscapaSql(pNombreFirma) + "', ";
        sSql += "Cargo = " + "'" + EscapaSql(pCargo) + "' ";
        sSql += "WHERE IdRenglon = " + pIdRenglon;
        
        oCnn.Open();
        oCnn.Execute(sSql);
        oCnn.Close();
      }
      return true;      
    } catch (Throwable e) {
      System.out.println("Error en DetalleAnexo2IV3.Update: " + e + " SQL: " + sSql);
      oCnn.Close();
      return false;
    }    
  }
  
 }
