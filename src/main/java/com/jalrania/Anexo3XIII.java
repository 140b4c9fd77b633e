/*
 * Reads and writes the Anexo3XIII rows of one funcionario and renders them as an HTML report. The
 * constructor looks up the Anexo row whose Clave is 'Anexo III.13' and keeps its id and name.
 * GetAll loads a funcionario's rows into oVm, and the positional getters read single cells from
 * it, so GetAll or GetPos must run before any getter that takes iPos. Insert, Update and Delete
 * build SQL by concatenation and mark the loaded rows as stale. setHistory writes the same page
 * into two files. The one oCnn object is shared by all methods, and each one opens it and closes
 * it again.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3XIII{
    /**
     * Set only by the constructor; it stays 0 when no Anexo row has the expected Clave, and
     * setHistory passes it on to the status lookup and the header.
     */
    private int iIdAnexo = 0;
    private int iIdRenglon = 0;
    private int iIdFuncionario = 0;
    /**
     * These scalar fields are only written by the Set methods and read back by the matching
     * no-argument Get methods; no SQL in this class reads them.
     */
    private String sNoCompromiso = "";
    private String sFecha = "";
    private String sDescripcion = "";
    private int iSituacion = 0;
    private String sSituacion = "";
    private String sAvanceFisico = "";
    private String sAvanceFinanciero = "";
    private String sNombreAnexo = "";
    /**
     * A single connection object, reused by every method; each method calls Open before its
     * statement and Close afterwards, so no connection stays open between calls.
     */
    private ConnectionJDBC oCnn;
    /**
     * The code reads this with getVMatrixAll().elementAt(column).elementAt(row). Columns 0 to 7
     * follow the SELECT in GetAll: id, funcionario, NoCompromiso, Fecha, Descripcion, Situacion,
     * AvanceFisico, AvanceFinanciero.
     */
    private VMatrix oVm;
    // The funcionario whose rows oVm holds; Insert, Update and Delete set -1, so GetAll reads them again
    private int iIdFuncionarioVm;

    public Anexo3XIII() throws SQLException, IOException {
    oVm = new VMatrix();
            oCnn = new ConnectionJDBC();
            oCnn.Open();
            ResultSet oRs = null;
            String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.13'";
            try {
                oRs = oCnn.Execute(sSql);
            // If no row matches, iIdAnexo keeps 0 and sNombreAnexo keeps the empty string, and
            // construction still succeeds.
            if(oRs.next()) {
                iIdAnexo            = oRs.getInt("IdAnexo");
                sNombreAnexo        = oRs.getString("Nombre");
            }
            oRs.close();
            oRs = null;
            } catch (Throwable e) {
            // Any failure is printed and passed to the caller. The finally block still closes the
            // connection first.
            System.out.println("Error en oAnexo3XIII.init: "+e+" SQL:"+sSql);
            // The original Throwable is kept as the cause, so callers see SQLException even for
            // runtime errors.
            throw new SQLException("Error en oAnexo3XIII.init: " + e, e);
            } finally {
                    // The connection is closed once the lookup ends; later methods reopen it on
                    // demand.
                    if (oCnn != null)
                            oCnn.Close();
            }
        }

  /**
   * Duplica las comillas simples para usar el texto dentro de una literal SQL.
   * @param sTexto
   * @return
   */
  private static String escape(String sTexto) {
      // Doubling quotes keeps the text inside the SQL literal: O'Neil becomes O''Neil. A null
      // argument is returned as null.
      return sTexto == null ? null : sTexto.replace("'", "''");
  }


  /**
   *
   * @param pIdRenglon
   * @return
   * @throws java.sql.SQLException
   * @throws java.io.IOException
   */
  public boolean Delete(int pIdRenglon) throws SQLException, IOException {
       String sSql = "";
             try {
  // The id is an int, so it is appended without quotes.
  sSql = "DELETE FROM Anexo3XIII WHERE IdAnexo3XIII = " + pIdRenglon;
  oCnn.Open();
  oCnn.Execute(sSql);
  oCnn.Close();
  // Setting the marker to -1 makes the next GetAll query again instead of returning the rows
  // loaded before the delete.
  iIdFuncionarioVm = -1;
  return true;
  } catch (Throwable e) {
      System.out.println("Error en Anexo3XIII.Delete: " + e + " SQL: " + sSql);
      // There is no finally block here, so the catch closes the connection itself; every failure
      // becomes a false return and is not thrown, despite the throws clause.
      oCnn.Close();
      return false;
  }
  }



  /**
   *
   * @param pIdFuncionario
   * @return
   * @throws java.sql.SQLException
   * @throws java.io.IOException
   */
  public int GetAll(int pIdFuncionario) throws SQLException, IOException {
      // Once the matrix holds the rows of pIdFuncionario, later calls for the same one return the
      // cached count without querying. Another funcionario, or an empty matrix, triggers a new SELECT.
      if(oVm.getNumRows() > 0 && iIdFuncionarioVm == pIdFuncionario){
          return oVm.getNumRows();
      } else {
          // A new matrix is made before querying, so rows of an earlier funcionario are never
          // mixed with the new ones.
          oVm = new VMatrix();
          // The marker is set before the query. If the query fails, the matrix is emptied, so the
          // next call queries again anyway.
          iIdFuncionarioVm = pIdFuncionario;
          oCnn.Open();
          ResultSet rs = null;
          // Row positions follow this ORDER BY, so an iPos refers to a row only until the next
          // reload; after an insert the same row may sit at another position.
          String sSql = "SELECT IdAnexo3XIII, IdFuncionario, NoCompromiso, Fecha, Descripcion, Situacion, AvanceFisico, AvanceFinanciero FROM Anexo3XIII WHERE IdFuncionario = " + pIdFuncionario + " " + "ORDER BY  NoCompromiso, Fecha, Descripcion ";
          try {
               rs = oCnn.Execute(sSql);
               // The column count must be set before adding rows, and the eight array entries
               // below must stay in the same order as the column indexes used by the getters.
               oVm.setVMatrixNumCols(8);
               while(rs.next()) {
                    // Every value is read as a string; the numeric columns are parsed back by
                    // GetIdRenglon, GetIdFuncionario and GetSituacion.
                    String sTabla[] = {rs.getString("IdAnexo3XIII"), rs.getString("IdFuncionario"), rs.getString("NoCompromiso"), rs.getString("Fecha"), rs.getString("Descripcion"), rs.getString("Situacion"), rs.getString("AvanceFisico"), rs.getString("AvanceFinanciero")};
                    oVm.setVMatrixRow(sTabla);
               }
               rs.close();
               rs = null;
          } catch (Throwable e) {
               // On a failed query the rows read so far are discarded and the failure is passed to
               // the caller.
               System.out.println("Error en oAnexo3XIII.GetAll: " + e + " SQL: " + sSql);
               oVm = new VMatrix();
               throw new SQLException("Error en oAnexo3XIII.GetAll: " + e, e);
          } finally {
               if(oCnn != null)
                    oCnn.Close();
          }
          return oVm.getNumRows();
        }
  }

  /**
   *
   * @param iPos
   * @return
   */
  public String GetAvanceFinanciero(int iPos){
        // Column 7 holds AvanceFinanciero. iPos must lie between 0 and the count from GetAll minus
        // one; otherwise Vector.elementAt throws ArrayIndexOutOfBoundsException.
        String sTemp = ((String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos));
        return sTemp;
  }



  /**
   *
   * @return
   */
  public String GetAvanceFinanciero(){
      // Returns the value given to SetAvanceFinanciero, not anything read from the database.
      return sAvanceFinanciero;
  }

  /**
   *
   * @param iPos
   * @return
   */
  public String GetAvanceFisico(int iPos){
        String sTemp = ((String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos));
        return sTemp;
  }



  /**
   *
   * @return
   */
  public String GetAvanceFisico(){
        return sAvanceFisico;
  }

  /**
   *
   * @param iPos
   * @return
   */
  public String GetDescripcion(int iPos){
        String sTemp = ((String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos));
        return sTemp;
  }



  /**
   *
   * @return
   */
  public String GetDescripcion() {
      return sDescripcion;
  }

  /**
   *
   * @param iPos
   * @return
   */
  public String GetFecha(int iPos){
        String sTemp = ((String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos));
        return sTemp;
  }



  /**
   *
   * @return
   */
  public String GetFecha(){
        return sFecha;
  }

  /**
   *
   * @return
  */
   public int GetIdAnexo() {
      return iIdAnexo;
  }

  /**
   *
   * @param iPos
   * @return
   */
  public int GetIdFuncionario(int iPos){
        // Integer.parseInt throws NumberFormatException if the stored cell is null or not a plain
        // integer.
        int iTemp = Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
        return iTemp;
  }



  /**
   *
   * @return
   */
  public int GetIdFuncionario() {
      return iIdFuncionario;
  }

  /**
   *
   * @param iPos
   * @return
   */
  public int GetIdRenglon(int iPos){
        // Reads the row id from column 0, which is the id that Update and Delete take as
        // pIdRenglon.
        int iTemp = Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
        return iTemp;
  }



  /**
   *
   * @return
   */
  public int GetIdRenglon() {
      return iIdRenglon;
  }

  /**
   *
   * @param iPos
   * @return
   */
  public String GetNoCompromiso(int iPos){
        String sTemp = ((String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos));
        return sTemp;
  }



  /**
   *
   * @return
   */
  public String GetNoCompromiso() {
      return sNoCompromiso;
  }

       /**
* Obtiene el nombre del anexo 
* @return  sNombreAnexo
*/
public String GetNombreAnexo() {
           return sNombreAnexo;
 }

  /**
   *
   * @param pIdFuncionario
   * @param pIdRenglon
   * @return
   * @throws java.sql.SQLException
   * @throws java.io.IOException
   */
  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
       // Loads or reuses the rows of pIdFuncionario, so the index found below is a position valid
       // for the positional getters.
       GetAll(pIdFuncionario);
       // The id is compared as text against column 0, so renglon 42 matches the cell "42".
       // Vector.indexOf returns -1 when no row has that id.
       int iTemp = ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
       return iTemp;
    }


  public int GetSituacion(int iPos){
        int iTemp = Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos));
        return iTemp;
  }



  /**
   *
   * @return
   */
  public int GetSituacion() {
      return iSituacion;
  }

  /**
   *
   * @param iPos
   * @return
   */
  public String GetSituacionDescripcion(int iPos){
       String sTemp = "";
       // Column 5 holds the numeric Situacion code stored by Insert and Update.
       int iTemp = Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos));
           
           // Codes 1 to 4 map to fixed labels; any other code, for example 5, leaves the result as
           // the empty string.
           switch(iTemp){
                 case 1:
                       sTemp = "No Iniciado";
                       break;
                 case 2:
                       sTemp = "En Proceso";
                       break;
                 case 3:
                       sTemp = "Cumplido";
                        break;
                 case 4:
                       sTemp = "No Viable";
                       break;                       
             }
           return sTemp;
  }



  /**
   *
   * @param pIdFuncionario
   * @param pNoCompromiso
   * @param pFecha
   * @param pDescripcion
   * @param pSituacion
   * @param pAvanceFisico
   * @param pAvanceFinanciero
   * @return
   * @throws java.sql.SQLException
   * @throws java.io.IOException
   */
  public boolean Insert(int pIdFuncionario, String pNoCompromiso, String pFecha, String pDescripcion, int pSituacion, String pAvanceFisico, String pAvanceFinanciero) throws SQLException, IOException {
         String sSql = "";
             try {
  sSql = "INSERT INTO Anexo3XIII(IdFuncionario, NoCompromiso, Fecha, Descripcion, Situacion, AvanceFisico, AvanceFinanciero) ";
  // IdFuncionario and Situacion are ints and go in as bare numbers; each string value is escaped
  // and wrapped in single quotes.
  sSql += "VALUES (" + pIdFuncionario + ", ";
  sSql += "'" + escape(pNoCompromiso) + "', ";
  sSql += "'" + escape(pFecha) + "', ";
  sSql += "'" + escape(pDescripcion) + "', ";
  sSql += "" + pSituacion + ", ";
  sSql += "'" + escape(pAvanceFisico) + "', ";
  sSql += "'" + escape(pAvanceFinanciero) + "')";
  oCnn.Open();
  oCnn.Execute(sSql);
  oCnn.Close();
  // Marks the loaded rows as stale, so the new row appears on the next GetAll.
  iIdFuncionarioVm = -1;
  return true;
  } catch (Throwable e) {
      System.out.println("Error en oAnexo3XIII.Insert: " + e + " SQL: " + sSql);
      oCnn.Close();
      // Like Delete and Update, a failure is printed and reported as false, and the connection is
      // closed here because there is no finally.
      return false;
  }
  }



  /**
   *
   * @param sDATA
   */
  public void SetAvanceFinanciero(String sDATA){
        this.sAvanceFinanciero = sDATA;
  }

  /**
   *
   * @param sDATA
   */
  public void SetAvanceFisico(String sDATA){
        this.sAvanceFisico = sDATA;
  }



  /**
   *
   * @param sDATA
   */
  public void SetDescripcion(String sDATA){
        this.sDescripcion = sDATA;
  }



  /**
   *
   * @param iDATA
   */
  public void SetFecha(String iDATA){
        this.sFecha = iDATA;
  }

  /**
   *
   * @param iDATA
   */
  public void SetIdFuncionario(int iDATA){
        this.iIdFuncionario = iDATA;
  }

  /**
   *
   * @param iDATA
   */
  public void SetIdRenglon(int iDATA){
        this.iIdRenglon = iDATA;
  }

  /**
   *
   * @param sDATA
   */
  public void SetNoCompromiso(String sDATA){
        this.sNoCompromiso = sDATA;
  }

  /**
   *
   * @param iDATA
   */
  public void SetSituacion(int iDATA){
        this.iSituacion = iDATA;
  }



  /**
   *
   * @param pIdRenglon
   * @param pIdFuncionario
   * @param pNoCompromiso
   * @param pFecha
   * @param pDescripcion
   * @param pSituacion
   * @param pAvanceFisico
   * @param pAvanceFinanciero
   * @return
   * @throws java.sql.SQLException
   * @throws java.io.IOException
   */
  public boolean Update(int pIdRenglon, int pIdFuncionario, String pNoCompromiso, String pFecha, String pDescripcion, int pSituacion, String pAvanceFisico, String pAvanceFinanciero) throws SQLException, IOException {
         String sSql = "";
             try {
  sSql = "UPDATE Anexo3XIII SET ";
  // The tabs are only spacing inside the SQL text and do not change the statement.
  sSql += "IdFuncionario \t= " + pIdFuncionario + ", ";
  sSql += "NoCompromiso\t='" + escape(pNoCompromiso) + "', ";
  sSql += "Fecha \t\t\t='" + escape(pFecha) + "', ";
  sSql += "Descripcion\t='" + escape(pDescripcion) + "', ";
  sSql += "Situacion\t\t= " + pSituacion + ", ";
  sSql += "AvanceFisico\t='" + escape(pAvanceFisico) + "', ";
  sSql += "AvanceFinanciero='" + escape(pAvanceFinanciero) + "' ";
  // Only the row with this id is changed, and IdFuncionario is rewritten too, so a row can be
  // moved to another funcionario.
  sSql += "WHERE IdAnexo3XIII = " + pIdRenglon;
  oCnn.Open();
  oCnn.Execute(sSql);
  oCnn.Close();
  iIdFuncionarioVm = -1;
  return true;
  } catch (Throwable e) {
      System.out.println("Error en Anexo3XIII.Update: " + e + " SQL: " + sSql);
      oCnn.Close();
      return false;
  }
  }



  /**
   *
   * @param iIdFuncionario
   * @param sRutaHistoria
   * @param sRutaAttach
   * @param iProceso
   * @param hsClave
   * @param hsNombreUA
   * @param hsImagenUG
   * @param hsNombreUG
   * @param sFuncionarioEntrante
   * @param sFuncionarioSaliente
   * @param sFecha
   * @return
   */
  public String setHistory(int iIdFuncionario,String sRutaHistoria, String sRutaAttach, String iProceso,String hsClave, String hsNombreUA,String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha ) {
        // Errors are returned as text in sError instead of thrown; an empty result means the whole
        // page was written.
        String sArchivo = "";
        String sError = "";
        ArchivoHistorico oArchivo = null;
        ArchivoHistorico oArchivowa = null;
        try {
            AnexoEstatus oAnexoEstatus = new AnexoEstatus();
            oArchivo = new ArchivoHistorico();
            oArchivowa = new ArchivoHistorico();
            char c = '"';
            String sSalto = "";
            String sAnexo = "";
            int iIdAnexo = 0;
            String sEstatus = "";
            String sAux = "";
            // The same file name is opened in both directories, and every later write goes to
            // both, so the two copies stay identical.
            oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3XIII.html");
            oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3XIII.html");
	    sAnexo = "III.13";
	    iIdAnexo= this.GetIdAnexo();	
	    // Loads the anexo status for this funcionario; the text "0" selects the branch that prints
	    // the not-applicable message instead of the rows.
	    oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
	    sEstatus=oAnexoEstatus.GetEstatus();
            sAux= "\n\t\t\t\t" + "<tr><TD class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO III.13 - RELACI\u00d3N DE COMPROMISOS PRESIDENCIALES PENDIENTES&nbsp;&nbsp;" + "</TD></tr>";  
            hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
        // The header is written into both files before the table starts, using the title row built
        // in sAux.
        ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso,  hsClave, hsNombreUA,hsImagenUG, hsNombreUG,sFuncionarioEntrante,sFuncionarioSaliente,sFecha);
	    sArchivo = "\n\t" + "<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
	    sArchivo += "\n\t\t" + "<TR align='middle'>";
             sArchivo += "\n\t\t\t" + "<td class='TituloMenu'>No. de Compromiso</TD>";
             sArchivo += "\n\t\t\t" + "<td class='TituloMenu'>Fecha</TD>";
             sArchivo += "\n\t\t\t" + "<td class='TituloMenu'>Descripci\u00f3n del Compromiso</TD>";
             sArchivo += "\n\t\t\t" + "<td class='TituloMenu'>Situaci\u00f3n Actual</TD>";
             sArchivo += "\n\t\t\t" + "<td class='TituloMenu'>% Avance Físico</TD>";
             sArchivo += "\n\t\t\t" + "<td class='TituloMenu'>% Avance Financiero</TD>";
	    sArchivo += "\n\t\t" + "</TR>";   
	    oArchivo.Escribe(sArchivo);
	    oArchivowa.Escribe(sArchivo);
            //Contenido de Anexo  
	    if (!sEstatus.equals("0")) {
		int intContador = 0;
		String sBackColor = "";
		// The first call may query. Inside the loop condition, GetAll returns the cached count
		// whenever rows were loaded, so the loop does not query once per row.
		GetAll(iIdFuncionario);
		for (int i1 = 0; i1 < GetAll(iIdFuncionario); i1++) {	
			 int iIdRenglon = ((this.GetIdRenglon(i1)!=-1) ? this.GetIdRenglon(i1):0);
			 // Database text is HTML-escaped before it goes into the page; a null cell becomes an
			 // empty cell.
			 String sNoCompromiso = ((this.GetNoCompromiso(i1)!=null) ? Herramientas.htmlEscape(this.GetNoCompromiso(i1))+"":"");
			 String sFechaAnexo	= ((this.GetFecha(i1)!=null) ? Herramientas.htmlEscape(this.GetFecha(i1)):"") ;
			 String sDescripcion = ((this.GetDescripcion(i1)!=null) ? Herramientas.htmlEscape(this.GetDescripcion(i1)):"");
			 int iSituacion = ((this.GetSituacion(i1)!=-1) ? this.GetSituacion(i1):0);
			 // GetSituacionDescripcion never returns null, and its text comes from fixed labels,
			 // so it is written without escaping.
			 String sSituacion = ((this.GetSituacionDescripcion(i1)!=null) ? this.GetSituacionDescripcion(i1):"");
			 String sAvanceFisico = ((this.GetAvanceFisico(i1)!=null) ? Herramientas.htmlEscape(this.GetAvanceFisico(i1)):"");
			 String sAvanceFinanciero = ((this.GetAvanceFinanciero(i1)!=null) ? Herramientas.htmlEscape(this.GetAvanceFinanciero(i1)):"");

			// The counter is incremented before the test, so row 1 gets #eeeeee, row 2 gets
			// #ffffff, and so on alternately.
			if (((++intContador) % 2) == 0) {
				sBackColor = "#ffffff";
			} else {
				sBackColor = "#eeeeee";
			}
			sArchivo = "\n\t\t" + "<TR align='left' bgcolor='" + sBackColor + "'";
			sArchivo += "\n\t\t\t" + "onMouseOver = 'MouseDentro(this);'";
			// c is a double-quote character, used so the attribute can contain single quotes,
			// producing onMouseOut = "MouseFuera(this,'#eeeeee');".
			sArchivo += "\n\t\t\t" + "onMouseOut  = " + c + "MouseFuera(this,'" + sBackColor + "');" + c + ">";
			// Each cell's link calls edit with the row id, so clicking any column of a row edits
			// that same row.
			sArchivo += "\n\t\t\t" + "<TD align='right'><a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' onclick='edit(" + iIdRenglon + ");'>" + sNoCompromiso + "&nbsp;</a></TD>";
			sArchivo += "\n\t\t\t" + "<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' onclick='edit(" + iIdRenglon + ");'>" + sFechaAnexo + "</a></TD>";
			sArchivo += "\n\t\t\t" + "<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' onclick='edit(" + iIdRenglon + ");'>" + sDescripcion + "</a></TD>";
			sArchivo += "\n\t\t\t" + "<TD >&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' onclick='edit(" + iIdRenglon + ");'>" + sSituacion + "</a></TD>";
			sArchivo += "\n\t\t\t" + "<TD align='right'><a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' onclick='edit(" + iIdRenglon + ");'>" +  sAvanceFisico + "&nbsp;</a></TD>";
			sArchivo += "\n\t\t\t" + "<TD align='right'><a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' onclick='edit(" + iIdRenglon + ");'>" +  sAvanceFinanciero + "&nbsp;</a></TD>";
			sArchivo += "\n\t\t" + "</TR>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			}
		sArchivo = "\n\t" + "</TABLE>";
		oArchivo.Escribe(sArchivo);
		oArchivowa.Escribe(sArchivo);
            } else { // El anexo no aplica
	        sArchivo = "\n\t" + "</TABLE>";
		sArchivo += "\n\t" + "<TABLE width='100%'>";
		sArchivo += "\n\t\t" + "<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
		sArchivo += "\n\t" + "</TABLE>";
		oArchivo.Escribe(sArchivo);
		oArchivowa.Escribe(sArchivo);
	    }
	    // Closes the cell, row, outer table, body and html elements that the page still has open
	    // after the anexo table.
	    sArchivo = "\n" + "</td>" ;   
	    sArchivo += "\n" + "</tr>" ;   
	    sArchivo += "\n" + "</table>" ;   
	    sArchivo += "\n" + "</body>" ;   
	    sArchivo += "\n" + "</html>" ;   	
	    oArchivo.Escribe(sArchivo);
	    oArchivowa.Escribe(sArchivo);
            oArchivo.CierraArchivo();
            oArchivowa.CierraArchivo();  
           // Setting both writers to null after closing them stops the finally block from closing
           // them a second time; after a failure they stay set, and finally closes them.
           oAnexoEstatus = null;
           oArchivo = null;
           oArchivowa = null;
        } catch (Throwable e) {
	       System.out.println("Error en Anexo3XIII.setHistory: "+e);
	       sError = "Anexo3XIII.setHistory: " + e;
       	} finally {
            // Each close has its own try, so a failure closing the first file still lets the
            // second be closed.
            if (oArchivo != null) {
                try { oArchivo.CierraArchivo(); } catch (Throwable eCierre) { System.out.println("Error en Anexo3XIII.setHistory: " + eCierre); }
            }
            if (oArchivowa != null) {
                try { oArchivowa.CierraArchivo(); } catch (Throwable eCierre) { System.out.println("Error en Anexo3XIII.setHistory: " + eCierre); }
            }
       	} //fin try 
    return sError;
     } //fin setHistory

    } // Termina la clase Anexo3XIII.java
