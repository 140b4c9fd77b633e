/*
 * Reads, inserts, updates and deletes rows of the Adendum table, each row linking an outgoing and
 * an incoming funcionario id with an annex id and an observation, and writes those rows as an HTML
 * table into two history files. GetAllAnt and GetAllNvo load matching rows into the shared VMatrix
 * oVm, and the positional getters then read cells of that matrix by row index, so one of those
 * loaders must run first. The loaded matrix acts as a cache: once it has rows, later load calls
 * return it unchanged whatever id is passed. Each database method opens the shared connection,
 * runs one statement and closes it again.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Adendum extends Object {
  /**
   * Plain property values read and written only through the no-argument getters and setters; the
   * database methods take their values as parameters and do not read these fields.
   */
  private String sObservacion = "";
  private int iIdFuncionarioAnt = 0;
  private int iIdFuncionarioNvo = 0;
  private int iIdAnexo = 0;
  private int iIdRenglon = 0;
  private ConnectionJDBC oCnn = null;
  /**
   * Result cache shared by the loaders and the positional getters, read column first:
   * getVMatrixAll().elementAt(col) gives the column vector, and elementAt(row) on that vector
   * gives the cell.
   */
  private VMatrix oVm = null;

  public Adendum() throws SQLException, IOException {
    super();
    oVm = new VMatrix(); 
    oCnn = new ConnectionJDBC(); 
  }

  // Doubles single quotes so the value stays inside its SQL string literal
  private static String escapeSql(String s) {
    // For example it's becomes it''s; a null argument comes back as null, which the callers'
    // string concatenation turns into the text null inside the quotes.
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Removes the row whose IdRenglon matches and returns true once the statement runs, even if no
   * row matched; any failure gives false after a best-effort close whose own errors are ignored,
   * so callers get no exception despite the throws clause.
   */
  public boolean Delete (int pIdRenglon) throws SQLException, IOException { 
    String sSql = "";
    try {
      oCnn.Open();
      sSql = "DELETE FROM Adendum WHERE IdRenglon = "+pIdRenglon;
      oCnn.Execute(sSql); 
      oCnn.Close();
      return true;
    } catch (Throwable e) {      
      System.out.println("Error en oAdendum.Delete: "+e+" SQL:"+sSql);
      try { oCnn.Close(); } catch (Throwable t) { }
      return false;
    }      
  }    
  
  /**
   * Loads every row whose IdFuncionarioAnt equals the argument, in the column order IdRenglon,
   * IdFuncionarioAnt, IdFuncionarioNvo, IdAnexo, Observacion, which the positional getters rely on
   * as indexes 0 to 4.
   */
  public VMatrix GetAllAnt(int pIdFuncionarioAnt) throws SQLException, IOException {
    // Returns the cached matrix without querying when it already has rows, even if they were
    // loaded for another id or by GetAllNvo; an empty result does not count as cached, so the next
    // call queries again.
    if (oVm.getNumRows() > 0) return oVm;
    // Opened outside the try, so a failure here propagates directly and the finally close does not
    // run.
    oCnn.Open(); 
    ResultSet rs = null;
    String sSql = "SELECT IdRenglon, IdFuncionarioAnt, IdFuncionarioNvo, IdAnexo, Observacion FROM Adendum WHERE IdFuncionarioAnt = "+pIdFuncionarioAnt;
    try {      
      rs = oCnn.Execute(sSql);
      oVm.setVMatrixNumCols(5);
      while (rs.next()){        
        String[] saTabla = {
              rs.getString("IdRenglon"),
              rs.getString("IdFuncionarioAnt"),
              rs.getString("IdFuncionarioNvo"),
              rs.getString("IdAnexo"),
              rs.getString("Observacion")
        };        
        oVm.setVMatrixRow(saTabla); 
      }
      rs.close(); rs = null;    
    } catch (Throwable e) {      
      System.out.println("oAdendum.GetAllAnt: No se ejecutó con exito  "+e+" SQL:"+sSql);
      // Clearing the partial rows keeps a failed load from being served as cached data by the next
      // call.
      oVm.RemoveAll();
      throw new SQLException("Error en oAdendum.GetAllAnt: "+e, e);
    }finally{
      if (oCnn != null) oCnn.Close();
    }      
    return oVm;
  }  
  
  /**
   * Same as GetAllAnt but filters on IdFuncionarioNvo; both loaders share oVm, so whichever fills
   * it first decides what the other returns.
   */
  public VMatrix GetAllNvo(int pIdFuncionarioNvo) throws SQLException, IOException {
    if (oVm.getNumRows() > 0) return oVm;
    oCnn.Open(); 
    ResultSet rs = null;
    String sSql = "SELECT IdRenglon, IdFuncionarioAnt, IdFuncionarioNvo, IdAnexo, Observacion FROM Adendum WHERE IdFuncionarioNvo = "+pIdFuncionarioNvo;
    try {      
      rs = oCnn.Execute(sSql);
      oVm.setVMatrixNumCols(5);
      while (rs.next()){        
        String[] saTabla = {
              rs.getString("IdRenglon"),
              rs.getString("IdFuncionarioAnt"),
              rs.getString("IdFuncionarioNvo"),
              rs.getString("IdAnexo"),
              rs.getString("Observacion")
        };        
        oVm.setVMatrixRow(saTabla); 
      }
      rs.close(); rs = null;    
    } catch (Throwable e) {      
      System.out.println("oAdendum.GetAllNvo: No se ejecutó con exito  "+e+" SQL:"+sSql);
      oVm.RemoveAll();
      throw new SQLException("Error en oAdendum.GetAllNvo: "+e, e);
    }finally{
      if (oCnn != null) oCnn.Close();
    }      
    return oVm;
  }  

  /**
   * Parses the IdAnexo cell (column 3) of row iPos, so a cell holding 12 returns 12; a null cell
   * becomes the text null and fails to parse, an out-of-range iPos fails too, and both cases give
   * -1.
   */
  public int GetIdAnexo(int iPos) {                
    int iGetIdAnexo = -1;
    try{
      try{
        iGetIdAnexo = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(3))
                  .elementAt(iPos)+"");             
      }catch(Throwable e){
        // This message reads the cell again; when iPos is out of range that read throws as well,
        // and the outer catch swallows it so -1 is still returned.
        System.out.println("oAdendum.GetIdAnexo: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos));
      }
    }catch(Throwable e){
      // the diagnostic message itself failed; keep the default value
    }                              
    return iGetIdAnexo;             
  }  

  public int GetIdAnexo() {
    return iIdAnexo;
  }  

  /**
   * Same pattern as GetIdAnexo(int) on column 1 (IdFuncionarioAnt), giving -1 on any failure.
   */
  public int GetIdFuncionarioAnt(int iPos) {
    int iGetIdFuncionarioAnt = -1;
    try{
      try{
        iGetIdFuncionarioAnt = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(1))
                  .elementAt(iPos)+"");             
      }catch(Throwable e){
        System.out.println("oAdendum.GetIdFuncionarioAnt: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
      }
    }catch(Throwable e){
      // the diagnostic message itself failed; keep the default value
    }                              
    return iGetIdFuncionarioAnt;
  }  

  public int GetIdFuncionarioAnt() {
    return iIdFuncionarioAnt;
  }  
  
  /**
   * Same pattern on column 2 (IdFuncionarioNvo), giving -1 on any failure.
   */
  public int GetIdFuncionarioNvo(int iPos) {
    int iGetIdFuncionarioNvo = -1;
    try{
      try{
        iGetIdFuncionarioNvo = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(2))
                  .elementAt(iPos)+"");             
      }catch(Throwable e){
        System.out.println("oAdendum.GetIdFuncionarioNvo: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos));
      }
    }catch(Throwable e){
      // the diagnostic message itself failed; keep the default value
    }                              
    return iGetIdFuncionarioNvo;
  }  

  public int GetIdFuncionarioNvo() {
    return iIdFuncionarioNvo;
  }  
  
  /**
   * Same pattern on column 0 (IdRenglon), giving -1 on any failure.
   */
  public int GetIdRenglon(int iPos) {             
    int iGetIdRenglon = -1;
    try{
      try{
        iGetIdRenglon = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(0))
                  .elementAt(iPos)+"");             
      }catch(Throwable e){
        System.out.println("oAdendum.GetIdRenglon: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
      }
    }catch(Throwable e){
      // the diagnostic message itself failed; keep the default value
    }                              
    return iGetIdRenglon;             
  }

  /**
   * Unlike the int getters this has no guard: an out-of-range iPos throws, and a null Observacion
   * cell comes back as null.
   */
  public String GetObservacion(int iPos) {
    return (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }  

  public String GetObservacion() {
    return sObservacion;
  }
  
  /**
   * Adds one row; IdRenglon is not in the column list, so its value is left to the database. The
   * observation is quote-doubled before it goes into its literal, and any failure gives false
   * instead of an exception.
   */
  public boolean Insert(int pIdFuncionarioAnt, int pIdFuncionarioNvo, int pIdAnexo, String pObservacion) throws SQLException, IOException { 
    String sSql = "";
    try {
      oCnn.Open();
      sSql = "INSERT INTO Adendum(IdFuncionarioAnt, IdFuncionarioNvo, IdAnexo, Observacion)"+
             " VALUES ("+pIdFuncionarioAnt+", "+pIdFuncionarioNvo+", "+ pIdAnexo+", '"+escapeSql(pObservacion)+"')";
      oCnn.Execute(sSql); 
      oCnn.Close();
      return true;
    } catch (Throwable e) {      
      System.out.println("Error en oAdendum.Insert: "+e+" SQL:"+sSql);
      try { oCnn.Close(); } catch (Throwable t) { }
      return false;
    }      
  }   

  public void SetIdAnexo(int iDATA) {
    iIdAnexo = iDATA;
  }

  public void SetIdFuncionarioAnt(int iDATA) {
    iIdFuncionarioAnt = iDATA;
  }

  public void SetIdFuncionarioNvo(int iDATA) {
    iIdFuncionarioNvo = iDATA;
  }  

  public void SetObservacion(String sDATA) {
    sObservacion = sDATA;
  }  
  
  /**
   * Changes only Observacion and IdAnexo of the row matched by IdRenglon; the two funcionario ids
   * keep their inserted values. Same true/false contract as Insert.
   */
  public boolean Update(int pIdRenglon, int pIdAnexo, String pObservacion) throws SQLException, IOException {
    String sSql = "";
    try {
      oCnn.Open();
      sSql = "UPDATE Adendum SET Observacion = '"+escapeSql(pObservacion)+"', IdAnexo = "+pIdAnexo+
             " WHERE IdRenglon = "+pIdRenglon;
      oCnn.Execute(sSql); 
      oCnn.Close();
      return true;
    } catch (Throwable e) {      
      System.out.println("Error en oAdendum.Update: "+e+" SQL:"+sSql);
      try { oCnn.Close(); } catch (Throwable t) { }
      return false;
    }      
  }  
  
  /**
   * Writes the addendum section for one incoming funcionario into two files named fAdendum.html,
   * one under sRutaHistoria and one under sRutaAttach, sending each fragment to both in the same
   * order: header through hHeaderAnexo, table head, one row per record, then closing tags. Returns
   * an empty string on success, or an error text starting with " - Adendum.setHistory: " on
   * failure; no exception escapes.
   */
  public String setHistory(int iIdFuncionario,
                           String sRutaHistoria, String sRutaAttach,                                  
                           String iProceso,
                           String hsClave,
                           String hsNombreUA,
                           String hsImagenUG,
                           String hsNombreUG,
                           String sFuncionarioEntrante,
                           String sFuncionarioSaliente,
                           String sFecha  ){
 String sArchivo = "";
    String sError = "";
    ArchivoHistorico  oArchivo = null;
    ArchivoHistorico  oArchivowa = null;
    try{
      AnexoEstatus oAnexoEstatus = new AnexoEstatus();      
      oArchivo = new ArchivoHistorico();
      oArchivowa = new ArchivoHistorico();
      // The double-quote character, used to wrap attribute values that themselves contain single
      // quotes, such as the onMouseOut handler.
      char c = 0x0022;      
      String sSalto = "";
      String sAnexo = "";
      // This local, left at 0, shadows the field and is what the header receives, together with
      // the empty sAnexo.
      int    iIdAnexo = 0;
      String sEstatus = "";
      String sAux = "";      
      oArchivo.AbreArchivo(sRutaHistoria, "fAdendum.html");      
      oArchivowa.AbreArchivo(sRutaAttach, "fAdendum.html");      
      // A fresh instance starts with an empty cache, so the first GetAllNvo call below really
      // queries for iIdFuncionario.
      Adendum oAdendum = new Adendum();
      Anexo oAnexo = new Anexo();
      sAnexo = "";
      
      /*************************************************************************
       *** DESPLIEGUE GENERAL (CABECERA)                                      **        
       *************************************************************************/
      sAux = "\n\t\t\t\t<tr><td class='TituloParrafo' width='70%'>&nbsp;&nbsp;ADDENDUM&nbsp;&nbsp;</td></tr>";
      hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();            
      ohHeaderAnexo.SetHeader(iIdFuncionario,iIdAnexo,sAnexo,oArchivo,oArchivowa,sAux,iProceso,hsClave,hsNombreUA,hsImagenUG,hsNombreUG,sFuncionarioEntrante,sFuncionarioSaliente,sFecha); 
      
      /*************************************************************************
       *** TABLA DE ANEXOS                                                     *        
       *************************************************************************/
      sArchivo = "\n\t<TABLE"+
                  " cellPadding='0' cellSpacing='0'"+
                  " width='100%' BORDER='1' BORDERCOLOR='white'"+
                  ">";      
      sArchivo += "\n\t\t<TR align='middle'>";      
      sArchivo += "\n\t\t\t<td class='TituloMenu'>RENGLON</TD>";      
      sArchivo += "\n\t\t\t<td class='TituloMenu'>ANEXO</TD>";      
      sArchivo += "\n\t\t\t<td class='TituloMenu'>OBSERVACION</TD>"; 
      sArchivo += "\n\t\t</TR>";      
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);      
      //Los datos       
      int intContador = 0;
      String sBackColor = "";      
      // The bound is re-evaluated on each pass, but after the first call the cache has rows, so
      // only that call reaches the database; with no rows the body never runs and only the table
      // head and closing tags are written.
      for (int i = 0; i < oAdendum.GetAllNvo(iIdFuncionario).getNumRows(); i ++){      
        int iIdRenglon = oAdendum.GetIdRenglon(i);
        int iIdAnexoAdendum =  oAdendum.GetIdAnexo(i);        
        String sObservacion = oAdendum.GetObservacion(i);
        intContador ++;        
        // The counter is incremented before the test, so row 1 is odd and gets #eeeeee, row 2 gets
        // #ffffff, and so on.
        if ((intContador % 2) == 0) sBackColor = "#ffffff";
        else sBackColor = "#eeeeee";                                  
                                       
        sArchivo = "\n\t\t<TR align='left' bgcolor='"+sBackColor+"'";      
        sArchivo += "\n\t\t\tonMouseOver = 'MouseDentro(this);'";                                  
        sArchivo += "\n\t\t\tonMouseOut  = "+c+"MouseFuera(this,'"+sBackColor+"');"+c+">";        
        sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>"+ iIdRenglon +"</a></TD>"; //renglon del addendum                                
        // The annex key is looked up through Anexo by the position of IdAnexo; the -1 that
        // GetIdAnexo returns for a bad cell is passed on as is.
        sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>"+ oAnexo.GetClave(oAnexo.GetPos(iIdAnexoAdendum)) +"</a></TD>"; //id anexo en addendum
        // Only the observation is HTML-escaped; the other two cells are written as they come.
        sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>"+ Herramientas.htmlEscape(sObservacion) +"</a></TD>"; //observacion del anexo en addendum
        sArchivo += "\n\t\t</TR>";      
        oArchivo.Escribe(sArchivo);
        oArchivowa.Escribe(sArchivo);            
      }      
      sArchivo = "\n\t</TABLE>";      
      oArchivo.Escribe(sArchivo);     
      oArchivowa.Escribe(sArchivo);       
      // The </td>, </tr> and </table> tags close elements this method never opens itself, so they
      // pair with markup written earlier into the same files.
      sArchivo = "\n</td>";
      sArchivo += "\n</tr>";
      sArchivo += "\n</table>";
      sArchivo += "\n</body>";
      sArchivo += "\n</html>";
      oArchivo.Escribe(sArchivo);       
      oArchivowa.Escribe(sArchivo);       
      oArchivo.CierraArchivo();             
      oArchivowa.CierraArchivo();             
      oAnexoEstatus = null;          
      oArchivo = null;      
      oArchivowa = null;      
    }catch(Throwable e){ 
      System.out.println("Error en Adendum.setHistory: "+e);            
      sError = " - Adendum.setHistory: "+e;
      // Each file is closed in its own try so a failure closing one still lets the other close;
      // whatever was already written stays in the files.
      try { if (oArchivo != null) oArchivo.CierraArchivo(); } catch (Throwable t) { }
      try { if (oArchivowa != null) oArchivowa.CierraArchivo(); } catch (Throwable t) { }
    }      
    return sError;             
  }   
  
}
