/*
 * Stores and reports the Anexo3X rows that belong to one official (IdFuncionario). The constructor
 * looks up this annex's id and name in the Anexo table. GetAll loads rows into the oVm matrix,
 * either one page plus a total count or the whole set, and the GetX(int) accessors read that
 * matrix by column index and row number. Insert, Update, Delete, DeleteAll and Undo send SQL built
 * from their own parameters. setHistory reuses GetAll while writing the same HTML to two files,
 * and each database method opens the shared oCnn connection itself rather than expecting it to be
 * open.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo3X {
   /**
    * Id and name of the Anexo row whose Clave matches the constructor's query. They are set only
    * when that query returns a row, so with no match the id stays 0 and the name stays null.
    */
   private int iIdAnexo;
   private String sNombreAnexo;
   /**
    * Form-state fields with plain setters and getters. Insert and Update take their values from
    * parameters, not from these fields.
    */
   private int iIdRenglon;
   private int iIdFuncionario;
   private String sClave;
   private String sPrograma;
   private String sMunicipio;
   private String fMontoAprobado;
   private String fMontoEjercido;
   private String sFechaInicial;
   private String sFechaFinal;
   private String sAvanceFisico;
   private String sAvanceFinanciero;
   private String sObservacion;
   private int iTipoNvo;
   private String sMunicipioDesc;
   /**
    * Shared by every database method. Each one calls Open before Execute, so the connection does
    * not have to be open between calls.
    */
   private ConnectionJDBC oCnn;
   /**
    * Row cache filled by GetAll with one column per Anexo3X field, read column-first through
    * getVMatrixAll().elementAt(column).elementAt(row).
    */
   private VMatrix oVm;
   private VMatrix oVm2;
   private int iTipoOrigen;
   /**
    * Total reported by the count query in the paged GetAll. The other GetAll leaves it unchanged,
    * so it can hold an earlier count.
    */
   private long iGetAllCount;

   public Anexo3X() throws SQLException, IOException {
      this.iIdRenglon = 0;
      this.iIdFuncionario = 0;
      this.sClave = "";
      this.sPrograma = "";
      this.sMunicipio = "";
      this.fMontoAprobado = "0";
      this.fMontoEjercido = "0";
      this.sFechaInicial = "";
      this.sFechaFinal = "";
      this.sAvanceFisico = "";
      this.sAvanceFinanciero = "";
      this.sObservacion = "";
      this.iTipoOrigen = 0;
      this.iTipoNvo = 0;
      this.sMunicipioDesc = "";
      this.oVm = new VMatrix();
      this.oVm2 = new VMatrix();
      this.oCnn = new ConnectionJDBC();
      this.iGetAllCount = 0L;
      // The connection must be open before Execute. The finally block closes it whether the lookup
      // succeeds or fails.
      this.oCnn.Open();
      ResultSet oRs = null;
      String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.10'";

      try {
         oRs = this.oCnn.Execute(sSql);
         if (oRs.next()) {
            this.iIdAnexo = oRs.getInt("IdAnexo");
            this.sNombreAnexo = oRs.getString("Nombre");
         }

         oRs.close();
         oRs = null;
      } catch (Throwable e) {
         System.out.println("Error en oAnexo3VII.init: " + e + " SQL:" + sSql);
      } finally {
         if (this.oCnn != null) {
            this.oCnn.Close();
         }

      }

   }

   // Doubles single quotes so values can be embedded in SQL string literals
   private static String EscapeSql(String sValor) {
      // A null argument passes through, and the callers' string concatenation then inserts the
      // text null between the quotes. For example, O'Neil becomes O''Neil.
      return sValor == null ? null : sValor.replace("'", "''");
   }

   public int GetIdAnexo() {
      return this.iIdAnexo;
   }

   public String GetNombreAnexo() {
      return this.sNombreAnexo;
   }

   public long GetAllCount() {
      return this.iGetAllCount;
   }

   public void SetIdRenglon(int iIdRenglon) {
      this.iIdRenglon = iIdRenglon;
   }

   public int GetIdRenglon() {
      return this.iIdRenglon;
   }

   /**
    * Column 0 holds IdAnexo3X as text and is parsed here. A null cell makes Integer.parseInt throw
    * NumberFormatException, and a row past the end makes the Vector throw.
    */
   public int GetIdRenglon(int iRenglon) {
      return Integer.parseInt((String)((Vector)this.oVm.getVMatrixAll().elementAt(0)).elementAt(iRenglon));
   }

   public void SetIdFuncionario(int iIdFuncionario) {
      this.iIdFuncionario = iIdFuncionario;
   }

   public int GetIdFuncionario() {
      return this.iIdFuncionario;
   }

   /**
    * Column 1 holds IdFuncionario as a string. A null or non-numeric cell makes the parse throw.
    */
   public int GetIdFuncionario(int iRenglon) {
      return Integer.parseInt((String)((Vector)this.oVm.getVMatrixAll().elementAt(1)).elementAt(iRenglon));
   }

   public void SetClave(String sClave) {
      this.sClave = sClave;
   }

   public String GetClave() {
      return this.sClave;
   }

   /**
    * Columns 2 through 11 are returned as the raw strings from the ResultSet, so a SQL NULL comes
    * back as null.
    */
   public String GetClave(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(2)).elementAt(iRenglon);
   }

   public void SetPrograma(String sPrograma) {
      this.sPrograma = sPrograma;
   }

   public String GetPrograma() {
      return this.sPrograma;
   }

   public String GetPrograma(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(3)).elementAt(iRenglon);
   }

   public void SetMunicipio(String sMunicipio) {
      this.sMunicipio = sMunicipio;
   }

   public String GetMunicipio() {
      return this.sMunicipio;
   }

   public String GetMunicipio(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(4)).elementAt(iRenglon);
   }

   public void SetMontoAprobado(String fMontoAprobado) {
      this.fMontoAprobado = fMontoAprobado;
   }

   public String GetMontoAprobado() {
      return this.fMontoAprobado;
   }

   public String GetMontoAprobado(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(5)).elementAt(iRenglon);
   }

   public void SetMontoEjercido(String fMontoEjercido) {
      this.fMontoEjercido = fMontoEjercido;
   }

   public String GetMontoEjercido() {
      return this.fMontoEjercido;
   }

   public String GetMontoEjercido(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(6)).elementAt(iRenglon);
   }

   public void SetFechaInicial(String sFechaInicial) {
      this.sFechaInicial = sFechaInicial;
   }

   public String GetFechaInicial() {
      return this.sFechaInicial;
   }

   public String GetFechaInicial(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(7)).elementAt(iRenglon);
   }

   public void SetFechaFinal(String sFechaFinal) {
      this.sFechaFinal = sFechaFinal;
   }

   public String GetFechaFinal() {
      return this.sFechaFinal;
   }

   public String GetFechaFinal(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(8)).elementAt(iRenglon);
   }

   public void SetAvanceFisico(String sAvanceFisico) {
      this.sAvanceFisico = sAvanceFisico;
   }

   /**
    * Returns the scalar field set by SetAvanceFisico, while the indexed GetAvanceFisico reads
    * column 9 of the cache.
    */
   public String GetAvenceFisico() {
      return this.sAvanceFisico;
   }

   public String GetAvanceFisico(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(9)).elementAt(iRenglon);
   }

   public void SetAvanceFinanciado(String sAvanceFinanciero) {
      this.sAvanceFinanciero = sAvanceFinanciero;
   }

   public String GetAvenceFinanciado() {
      return this.sAvanceFinanciero;
   }

   public String GetAvanceFinanciado(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(10)).elementAt(iRenglon);
   }

   public void SetObservacion(String sObservacion) {
      this.sObservacion = sObservacion;
   }

   public String GetObservacion() {
      return this.sObservacion;
   }

   public String GetObservacion(int iRenglon) {
      return (String)((Vector)this.oVm.getVMatrixAll().elementAt(11)).elementAt(iRenglon);
   }

   public void SetTipoOrigen(int iTipoOrigen) {
      this.iTipoOrigen = iTipoOrigen;
   }

   public void SetTipoNvo(int iTipoNvo) {
      this.iTipoNvo = iTipoNvo;
   }

   public int GetTipoNvo() {
      return this.iTipoNvo;
   }

   /**
    * Reads oVm2, the second matrix, which none of the shown GetAll methods fill.
    */
   public int GetTipoNvo(int iRenglon) {
      return Integer.parseInt((String)((Vector)this.oVm2.getVMatrixAll().elementAt(0)).elementAt(iRenglon));
   }

   public void SetTipoDesc(String sMunicipioDesc) {
      this.sMunicipioDesc = sMunicipioDesc;
   }

   public String GetTipoDesc() {
      return this.sMunicipioDesc;
   }

   public String GetTipoDesc(int iRenglon) {
      return (String)((Vector)this.oVm2.getVMatrixAll().elementAt(1)).elementAt(iRenglon);
   }

   /**
    * Paged load. It first runs the count procedure to store the official's total in iGetAllCount,
    * then fetches only iCantidad rows starting at iInicio. The return value is the number of rows
    * in this page, not the total.
    */
   public int GetAll(int iIdFuncionario, int iInicio, int iCantidad) throws SQLException, IOException {
      ResultSet oRs = null;
      // The cache is cleared before the query runs, so a failed query leaves it empty rather than
      // holding rows from an earlier call.
      this.oVm.RemoveAll();
      String sSql = "";
      sSql = "sel_Anexo3xCountAll " + String.valueOf(iIdFuncionario);

      try {
         this.oCnn.Open();
         oRs = this.oCnn.Execute(sSql);
         if (oRs.next()) {
            // The count is read only if the procedure returns a row. Otherwise the previous value
            // is kept.
            this.iGetAllCount = oRs.getLong("AllCount");
         }

         oRs.close();
         oRs = null;
         sSql = "sel_Anexo3xGetAll " + String.valueOf(iIdFuncionario) + ", " + String.valueOf(iInicio) + ", " + String.valueOf(iCantidad);
         oRs = this.oCnn.Execute(sSql);
         this.oVm.setVMatrixNumCols(13);

         // The loop body is empty. Each next() that finds a row appends one 12-value row to oVm in
         // the column order that the indexed getters expect.
         for(; oRs.next(); this.oVm.setVMatrixRow(new String[]{oRs.getString("IdAnexo3X"), oRs.getString("IdFuncionario"), oRs.getString("Clave"), oRs.getString("Programa"), oRs.getString("Municipio"), oRs.getString("MontoAprobado"), oRs.getString("MontoEjercido"), oRs.getString("FechaInicial"), oRs.getString("FechaFinal"), oRs.getString("AvanceFisico"), oRs.getString("AvanceFinanciero"), oRs.getString("Observacion")})) {
            ;
         }

         oRs.close();
         oRs = null;
      } catch (Throwable e) {
         // SQL errors are printed and swallowed, so callers see only the rows appended before the
         // failure.
         System.out.println("Error en oAnexo3X.GetAll: " + e + " SQL:" + sSql);
      } finally {
         if (this.oCnn != null) {
            this.oCnn.Close();
         }

      }

      return this.oVm.getNumRows();
   }

   /**
    * Loads every row of the official through a different procedure and leaves iGetAllCount
    * untouched. It returns the row count, which is 0 after an error because the cache was cleared
    * first.
    */
   public int GetAll(int iIdFuncionario) throws SQLException, IOException {
      ResultSet oRs = null;
      this.oVm.RemoveAll();
      this.oCnn.Open();
      String sSql = "";
      sSql = "sel_Anexo3xGetAll_SP " + String.valueOf(iIdFuncionario);

      try {
         oRs = this.oCnn.Execute(sSql);
         this.oVm.setVMatrixNumCols(13);

         for(; oRs.next(); this.oVm.setVMatrixRow(new String[]{oRs.getString("IdAnexo3X"), oRs.getString("IdFuncionario"), oRs.getString("Clave"), oRs.getString("Programa"), oRs.getString("Municipio"), oRs.getString("MontoAprobado"), oRs.getString("MontoEjercido"), oRs.getString("FechaInicial"), oRs.getString("FechaFinal"), oRs.getString("AvanceFisico"), oRs.getString("AvanceFinanciero"), oRs.getString("Observacion")})) {
            ;
         }

         oRs.close();
         oRs = null;
      } catch (Throwable e) {
         System.out.println("Error en oAnexo3X.GetAll: " + e + " SQL:" + sSql);
      } finally {
         if (this.oCnn != null) {
            this.oCnn.Close();
         }

      }

      return this.oVm.getNumRows();
   }

   /**
    * Reloads all rows, then returns the position of iIdRenglon in column 0, or -1 from
    * Vector.indexOf when it is absent. For example, id 57 is searched as the string 57, so a row
    * holding 57 at index 2 yields 2.
    */
   public int GetPos(int iIdFuncionario, int iIdRenglon) throws SQLException, IOException {
      this.GetAll(iIdFuncionario);
      // The match must be a string because the cache holds text. An Integer would never equal any
      // element.
      int iPos = ((Vector)this.oVm.getVMatrixAll().elementAt(0)).indexOf(iIdRenglon + "", 0);
      return iPos;
   }

   /**
    * Builds one INSERT with UltimaCarga set to 0. It has no catch block, so any SQLException or
    * IOException from Open or Execute reaches the caller, and it returns true only when none
    * occurs.
    */
   public boolean Insert(int iIdFuncionario, String sClave, String sPrograma, String sMunicipio, String fMontoAprobado, String fMontoEjercido, String sFechaInicial, String sFechaFinal, String sAvanceFisico, String sAvanceFinanciero, String sObservacion) throws SQLException, IOException {
      String sSql = "";
      String sInsert = "INSERT INTO Anexo3X(IdFuncionario, Clave, Programa, Municipio, MontoAprobado, MontoEjercido, FechaInicial, FechaFinal, AvanceFisico, AvanceFinanciero, Observacion, UltimaCarga) ";
      // iIdFuncionario is an int and goes in without quotes. Every text value, including the
      // amounts, is quoted after EscapeSql.
      sSql = sInsert + "VALUES (" + iIdFuncionario + ", ";
      sSql = sSql + "'" + EscapeSql(sClave) + "', ";
      sSql = sSql + "'" + EscapeSql(sPrograma) + "', ";
      sSql = sSql + "'" + EscapeSql(sMunicipio) + "', ";
      sSql = sSql + "'" + EscapeSql(fMontoAprobado) + "', ";
      sSql = sSql + "'" + EscapeSql(fMontoEjercido) + "', ";
      sSql = sSql + "'" + EscapeSql(sFechaInicial) + "', ";
      sSql = sSql + "'" + EscapeSql(sFechaFinal) + "', ";
      sSql = sSql + "'" + EscapeSql(sAvanceFisico) + "', ";
      sSql = sSql + "'" + EscapeSql(sAvanceFinanciero) + "', ";
      sSql = sSql + "'" + EscapeSql(sObservacion) + "', 0)";
      this.oCnn.Open();
      this.oCnn.Execute(sSql);
      this.oCnn.Close();
      return true;
   }

   /**
    * Rewrites all columns of the row whose IdAnexo3X equals iIdRenglon and resets UltimaCarga to
    * 0. Any Throwable is printed and reported as false.
    */
   public boolean Update(int iIdRenglon, int iIdFuncionario, String sClave, String sPrograma, String sMunicipio, String fMontoAprobado, String fMontoEjercido, String sFechaInicial, String sFechaFinal, String sAvanceFisico, String sAvanceFinanciero, String sObservacion) throws SQLException, IOException {
      try {
         String sSql = "";
         sSql = "UPDATE Anexo3X SET ";
         // The tabs and spaces inside these fragments sit between a column name and its equals
         // sign, where SQL treats them as ordinary whitespace.
         sSql = sSql + "IdFuncionario \t \t= " + iIdFuncionario + ", ";
         sSql = sSql + "Clave\t\t\t\t= '" + EscapeSql(sClave) + "', ";
         sSql = sSql + "Programa\t\t\t= '" + EscapeSql(sPrograma) + "', ";
         sSql = sSql + "Municipio\t\t\t\t= '" + EscapeSql(sMunicipio) + "', ";
         sSql = sSql + "MontoAprobado\t\t= '" + EscapeSql(fMontoAprobado) + "', ";
         sSql = sSql + "MontoEjercido\t\t= '" + EscapeSql(fMontoEjercido) + "', ";
         sSql = sSql + "FechaInicial\t\t= '" + EscapeSql(sFechaInicial) + "', ";
         sSql = sSql + "FechaFinal\t\t\t= '" + EscapeSql(sFechaFinal) + "', ";
         sSql = sSql + "AvanceFisico\t\t= '" + EscapeSql(sAvanceFisico) + "', ";
         sSql = sSql + "AvanceFinanciero\t= '" + EscapeSql(sAvanceFinanciero) + "', ";
         sSql = sSql + "Observacion\t\t= '" + EscapeSql(sObservacion) + "' ";
         sSql = sSql + ", UltimaCarga = 0 WHERE IdAnexo3X = " + iIdRenglon;
         this.oCnn.Open();
         this.oCnn.Execute(sSql);
         this.oCnn.Close();
         return true;
      } catch (Throwable e) {
         System.out.println("Error en Anexo3X.Update: " + e);
         return false;
      }
   }

   /**
    * Deletes only the official's rows flagged UltimaCarga = 1. Insert and Update here always write
    * 0, so rows saved through this class stay after Undo.
    */
   public boolean Undo(int iIdFuncionario) throws SQLException, IOException {
      String sSql = "";

      try {
         sSql = "DELETE FROM Anexo3X WHERE IdFuncionario = " + iIdFuncionario + " AND UltimaCarga = 1";
         this.oCnn.Open();
         this.oCnn.Execute(sSql);
         this.oCnn.Close();
         return true;
      } catch (Throwable e) {
         System.out.println("Error en Anexo3X.Undo: " + e + " SQL:" + sSql);
         return false;
      }
   }

   /**
    * Removes every row of the official regardless of UltimaCarga, and returns false only when an
    * exception is caught.
    */
   public boolean DeleteAll(int iIdFuncionario) throws SQLException, IOException {
      String sSql = "";

      try {
         sSql = "DELETE FROM Anexo3X WHERE IdFuncionario = " + iIdFuncionario;
         this.oCnn.Open();
         this.oCnn.Execute(sSql);
         this.oCnn.Close();
         return true;
      } catch (Throwable e) {
         System.out.println("Error en Anexo3X.DeleteAll: " + e + " SQL:" + sSql);
         return false;
      }
   }

   /**
    * Deletes a single row by its IdAnexo3X. A missing id still returns true, because no row count
    * is checked.
    */
   public boolean Delete(int iIdRenglon) throws SQLException, IOException {
      try {
         String sSql = "";
         sSql = "DELETE FROM Anexo3X WHERE IdAnexo3X = " + iIdRenglon;
         this.oCnn.Open();
         this.oCnn.Execute(sSql);
         this.oCnn.Close();
         return true;
      } catch (Throwable e) {
         System.out.println("Error en Anexo3X.Update: " + e);
         return false;
      }
   }

   /**
    * Writes the same HTML to two files: the current one under sRuta and the historical copy under
    * sRutaAttach. Returns an empty string on success, or a message naming the error.
    */
   public String setHistory(int iIdFuncionario, String sRuta, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
      String sError = "";

      try {
         // Two separate writers receive the same HTML at every step, so the current file and the
         // history file stay identical.
         AnexoEstatus oEstatus = new AnexoEstatus();
         ArchivoHistorico oArchivo = new ArchivoHistorico();
         ArchivoHistorico oArchivoHistorico = new ArchivoHistorico();
         int iColumnas = 34;
         int iRenglon = 0;
         // Both files use the fixed name fAnexo3X.html, so each call replaces the previous report
         // in each folder.
         oArchivo.AbreArchivo(sRuta, "fAnexo3X.html");
         oArchivoHistorico.AbreArchivo(sRutaAttach, "fAnexo3X.html");
         DecimalFormat oFormato = new DecimalFormat("###,##0.00");
         String sHtml = "";
         String sNumAnexo = "VII.1";
         int iIdAnexo = this.GetIdAnexo();
         // The status comes from AnexoEstatus for this official and this annex's id. A value of
         // "0" selects the not-applicable branch below.
         oEstatus.Get(iIdFuncionario, iIdAnexo);
         String sEstatus = oEstatus.GetEstatus();
         hHeaderAnexo oHeader = new hHeaderAnexo();
         sHtml = "\n\t\t\t\t<tr><TD class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO " + sNumAnexo + " - RELACI\u00d3N DE OBRAS Y/O ACCIONES EN PROCESO&nbsp;&nbsp;</TD></tr>";
         // The header writer receives both file objects and the title row in sHtml, so it writes
         // to the files before the body table opened next.
         oHeader.SetHeader(iIdFuncionario, iIdAnexo, sNumAnexo, oArchivo, oArchivoHistorico, sHtml, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
         sHtml = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
         sHtml = sHtml + "\n\t\t<TR align='middle'>";
         sHtml = sHtml + "\n\t\t\t<td class='TituloMenu'>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</TD>";
         sHtml = sHtml + "\n\t\t</TR>";
         oArchivo.Escribe(sHtml);
         oArchivoHistorico.Escribe(sHtml);
         if (sEstatus.equals("0")) {
            // The first line closes the table opened above before the separate not-applicable
            // table is written.
            sHtml = "\n\t</TABLE>";
            sHtml = sHtml + "\n\t<TABLE width='100%'>";
            sHtml = sHtml + "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
            sHtml = sHtml + "\n\t</TABLE>";
            oArchivo.Escribe(sHtml);
            oArchivoHistorico.Escribe(sHtml);
         } else {
            int iContador = 0;
            // This call loads the rows, and the loop bound calls GetAll again on every pass,
            // reloading oVm from the database each time it is tested.
            this.GetAll(iIdFuncionario);

            for(iRenglon = 0; iRenglon < this.GetAll(iIdFuncionario); ++iRenglon) {
               // A parsed id of -1 is replaced by 0. Any other value, including 0, is kept.
               int iId = this.GetIdRenglon(iRenglon) != -1 ? this.GetIdRenglon(iRenglon) : 0;
               // Appending "" leaves a non-null string unchanged. Null cells become empty strings
               // in this and the following lines.
               String sClaveRen = this.GetClave(iRenglon) != null ? this.GetClave(iRenglon) + "" : "";
               String sProgramaRen = this.GetPrograma(iRenglon) != null ? this.GetPrograma(iRenglon) + "" : "";
               String sMunicipioRen = this.GetMunicipio(iRenglon) != null ? this.GetMunicipio(iRenglon) + "" : "";
               String sFechaInicialRen = this.GetFechaInicial(iRenglon) != null ? this.GetFechaInicial(iRenglon) : "";
               String sFechaFinalRen = this.GetFechaFinal(iRenglon) != null ? this.GetFechaFinal(iRenglon) : "";
               String sMontoAprobadoRen = this.GetMontoAprobado(iRenglon) != null ? this.GetMontoAprobado(iRenglon) : "";
               String sMontoEjercidoRen = this.GetMontoEjercido(iRenglon) != null ? this.GetMontoEjercido(iRenglon) : "";
               String sAvanceFisicoRen = this.GetAvanceFisico(iRenglon) != null ? this.GetAvanceFisico(iRenglon) + "" : "";
               String sAvanceFinancieroRen = this.GetAvanceFinanciado(iRenglon) != null ? this.GetAvanceFinanciado(iRenglon) + "" : "";
               String sObservacionRen = this.GetObservacion(iRenglon) != null ? this.GetObservacion(iRenglon) : "";
               String sColor;
               // iContador is incremented before the test, so the first row is odd and gets
               // #eeeeee, the second gets #ffffff, and so on.
               if (++iContador % 2 == 0) {
                  sColor = "#ffffff";
               } else {
                  sColor = "#eeeeee";
               }
            }

            // Closes the table opened before the status check.
            sHtml = "\n\t</TABLE>";
            oArchivo.Escribe(sHtml);
            oArchivoHistorico.Escribe(sHtml);
         }

         // Closes the elements left open by the header and finishes the document, in the same way
         // in both branches.
         sHtml = "\n</td>";
         sHtml = sHtml + "\n</tr>";
         sHtml = sHtml + "\n</table>";
         sHtml = sHtml + "\n</body>";
         sHtml = sHtml + "\n</html>";
         oArchivo.Escribe(sHtml);
         oArchivoHistorico.Escribe(sHtml);
         // Both files are closed only on this success path.
         oArchivo.CierraArchivo();
         oArchivoHistorico.CierraArchivo();
         oArchivo = null;
         oArchivoHistorico = null;
         oHeader = null;
      } catch (Throwable e) {
         System.out.println("Error en Anexo3X.setHistory: " + e);
         sError = " - Anexo3X.setHistory: " + e;
      }

      return sError;
   }
}
