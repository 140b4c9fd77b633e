/*
 * Stores the rows of table Anexo3XVIII for one funcionario and writes them out as an HTML history
 * page. The constructor looks up the annex id and name once. Get, GetAll, Insert, Update and
 * Delete each open the shared ConnectionJDBC, run SQL built by string concatenation, and close it
 * again. GetAll fills the shared VMatrix cache, which the getters taking iPos read by column
 * number. Get fills the single-row fields, which the no-argument getters read. setHistory relies
 * on the annex id from the constructor and on GetAll, and writes each piece of markup to two files
 * in turn.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Each instance serves one annex. The matrix is filled once and then reused while it holds rows,
 * so a fresh instance is needed to see rows of another funcionario or rows changed after the first
 * GetAll.
 */
public class Anexo3XVIII {
  /**
   * Shared by every method. Each method opens it for its own SQL and closes it again in a finally
   * block, so the connection stays closed between calls.
   */
  private ConnectionJDBC oCnn;
  /**
   * Row cache filled by GetAll with 12 text columns in SELECT order: IdRenglon, IdFuncionario,
   * Consecutivo, Clave, Justificacion, Descripcion, Observacion, Tecnico, Financiero,
   * SocioEconomico, PlanoEjecutivo, PlanoDetalle. The getters that take iPos read column k at row
   * iPos.
   */
  private VMatrix oVm;

  /**
   * Set by the constructor from the Anexo row. It stays 0 when no such row exists, and setHistory
   * uses it to look up the annex status.
   */
  private int    iIdAnexo;
  private String sNombreAnexo;

  /**
   * Single-row values filled only by Get; they keep their previous values when Get finds no row.
   */
  private int    iIdRenglon;
  private int    iIdFuncionario;
  private int    iTipoOrigen;
  private String sConsecutivo;
  /**
  * 1 Estudio.
  * 2.-Proyecto.
  */
  private String sClave;
  private String sJustificacion;
  private String sDescripcion;
  private String sObservacion;
  /*
  * 0 = SI
  * 1 = NO
  */
  private String sTecnico;
  /*
  * 0 = SI
  * 1 = NO
  */

  private String sFinanciero;
  /*
  * 0 = SI
  * 1 = NO
  */

  private String sSocioEconomico;
  /*
  * 0 = SI
  * 1 = NO
  */

  private String sPlanoEjecutivo;
  /*
  * 0 = SI
  * 1 = NO
  */

