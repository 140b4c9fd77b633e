/*
 * Stores one official's transport and machinery inventory rows in a database table and writes them
 * out as an HTML annex. Each write method (Insert, Update, Delete, DeleteAll, Undo) opens the
 * shared connection, runs one SQL statement, closes it, and reports failure by returning false.
 * The read methods fill three in-memory matrices once and then serve values by row index: GetAll
 * loads the detail rows, GetResumen counts rows per type, and GetTipoAll builds a fixed type
 * catalogue. setHistory calls GetAll and the type lookups and writes the same markup into two HTML
 * files.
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

/****************************************************************
	Descripción		: Anexo III.5.4. Relación de Equipo de Transporte y Maquinaria
*****************************************************************/
public class Anexo3V4 {
	/**
	 * Shared by every method; each call opens and closes it, so no connection stays open between
	 * calls.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Detail rows from GetAll, 11 columns in this order: IdRenglon, NoInventario, NoEconomico,
	 * Marca, Modelo, Color, Placas, Tipo, Serie, Resguardante, Observaciones. Both GetAll
	 * overloads fill this same matrix, so whichever runs first decides its contents.
	 */
	private VMatrix oVm = new VMatrix();
	/**
	 * Per-type summary with columns Tipo and Cantidades, filled by GetResumen(int).
	 */
	private VMatrix oVmResumen;
	/**
	 * Fixed type catalogue with columns id and description, filled on demand by GetTipoAll.
	 */
	private VMatrix oVmTipo = new VMatrix();
	/**
	 * Total row count reported by the paged GetAll; it stays 0 until that overload succeeds.
	 */
	private long iGetAllCount;
	
	//constructor de la clase inicializa la conexion a la base de datos
    	public Anexo3V4( ) throws SQLException, IOException {
    	// Only the summary matrix is created here; the other two matrices are created with their
    	// field declarations.
    	oVmResumen = new VMatrix();
    	oCnn = new ConnectionJDBC(); 
    	iGetAllCount = 0;
    }

    //Duplica las comillas simples para usar el valor dentro de una cadena SQL
    private static String sqlTexto(String pValor) {
    	// Doubling each single quote keeps the value inside the quoted SQL literal, so O'Brien
    	// becomes O''Brien. A null becomes the four letters null, which the callers wrap in quotes
    	// and store as text, not as SQL NULL.
    	return pValor == null ? "null" : pValor.replace("'", "''");
    }

    //Borra un registro de la tabla Anexo3V4
    public boolean Delete(long pIdRenglon) throws SQLException, IOException{
    	// Declared before the try block so the catch can print the statement that was being run.
    	String sSql = "";
        try{
        	sSql = 
            	"DELETE FROM Anexo3V4" +
				" WHERE IdRenglon = " + pIdRenglon;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
        	// Exceptions are not rethrown: the caller only sees false.
        	System.out.println("Error en Anexo3V4.Update: " + sSql + " e:" + e);
            // Close is attempted again here because the failure may have happened after Open.
            if (oCnn!=null)
	            oCnn.Close();
            return false;
        }
    }
    
