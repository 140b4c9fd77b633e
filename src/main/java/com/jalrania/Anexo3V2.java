/*
 * Stores, loads and renders the rows of the Anexo3V2 table for one funcionario through a
 * ConnectionJDBC that each method opens and closes around its own work. The load methods fill
 * VMatrix caches once and then reuse them: oVm holds the rows, oVmResumen holds counts per Tipo,
 * and oVmTipo holds a fixed four-entry type catalog. The GetX(int) accessors index those caches by
 * column and row, so the matching load method must run before them. The write methods build SQL
 * text by concatenation, quote text values through sqlText, and log and return false on any
 * failure. setHistory writes the cached rows as an HTML table into two history files, or a "not
 * applicable" notice when the annex status is "0".
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo3V2 {
	/**
	 * Total returned by the count procedure in the paginated GetAll; stays 0 until that runs, and
	 * keeps its old value when the count query returns no row.
	 */
	private long iGetAllCount;
	private ConnectionJDBC oCnn;
	/**
	 * Rows loaded by either GetAll, in seven columns ordered IdRenglon, Clave, NumFactura, Fecha,
	 * Concepto, Importe, Tipo; the accessors depend on these column positions (0 to 6).
	 */
	private VMatrix oVm;
	/**
	 * Two columns, Tipo and its row count, filled by GetResumen(int).
	 */
	private VMatrix oVmResumen;
	/**
	 * Set only by GetAll(int) when it actually queries; setHistory turns a true value into an
	 * exception.
	 */
	private boolean bErrorGetAll;
	/**
	 * Fixed catalog of id and description, filled lazily by GetTipoAll.
	 */
	private VMatrix oVmTipo; 

	public Anexo3V2() throws SQLException, IOException {
		oVm = new VMatrix();
		oVmResumen = new VMatrix();
		oVmTipo = new VMatrix();
		// Only the connection object is created here; each method calls Open and Close itself.
		oCnn = new ConnectionJDBC();
		iGetAllCount = 0;
	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String sqlText(String sValor) {
		// Example: O'Neil becomes O''Neil. A null input is returned as null, which string
		// concatenation then writes as the word null inside the quotes.
		return sValor == null ? null : sValor.replace("'", "''");
	}

	// Closes a history file if it was created; a failure while closing is ignored
	private static void cierra(ArchivoHistorico oArch) {
		// Swallowing the failure lets setHistory's catch block still close the second file after
		// the first one fails.
		if (oArch == null)
			return;
		try {
			oArch.CierraArchivo();
		} catch (Throwable t) {
		}
	}

	/* ACCIONES REQUERIDAS */
	public boolean Delete(long pIdRenglon) throws SQLException, IOException {
		String sSql = "";
        try {
            // The id is a long, so it is concatenated without quotes.
            sSql = "DELETE FROM Anexo3V2 WHERE IdRenglon = " + pIdRenglon;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch(Throwable e){
            System.out.println("Error en Anexo3V2.Delete: " + sSql + " e:" + e);
            if (oCnn != null)
                oCnn.Close();
            return false;
        }
	}

	/**
	 * Removes every row of the funcionario, but oVm is not cleared, so a later GetAll on the same
	 * instance still returns the old cached rows.
	 */
	public boolean DeleteAll(int pIdFuncionario) throws SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Anexo3V2 WHERE IdFuncionario = " + pIdFuncionario;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		} catch (Throwable e) {
			System.out
					.println("Error en Anexo3V2.DeleteAll: " + e + " SQL:" + sSql);
			if (oCnn != null)
				oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Once oVm has rows, the cached count is returned without a query whatever page is asked for,
	 * so one instance serves only the first page it loaded. Both procedures run on a single open
	 * connection; on failure, any rows read so far stay cached and bErrorGetAll is left unchanged.
	 */
	public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina) throws SQLException, IOException {
		if (oVm.getNumRows() > 0) {
			return oVm.getNumRows();
		} else {
		    String sSql = "";
		    try {
		        oCnn.Open();
		        // A stored procedure name followed by its argument, sent as plain statement text.
		        sSql = "sel_Anexo3v2CountAll " + pIdFuncionario;
		        ResultSet oRs = oCnn.Execute(sSql);
		        if (oRs.next()) {
		        	iGetAllCount = oRs.getLong("AllCount"); 
		        }
		        oRs.close();
		        oRs = null;
		        sSql = "sel_Anexo3v2GetAll " + pIdFuncionario + ", " + pItemsPagina + ", " + pPagina;
		        oRs = oCnn.Execute(sSql);
		        // The column count is set before rows are added so that it matches the
		        // seven-element arrays.
		        oVm.setVMatrixNumCols(7);
		        while (oRs.next()) {
			        String[] sTemp = { 
			        		oRs.getString("IdRenglon"),
			        		oRs.getString("Clave"),
			        		oRs.getString("NumFactura"),
			        		oRs.getString("Fecha"),
			        		oRs.getString("Concepto"),
			        		oRs.getString("Importe"),
			        		oRs.getString("Tipo")
		        		};
			        oVm.setVMatrixRow(sTemp);
		        }
	    		oRs.close();
	    		oCnn.Close();
		    }
	        catch(Throwable e){
	            System.out.println("Error en Anexo3V2.GetAll: " + sSql + " e:" + e);
	            if (oCnn != null)
	                oCnn.Close();	            
	        }
		    return oVm.getNumRows();
		}
	}
	
	/**
	 * Follows the same cache rule as the paginated overload, but calls the _SP procedure with no
	 * paging, so all of the funcionario's rows are loaded. It also records failure in
	 * bErrorGetAll.
	 */
	public int GetAll(int pIdFuncionario) throws SQLException, IOException {
		if (oVm.getNumRows() > 0) {
			return oVm.getNumRows();
		} else {
		    String sSql = "";
		    try {
		        bErrorGetAll = false;
		        oCnn.Open();
		        sSql = "sel_Anexo3v2GetAll_SP " + pIdFuncionario;
		        ResultSet oRs = oCnn.Execute(sSql);
		        oVm.setVMatrixNumCols(7);
		        while (oRs.next()) {
			        String[] sTemp = { 
			        		oRs.getString("IdRenglon"),
			        		oRs.getString("Clave"),
			        		oRs.getString("NumFactura"),
			        		oRs.getString("Fecha"),
			        		oRs.getString("Concepto"),
			        		oRs.getString("Importe"),
			        		oRs.getString("Tipo")
		        		};
			        oVm.setVMatrixRow(sTemp);
		        }
	    		oRs.close();
	    		oCnn.Close();
		    }
	        catch(Throwable e){
	            System.out.println("Error en Anexo3V2.GetAll: " + sSql + " e:" + e);
	            // Rows read before the failure remain in oVm, and later calls return them from the
	            // cache.
	            bErrorGetAll = true;
	            if (oCnn != null)
	                oCnn.Close();
	        }
		    return oVm.getNumRows();
		}
	}
	
	/**
	 * Meaningful only after the paginated GetAll has run.
	 */
	public long GetAllCount() {
		return iGetAllCount;
	}
	
	/**
	 * A negative position, which is what GetResumenPos returns for a Tipo with no rows, yields "0"
	 * instead of an index error.
	 */
	public String GetCantResumen(int iPos) {
		if (iPos >= 0)
			return (String) ((Vector) oVmResumen.getVMatrixAll().elementAt(1)).elementAt(iPos);
		else
			return "0";
	}

	/**
	 * getVMatrixAll is read column first and then row, so column 1 is Clave; an iPos outside the
	 * loaded rows throws from Vector.elementAt.
	 */
	public String GetClave(int iPos){
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}
		
	public String GetConcepto(int iPos){
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}
		
	public String GetDesTipo(int iPos) {
		return (String) ((Vector) oVmTipo.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}
		
	public String GetFecha(int iPos){
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}
	
	/**
	 * Fixed annex id that setHistory uses for the status lookup and the header.
	 */
	public int GetIdAnexo() {
		return 25;
	}
	
	public long GetIdRenglon(int iPos){
		// A null or non-numeric IdRenglon makes parseLong throw NumberFormatException.
		return Long.parseLong((String) ((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}
	
	public String GetIdTipo(int iPos){
		return (String) ((Vector) oVmTipo.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}
	
	public String GetImporte(int iPos){
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}

	public String GetNumFactura(int iPos){
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}
	
	/**
	 * Counts the funcionario's rows grouped by Tipo; loaded once per instance, like GetAll.
	 */
	public int GetResumen(int pIdFuncionario) throws SQLException, IOException {
		if (oVmResumen.getNumRows() > 0) {
			return oVmResumen.getNumRows();
		} else {
		    String sSql = "";
		    try {
		    	sSql = "SELECT Tipo, count(*) Cantidades FROM Anexo3V2 WHERE IdFuncionario = " + pIdFuncionario + 
		    			" GROUP BY Tipo";
		    	oCnn.Open();
		        ResultSet oRs = oCnn.Execute(sSql);
		        oVmResumen.setVMatrixNumCols(2);
		        while (oRs.next()) {
			        String[] sTemp = {
			        		oRs.getString("Tipo"),
			        		oRs.getString("Cantidades")
			        	};
			        oVmResumen.setVMatrixRow(sTemp);
		        }
    			oRs.close();
    			oCnn.Close();
			} catch (Throwable e) {
	            System.out.println("Error en Anexo3V2.GetResumen: " + sSql + " e:" + e);
	            if (oCnn != null)
	                oCnn.Close();
			}
			return oVmResumen.getNumRows();
		}
	}
	
	/**
	 * Example: with cached rows ("1","4") and ("3","2"), "3" is found at position 1, giving "2"
	 * and then 2, while "2" is not found and gives 0. Any exception is logged and also gives 0.
	 */
	public int GetResumen(String sTipo) {
		int iGetCantResumen = 0;
		try {
			iGetCantResumen = Integer.parseInt(GetCantResumen(GetResumenPos(sTipo)));
		} catch (Throwable e) {
			System.out.println("Error en Anexo3V2.GetResumen: " + e);
		}
		return iGetCantResumen;
	}
	
	public int GetResumenPos(String pIdTipo) throws SQLException, IOException {
    	// Exact string match: "03" does not match "3", and a null id is turned into the text
    	// "null" by the concatenation.
    	return ((Vector) oVmResumen.getVMatrixAll().elementAt(0)).indexOf(pIdTipo + "", 0);
	}
	
	public String GetTipo(int iPos){
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}

	/**
	 * The ids are the strings "1" to "4", so a Tipo matches only when stored exactly in that form.
	 */
	public int GetTipoAll() {
		if (oVmTipo.getNumRows() > 0) {
			return oVmTipo.getNumRows();
		} else {
			oVmTipo.setVMatrixNumCols(2);
	        String[] sTemp1 = {"1","Minicomputadoras"};
	        oVmTipo.setVMatrixRow(sTemp1);
	        String[] sTemp2 = {"2","Microcomputadoras"};
	        oVmTipo.setVMatrixRow(sTemp2);
	        String[] sTemp3 = {"3","Impresoras"};
	        oVmTipo.setVMatrixRow(sTemp3);
	        String[] sTemp4 = {"4","Otros"};
	        oVmTipo.setVMatrixRow(sTemp4);
		    return oVmTipo.getNumRows();
		}
	}

	public int GetTipoPos(String pIdTipo) throws SQLException, IOException {
		// Loads the catalog first so the lookup works even if GetTipoAll was never called; a null
		// or unknown Tipo gives -1.
		GetTipoAll();
    	return ((Vector) oVmTipo.getVMatrixAll().elementAt(0)).indexOf(pIdTipo, 0);
	}
	
	public String GetTipoResumen(int iPos){
		return (String) ((Vector) oVmResumen.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}
	
	public VMatrix GetVM () {
		// Hands out the same object held in the field, so changes made by a caller show up through
		// the accessors.
		return oVm;
	}
	

    /**
     * Sets UltimaCarga to 0, and Undo deletes only rows with UltimaCarga = 1, so rows inserted
     * here are outside Undo's reach.
     */
    public boolean Insert(int pIdFuncionario, String pClave, String pNumFactura, String pFecha, String pConcepto, String pImporte, String pTipo) throws SQLException, IOException {
        String sSql = "";
        try {
            sSql = "INSERT INTO Anexo3V2(IdFuncionario, Clave, NumFactura, Fecha, Concepto, Importe, Tipo, UltimaCarga) " +
                    "VALUES (" + pIdFuncionario + ", '" + sqlText(pClave) + "', '" + sqlText(pNumFactura) + "', '" + sqlText(pFecha) + "', '" + sqlText(pConcepto) + "', '" +
                    sqlText(pImporte) + "', '" + sqlText(pTipo) + "', 0)";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch(Throwable e) {
            System.out.println("Error en Anexo3V2.Insert: " + sSql + " e:" + e);
            if (oCnn != null)
                oCnn.Close();
            return false;
        }
    }
	
	/**
	 * Removes only the funcionario's rows flagged with UltimaCarga = 1.
	 */
	public boolean Undo(int pIdFuncionario) throws SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Anexo3V2 WHERE IdFuncionario = " + pIdFuncionario  +
					" AND UltimaCarga = 1";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		} catch (Throwable e) {
            System.out.println("Error en Anexo3V2.Undo: " + e + " SQL:" + sSql);
			if (oCnn != null)
				oCnn.Close();
			return false;
		}
	}
	
    /**
     * Resets UltimaCarga to 0, which also takes the updated row out of Undo's reach.
     */
    public boolean Update(int pIdRenglon, String pClave, String pNumFactura, String pFecha, String pConcepto, String pImporte, String pTipo) throws SQLException, IOException {
        String sSql = "";
        try {
            sSql = "UPDATE Anexo3V2 SET Clave = '" + sqlText(pClave) + "', NumFactura = '" + sqlText(pNumFactura) + "', " +
            		"Fecha = '" + sqlText(pFecha) + "', Concepto = '" + sqlText(pConcepto) + "', Importe = '" + sqlText(pImporte) + 
            		"', Tipo = '" + sqlText(pTipo) + "', UltimaCarga = 0 " +
            		"WHERE IdRenglon = " + pIdRenglon;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch(Throwable e){
            System.out.println("Error en Anexo3V2.Update: " + sSql + " e:" + e);
            if (oCnn != null)
                oCnn.Close();
            return false;
        }
    }
    
	/**
	 * Writes the same HTML to a file named fAnexo3V2.html in each of two folders. The order is
	 * header, column titles, then either the rows or the notice, then the closing tags. Returns ""
	 * on success, or the error text after closing both files.
	 */
	public String setHistory( int iIdFuncionario, String sRutaHistoria,String sRutaAttach, String iProceso,String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
		String sArchivo = "";
		String sError = "";
		ArchivoHistorico oArchivo = null;
		ArchivoHistorico oArchivowa = null;
		
		try 
		{
			AnexoEstatus oAnexoEstatus = new AnexoEstatus();
			oArchivo = new ArchivoHistorico();
			oArchivowa = new ArchivoHistorico();
			
			String sBackColor;
			// Character 34 is the double quote, used to wrap attribute values that themselves
			// contain single quotes.
			char c = 34;
			String sSalto  = "";
			
			String vIdRenglon = "";
			
		        	String sAnexo="";
		        	int iIdAnexo = 0;
		        	String sEstatus = "";
		        	String sAux = "";
		        	int intContador = 0;
		        	
		        	oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3V2.html");
		        	oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3V2.html");
		
		        	// Example: 1234.5 is written as 1,234.50 and 0 as 0.00, using the default
		        	// locale's separator symbols.
		        	DecimalFormat FormatoDecimal = new DecimalFormat("###,##0.00");
		        	
		        	sAnexo = "III.5.2";
		        	iIdAnexo = this.GetIdAnexo();
		        	oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
		        	sEstatus = oAnexoEstatus.GetEstatus();
		        	sAux = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO III.5.2 - RELACIÓN DE EQUIPO DE COMPUTO</TD></tr>";
		        	hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
		        	// The header is written to both files before the column titles.
		        	ohHeaderAnexo.SetHeader(iIdFuncionario,iIdAnexo,sAnexo,oArchivo,oArchivowa,sAux, iProceso,  hsClave,   hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante,  sFuncionarioSaliente, sFecha);
		
		
		        	sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
		            sArchivo += "\n\t\t<TR align='middle'>";
		            sArchivo += "\n\t\t\t<td class='TituloMenu'>Clave<br>Inventario</TD>";
		            sArchivo += "\n\t\t\t<td class='TituloMenu'>Número de<br>Factura</TD>";
		            sArchivo += "\n\t\t\t<td class='TituloMenu'>Fecha<BR>Factura</TD>";
		            sArchivo += "\n\t\t\t<td class='TituloMenu'>Concepto</TD>";
		            sArchivo += "\n\t\t\t<td class='TituloMenu'>Importe</TD>";
		            sArchivo += "\n\t\t\t<td class='TituloMenu'>Tipo</TD>";
		            sArchivo += "\n\t\t</TR>";
		            oArchivo.Escribe(sArchivo);
		            oArchivowa.Escribe(sArchivo);
		                        
		            // Only status "0" produces the notice; a null status throws and ends in the
		            // catch block.
		            if (!sEstatus.equals("0")){
		            	this.GetAll(iIdFuncionario);
		            	// Turns a load failure into an exception, so the files are closed and the
		            	// error text is returned instead of a partial table.
		            	if (bErrorGetAll)
		            		throw new SQLException("Error en Anexo3V2.GetAll");
		            	// Calls GetAll on each pass, but after the first load it only returns the
		            	// cached row count.
		            	for (int i1 = 0;i1 < this.GetAll(iIdFuncionario) ;i1++){
		            		vIdRenglon = this.GetIdRenglon(i1) != -1 ? this.GetIdRenglon(i1) + "" : "0";
		            		// The pre-increment makes the first row 1, which is odd and shaded
		            		// #eeeeee; the second row is #ffffff, and so on alternately.
		            		if (++intContador % 2 == 0) {
		            			sBackColor = "#ffffff";
		            		} else {
		            			sBackColor = "#eeeeee";
		            		}
		            		sArchivo  = "\n\t\t<TR align='left' bgcolor='" + sBackColor + "'" + " onMouseOver = 'MouseDentro(this);' onMouseOut  = " + c + "MouseFuera(this,'" + sBackColor + "');" + c + ">";
		            		// Each text value is escaped with Herramientas.htmlEscape; a null
		            		// value leaves an empty cell.
		            		sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + ((this.GetClave(i1) != null)?Herramientas.htmlEscape(this.GetClave(i1)) + "</a></TD>":"</a></TD>");
		            		sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + ((this.GetNumFactura(i1) != null)?Herramientas.htmlEscape(this.GetNumFactura(i1)) + "</a></TD>":"</a></TD>");
		            		sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + ((this.GetFecha(i1) != null)?Herramientas.htmlEscape(this.GetFecha(i1)) + "</a></TD>":"</a></TD>");
		            		sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + ((this.GetConcepto(i1) != null)?Herramientas.htmlEscape(this.GetConcepto(i1)) + "</a></TD>":"</a></TD>");
		            		// A null Importe is printed as 0.00; a non-numeric Importe throws and
		            		// aborts the whole file, returning the error text.
		            		sArchivo += "\n\t\t\t<TD align='right'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + FormatoDecimal.format(new Double((this.GetImporte(i1) != null?this.GetImporte(i1):"0"))) + "</a></TD>";
		            		// Tipo is shown through the fixed catalog, so the id "3" is shown as
		            		// Impresoras; a Tipo outside it leaves the cell empty.
		            		int iTipoPos = GetTipoPos(this.GetTipo(i1));
		            		sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + (iTipoPos >= 0 ? this.GetDesTipo(iTipoPos) : "") + "</a></TD>";
		                    sArchivo += "\n\t\t</TR>";
		                    oArchivo.Escribe(sArchivo);
		                    oArchivowa.Escribe(sArchivo);
		            	}
		            	sArchivo = "\n\t</TABLE>";
		                oArchivo.Escribe(sArchivo);
		                oArchivowa.Escribe(sArchivo);
		            } else {
		            	// Closes the column-title table before the notice is placed in its own
		            	// table.
		            	sArchivo = "\n\t</TABLE>";
			                sArchivo+= "\n\t<TABLE width='100%'>";
			                sArchivo+= "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
			                sArchivo+= "\n\t</TABLE>";
			                oArchivo.Escribe(sArchivo);
			                oArchivowa.Escribe(sArchivo);
		        }   



                    // Closes the enclosing cell, row, table and document.
                    sArchivo ="\n</td>";
                    sArchivo+="\n</tr>";
                    sArchivo+="\n</table>";
                    sArchivo+="\n</body>";
                    sArchivo+="\n</html>";
                    oArchivo.Escribe(sArchivo);
                   	oArchivowa.Escribe(sArchivo);
                    // Both files are closed here on success; on failure the catch block closes
                    // them through cierra.
                    oArchivo.CierraArchivo();
                    oArchivowa.CierraArchivo();
                    
                    oAnexoEstatus = null;
                    oArchivo = null;
                    oArchivowa = null;
            
            
		} catch (Throwable e) {
			System.out.println("Error en Anexo3V2.setHistory: " + e );
			cierra(oArchivo);
			cierra(oArchivowa);
			// The error text starts with " - " so a caller can append it to its own message.
			sError = " - Anexo3V2.setHistory: " + e ;
		} 
		return sError;
	}

    
}