  private String sPlanoDetalle;


/**
 * Starts the text fields as empty strings and the ids at 0, then reads the annex id and name. A
 * failure in the lookup is rethrown as SQLException, so the caller gets no instance.
 */
public Anexo3XVIII() throws SQLException, IOException {
  String sSql = "";
  iIdRenglon = 0;
  iIdFuncionario = 0;
  sConsecutivo = "";
  sClave = "";
  sJustificacion  = "";
  sDescripcion  = "";
  sObservacion  = "";
  sTecnico = "";
  sFinanciero = "";
  sSocioEconomico = "";
  sPlanoEjecutivo = "";
  sPlanoDetalle  = "";
  oVm = new VMatrix();
  oCnn = new ConnectionJDBC();
  oCnn.Open();
  ResultSet oRs = null;

  // Obtener datos del anexo
  sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.18'";
  try{
    oRs = oCnn.Execute(sSql);
    if(oRs.next()){
      iIdAnexo = oRs.getInt("IdAnexo");
      sNombreAnexo = oRs.getString("Nombre");
    }
    oRs.close();
    oRs = null;
  } catch(Throwable e) {
    System.out.println("Error en oAnexo3XVIII.init: " + e + " SQL:" + sSql);
    // The finally block still closes the connection after this throw. The rest of the methods
    // reopen oCnn themselves, so each call opens and closes the connection around its own work.
    throw new SQLException("Error en oAnexo3XVIII.init: " + e + " SQL:" + sSql, e);
  } finally {
    if(oCnn != null)
      oCnn.Close();
  }
}

/** Duplica las comillas simples para usar el texto dentro de una literal SQL. */
private static String sqlTexto(String pTexto) {
  // Example: it's becomes it''s, so the quote no longer ends the SQL literal. A null argument
  // returns null, and the callers' string concatenation then writes the word null between the
  // quotes.
  return pTexto == null ? null : pTexto.replace("'", "''");
}

/**
 * Removes one row by its IdRenglon. It returns false after printing the SQL on any error, and true
 * otherwise. The VMatrix cache is not touched, so rows already loaded by GetAll still include the
 * deleted row.
 */
public boolean Delete(int pIdRenglon) throws SQLException, IOException {
  String sSql    = "";
  try{
    sSql = "DELETE FROM Anexo3XVIII WHERE IdRenglon= " + pIdRenglon;
    oCnn.Open();
    oCnn.Execute(sSql);
    oCnn.Close();
  } catch(Throwable e) {
    System.out.println("Error en Anexo3XVIII.Delete: " + e +  " SQL: " + sSql);
    return false;
  } finally {
    if(oCnn != null)
      oCnn.Close();
  }
  return true;
}

/**
 * Loads the row matching both pIdFuncionario and idRenglon into the single-row fields. The result
 * is -1 both after a read and on an error, so the loaded values must be read through the
 * no-argument getters.
 */
public int Get(int pIdFuncionario, int idRenglon) throws SQLException, IOException {
  oCnn.Open();
  ResultSet rs   = null;
  String sSql    = "";
  sSql  = "SELECT IdRenglon, IdFuncionario, Consecutivo, Clave, Justificacion, Descripcion, Observacion, Tecnico, Financiero, SocioEconomico, PlanoEjecutivo, PlanoDetalle ";
  sSql += "FROM Anexo3XVIII ";
  sSql += "WHERE IdFuncionario = " + pIdFuncionario;
  sSql += " AND IdRenglon = " + idRenglon;
  try{
    rs = oCnn.Execute(sSql);
    if(rs.next()){
      // Both ids are read as text and parsed, so a non-numeric or null value throws here and lands
      // in the catch, which returns -1.
      iIdRenglon  = Integer.parseInt(rs.getString("IdRenglon"));
      iIdFuncionario  = Integer.parseInt(rs.getString("IdFuncionario"));
      sConsecutivo  = rs.getString("Consecutivo");
      sClave = rs.getString("Clave");
      sJustificacion  = rs.getString("Justificacion");
      sDescripcion  = rs.getString("Descripcion");
      sObservacion = rs.getString("Observacion");
      sTecnico = rs.getString("Tecnico");
      sFinanciero = rs.getString("Financiero");
      sSocioEconomico = rs.getString("SocioEconomico");
      sPlanoEjecutivo  = rs.getString("PlanoEjecutivo");
      sPlanoDetalle  = rs.getString("PlanoDetalle");
    }
    rs.close();
    rs = null;
  } catch(Throwable e) {
    System.out.println("Error en oAnexo3XVIII.GetAll: " + e + " SQL: " + sSql);
    return -1;
  } finally {
    if(oCnn != null)
      oCnn.Close();
  }
  return -1;
}

public int GetAll(int pIdFuncionario) throws SQLException, IOException {
  // Once the matrix holds rows, the cached count is returned without a query, whatever
  // pIdFuncionario is passed. With zero cached rows the query runs again on every call, which
  // matters in setHistory, where loop conditions call GetAll on each check.
  if(oVm.getNumRows() > 0)
    return oVm.getNumRows();
  oCnn.Open();
  ResultSet rs   = null;
  String sSql    = "";
  sSql  = "SELECT IdRenglon, IdFuncionario, Consecutivo, Clave, Justificacion, Descripcion, Observacion, Tecnico, Financiero, SocioEconomico, PlanoEjecutivo, PlanoDetalle ";
  sSql += "FROM Anexo3XVIII ";
  sSql += "WHERE IdFuncionario = " + pIdFuncionario;
  // Rows are ordered by Consecutivo, then Clave, so iPos follows that order rather than IdRenglon.
  sSql += " ORDER BY Consecutivo, Clave";
  try{
    rs = oCnn.Execute(sSql);
    // Twelve columns, matching the array built below. The column numbers 0 to 11 used by the
    // getters depend on this order.
    oVm.setVMatrixNumCols(12);
    while(rs.next()) {
      String[] saTabla   = {
    rs.getString("IdRenglon"),
    rs.getString("IdFuncionario"),
    rs.getString("Consecutivo"),
    rs.getString("Clave"),
    rs.getString("Justificacion"),
    rs.getString("Descripcion"),
    rs.getString("Observacion"),
    rs.getString("Tecnico"),
    rs.getString("Financiero"),
    rs.getString("SocioEconomico"),
    rs.getString("PlanoEjecutivo"),
    rs.getString("PlanoDetalle") };
      // One array per result row; the values stay as text, including the ids, which the int
      // getters parse later.
      oVm.setVMatrixRow(saTabla);
    }
    rs.close();
    rs = null;
  } catch(Throwable e) {
    System.out.println("Error en oAnexo3XVIII.GetAll: " + e + " SQL: " + sSql);
    // On an error, the rows loaded before the failure are discarded and the error is passed on.
    oVm = new VMatrix();
    throw new SQLException("Error en oAnexo3XVIII.GetAll: " + e, e);
  } finally {
    if(oCnn != null)
      oCnn.Close();
  }
  // The cached row count is also the exclusive upper bound for every iPos passed to the position
  // getters.
  return oVm.getNumRows();
}
/** Obtener clave. */
public String GetClave(int iPos) {
  // Column 3 is Clave. iPos runs from 0 to GetAll's count minus one, and a position outside that
  // range throws from Vector.elementAt.
  return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
}
public String GetClave(){return sClave;}

/** Obtener consecutivo. */
public String GetConsecutivo(int iPos) {
    // Column 2, Consecutivo; same range rule as GetClave(int).
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
}
public String GetConsecutivo(){return sConsecutivo;}

/** Obtener descripción. */
public String GetDescripcion(int iPos) {
    // Column 5, Descripcion.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
}
public String GetDescripcion(){return sDescripcion;}

public String GetFinanciero(int iPos) {
    // Column 8, Financiero, holding the text "0" or "1" per the field comments.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
}
public String GetFinanciero(){return sFinanciero;}

public int GetIdAnexo(){return iIdAnexo;}
/** Obtiene el identificador del funcionario que hizo la relación */
public int GetIdFuncionario(int iPos) {
  // Column 1 holds the id as text. Integer.parseInt throws NumberFormatException if the stored
  // value is null or not a number.
  return Integer.parseInt((String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
}
public int GetIdFuncionario(){return iIdFuncionario;}

public int GetIdRenglon(int iPos) {
  // Column 0 is IdRenglon as text, parsed here. setHistory uses this value to name each hidden
  // table and each select option.
  return Integer.parseInt((String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
}
public int GetIdRenglon(){return iIdRenglon;}

/** Obtener justificación. */
public String GetJustificacion(int iPos) {
    // Column 4, Justificacion.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
}
public String GetJustificacion(){return sJustificacion;}

public String GetNombreAnexo(){return sNombreAnexo;}

public String GetObservacion(int iPos) {
    // Column 6, Observacion.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
}
public String GetObservacion(){return sObservacion;}

public String GetPlanoDetalle(int iPos) {
    // Column 11, PlanoDetalle.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(11)).elementAt(iPos);
}
public String GetPlanoDetalle(){return sPlanoDetalle;}

public String GetPlanoEjecutivo(int iPos) {
    // Column 10, PlanoEjecutivo.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
}
public String GetPlanoEjecutivo(){return sPlanoEjecutivo;}

public int GetPos(int pIdFuncionario, int pIdRenglon, int pTipoOrigen) throws SQLException, IOException {
    // Loads the rows if needed, then searches column 0 for the id written as text. For example,
    // pIdRenglon 15 is looked up as "15". The result is its row position, or -1 when the id is not
    // among the loaded rows.
    GetAll(pIdFuncionario);
    return ((java.util.Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
}

public String GetSocioEconomico(int iPos) {
    // Column 9, SocioEconomico.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
}
public String GetSocioEconomico(){return sSocioEconomico;}

public String GetTecnico(int iPos) {
    // Column 7, Tecnico.
    return (String) ((java.util.Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
}
public String GetTecnico(){return sTecnico;}

/**
 * Inserts or updates, keyed on the pair Consecutivo and IdFuncionario. If a row with that pair
 * exists, its IdRenglon goes to Update; otherwise a new row is inserted without an IdRenglon
 * column. Example: saving Consecutivo 3 twice for funcionario 7 leaves one row holding the second
 * call's values. Returns false on any error or when Update fails, and the GetAll cache is not
 * refreshed.
 */
public boolean Insert(int pIdFuncionario, String pConsecutivo, String pClave, String pJustificacion,
                      String pDescripcion,String pObservacion, String pTecnico, String pFinanciero,
                      String pSocioEconomico, String pPlanoEjecutivo, String pPlanoDetalle) throws SQLException, IOException {
  String sSql = "";

  oCnn.Open();
  ResultSet rs   = null;
  sSql  = "SELECT IdRenglon, IdFuncionario, Consecutivo ";
  sSql += "FROM Anexo3XVIII ";
  sSql += "WHERE Consecutivo = '" + sqlTexto(pConsecutivo) + "' ";
  sSql += "AND IdFuncionario = " + pIdFuncionario;
  try{
    rs = oCnn.Execute(sSql);
    if(rs.next()){
      int iRenglon = rs.getInt("IdRenglon");
      // Closed here because Update opens the connection again for its own statement.
      oCnn.Close();
      if(!Update(iRenglon, pIdFuncionario, pConsecutivo, pClave, pJustificacion, pDescripcion, pObservacion, pTecnico, pFinanciero, pSocioEconomico, pPlanoEjecutivo, pPlanoDetalle))
        return false;
    }
    else{
      // Every text value goes through sqlTexto; only pIdFuncionario is written unquoted, as a
      // number.
      sSql  = "INSERT INTO Anexo3XVIII(IdFuncionario, Consecutivo, Clave, Justificacion, Descripcion, Observacion, Tecnico, Financiero, SocioEconomico, PlanoEjecutivo, PlanoDetalle) ";
      sSql += "VALUES (" + pIdFuncionario + ", ";
      sSql += "'" + sqlTexto(pConsecutivo) + "', ";
      sSql += "'" + sqlTexto(pClave) + "', ";
      sSql += "'" + sqlTexto(pJustificacion) + "', ";
      sSql += "'" + sqlTexto(pDescripcion) + "', ";
      sSql += "'" + sqlTexto(pObservacion) + "', ";
      sSql += "'" + sqlTexto(pTecnico) + "', ";
      sSql += "'" + sqlTexto(pFinanciero) + "', ";
      sSql += "'" + sqlTexto(pSocioEconomico) + "', ";
      sSql += "'" + sqlTexto(pPlanoEjecutivo) + "', ";
      sSql += "'" + sqlTexto(pPlanoDetalle) + "') ";
      System.out.println("SQL: " + sSql);
      oCnn.Execute(sSql);
    }
    rs.close();
    rs = null;
    oCnn.Close();
  } catch(Throwable e) {
    System.out.println("Error en oAnexo3XVIII.Insert: " + e +  " SQL: " + sSql);
    return false;
  } finally {
    if(oCnn != null)
      oCnn.Close();
  }
  return true;
}

/**
 * Overwrites every column of the row with the given IdRenglon, IdFuncionario included. The tab
 * characters in the SQL text are only whitespace between each column name and its equals sign.
 * Returns false after printing the SQL on any error.
 */
public boolean Update(int pIdRenglon, int pIdFuncionario, String pConsecutivo, String pClave, String pJustificacion,
                      String pDescripcion, String pObservacion, String pTecnico, String pFinanciero,
                      String pSocioEconomico, String pPlanoEjecutivo, String pPlanoDetalle) throws SQLException, IOException {
  String sSql = "";
  try{
    sSql  = "UPDATE Anexo3XVIII SET ";
    sSql += "IdFuncionario \t \t= " + pIdFuncionario + ", ";
    sSql += "Consecutivo\t\t= '" + sqlTexto(pConsecutivo) + "', ";
    sSql += "Clave\t\t\t\t= '" + sqlTexto(pClave) + "', ";
    sSql += "Justificacion\t\t= '" + sqlTexto(pJustificacion) + "', ";
    sSql += "Descripcion \t\t= '" + sqlTexto(pDescripcion) + "', ";
    sSql += "Observacion\t\t= '" + sqlTexto(pObservacion) + "', ";
    sSql += "Tecnico\t\t\t= '" + sqlTexto(pTecnico) + "', ";
    sSql += "Financiero\t\t\t= '" + sqlTexto(pFinanciero) + "', ";
    sSql += "SocioEconomico\t\t= '" + sqlTexto(pSocioEconomico) + "', ";
    sSql += "PlanoEjecutivo\t\t= '" + sqlTexto(pPlanoEjecutivo) + "', ";
    sSql += "PlanoDetalle\t\t= '" + sqlTexto(pPlanoDetalle) + "' ";
    sSql += "WHERE IdRenglon \t= " + pIdRenglon;
    oCnn.Open();
    System.out.println("SQL: " + sSql);
    oCnn.Execute(sSql);
    oCnn.Close();
  } catch(Throwable e) {
    System.out.println("Error en Anexo3XVIII.Update: " + e + " SQL: " + sSql);
    return false;
  } finally {
    if(oCnn != null)
      oCnn.Close();
  }
  return true;
}

/**
 * Writes the annex page as fAnexo3XVIII.html under both sRutaHistoria and sRutaAttach, sending
 * each chunk to both files in the same order so the two copies match. Returns an empty string on
 * success, or the text " - Anexo3XVIII.setHistory: " followed by the error.
 */
public String setHistory(int iIdFuncionario, String sRutaHistoria,  String sRutaAttach, String iProceso,
                         String hsClave,     String hsNombreUA,     String hsImagenUG,  String hsNombreUG,
                         String sFuncionarioEntrante,
                         String sFuncionarioSaliente, String sFecha) {
  String sArchivo = "";
  String sError   = "";
  ArchivoHistorico oArchivo = null;
  ArchivoHistorico oArchivowa = null;
  try{
    AnexoEstatus oAnexoEstatus = new AnexoEstatus();
    oArchivo = new ArchivoHistorico();
    oArchivowa = new ArchivoHistorico();
    char cComilla = '"';
    String sSalto   = "";
    String sAnexo = "";
    int iIdAnexo  = 0;
    String sEstatus   = "";
    String sAux = "";
    // Both files are opened before any markup is built. From here on, each Escribe on oArchivo is
    // followed by the same Escribe on oArchivowa.
    oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3XVIII.html");
    oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3XVIII.html");

    sAnexo = "III.18";
    iIdAnexo = GetIdAnexo();
    // The annex status for this funcionario chooses the body: "0" gives the not-applicable page,
    // and any other value lists the rows. A null status throws at the equals call and ends in the
    // error text.
    oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
    sEstatus = oAnexoEstatus.GetEstatus();
    int iOrigen = 0;
    // sAux is the title cell passed to SetHeader. When the annex applies, it also gets a form
    // whose select calls CambioTipoOrigen, from the script written at the end.
    sAux="<TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO III.18 - RELACIÓN DE PLANES, ESTUDIOS Y PROYECTOS NO DESARROLLADOS.";
    if(!sEstatus.equals("0")) {
      sAux+="<br>";
      sAux+="<br><form name='forma'>";
      sAux+="&nbsp;&nbsp;Consecutivo:&nbsp;";
      sAux+="<select class='cmbBox' name='sOrigen' onchange='CambioTipoOrigen();'>";
      // Value 0 means no row is chosen; the script shows a table only when the selected value is
      // not 0.
      sAux+="<option value='" + 0 + "' >--- Seleccione Consecutivo ---</option>";
      // The first call loads the rows, so the loop condition below only reads the cached count.
      // With no rows, the query runs on each check and the loop body does not run.
      GetAll(iIdFuncionario);
      for(int i1=0;i1<GetAll(iIdFuncionario) ; i1++) {
        // Each option's value is the row's IdRenglon, which matches the id tbl plus IdRenglon of
        // the table written for that row below.
        int iRenglonPaso = GetIdRenglon(i1) !=-1 ? GetIdRenglon( i1):0;
        String sOrigenPaso = GetConsecutivo(i1) !=null? GetConsecutivo(i1):"";
        sAux += "<option value='" + iRenglonPaso + "'>" +  Herramientas.htmlEscape(sOrigenPaso) + "</option>";
      }
      sAux+="</select>";
      sAux+="</form>";
    }//end if de (!sEstatus.equals(........
    // Both open files and sAux go to SetHeader before any row markup is written in this method.
    hHeaderAnexo ohHeaderAnexo =  new hHeaderAnexo();
    ohHeaderAnexo.SetHeader( iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso,  hsClave,  hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
    oArchivo.Escribe(sArchivo);
    oArchivowa.Escribe(sArchivo);
    sArchivo = "";
    if(!sEstatus.equals("0")) {
      // One table per row, in GetAll order. Each starts with display:none, and only the one picked
      // in the select is shown by the script.
      for (int i=0; i<GetAll(iIdFuncionario); i++) {
        iOrigen   = GetIdRenglon(i) !=-1 ? GetIdRenglon( i):0;
        String sOrigen    = iOrigen + "";
        // The id is tbl followed by IdRenglon, e.g. tbl15 for IdRenglon 15. The script uses this
        // name to hide and show the table.
        sArchivo ="<TABLE id='tbl" + iOrigen + "' style='display:none;' cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
        sArchivo += "<tr>";
          sArchivo += "<td colspan='2'>";
            sArchivo += "<table border='1' cellspacing='0' cellpadding='0' width='100%' bordercolor='black'>";
              sArchivo += "<TR align='middle'>";
                sArchivo += "<td class='TituloMenu' align='left' width='220px'> &nbsp;Consecutivo:&nbsp;"+ Herramientas.htmlEscape(GetConsecutivo(i)) +"</td>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
                sArchivo += "<td class='TituloMenu' align='center'>Descripción</td>";
              sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
              sArchivo += "<TR align='middle'>";
            sArchivo += "<td align='left'> &nbsp;Clave:&nbsp;";
            // Shows 1 only when the stored Clave is the text "1"; any other value, empty included,
            // shows 2. A null Clave throws here and ends in the error text.
            if(GetClave(i).equals("1"))
              sArchivo += "1";
            else
              sArchivo += "2";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
            sArchivo ="\t<br>";
            sArchivo += "&nbsp;1.- Estudio";

            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
            sArchivo += "<br>";
            sArchivo += "&nbsp;2.- Proyecto";
            sArchivo += "<br>";
            sArchivo += "<br>";

            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
            sArchivo += "&nbsp;Justificación:";
            sArchivo += "&nbsp;<textarea readonly class='txtBox' style='border: 0; background-color: transparent; transparent; width:250px; height:100px' name='sJustificacion' id='sJustificacion'>"+ Herramientas.htmlEscape(GetJustificacion(i)) + "</textarea>";
sArchivo +="</td>";
oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo = "";
            sArchivo += "<td align='center' style='background-color: white;'><textarea readonly class='txtBox' style='border: 0; background-color: transparent; transparent; width:250px; height:100px' name='sDescripcion' id='sDescripcion'>"+ Herramientas.htmlEscape(GetDescripcion(i)) + "</textarea></td>";
                sArchivo += "</TR>";
              sArchivo += "</table>\t";
            sArchivo += "</td>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
          sArchivo += "</tr>";
          sArchivo += "<TR align='middle'>"; //Fin renglón 1
      sArchivo += "<td valign='top'>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
				sArchivo ="";
              sArchivo +="<table border='1' cellspacing='0' cellpadding='0' width='100%' bordercolor='black'>";
            sArchivo += "<TR align='middle'>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";


                sArchivo += "<td class='TituloMenu' align='center' colspan='2'>Estudios de Factibilidad</td>";
              sArchivo += "<td class='TituloMenu' align='center'>Observaciones</td>";
			oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
              sArchivo += "</TR>";
			oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo ="";
			        sArchivo += "<tr>";
        // The three cells of this row each have rowspan 9 and are written side by side: a nested
        // table of labels, a nested table of Sí/No answers, and the observation textarea.
        sArchivo += "<td width='280px' align='left' rowspan='9' valign='top'>";
        sArchivo += "<table border='1' cellspacing='0' cellpadding='0' width='100%' bordercolor='black'>";
          sArchivo += "<TR align='middle'>";
          oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
            sArchivo += "<td align='center'>&nbsp;</td>";
              sArchivo += "</TR>";
             sArchivo += "<TR align='middle'>";
                  sArchivo += "<td align='left'> &nbsp;Técnicos</td>";
                sArchivo += "</TR>";
              sArchivo += "<TR align='middle'>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			     sArchivo ="<td align='left'> &nbsp;Financieros</td>";
                sArchivo += "</TR>";
                sArchivo += "<TR align='middle'>";
                  sArchivo += "<td align='left'> &nbsp;Socio Económicos</td>";
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
              sArchivo += "<tr>";
                sArchivo += "<td align='left'>¿Se dispone de</td>";
              sArchivo += "</tr>";
                sArchivo += "<TR align='middle'>";
                  sArchivo += "<td align='left'>Planos Ejecutivos?</td>";
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
              sArchivo += "<tr>";
                sArchivo += "<td align='left'>¿Se dispone de</td>";
              sArchivo += "</tr>";
                sArchivo += "<TR align='middle'>";
                  sArchivo += "<td align='left'>Planos en Detalle?</td>";
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
              sArchivo += "<tr>";
                sArchivo += "<td align='left'>&nbsp;</td>";
              sArchivo += "</tr>";
            sArchivo += "</table>";
          sArchivo += "</td>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
          sArchivo += "<td align='left' rowspan='9' valign='top'>";
            sArchivo += "<table border='1' cellspacing='0' cellpadding='0' width='100%' bordercolor='black'>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                sArchivo += "<TR align='middle'>";
                  sArchivo += "<td width='15px' colspan='2' align='center'>&nbsp;</td>";
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                sArchivo += "<TR align='middle'>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			// Following the field comments, "0" puts Sí in the first cell and "1" puts No in the
			// second; any other value leaves both cells blank. The same pattern repeats for
			// Financiero, SocioEconomico, PlanoEjecutivo and PlanoDetalle.
			sArchivo ="<td  width='15px' align='center'>&nbsp;";
            if(GetTecnico(i).equals("0")){
              sArchivo += "Sí</td>";
            }
            sArchivo += "<td  width='15px' align='center'>&nbsp;";
            if(GetTecnico(i).equals("1")){
              sArchivo += "No</td>";
            }
            sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                sArchivo += "<TR align='middle'>";
                sArchivo += "<td  width='15px' align='center'>&nbsp;";
                if(GetFinanciero(i).equals("0")){
                  sArchivo += "Sí</td>";
                }
                sArchivo += "<td  width='15px' align='center'>&nbsp;";
                if(GetFinanciero(i).equals("1")){
                  sArchivo += "No</td>";
                }
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";

                sArchivo += "<TR align='middle'>";
                sArchivo += "<td  width='15px' align='center'>&nbsp;";
                if(GetSocioEconomico(i).equals("0")){
                  sArchivo += "Sí</td>";
                }
                sArchivo += "<td  width='15px' align='center'>&nbsp;";
                if(GetSocioEconomico(i).equals("1")){
                  sArchivo += "No</td>";
                }
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                // This blank row sits beside the "¿Se dispone de" line of the left table, so the
                // PlanoEjecutivo answer in the next row lines up with "Planos Ejecutivos?".
                sArchivo += "<TR align='middle'>";
                  sArchivo += "<td width='15px' colspan='2' align='center'>&nbsp;</td>";
                sArchivo += "</TR>";
                sArchivo += "<TR align='middle'>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="<td  width='15px' align='center'>&nbsp;";
                if(GetPlanoEjecutivo(i).equals("0")){
                  sArchivo += "Sí</td>";
                }
                sArchivo += "<td  width='15px' align='center'>&nbsp;";
                if(GetPlanoEjecutivo(i).equals("1")){
                  sArchivo += "No</td>";
                }
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                // Same spacing: this blank row sits beside the first line of the Planos en Detalle
                // label, so the PlanoDetalle answer lines up with its second line.
                sArchivo += "<TR align='middle'>";
                  sArchivo += "<td width='15px' colspan='2' align='center'>&nbsp;</td>";
                sArchivo += "</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                sArchivo += "<TR align='middle'>";
                sArchivo += "<td  width='15px' align='center'>&nbsp;";
                if(GetPlanoDetalle(i).equals("0")){
                  sArchivo += "Sí</td>";
                }
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                sArchivo += "<td  width='15px' align='center'>&nbsp;";
                if(GetPlanoDetalle(i).equals("1")){
                  sArchivo += "No</td>";
                }
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="</TR>";
                sArchivo += "<TR align='middle'>";
                  sArchivo += "<td width='15px' colspan='2' align='center'>&nbsp;</td>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
				sArchivo += "</TR>";
            sArchivo += "</table>";
          sArchivo += "</td>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";

          // The third cell holds Observacion in a read-only textarea, passed through
          // Herramientas.htmlEscape like the other free-text fields.
          sArchivo += "<td rowspan='9' align='center' valign='top'>";
          oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
			sArchivo ="";
                sArchivo += "<textarea readonly class='txtBox' style='border: 0; background-color: transparent; transparent;overflow-y:hidden; width:100%; height:100%' name='sObservacion' id='sObservacion'>"+ Herramientas.htmlEscape(GetObservacion(i)) + "</textarea></td>";
          sArchivo += "</tr>";
          oArchivo.Escribe(sArchivo);
          oArchivowa.Escribe(sArchivo);
          sArchivo ="";

      sArchivo += "</TABLE></TD>";
      sArchivo += "</TR>";
      sArchivo += "</TABLE>";
      oArchivo.Escribe(sArchivo);
        oArchivowa.Escribe(sArchivo);
      sArchivo ="";
      } //end for
      // Writes the empty buffer, then closes the elements left open before the loop and ends the
      // document. The script written next therefore follows the closing html tag.
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);
      sArchivo ="";
      sArchivo += "</td>";
        sArchivo += "</tr>";
      sArchivo += "</table>";
      sArchivo += "</body>";
      sArchivo += "</html>";
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);
      sArchivo   = "<script language='JavaScript'>";
      sArchivo  += "function CambioTipoOrigen(){";
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);
      sArchivo    = "";
      // The script first hides every row table by id, one statement per loaded row, then shows
      // only tbl plus the selected value. With value 0, all tables stay hidden.
      for (int x=0; x<GetAll(iIdFuncionario); x++){
        int iRenglonPaso = GetIdRenglon(x) !=-1 ? GetIdRenglon( x):0;
        sArchivo  += " document.all['tbl" + iRenglonPaso + "'].style.display='none'; ";
      }
      sArchivo  += "if(document.forma.sOrigen.value != 0){";
      sArchivo  += "Opcion = 'tbl' + document.forma.sOrigen.value;";
      sArchivo  += "document.all[Opcion].style.display='';";
      sArchivo  += "}";
      sArchivo  += "}";
      sArchivo  += "</script>";
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);
      sArchivo = "";

    }
    else {
      // When the status is "0", no rows are read. The body is a single notice, closed with the
      // same tags as the other branch but with no script.
      sArchivo  += "<TABLE width='100%'>";
        sArchivo  += "<TR>";
          sArchivo  += "<TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD>";
        sArchivo  += "</TR>";
      sArchivo  += "</TABLE>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            sArchivo = "\t</td>";
      sArchivo += "</tr>";
      sArchivo += "</table>";
      sArchivo += "</body>";
      sArchivo += "</html>";
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);
            sArchivo = "";
    }
    // Both files are closed here only on success; the catch block closes them when an error
    // occurred.
    oArchivo.CierraArchivo();
    oArchivowa.CierraArchivo();
    oAnexoEstatus = null;
    oArchivo = null;
    oArchivowa = null;
  } catch(Throwable e) {
    System.out.println("Error en Anexo3XVIII.setHistory: " + e );
    sError   = " - Anexo3XVIII.setHistory: " + e;
    // Each close is tried on its own and its error ignored, so a failure closing one file does not
    // stop the attempt on the other; the returned text carries the first error.
    try { if(oArchivo != null) oArchivo.CierraArchivo(); } catch(Throwable e2) { }
    try { if(oArchivowa != null) oArchivowa.CierraArchivo(); } catch(Throwable e2) { }
  }
  return sError;
}
}