    //Borra registros de la tabla Anexo3V4
    public boolean DeleteAll(int pIdFuncionario) throws SQLException, IOException{
    	String sSql = "";
        try{
        	sSql = 
            	"DELETE FROM Anexo3V4 WHERE IdFuncionario = " + pIdFuncionario;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
        	System.out.println("Error en Anexo3V4.DeleteAll: " + e + " SQL:" + sSql);
            if (oCnn != null)
                oCnn.Close();
            return false;
        }
    }
    //Obtiene todas las unidades de transporte de un funcionario
    public int GetAll(int pIdFuncionario) throws SQLException, IOException {
    	// The result is cached: once rows are loaded, later calls return the cached count without
    	// querying, even for a different pIdFuncionario.
    	if (oVm.getNumRows()>0){
    		return oVm.getNumRows();
    	}
    	String sSql = "";
          try {
			oCnn.Open();
			// Runs a stored procedure by name, with the numeric id appended as its argument.
			sSql = "sel_Anexo3v4GetAll_SP " + pIdFuncionario;
			ResultSet oRs = oCnn.Execute(sSql);
			// The 11 columns must match the order of sTemp below, because the getters read columns
			// by position.
			oVm.setVMatrixNumCols(11);
			while (oRs.next()) {
				String sTemp[] = {
					oRs.getString("IdRenglon"),
					oRs.getString("NoInventario"),
					oRs.getString("NoEconomico"),
					oRs.getString("Marca"),
					oRs.getString("Modelo"),
					oRs.getString("Color"),
					oRs.getString("Placas"),
					oRs.getString("Tipo"),
					oRs.getString("Serie"),
					oRs.getString("Resguardante"),
					oRs.getString("Observaciones")
				};
                oVm.setVMatrixRow(sTemp);
            }
            oRs.close();
            oCnn.Close();
        } catch (Throwable e) {
            System.out.println("Error en Anexo3V4.GetAll: " + sSql + " e:" + e);
            // The matrix is reset so a partly filled result is not cached, and the next call
            // queries again.
            oVm = new VMatrix();
            if (oCnn != null)
                oCnn.Close();
            // Unlike the write methods, read failures are rethrown as SQLException, with the
            // original exception as cause.
            throw new SQLException("Anexo3V4.GetAll: " + e, e);
        }
        return oVm.getNumRows();
	}
	
