/*
 * Reads and writes the Mensaje table, whose rows hold a message text with a start and an end date.
 * GetAll loads every row into the shared VMatrix oVm, which the positional getters read by row
 * index, so it must run first; once the matrix has rows it is reused without querying again.
 * Insert and Update each open the shared connection for one statement and report failure as false.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Alerta extends Object {
  private ConnectionJDBC oCnn = null;
  private VMatrix oVm = null;
  private String sMensaje = "";  

  public Alerta() throws SQLException, IOException {
    super();
    oVm = new VMatrix(); 
    oCnn = new ConnectionJDBC(); 
  }

  // Doubles single quotes so the value stays inside its SQL string literal
  private static String escapeSql(String s) {
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Rows come ordered by FechaIni, then FechaFin, both descending, so row 0 is the message with
   * the latest start date.
   */
  public VMatrix GetAll() throws SQLException, IOException {
    if (oVm.getNumRows() > 0) return oVm;
    oCnn.Open();
    ResultSet rs = null;
    Throwable oError = null;
    String sSql = "";
    sSql = "SELECT IdRenglon, Mensaje, FechaIni, FechaFin"+
           " FROM Mensaje ORDER BY FechaIni Desc, FechaFin Desc"; 
    // Set before the query so that even an empty result has the four-column shape the getters
    // index into.
    oVm.setVMatrixNumCols(4);
    try{
      try{      
        rs = oCnn.Execute(sSql);
        while (rs.next()){
          String sTemp[] = {
                      rs.getString("IdRenglon"),
                      rs.getString("Mensaje"),
                      rs.getString("FechaIni"),
                      rs.getString("FechaFin")
                    };        
          oVm.setVMatrixRow(sTemp);   
        }   
        rs.close();rs = null;
        oCnn.Close();    
      }catch(Throwable e){
        System.out.println("Error en oAlerta.GetAll: "+e+" SQL:"+sSql);
        oError = e;
        // The partly filled matrix is replaced by an empty four-column one, so a failed load is
        // not returned as cached on the next call.
        oVm = new VMatrix();
        oVm.setVMatrixNumCols(4);
        if (rs != null) rs.close();
        rs = null;
        oCnn.Close();    
      }
    }catch(Throwable e){
      // cleanup after the error failed; the error is reported below
    } 
    // The error is rethrown only here, after the cleanup attempt, wrapped in a SQLException that
    // keeps the original as its cause.
    if (oError != null) throw new SQLException("Error en oAlerta.GetAll: "+oError, oError);
    return oVm;
  }  

  /**
   * This and the other String getters go through toString, so a null cell throws
   * NullPointerException instead of returning null, and an out-of-range iPos throws too.
   */
  public String GetFechaFin(int iPos) {
    return ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos).toString();
  }

  public String GetFechaIni(int iPos) {
    return ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
  }  

  public String GetMensaje(int iPos) {
    return ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
  }

  public String GetMensaje() {
    return sMensaje;
  }  

  /**
   * Parses the IdRenglon cell; an out-of-range iPos or a non-numeric cell throws, with no -1
   * fallback.
   */
  public int GetRenglon(int iPos) {
    return Integer.parseInt((((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos))+"");
  }  

  /**
   * All three values are quote-doubled and placed in their own literals; IdRenglon is not in the
   * column list, so its value is left to the database.
   */
  public boolean Insert(String sMensaje,  String pFechaHoraIni, String pFechaHoraFin) throws SQLException, IOException { 
    String sSql = "";
    try{        
      oCnn.Open();      
      sSql = "INSERT INTO Mensaje(Mensaje, FechaIni, FechaFin)"+
             " VALUES ('"+escapeSql(sMensaje)+"', '"+escapeSql(pFechaHoraIni)+"', '"+escapeSql(pFechaHoraFin)+"' )";
      oCnn.Execute(sSql);
      oCnn.Close();            
      return true;
    }catch(Throwable e){
      System.out.println("Error en oAlerta.Insert: "+e+" SQL:"+sSql);
      try{ oCnn.Close(); }catch(Throwable e2){}
      return false;
    }    
  }
 
  public void SetMensaje(String iDATA) {
    sMensaje = iDATA;
  }

  public boolean Update(int pCodigo,
                        String pMensaje,
                        String pFechaHoraIni,                            
                        String pFechaHoraFin) throws SQLException, IOException {
     String sSql = "";     
     try{
       // The statement is built before the connection opens; any later failure gives false after a
       // best-effort close.
       sSql =  "UPDATE Mensaje SET Mensaje = '"+escapeSql(pMensaje)+"', FechaIni = '"+escapeSql(pFechaHoraIni)+"', FechaFin = '"+escapeSql(pFechaHoraFin)+"'"+
               " WHERE IdRenglon = "+pCodigo;              
       oCnn.Open();                              
       oCnn.Execute(sSql);           
       oCnn.Close();
       return true;
     }catch(Throwable e){
       System.out.println("Error en oAlerta.Update: "+e+" SQL:"+sSql);
       try{ oCnn.Close(); }catch(Throwable e2){}
       return false;
     }
   }
  
}
