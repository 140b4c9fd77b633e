/*
 * Reads and writes rows of the Anexo3IV1 table and related AnexoEstatus rows through one shared
 * ConnectionJDBC, and renders the annex into two HTML history files. The constructor resolves the
 * annex id and name from table Anexo. The four loaders fill a 13-column VMatrix, and the indexed
 * getters read that matrix by column position. The writers build SQL strings, escaping text with
 * sqlText and checking ids with sqlNumber. Each database method opens the shared connection and
 * closes it before returning. Once the matrix holds rows, every loader returns the cached count
 * without querying, so one instance holds the result of one query.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class Anexo3IV1 {
  
  /**
   * Stays 0 until the constructor finds the annex row; setHistory passes it to the status lookup
   * and the header.
   */
  private int iIdAnexo = 0;
  private String sNombreAnexo;
  /**
   * Shared result cache: column k holds field k of every loaded row, in the order the loaders
   * build their 13-element arrays (0 IdRenglon … 12 ClaveTipoNomina), which is the index each
   * getter reads.
   */
  private VMatrix oVm;
  /**
   * One connection object reused by every method, opened at the start of each database call and
   * closed at its end.
   */
  private ConnectionJDBC oCnn;
  /**
   * Written only by the paged loaders from their count query; it stays 0 after the other loaders
   * or when the count query returns no row.
   */
  private long iGetAllCount = 0L;
  
  /**
   * Looks up this annex by its Clave. If no row matches, IdAnexo stays 0 and the name stays null.
   * Errors are printed and rethrown, and the connection is closed in every case.
   */
  public Anexo3IV1() throws SQLException, IOException {    
    // The connection is opened here only for the annex lookup and closed in the finally block;
    // later methods reopen the same object.
    this.oVm = new VMatrix();
    this.oCnn = new ConnectionJDBC(); oCnn.Open();
    ResultSet rsAux = null;
    String sSQL = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.4.1'";
    
    try { 
      rsAux = oCnn.Execute(sSQL);      
      if(rsAux.next()) {
        this.iIdAnexo = rsAux.getInt("IdAnexo");
        this.sNombreAnexo = rsAux.getString("Nombre");
      }      
      rsAux.close();
      rsAux = null;      
    }
    catch(Throwable t) {
      System.out.println("Error en oAnexo3IV1.init: " + t + " SQL:" + sSQL);
      // Any Throwable, including runtime errors, is rethrown as an SQLException that keeps the
      // original as its cause.
      throw new SQLException("Error en oAnexo3IV1.init: " + t, t);
    } finally {
      if (this.oCnn != null) this.oCnn.Close();
    }
  }
  
  //Escapa las comillas simples de un valor que va entre comillas en el SQL
  private static String sqlText(String s) {
    // Doubling single quotes keeps a value inside its SQL literal, e.g. O'Brien becomes O''Brien;
    // a null input returns null.
    return s == null ? null : s.replace("'", "''");
  }
  
  //Valida que el valor sea numérico antes de agregarlo al SQL
  private static String sqlNumber(String s) {
    // Parsing to long and printing it back lets only a plain integer reach the SQL, e.g. " 42 "
    // becomes "42". Input such as "12a" throws NumberFormatException, which the calling method's
    // catch turns into a false result.
    return s == null ? null : String.valueOf(Long.parseLong(s.trim()));
  }
  
  public int GetIdAnexo() {
    return this.iIdAnexo;
  }
  
  public long GetAllCount() {
    return this.iGetAllCount;
  }
  
  public String GetNombreAnexo() {
    return this.sNombreAnexo;
  }
  
  /**
   * Parses column 0 of row i; any failure yields -1. For an out-of-range i, the print in the inner
   * catch fails as well, and the outer catch swallows that, so the caller just gets -1.
   */
  public long GetIdRenglon(int i) {
    long value = -1;     
    try {
      try{
        value = Long.parseLong(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(i)+"");
      } catch(Throwable t) {
        System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + t + " Pos:" + i + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(i));
      }
    } catch(Throwable t) {}

    return value;
  }
  
  /**
   * Same shape as GetIdRenglon for column 1: an unparsable or missing value returns -1.
   */
  public int GetIdFuncionario(int i) {
    int value = -1;
    try {
      try{
        value = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(i)+"");
      } catch(Throwable t) {
        System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + t + " Pos:" + i + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(i));
      }
    } catch(Throwable t) {}

    return value;
  }
  
  /**
   * Like the string getters below, this returns the raw cell, which may be null, and throws
   * ArrayIndexOutOfBoundsException from Vector when i is beyond the loaded rows.
   */
  public String GetNombre(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(i);            
    return vValue;
  }
  
  public String GetPuesto(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(i);            
    return vValue;
  }
  
  public String GetCategoria(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(i);            
    return vValue;
  }
  
  public String GetAdscripcion(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(i);            
    return vValue;
  }
  
  public String GetTipoPlaza(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(i);            
    return vValue;
  }
  
  public String GetSueldoBase(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(i);            
    return vValue;
  }  
  
  public String GetCompensacion(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(i);            
    return vValue;
  }
  
  public String GetOtrasPrestaciones(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(i);            
    return vValue;
  }
  
  public String GetTotal(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(i);            
    return vValue;
  }
  
  public String GetObservaciones(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(11)).elementAt(i);            
    return vValue;
  }
  
  /**
   * Null for rows with no payroll key; GetAllRH(int) loads only rows where this column is not
   * null.
   */
  public String GetClaveTipoNomina(int i) {
    String vValue = (String)((Vector)oVm.getVMatrixAll().elementAt(12)).elementAt(i);            
    return vValue;
  }
  
  /**
   * Paged load: first runs the count procedure into iGetAllCount, then the page procedure, e.g.
   * "sel_Anexo3iv1GetAll 5, 2, 20". All arguments are ints, so concatenating them cannot break the
   * statement.
   */
  public int GetAll(int IdUnidadAdministrativa, int iPage, int iPageSize) throws SQLException, IOException {    
    //Si tenemos información en el objeto no volvemos consultar...
    if(oVm.getNumRows() > 0) return oVm.getNumRows();
    String sSQL = "";
    ResultSet rsAux = null;
    try {      
      this.oCnn.Open();
      sSQL = "sel_Anexo3iv1CountAll " + IdUnidadAdministrativa;
      rsAux = this.oCnn.Execute(sSQL);
      if (rsAux.next()) {
        this.iGetAllCount = rsAux.getLong("AllCount");
      }
      rsAux.close();
      rsAux = null;
      
      sSQL = "sel_Anexo3iv1GetAll " + IdUnidadAdministrativa + ", " + iPage + ", " + iPageSize;
      rsAux = oCnn.Execute(sSQL);
      // The column count is set before any row is added, so each 13-value array fills one row
      // across the 13 columns.
      oVm.setVMatrixNumCols(13);
      while(rsAux.next()){
        String[] vDatos = {rsAux.getString("IdRenglon"), 
                            rsAux.getString("IdFuncionario"), 
                            rsAux.getString("Nombre"), 
                            rsAux.getString("Puesto"), 
                            rsAux.getString("Categoria"),
                            rsAux.getString("Adscripcion"),
                            rsAux.getString("TipoPlaza"),
                            rsAux.getString("SueldoBase"),
                            rsAux.getString("Compensacion"),
                            rsAux.getString("OtrasPrestaciones"),
                            rsAux.getString("Total"),
                            rsAux.getString("Observaciones"),
                            rsAux.getString("ClaveTipoNomina")};
        oVm.setVMatrixRow(vDatos);
        vDatos = null;
      }
      rsAux.close();
      rsAux = null;
    } catch(Throwable t) {
      System.out.println("Error en Anexo3IV1.GetAll: " + t + " SQL:" + sSQL);
    } finally {        
        if(this.oCnn != null) this.oCnn.Close();
    }
    
    return oVm.getNumRows();
  }
  
  /**
   * Unpaged load through a single procedure with no count query, so iGetAllCount keeps its
   * previous value.
   */
  public int GetAll(int IdUnidadAdministrativa) throws SQLException, IOException {    
    //Si tenemos información en el objeto no volvemos consultar...
    if(oVm.getNumRows() > 0) return oVm.getNumRows();
    String sSQL = "";
    ResultSet rsAux = null;
    try {      
      this.oCnn.Open();
      sSQL = "sel_Anexo3iv1GetAll_SP " + IdUnidadAdministrativa;
      rsAux = oCnn.Execute(sSQL);
      oVm.setVMatrixNumCols(13);
      while(rsAux.next()){
        String[] vDatos = {rsAux.getString("IdRenglon"), 
                            rsAux.getString("IdFuncionario"), 
                            rsAux.getString("Nombre"), 
                            rsAux.getString("Puesto"), 
                            rsAux.getString("Categoria"),
                            rsAux.getString("Adscripcion"),
                            rsAux.getString("TipoPlaza"),
                            rsAux.getString("SueldoBase"),
                            rsAux.getString("Compensacion"),
                            rsAux.getString("OtrasPrestaciones"),
                            rsAux.getString("Total"),
                            rsAux.getString("Observaciones"),
                            rsAux.getString("ClaveTipoNomina")};
        oVm.setVMatrixRow(vDatos);
        vDatos = null;
      }
      rsAux.close();
      rsAux = null;
    } catch(Throwable t) {
      System.out.println("Error en Anexo3IV1.GetAll: " + t + " SQL:" + sSQL);
    } finally {        
        if(this.oCnn != null) this.oCnn.Close();
    }
    
    return oVm.getNumRows();
  }
  
  /**
   * Same flow as the paged GetAll, using the RH count and page procedures; it fills the same
   * matrix and count field.
   */
  public int GetAllRH(int idUnidadAdministrativa, int iPage, int iPageSize) throws SQLException, IOException {    
    //Si tenemos información en el objeto no volvemos consultar...
    if(oVm.getNumRows() > 0) return oVm.getNumRows();
    String sSQL = "";
    ResultSet rsAux = null;
    try {      
      this.oCnn.Open();
      sSQL = "sel_Anexo3iv1RHCountAll " + idUnidadAdministrativa;
      rsAux = this.oCnn.Execute(sSQL);
      if (rsAux.next()) {
        this.iGetAllCount = rsAux.getLong("AllCount");
      }
      rsAux.close();
      rsAux = null;
      
      sSQL = "sel_Anexo3iv1RHGetAll " + idUnidadAdministrativa + ", " + iPage + ", " + iPageSize;
      rsAux = oCnn.Execute(sSQL);
      oVm.setVMatrixNumCols(13);
      while(rsAux.next()){
        String[] vDatos = {rsAux.getString("IdRenglon"), 
                            rsAux.getString("IdFuncionario"), 
                            rsAux.getString("Nombre"), 
                            rsAux.getString("Puesto"), 
                            rsAux.getString("Categoria"),
                            rsAux.getString("Adscripcion"),
                            rsAux.getString("TipoPlaza"),
                            rsAux.getString("SueldoBase"),
                            rsAux.getString("Compensacion"),
                            rsAux.getString("OtrasPrestaciones"),
                            rsAux.getString("Total"),
                            rsAux.getString("Observaciones"),
                            rsAux.getString("ClaveTipoNomina")};
        oVm.setVMatrixRow(vDatos);
        vDatos = null;
      }
      rsAux.close();
      rsAux = null;
    } catch(Throwable t) {
      System.out.println("Error en Anexo3IV1.GetAllRH: " + t + " SQL:" + sSQL);
    } finally {        
        if(this.oCnn != null) this.oCnn.Close();
    }
    
    return oVm.getNumRows();
  }
  
  /**
   * Inline query joining cargo on IdFuncionario and filtering by the unit's id. It keeps only rows
   * with a ClaveTipoNomina, ordered by Observaciones, then name, puesto and category.
   */
  public int GetAllRH(int idUnidadAdministrativa) throws SQLException, IOException {    
    //Si tenemos información en el objeto no volvemos consultar...
    if(oVm.getNumRows() > 0) return oVm.getNumRows();
    String sSQL = "";
    ResultSet rsAux = null;
    try {      
      this.oCnn.Open();
      sSQL = "SELECT IdRenglon, a.IdFuncionario, a.Nombre, a.Puesto, Categoria, Adscripcion, TipoPlaza, " +
              "SueldoBase, Compensacion, OtrasPrestaciones, Total, Observaciones, ClaveTipoNomina " + 
              "FROM anexo3iv1 a, cargo b " + 
              "WHERE a.IdFuncionario = b.IdFuncionario AND ClaveTipoNomina IS NOT NULL " + 
              "AND b.IdUnidadAdministrativa = " + idUnidadAdministrativa + " " + 
              "ORDER BY Observaciones, a.Nombre, a.Puesto, Categoria";
      rsAux = oCnn.Execute(sSQL);
      oVm.setVMatrixNumCols(13);
      while(rsAux.next()){
        String[] vDatos = {rsAux.getString("IdRenglon"), 
                            rsAux.getString("IdFuncionario"), 
                            rsAux.getString("Nombre"), 
                            rsAux.getString("Puesto"), 
                            rsAux.getString("Categoria"),
                            rsAux.getString("Adscripcion"),
                            rsAux.getString("TipoPlaza"),
                            rsAux.getString("SueldoBase"),
                            rsAux.getString("Compensacion"),
                            rsAux.getString("OtrasPrestaciones"),
                            rsAux.getString("Total"),
                            rsAux.getString("Observaciones"),
                            rsAux.getString("ClaveTipoNomina")};
        oVm.setVMatrixRow(vDatos);
        vDatos = null;
      }
      rsAux.close();
      rsAux = null;
    } catch(Throwable t) {
      System.out.println("Error en Anexo3IV1.GetAllRH(int): " + t + " SQL:" + sSQL);
    } finally {        
        if(this.oCnn != null) this.oCnn.Close();
    }
    
    return oVm.getNumRows();
  }
  
  /**
   * Builds the INSERT first, then opens, executes and closes; returns true on success and false
   * after printing any error.
   */
  public boolean Insert(int iIdFuncionario, 
                        String sNombre, 
                        String sPuesto, 
                        String sCategoria, 
                        String sAdscripcion,
                        String sTipoPlaza,
                        String sSueldoBase,
                        String sCompensacion,
                        String sOtrasPrestaciones,
                        String sTotal,
                        String sObservaciones,
                        String sClave) throws SQLException, IOException {
    String sSQL = "";
    try {
      // A null key, or the text "null", becomes the SQL keyword null; any other key is escaped and
      // quoted. Other null fields instead become the quoted text 'null', because sqlText returns
      // null and string concatenation prints it.
      sClave = (sClave + "").equals("null") ? "null" : "'" + sqlText(sClave) + "'";
      // New rows are written with UltimaCarga = 0, so Undo, which deletes only rows flagged 1,
      // leaves them in place.
      sSQL = "INSERT INTO Anexo3IV1(IdFuncionario, Nombre , Puesto, Categoria, Adscripcion, TipoPlaza, SueldoBase, Compensacion, OtrasPrestaciones, Total, Observaciones, ClaveTipoNomina, UltimaCarga) " + 
             "VALUES (" + iIdFuncionario + ", " + 
             "'" + sqlText(sNombre) + "', " + 
             "'" + sqlText(sPuesto) + "', " + 
             "'" + sqlText(sCategoria) + "', " + 
             "'" + sqlText(sAdscripcion) + "', " + 
             "'" + sqlText(sTipoPlaza) + "', " + 
             "'" + sqlText(sSueldoBase) + "', " + 
             "'" + sqlText(sCompensacion) + "', " + 
             "'" + sqlText(sOtrasPrestaciones) + "', " + 
             "'" + sqlText(sTotal) + "', " + 
             "'" + sqlText(sObservaciones) + "', " + 
             sClave + ", 0)";
      this.oCnn.Open();
      this.oCnn.Execute(sSQL);
      this.oCnn.Close();
      return true;
    } catch (Throwable t) {
      System.out.println("Error en Anexo3IV1.Insert: " + t + " SQL:" + sSQL);
      this.oCnn.Close();
      return false;
    }
  }
  
  /**
   * Overwrites every editable field of the single row IdRenglon and resets UltimaCarga to 0, so an
   * updated row is also kept by Undo.
   */
  public boolean Update(long iIdRenglon, 
                        String sNombre, 
                        String sPuesto, 
                        String sCategoria, 
                        String sAdscripcion,
                        String sTipoPlaza,
                        String sSueldoBase,
                        String sCompensacion,
                        String sOtrasPrestaciones,
                        String sTotal,
                        String sObservaciones,
                        String sClave) throws SQLException, IOException {
    String sSQL = "";
    try {
      sClave = (sClave + "").equals("null") ? "null" : "'" + sqlText(sClave) + "'";
      sSQL = "UPDATE Anexo3IV1 SET Nombre = '" + sqlText(sNombre) + "', Puesto = '" + sqlText(sPuesto) + "', " +
             "Categoria = '" + sqlText(sCategoria) + "', Adscripcion = '" + sqlText(sAdscripcion) + "', " +
             "TipoPlaza = '" + sqlText(sTipoPlaza) + "', SueldoBase = '" + sqlText(sSueldoBase) + "', " +
             "Compensacion = '" + sqlText(sCompensacion) + "', OtrasPrestaciones = '" + sqlText(sOtrasPrestaciones) + "', " +
             "Total = '" + sqlText(sTotal) + "', Observaciones = '" + sqlText(sObservaciones) + "', " +
             "ClaveTipoNomina = " + sClave + ", UltimaCarga = 0 " +
             "WHERE IdRenglon = " + iIdRenglon;
      this.oCnn.Open();
      this.oCnn.Execute(sSQL);
      this.oCnn.Close();
      return true;
    } catch (Throwable t) {
      System.out.println("Error en Anexo3IV1.Update(): " + t + " SQL:" + sSQL);
      this.oCnn.Close();
      return false;
    }
  }
  
  /**
   * Removes one row by its IdRenglon; an id with no matching row still returns true.
   */
  public boolean Delete(long iIdRenglon) throws SQLException, IOException {
    String sSQL = "";
    try {
      sSQL = "DELETE FROM Anexo3IV1 WHERE IdRenglon = " + iIdRenglon;
      this.oCnn.Open();
      this.oCnn.Execute(sSQL);
      this.oCnn.Close();
      return true;
    } catch (Throwable t) {
      System.out.println("Error en Anexo3IV1.Delete: " + t + " SQL:" + sSQL);
      this.oCnn.Close();
      return false;
    }
  }
  
  /**
   * Removes only this functionary's rows flagged UltimaCarga = 1; rows written by Insert or Update
   * in this class carry 0 and are kept.
   */
  public boolean Undo(int iIdFuncionario) throws SQLException, IOException {
    String sSQL = "";
    try {
      sSQL = "DELETE FROM Anexo3IV1 WHERE IdFuncionario = " + iIdFuncionario + " AND UltimaCarga = 1";
      this.oCnn.Open();
      this.oCnn.Execute(sSQL);
      this.oCnn.Close();
      return true;
    } catch (Throwable t) {
      System.out.println("Error en Anexo3IV1.Undo: " + t + " SQL:" + sSQL);
      this.oCnn.Close();
      return false;
    }
  }
  
  public boolean DeleteAll(int iIdFuncionario) throws SQLException, IOException {
    String sSQL = "";
    try {
      // Deletes only this functionary's rows without a payroll key, so the keyed rows that
      // GetAllRH(int) lists survive.
      sSQL = "DELETE FROM Anexo3IV1 WHERE IdFuncionario = " + iIdFuncionario + " AND ClaveTipoNomina IS NULL";
      this.oCnn.Open();
      this.oCnn.Execute(sSQL);
      this.oCnn.Close();
      return true;
    } catch (Throwable t) {
      System.out.println("Error en Anexo3IV1.DeleteAll: " + t + " SQL:" + sSQL);
      this.oCnn.Close();
      return false;
    }
  }
  
  /**
   * For each key, sTipo picks the scope: "1" covers all rows with that key, "2" only staff of
   * government unit sId, and "3" only staff of administrative unit sId. sId is read only for "2"
   * and "3". An empty key array opens and closes the connection and returns true; a null sTipo
   * throws inside the try and returns false.
   */
  public boolean DeleteAll(String[] sClaves, String sTipo, String sId) throws SQLException, IOException {
    String sSQL = "";
    try {
      this.oCnn.Open();
      for(int i = 0; i < sClaves.length; i++){
        if(sTipo.equals("1")){
          // The status note is the current time in dd/MM/yyyy HH:mm:ss form followed by "
          // (Eliminado)", applied to AnexoEstatus rows with IdAnexo 17.
          sSQL = "Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " + 
                 "WHERE IdFuncionario IN (SELECT B.IdFuncionario " +
                 " FROM UnidadAdministrativa A, Cargo B, Anexo3IV1 C " +
                 " WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " + 
                 " AND C.IdFuncionario = B.IdFuncionario AND ClaveTipoNomina = '" + sqlText(sClaves[i]) + "') AND IdAnexo = 17";
        } else if(sTipo.equals("2")) {
          sSQL = "Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " + 
                 "WHERE IdFuncionario IN (SELECT C.IdFuncionario " + 
                 " FROM UnidadGobierno A, UnidadAdministrativa B, Cargo C, Anexo3IV1 D " +
                 " WHERE A.IdUnidadGobierno = B.IdUnidadGobierno " +
                 " AND B.IdUnidadAdministrativa = C.IdUnidadAdministrativa " + 
                 " AND D.IdFuncionario = C.IdFuncionario AND A.IdUnidadGobierno = " + sqlNumber(sId) + 
                 " AND ClaveTipoNomina = '" + sqlText(sClaves[i]) + "') AND IdAnexo = 17";          
        } else if(sTipo.equals("3")) {
          sSQL = "Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " + 
                 "WHERE IdFuncionario IN (SELECT B.IdFuncionario " +
                 " FROM UnidadAdministrativa A, Cargo B, Anexo3IV1 C " +
                 " WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " + 
                 " AND C.IdFuncionario = B.IdFuncionario AND A.IdUnidadAdministrativa = " + sqlNumber(sId) +
                 " AND ClaveTipoNomina = '" + sqlText(sClaves[i]) + "') AND IdAnexo = 17";
        }
        // The status update runs before the delete because its subquery joins Anexo3IV1; after the
        // rows are deleted it would match no one.
        this.oCnn.Execute(sSQL);
        if(sTipo.equals("1")){
            sSQL = "DELETE FROM Anexo3IV1 WHERE ClaveTipoNomina = '" + sqlText(sClaves[i]) + "'";
        } else if(sTipo.equals("2")) {
            sSQL = "DELETE FROM Anexo3IV1 WHERE ClaveTipoNomina = '" + sqlText(sClaves[i]) + "' " +
                   "AND IdFuncionario IN (SELECT IdFuncionario " +
                   " FROM UnidadGobierno A, UnidadAdministrativa B, Cargo C " +
                   " WHERE A.IdUnidadGobierno = B.IdUnidadGobierno " +
                   " AND B.IdUnidadAdministrativa = C.IdUnidadAdministrativa " +
                   " AND A.IdUnidadGobierno = " + sqlNumber(sId) + ")";
        } else if(sTipo.equals("3")) {
            sSQL = "DELETE FROM Anexo3IV1 WHERE ClaveTipoNomina = '" + sqlText(sClaves[i]) + "' " +
                   "AND IdFuncionario IN (SELECT IdFuncionario " +
                   " FROM UnidadAdministrativa A, Cargo B " +
                   " WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " +
                   " AND A.IdUnidadAdministrativa = " + sqlNumber(sId) + ")";
        }
        // Each key's update and delete run on the one connection opened before the loop. A failure
        // stops the loop and returns false with the earlier keys already processed.
        this.oCnn.Execute(sSQL);
      }      
      this.oCnn.Close();
      return true;
    } catch (Throwable t) {
      System.out.println("Error en Anexo3IV1.DeleteAll: " + t + " SQL:" + sSQL);
      this.oCnn.Close();
      return false;
    }
  }
  
  /**
   * Deletes the keyed rows of every functionary in the unit, then marks their status rows.
   * sqlNumber runs while the first statement is built, so a non-numeric id returns false before
   * anything executes.
   */
  public boolean DeleteAllUnidadA(String sIdUnidadA) throws SQLException, IOException {
    String sSQL = "";
    try {
      this.oCnn.Open();
      sSQL = "DELETE FROM Anexo3IV1 WHERE ClaveTipoNomina IS NOT NULL AND IdFuncionario IN " +
             "(SELECT IdFuncionario  FROM UnidadAdministrativa A, Cargo B  WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa  AND A.IdUnidadAdministrativa = " + sqlNumber(sIdUnidadA) + ")";
      this.oCnn.Execute(sSQL);      
      // Unlike DeleteAll, this status update does not join Anexo3IV1, so running it after the
      // delete still reaches the same functionaries.
      sSQL = "Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " + 
             "WHERE IdFuncionario IN (SELECT IdFuncionario " +
             " FROM UnidadAdministrativa A, Cargo B " +
             " WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " + 
             " AND A.IdUnidadAdministrativa = " + sqlNumber(sIdUnidadA) + ")  AND IdAnexo = 17";
      this.oCnn.Execute(sSQL);
      this.oCnn.Close();
      return true;
    } catch (Throwable t) {
      System.out.println("Error en Anexo3IV1.DeleteAll: " + t + " SQL:" + sSQL);
      this.oCnn.Close();
      return false;
    }
  }
  
  /**
   * Returns an empty string on success, or a message beginning " - Anexo3IV1.setHistory: " when
   * any step throws.
   */
  public String setHistory(int IdFuncionario, 
                            String sRutaHistorico, 
                            String sRutaHistorico2, 
                            String iProceso, 
                            String hsClave, 
                            String hsNombreUA, 
                            String hsImagenUG,
                            String hsNombreUG,
                            String sFuncionarioEntrante,
                            String sFuncionarioSaliente,
                            String sFecha) {

    String sRetval = "";
    String sQuery = "";
    ArchivoHistorico oHis = null;
    ArchivoHistorico oHis2 = null;
    try {
      AnexoEstatus oAnexoEstatus  = new AnexoEstatus();
      oHis       = new ArchivoHistorico();
      oHis2       = new ArchivoHistorico();
      String sHTML = "";
      int iCols = 34;
      String sLin = "";
      String sFil = "";
      int iRen = 0;
      String sCampo = "";
      String sClave = "";

      //Se abren los dos archivos del histórico...
      oHis.AbreArchivo(sRutaHistorico, "fAnexo3IV1.html");
      oHis2.AbreArchivo(sRutaHistorico2, "fAnexo3IV1.html");
      
      DecimalFormat formatLabel  = new DecimalFormat("###,##0.00");      
      String version = "V.1";
      int IdAnexo = GetIdAnexo();
      
      // The status loaded here picks the body: "0" writes the not-applicable notice, and any other
      // value runs the row loop.
      oAnexoEstatus.Get(IdFuncionario, IdAnexo);
      String sIdEstatus = oAnexoEstatus.GetEstatus();

      hHeaderAnexo HtmlHeader = new hHeaderAnexo();
      // The header goes to both files before the table markup below, which continues the page it
      // starts.
      HtmlHeader.SetHeader(IdFuncionario, IdAnexo, version, oHis, oHis2, 
                            "\n\t\t\t\t<tr><td colspan='3' class='TituloParrafo' width='100%'>ANEXO " + version + " - PLANTILLA DE PERSONAL</td></tr>", 
                            iProceso, hsClave, hsNombreUA, hsImagenUG, 
                            hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
      
      sHTML = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>" +
                "\n\t\t<TR align='middle'>";
      sHTML += "\n\t\t\t<td class='TituloMenu'>Plantilla de Personal</td>";

      sHTML += "\n\t\t</TR>";
      sHTML += "\n\t\t<TR><TD>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</TD></TR>";
      oHis.Escribe(sHTML);
      oHis2.Escribe(sHTML);
      
      if(!sIdEstatus.equals("0")){
        int iFil = 0;
        String sSimbologia = "";

        //Catálogo de tipos de nómina
        TipoNomina oTipoNomina = new TipoNomina();
        // The bound is re-evaluated on each pass; once rows are loaded, GetAll returns the cached
        // count without querying again.
        for (int i = 0; i < GetAll(IdFuncionario); i++) {

          String IdRenglon = (GetIdRenglon(i)!=-1?GetIdRenglon(i)+"":"0");
          String Puesto = (GetPuesto(i)!=null?GetPuesto(i):"");
          String Nombre = (GetNombre(i)!=null?GetNombre(i):"");
          String Categoria = (GetCategoria(i)!=null?GetCategoria(i):"");
          String Adscripcion = (GetAdscripcion(i)!=null?GetAdscripcion(i):"");
          String TipoPlaza = (GetTipoPlaza(i)!=null?GetTipoPlaza(i):"");
          String SueldoBase = (GetSueldoBase(i)!=null?GetSueldoBase(i):"");
          String Compensacion = (GetCompensacion(i)!=null?GetCompensacion(i):"");
          String OtrasPrestaciones = (GetOtrasPrestaciones(i)!=null?GetOtrasPrestaciones(i):"");
          String Total = (GetTotal(i)!=null?GetTotal(i):"");
          String Observaciones = (GetObservaciones(i)!=null?GetObservaciones(i):"");
          String ClaveTipoNomina = GetClaveTipoNomina(i);
          String cn = ((oTipoNomina.GetPosClave(ClaveTipoNomina)>=0)?oTipoNomina.GetDescripcion(oTipoNomina.GetPosClave(ClaveTipoNomina)):""); 

          sLin = (++iFil % 2 == 0)  ? "#ffffff" : "#eeeeee";
          
        }
        //Fin del ciclo
        
        sHTML = "\n\t</TABLE>";
        oHis.Escribe(sHTML);
        oHis2.Escribe(sHTML);
      }
      else {
        // Closes the open table first, then writes the notice in its own full-width table.
        sHTML = "\n\t</TABLE>" +
                "\n\t<TABLE width='100%'>" +
                "\n\t\t<TR><td align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></td></TR>";
        sHTML += "\n\t</TABLE>";
        oHis.Escribe(sHTML);
        oHis2.Escribe(sHTML);
      }
      
      // Closes the td, tr, table, body and html elements that this method does not open itself, so
      // the page stays well formed after the header.
      sHTML = "\n</td>" + "\n</tr>";
      sHTML += "\n</table>";
      sHTML += "\n</body>";
      sHTML += "\n</html>";      

      oHis.Escribe(sHTML);
      oHis2.Escribe(sHTML);

      oHis.CierraArchivo();
      oHis2.CierraArchivo();
      
      oHis = null;
      oHis2 = null;
      oAnexoEstatus = null;
    }
    catch (Throwable err) {
      System.out.println("Error en Anexo3IV1.setHistory: " + err);
      sRetval = " - Anexo3IV1.setHistory: " + err;
      // Each file is closed in its own try, so a failing close on one still lets the other close.
      if (oHis != null) try { oHis.CierraArchivo(); } catch (Throwable tc) {}
      if (oHis2 != null) try { oHis2.CierraArchivo(); } catch (Throwable tc) {}
    }
    return sRetval;

  }
}