	//Obtiene todos las unidades de transportes 
    public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina) throws SQLException, IOException {
    	// The same cache check as the other overload: an already filled oVm skips both the count
    	// query and the page query.
    	if (oVm.getNumRows()>0){
    		return oVm.getNumRows();
    	}
           String sSql = "";
          try {
			oCnn.Open();
			// The total is read first, so GetAllCount can report the full size while oVm holds
			// only one page.
			sSql = "sel_Anexo3v4CountAll " + pIdFuncionario;
			ResultSet oRs = oCnn.Execute(sSql);
			if (oRs.next()){
				// If the procedure returns no row, the count from an earlier call is kept.
				iGetAllCount = oRs.getLong("AllCount");
			}
			oRs.close();
			oRs = null;
			
			// The page size and page number are passed through unchanged; how pages are numbered
			// is decided by the stored procedure.
			sSql = "sel_Anexo3v4GetAll " + pIdFuncionario+ ", "+pItemsPagina+ ", "+pPagina;
			oRs = oCnn.Execute(sSql);
			oVm.setVMatrixNumCols(11);
			while (oRs.next()) {
				String sTemp[] = {
					oRs.getString("IdRenglon"),
					oRs.getString("NoInventario"),
					oRs.getString("NoEconomico"),
					oRs.getString("Marca"),
					oRs.getString("Modelo"),
					oRs.getString("Color"),
					oRs.getString("Placas"),
					oRs.getString("Tipo"),
					oRs.getString("Serie"),
					oRs.getString("Resguardante"),
					oRs.getString("Observaciones")
				};
                oVm.setVMatrixRow(sTemp);
            }
            oRs.close();
            oCnn.Close();
        } catch (Throwable e) {
            System.out.println("Error en Anexo3V4.GetAll: " + sSql + " e:" + e);
            oVm = new VMatrix();
            if (oCnn != null)
                oCnn.Close();
            throw new SQLException("Anexo3V4.GetAll: " + e, e);
        }
        return oVm.getNumRows();
	}


	
	
	/**
	 * Total from the last successful paged GetAll; the unpaged overload never changes it.
	 */
	public long GetAllCount(){
		return iGetAllCount;
	}
	
	public String GetCantResumen(int iPos) {
		// The getters treat getVMatrixAll() as a list of column Vectors indexed by row. A negative
		// position, which is what GetResumenPos returns for a type not found, gives "0" instead of
		// an index error.
		return iPos>=0?(String)((Vector)oVmResumen.getVMatrixAll().elementAt(1)).elementAt(iPos) : "0";
	}

	/**
	 * Column 5 of oVm; iPos must be below the count returned by GetAll.
	 */
	public String GetColor(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}

	/**
	 * Expects GetTipoAll to have filled the catalogue; GetTipoPos does this before returning a
	 * position.
	 */
	public String GetDesTipo(int iPos) {
		return (String)((Vector)oVmTipo.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}

	/**
	 * Fixed annex identifier, used by setHistory to look up this annex's status.
	 */
	public int GetIdAnexo() {
		return 29;
	}

	public long GetIdRenglon(int iPos) {
		// Parses the IdRenglon column; a non-numeric or null value throws NumberFormatException.
		return Long.parseLong((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}

	public String GetIdTipo(int iPos) {
		return (String)((Vector)oVmTipo.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}

	public String GetMarca(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}

	public String GetModelo(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}

	public String GetNoEconomico(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}

	public String GetNoInventario(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}

	public String GetObservaciones(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
	}

	public String GetPlacas(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}

	public String GetResguardante(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
	}	

	//Generara resumen agrupado agrupando por tipo de Transporte
	public int GetResumen(int pIdFuncionario) throws SQLException, IOException {
		// Cached like GetAll: an existing summary is returned without querying, whatever id is
		// passed.
		if (oVmResumen.getNumRows()>0){
			return oVmResumen.getNumRows();
		}
        String sSql = "";
		try {
			// Groups the official's rows by the stored Tipo code, giving one row per distinct code
			// with its row count as text.
			sSql = "SELECT Tipo, count(*) Cantidades" +
					" FROM Anexo3V4" +
					" WHERE IdFuncionario = " + pIdFuncionario +
					" GROUP BY Tipo";
			oCnn.Open();
			ResultSet oRs = oCnn.Execute(sSql);
			oVmResumen.setVMatrixNumCols(2);
			while (oRs.next()){
				String[] sTemp = {	oRs.getString("Tipo"),
									oRs.getString("Cantidades")	};
				oVmResumen.setVMatrixRow(sTemp);
			}
			oRs.close();
			oCnn.Close();
		}catch(Throwable  e  ){
			// Errors are only logged; the count returned may then reflect a partly filled summary.
			System.out.println("Error en Anexo3V4.GetResumen: "+ sSql + " e:" +e);
			if (oCnn!=null)
				oCnn.Close();
		}
		return oVmResumen.getNumRows();
	}	

	//Regresa la cantidad de registros del tipo indicado; usa el resumen cargado con GetResumen(int pIdFuncionario)
	public int GetResumen(String sTipo) {
		int iGetCantResumen=0;
		try{
			// Example: with summary rows ("1","3") and ("5","2"), "5" is found at position 1 and
			// gives 2, while "8" gives position -1, then "0", then 0.
			iGetCantResumen = Integer.parseInt(GetCantResumen(GetResumenPos(sTipo)));
		}catch(Throwable e){
			System.out.println("Error en Anexo3V4.GetResumen: " + e);
		}
		return iGetCantResumen;
	}

	public int GetResumenPos(String pIdTipo) throws SQLException, IOException {
		// Appending "" turns a null argument into the text "null" before the search; a type not
		// found gives -1.
		return ((Vector)oVmResumen.getVMatrixAll().elementAt(0)).indexOf(pIdTipo + "", 0);
	}

	public String GetSerie(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
	}   
	public String GetTipo(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
	}

	public int GetTipoAll() {
		// The catalogue is built only once per instance.
		if (oVmTipo.getNumRows()>0){
			return oVmTipo.getNumRows();
		}
		// Ids are stored as text so they match the Tipo strings read from the database.
		oVmTipo.setVMatrixNumCols(2);
		String[] sTemp = {"1", "Pick-Up"};
		oVmTipo.setVMatrixRow(sTemp);
		sTemp = new String[]{"2", "5 Pasajeros"};
		oVmTipo.setVMatrixRow(sTemp);
		sTemp = new String[]{"3", "Autobus"};
		oVmTipo.setVMatrixRow(sTemp);
		sTemp = new String[]{"4", "Avión"};
		oVmTipo.setVMatrixRow(sTemp);
		sTemp = new String[]{"5", "Patrulla"};
		oVmTipo.setVMatrixRow(sTemp);
		sTemp = new String[]{"6", "Ambulancia"};
		oVmTipo.setVMatrixRow(sTemp);
		sTemp = new String[]{"7", "Camión 10 Ton"};
		oVmTipo.setVMatrixRow(sTemp);
		sTemp = new String[]{"8", "Otros"};
		oVmTipo.setVMatrixRow(sTemp);
		return oVmTipo.getNumRows();
	}	

	public int GetTipoPos(String pIdTipo) throws SQLException, IOException {
		// Fills the catalogue first, so this works without an earlier GetTipoAll call; an unknown
		// id gives -1.
		GetTipoAll();
		return ((Vector)oVmTipo.getVMatrixAll().elementAt(0)).indexOf(pIdTipo, 0);
	}
	public String GetTipoResumen(int iPos) {
		// Reads the Tipo code of a summary row, which is the same order GetCantResumen uses for
		// counts.
		return (String)((Vector)oVmResumen.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}
	
	public VMatrix GetVM(){
		// Returns the live matrix, so changes made by the caller also change what the getters
		// return.
		return oVm;
	}
	
	//Inserta un registro en la tabla Anexo3V4
    public boolean Insert(int pIdFuncionario, String pNoInventario, String pNoEconomico, String pMarca, String pModelo, String pColor, String pPlacas, String pTipo, String pSerie, String pResguardante, String pObservaciones) throws SQLException, IOException{
    	String sSql = "";
        try{
        	sSql = 
            	"INSERT INTO Anexo3V4(IdFuncionario, NoInventario, NoEconomico, Marca, Modelo, Color, Placas, Tipo, Serie, Resguardante, Observaciones, UltimaCarga) VALUES (" +
				 pIdFuncionario +
				", '" + sqlTexto(pNoInventario)+ 
				"', '" + sqlTexto(pNoEconomico)+ 
				"', '" + sqlTexto(pMarca)+ 
				"', '" + sqlTexto(pModelo)+ 
				"', '" + sqlTexto(pColor)+ 
				"', '" + sqlTexto(pPlacas)+ 
				"', '" + sqlTexto(pTipo)+ 
				"', '" + sqlTexto(pSerie)+ 
				"', '" + sqlTexto(pResguardante)+ 
				"', '" + sqlTexto(pObservaciones)+ 
				"', 0)";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
        	System.out.println("Error en Anexo3V4.Insert: " + sSql + " e:" + e);
            if (oCnn != null)
                oCnn.Close();
            return false;
        }
    }   
    
    //Borra registros de la tabla Anexo3V4 con UltimaCarga=1
    public boolean Undo(int pIdFuncionario) throws SQLException, IOException{
    	String sSql = "";
        try{
        	sSql = 
            	"DELETE FROM Anexo3V4" +
				" WHERE IdFuncionario = " + pIdFuncionario +
				" AND UltimaCarga = 1";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
        	System.out.println("Error en Anexo3V4.Undo: " + e + " SQL:" + sSql);
            if (oCnn != null)
                oCnn.Close();
            return false;
        }
    }    
  
    //Modifica un registro en la tabla Anexo3V4
    public boolean Update(int pIdRenglon, String pNoInventario, String pNoEconomico, String pMarca, String pModelo, String pColor, String pPlacas, String pTipo, String pSerie, String pResguardante, String pObservaciones) throws SQLException, IOException{
    	String sSql = "";
        try{
        	sSql = 
            	"UPDATE Anexo3V4" +
				" SET NoInventario = '" + sqlTexto(pNoInventario)+ 
				"', NoEconomico = '" + sqlTexto(pNoEconomico)+ 
				"', "+
				"Marca = '" + sqlTexto(pMarca)+ 
				"', Modelo = '" + sqlTexto(pModelo)+ 
				"', Color = '" + sqlTexto(pColor)+ 
				"', Placas = '" + sqlTexto(pPlacas)+ 
				"', "+
				"Tipo = '" + sqlTexto(pTipo)+ 
				"', Serie = '" + sqlTexto(pSerie)+ 
				"', Resguardante = '" + sqlTexto(pResguardante)+ 
				"', Observaciones = '" + sqlTexto(pObservaciones)+ 
				"', UltimaCarga = 0 " +
				"WHERE IdRenglon = " + pIdRenglon;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
        	System.out.println("Error en Anexo3V4.Update: " + sSql + " e:" + e);
            if (oCnn != null)
                oCnn.Close();
            return false;
        }
     }
    //GENERA EL HISTORICO
	public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
		String sArchivo = "";
		String sError = "";
		// Declared outside the try block so the catch can still close any file that was already
		// opened.
		ArchivoHistorico oArchivo = null;
		ArchivoHistorico oArchivowa = null;
		try {
			AnexoEstatus oAnexoEstatus = new AnexoEstatus();
			oArchivo = new ArchivoHistorico();
	    	oArchivowa = new ArchivoHistorico();
			// The double-quote character built this way wraps the onMouseOut attribute, so the
			// attribute value can contain single quotes.
			String sComodinComillas = (char) 34 + "";
			String sSalto="";
			String sAnexo="";
			int iIdAnexo=0;
			String sEstatus="";
			String sAux="";
	
		  	// The same markup is written to two files, one under the history path and one under
		  	// the attachment path; every Escribe call below is made in pairs to keep them the
		  	// same.
		  	oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3V4.html");
	    	oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3V4.html");
		    DecimalFormat df = new DecimalFormat("###,##0.00");
     
		    sAnexo = "III.5.4";
			iIdAnexo = this.GetIdAnexo();
			// The status returned here decides below between listing the rows and printing the
			// not-applicable notice.
			oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
			sEstatus = oAnexoEstatus.GetEstatus();
	    	
			sAux = "\n\t\t\t\t<tr>"+
				   "<TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO " + sAnexo + " - RELACIÓN DE EQUIPO DE TRANSPORTE Y MAQUINARIA</TD></tr>";
			hHeaderAnexo ohHeaderAnexo;
			ohHeaderAnexo = new hHeaderAnexo();
			// Both files and the title row sAux are passed in, so the header is written before the
			// column headings that follow.
			ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG,sFuncionarioEntrante, sFuncionarioSaliente, sFecha); 

			// Two heading rows: the first spans the inventory and economic number columns, and the
			// second names them, giving eleven header cells for the ten data cells per row.
			sArchivo = "\n" + "\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sArchivo += "\n" + "\t\t<TR align='middle'>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' colspan='2'>Código<br>Programático</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Marca</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Modelo</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Color</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Placas</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Tipo</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Serie<BR>Motor</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Nombre y Cargo del<BR>Resguardante</TD>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu' rowspan='2'>Observaciones</TD>";
			sArchivo += "\n" + "\t\t</TR>";
			sArchivo += "\n" + "\t\t<TR align='middle'>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu'>No.Inv.</td>";
			sArchivo += "\n" + "\t\t\t<td class='TituloMenu'>No.Eco.</td>";
			sArchivo += "\n" + "\t\t</TR>";

			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
		  	// A status of "0" means the annex does not apply; any other value lists the rows.
		  	if (!sEstatus.equals("0")){
				int intContador=0;
				String sBackColor = "";
				int iReg = 0;
				// Loads the rows once; the loop test then gets the cached count from each later
				// call.
				this.GetAll(iIdFuncionario);
				for(iReg=0; iReg < this.GetAll(iIdFuncionario);iReg++){
					String vIdRenglon = this.GetIdRenglon(iReg) != -1 ? this.GetIdRenglon(iReg)+ "" : "0"; 
					
					// The counter is incremented before the test, so the first row is #eeeeee and
					// the second #ffffff, alternating after that.
					if(++intContador%2 == 0) 
				    	 sBackColor = "#ffffff";
				    else 
				        sBackColor = "#eeeeee"; 
		    
		            sArchivo = "\n\t" + "\t<TR align='left' bgcolor='" + sBackColor + "' onMouseOver = 'MouseDentro(this);' onMouseOut  = " + sComodinComillas + "MouseFuera(this,'" + sBackColor + "');" + sComodinComillas + ">";
					// Each database value is passed through htmlEscape before it is placed in the
					// cell.
					sArchivo += "\n        " + "\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetNoInventario(iReg))+ "</a></TD>";
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetNoEconomico(iReg))+ "</a></TD>";
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetMarca(iReg))+ "</a></TD>";
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetModelo(iReg))+ "</a></TD>";
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetColor(iReg))+ "</a></TD>";
					sArchivo += "\n        " + "\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetPlacas(iReg))+ "</a></TD>";
					String vDesTipo="";
					try{
						// Turns the stored Tipo code into its catalogue description, for example
						// "3" becomes "Autobus".
						vDesTipo = this.GetDesTipo(this.GetTipoPos(this.GetTipo(iReg)));
					}catch(Throwable z5){
						System.out.println("oAnexo3v4.setHistory.GetDesTipo: " + z5+ " "+ this.GetTipo(iReg));
						sError = " - Anexo3V4.setHistory.GetDesTipo: " + z5+ " "+ this.GetTipo(iReg);
						// A code outside the catalogue makes the lookup fail, so the first
						// catalogue entry is shown instead and the error is added to the returned
						// string.
						vDesTipo = this.GetDesTipo(0);
					}
					// vDesTipo comes from the fixed catalogue, not directly from the database.
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + vDesTipo + "</a></TD>";
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetSerie(iReg))+ "</a></TD>";
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetResguardante(iReg))+ "</a></TD>";
					sArchivo += "\n"+ "\t\t\t<TD>&nbsp;<a onmouseover=" + sComodinComillas + "this.style.cursor='hand'" + sComodinComillas + " style='cursor:normal'>" + Herramientas.htmlEscape(this.GetObservaciones(iReg))+ "</a></TD>";
					sArchivo += "\n" + "\t\t</TR>";

					oArchivo.Escribe(sArchivo);
					oArchivowa.Escribe(sArchivo);		  		
		  		}
		  		// This closes the heading table and adds a note under the list.
		  		sArchivo = "\n\t" + "</TABLE><BR>";
				sArchivo += "\n\t" + "ANEXAR RESGUARDOS CORRESPONDIENTES SEGUN RELACIÓN";
		
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);		  		
		  	}
		  	else{
				// The heading table is closed here too, then a separate table carries the
				// not-applicable notice.
				sArchivo = "\n\t" + "</TABLE>";
				sArchivo += "\n\t" + "<TABLE width='100%'>";
				sArchivo += "\n\t" + "\t<TR>";
				sArchivo += "\n\t" + "\t\t<TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD>";
				sArchivo += "\n\t" + "\t</TR>";
				sArchivo += "\n\t" + "</TABLE>";
		
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			}
			// Written in both branches to close the page after the annex body.
			sArchivo = "\n" + "</td>";
			sArchivo += "\n" + "</tr>";
			sArchivo += "\n" + "</table>";
			sArchivo += "\n" + "</body>";
			sArchivo += "\n" + "</html>";
		
			oArchivo.Escribe(sArchivo);
	    	oArchivowa.Escribe(sArchivo);
	
			// Closing the files is part of the normal path; on failure the catch below closes
			// them.
			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();
	
			oAnexoEstatus = null;
			oArchivo = null;
	    	oArchivowa = null;
		}catch(Throwable e){
			// The error is logged and added to sError; each file close is attempted separately, so
			// a failure closing one still lets the other close.
			System.out.println("Error en Anexo3V4.setHistory: " +e);
			sError += " - Anexo3V4.setHistory: " +e;
			try {
				if (oArchivo != null)
					oArchivo.CierraArchivo();
			} catch (Throwable z) {
			}
			try {
				if (oArchivowa != null)
					oArchivowa.CierraArchivo();
			} catch (Throwable z) {
			}
		}
		return sError;
	} 

}
