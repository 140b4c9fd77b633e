/*
 * Reads and writes rows of the Anexo2III table for one official, and writes an HTML history page
 * for this annex. The constructor looks up the annex id and name by its key. Get copies one row
 * into the scalar fields, while the GetAll overloads fill a seven-column matrix that the
 * positional getters read by row index. The matrix works as a cache: once it holds any row,
 * neither GetAll overload queries again, and Insert, Update and the delete methods do not refresh
 * it. Each database method opens the shared connection before its statements and closes it
 * afterwards.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo2III {

	/**
	 * Id and name of the Anexo row whose Clave is 'Anexo II.3', set by the constructor; they stay
	 * 0 and empty when no row matches or the query fails.
	 */
	private int iIdAnexo = 0;
	private String sNombreAnexo = "";
	
	/**
	 * Fields for the current row, filled by Get through CargaDatos or by the setters; the write
	 * methods take their values as arguments and never read these.
	 */
	private int iIdFuncionario = 0;
	private int iIdRenglon = 0;
	private String sNumeroOficio = "";
	private String sFecha = "";
	private String sConcepto = "";
	private String sImporte = "";
	private String sObservaciones = "";

	/**
	 * Rows loaded by GetAll. The getters treat getVMatrixAll() as a list of column vectors in the
	 * order IdRenglon, IdFuncionario, NumeroOficio, Fecha, Concepto, Importe, Observaciones, which
	 * are indexes 0 to 6.
	 */
	private VMatrix vmFuncionario = new VMatrix();
	/**
	 * Total reported by the count procedure in the paged GetAll; the unpaged overload leaves it
	 * unchanged.
	 */
	private long iGetAllCount = 0;
 
	private ConnectionJDBC oCnn = new ConnectionJDBC();
	
   
	/**
	 * Runs the annex lookup once per instance. Errors in the query are printed and swallowed,
	 * leaving the id at 0, and the finally block closes the connection; an exception from Open
	 * propagates because Open runs before the try.
	 */
	public Anexo2III() throws SQLException, IOException  {
		Object oRS = null;
		String sSQL = "";
		
	   	//Obtiene el IdAnexo
		oCnn.Open();
		sSQL  = "SELECT IdAnexo, Clave, Nombre ";
		sSQL += "FROM Anexo ";
		sSQL += "WHERE Clave = 'Anexo II.3'";
		try{
			ResultSet rs = oCnn.Execute(sSQL);
			// Only the first matching row is used.
			if(rs.next()){
			  iIdAnexo = rs.getInt("IdAnexo");
			  sNombreAnexo = rs.getString("Nombre");
			} 
			rs.close();
			rs = null;
						
		}catch(Throwable t){
			System.out.println("Error en oAnexo2III.init: " + t + " SQL:" + sSQL);
			}finally{
				if(oCnn != null){
					oCnn.Close();
				}
			}
	}

		
	public int GetIdAnexo() {
		return iIdAnexo;//IdAnexo  resultado del query.
	}

	public String GetNombreAnexo(){
		return sNombreAnexo;
	}
	
	public long GetAllCount() {
		return iGetAllCount;
	}

	public void SetIdRenglon(int iIdRenglon){
		this.iIdRenglon = iIdRenglon;
	}
	
	public int GetIdRenglon(){
		return iIdRenglon;
	}

	/**
	 * Parses column 0 at row iPos and returns -1 on any failure. If the inner catch fails while
	 * printing the cell again, for example on an empty matrix, the outer catch silences it, so
	 * this method never throws.
	 */
	public int GetIdRenglon(int iPos){
		int iId = -1;
		try{
			try{
				Vector vCols = (Vector) vmFuncionario.getVMatrixAll().elementAt(0);
				iId = Integer.parseInt( vCols.elementAt(iPos) + "" );
			}catch(Throwable t){
				System.out.println( "oFuncionario.GetIdTipo: No se ejecutó con exito " + t + " Pos:" + iPos + " [data]:" + ((Vector) vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos) );
			}
		}catch(Throwable t){
		}
		return iId;
	}
	public void SetIdFuncionario(int iIdFuncionario){
		this.iIdFuncionario = iIdFuncionario;			
	}
	
	public int GetIdFuncionario(){
		return iIdFuncionario;
	}

	/**
	 * Same scheme on column 1. Example: a cell holding "57" gives 57, while a null cell turns into
	 * the text "null", fails to parse and gives -1.
	 */
	public int GetIdFuncionario(int iPos){
		int iError= -1;
		try{
			try{
				Vector vCols = (Vector) vmFuncionario.getVMatrixAll().elementAt(1);
				iError = Integer.parseInt( vCols.elementAt(iPos) + "" );
			}catch(Throwable t){
				System.out.println( "oFuncionario.GetIdFuncionario: No se ejecutó con exito " + t + " Pos:" + iPos + " [data]:" + ((Vector) vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos) );
			}
		}catch(Throwable t){
		}
		return iError;
	}

	public void SetNumeroOficio(String sNumeroOficio){
		this.sNumeroOficio = sNumeroOficio;
	}
	
	public String GetNumeroOficio(){
		return sNumeroOficio;
	}

	/**
	 * The text getters for columns 2 to 6 do no checks: an out-of-range iPos throws
	 * ArrayIndexOutOfBoundsException, and a null cell comes back as null.
	 */
	public String GetNumeroOficio(int iPos){
		Vector vCols = (Vector) vmFuncionario.getVMatrixAll().elementAt(2);
		return  (String) vCols.elementAt(iPos);
	}

	
	public void SetFecha(String sFecha){
		this.sFecha = sFecha;
	}
	
	public String GetFecha(){
		return sFecha;
	}

	public String GetFecha(int iPos){
		Vector vCols = (Vector) vmFuncionario.getVMatrixAll().elementAt(3);
		return  (String) vCols.elementAt(iPos);
	}

	public void SetConcepto(String sConcepto){
		this.sConcepto = sConcepto;
	}

	public String GetConcepto(){
		return sConcepto;
	}

	public String GetConcepto(int iPos){
		Vector vCols = (Vector) vmFuncionario.getVMatrixAll().elementAt(4);
		return  (String) vCols.elementAt(iPos);
	}
	
	public void SetImporte(String sImporte){
		this.sImporte = sImporte;
	}
	
	public String GetImporte(){
		return sImporte;
	}
	public String GetImporte(int iPos){
		Vector vCols = (Vector) vmFuncionario.getVMatrixAll().elementAt(5);
		return  (String) vCols.elementAt(iPos);
	}
	
	 
	public void SetObservaciones(String sObservaciones){
		this.sObservaciones = sObservaciones;
	}
	
	public String GetObservaciones(){
		return sObservaciones;
	}
	public String GetObservaciones(int iPos ){
		Vector vCols = (Vector) vmFuncionario.getVMatrixAll().elementAt(6);
		return  (String) vCols.elementAt(iPos);
	}
	
	/**
	 * Loads the row with this IdRenglon into the scalar fields and returns true. Returns false,
	 * leaving the fields unchanged, when no row matches. Nothing is caught here, so query errors
	 * reach the caller.
	 */
	public boolean Get( int idRenglon ) throws SQLException, IOException {
		Object oRS = null;
		String sSQL = "";
		
		oCnn.Open();
		sSQL  = "SELECT IdFuncionario, IdRenglon, NumeroOficio, Fecha, Concepto, Importe, Observaciones ";
		sSQL += "FROM Anexo2III ";
		sSQL += "WHERE IdRenglon = " + idRenglon;

		ResultSet rs = oCnn.Execute(sSQL);
		if(rs.next()){
		  CargaDatos(rs.getInt("IdFuncionario"), rs.getInt("IdRenglon"), rs.getString("NumeroOficio"), rs.getString("Fecha"), rs.getString("Concepto"), rs.getString("Importe"), rs.getString("Observaciones"));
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


	/**
	 * Uses one open connection for two stored procedures: the count for the official goes into
	 * iGetAllCount, then page iPag of size iTam goes into the matrix. Returns the number of rows
	 * on this page, not the total. Errors are printed, and the rows loaded so far are counted.
	 */
	public int GetAll( int iIdFuncionario, int iPag, int iTam ) throws SQLException, IOException {
		Object oRS = null;
		String sSQL = "";

		// Busca en cache
		if( vmFuncionario.getNumRows() > 0 ){
			return vmFuncionario.getNumRows();
		}
		
		String[] sData = null;
		try {
			oCnn.Open();
			sSQL  = "sel_Anexo2iiiCountAll ";
			sSQL += iIdFuncionario;

			ResultSet rs = oCnn.Execute(sSQL);
			if(rs.next()){
				iGetAllCount = rs.getLong("AllCount");
		  }
		  rs.close();
		  rs = null;

			// Ejecuta query 
			sSQL  = "sel_Anexo2iiiGetAll ";
			sSQL += iIdFuncionario + ", ";
			sSQL += iPag + ", ";
			sSQL += iTam;
			
			ResultSet rs1 = oCnn.Execute(sSQL);
			// Declares seven columns, matching the seven values put into each row below.
			vmFuncionario.setVMatrixNumCols(7);
			while (rs1.next()){
			// Alimenta matriz
				sData = new String[7];
				// IdRenglon goes first so that GetIdRenglon(int) and GetPos find it in column 0.
				sData[0] = rs1.getString("IdRenglon");
				sData[1] = rs1.getString("IdFuncionario");
				sData[2] = rs1.getString("NumeroOficio");
				sData[3] = rs1.getString("Fecha");
				sData[4] = rs1.getString("Concepto");
				sData[5] = rs1.getString("Importe");
				sData[6] = rs1.getString("Observaciones");
				vmFuncionario.setVMatrixRow(sData);
			}
			rs1.close();
			rs1 = null;
		}catch(Throwable t){
			System.out.println("Error en Funcionario.GetAll: " + t + " SQL:" + sSQL);
		}finally{
			if(oCnn != null){
			oCnn.Close();
			}
		}
		
		// Retorna número de registros encontrados
		return vmFuncionario.getNumRows();
	}

	/**
	 * Loads every row of the official through a single procedure and leaves iGetAllCount as it
	 * was. Errors are printed, and the count of rows loaded is still returned.
	 */
	public int GetAll( int iIdFuncionario ) throws SQLException, IOException {
		Object oRS = null;
		String sSQL = "";

		// Busca en cache
		if( vmFuncionario.getNumRows() > 0 ){
			return vmFuncionario.getNumRows();
		}
		
		String[] sData = null;
		
		// Ejecuta query 
		sSQL  = "sel_Anexo2iiiGetAll_SP ";
		sSQL += iIdFuncionario;
			  
		try{ 
			oCnn.Open();
			ResultSet rs = oCnn.Execute(sSQL);

			vmFuncionario.setVMatrixNumCols(7);
			while (rs.next()){
				// Alimenta matriz
				sData = new String[7];
				sData[0] = rs.getString("IdRenglon");
				sData[1] = rs.getString("IdFuncionario");
				sData[2] = rs.getString("NumeroOficio");
				sData[3] = rs.getString("Fecha");
				sData[4] = rs.getString("Concepto");
				sData[5] = rs.getString("Importe");
				sData[6] = rs.getString("Observaciones");
				vmFuncionario.setVMatrixRow(sData);
			}
			rs.close();
			rs = null;
		}catch(Throwable t){
				System.out.println("Error en Funcionario.GetAll: " + t + " SQL:" + sSQL);
			}finally{
				if(oCnn != null){
					oCnn.Close();
				}
			}

		// Retorna número de registros encontrados
		return vmFuncionario.getNumRows();
	}

	/**
	 * Makes sure the matrix is loaded, then finds the row index of an IdRenglon by string equality
	 * in column 0, returning -1 when absent. Example: column 0 holding "12","15" and iIdRenglon 15
	 * compares "15" and gives 1.
	 */
	public int GetPos( int iIdFuncionario, int iIdRenglon ) throws SQLException, IOException {
		GetAll( iIdFuncionario );
		return  ((Vector) vmFuncionario.getVMatrixAll().elementAt(0)).indexOf( "" + iIdRenglon, 0);
	}

	// Duplica las comillas simples para usar el texto dentro de una literal SQL
	private static String EscapaTexto( String sTexto ){
		// Example: O'Brien becomes O''Brien. A null stays null, and the callers then concatenate
		// it as the text null inside the quotes.
		return sTexto == null ? null : sTexto.replace("'", "''");
	}
		
	/**
	 * Adds a row with UltimaCarga 0; IdRenglon is not in the column list. Always returns true, so
	 * any failure reaches the caller as an exception.
	 */
	public boolean Insert( int idFuncionario, String sNumeroOficio, String sFecha, String sConcepto, String sImporte, String sObservaciones ) throws SQLException, IOException {
		Object oRS = null;
		String sSQL = "";
		
		// Prepara query
		sSQL  = "INSERT INTO Anexo2III(IdFuncionario, NumeroOficio, Fecha, Concepto, Importe, Observaciones, UltimaCarga) ";
		sSQL += "VALUES (" + idFuncionario + ", ";
		sSQL += "'" + EscapaTexto(sNumeroOficio) + "', "; 
		sSQL += "'" + EscapaTexto(sFecha) + "', ";
		sSQL += "'" + EscapaTexto(sConcepto) + "', ";
		sSQL += "'" + EscapaTexto(sImporte) + "', ";
		sSQL += "'" + EscapaTexto(sObservaciones) + "', 0)";

		oCnn.Open();
		oRS = oCnn.Execute( sSQL );
		oCnn.Close();
		return true;
        }
 
 
	/**
	 * Rewrites the five text columns of one row and resets UltimaCarga to 0. Returns false after
	 * printing any error, and true otherwise, also when no row matched.
	 */
	public boolean Update( int iIdRenglon, String sNumeroOficio, String sFecha, String sConcepto, String sImporte, String sObservaciones ) throws SQLException, IOException {
		Object oRS = null;
		String sSQL = "";

		try {
			// Prepara query
			sSQL  = "UPDATE Anexo2III SET ";
			sSQL += "NumeroOficio = '" + EscapaTexto(sNumeroOficio) + "', ";
			sSQL += "Fecha = '" + EscapaTexto(sFecha) + "', ";
			sSQL += "Concepto = '" + EscapaTexto(sConcepto) + "', ";
			sSQL += "Importe = '" + EscapaTexto(sImporte) + "', ";
			sSQL += "Observaciones = '" + EscapaTexto(sObservaciones) + "', UltimaCarga = 0 ";
			sSQL += "WHERE IdRenglon = " + iIdRenglon;

			oCnn.Open();
			oRS = oCnn.Execute( sSQL );
			oCnn.Close();
		}catch(Throwable t){
			System.out.println("Error en Anexo2III.Update: " + t + " SQL:" + sSQL);
			return false;
		}
		return true;
	}
        
	/**
	 * Removes one row by IdRenglon; like Insert, it returns true or throws.
	 */
	public boolean Delete( int idRenglon ) throws SQLException, IOException  {
		Object oRS = null;
		String sSQL = "";
		
		sSQL  = "DELETE FROM Anexo2III ";
		sSQL += "WHERE IdRenglon = " + idRenglon;

		oCnn.Open();
		oRS = oCnn.Execute( sSQL );
		oCnn.Close();
		return true;
	}

        
	/**
	 * Deletes only the official's rows with UltimaCarga 1; rows written by Insert or Update carry
	 * 0 and are kept.
	 */
	public boolean Undo( int idFuncionario ) throws SQLException, IOException  {

		Object oRS = null;
		String sSQL = "";

		try {
			sSQL  = "DELETE FROM Anexo2III ";
			sSQL += "WHERE IdFuncionario = " + idFuncionario + " AND UltimaCarga = 1";
			oCnn.Open();
			oRS = oCnn.Execute( sSQL );
			oCnn.Close();
		}catch(Throwable t){
			System.out.println("Error en Anexo2III.Undo: " + t + " SQL:" + sSQL);
			return false;
		}
		return true;
	}
        
	/**
	 * Removes every row of the official whatever its UltimaCarga; returns false after printing any
	 * error.
	 */
	public boolean DeleteAll( int idFuncionario ) throws SQLException, IOException   {

		Object oRS = null;
		String sSQL = "";
		
		try {
			sSQL  = "DELETE FROM Anexo2III ";
			sSQL += "WHERE IdFuncionario = " + idFuncionario;
			oCnn.Open();
			oRS = oCnn.Execute( sSQL );
			oCnn.Close();
		}catch(Throwable t){
			System.out.println("Error en Anexo2III.DeleteAll: " + t + " SQL:" + sSQL);
			return false;
		}
		return true;
	}
	
	/**
	 * Copies one row's values into the scalar fields; Get is its only caller.
	 */
	private void CargaDatos( int iIdFuncionario, int iIdRenglon, String sNumeroOficio, String sFecha, String sConcepto, String sImporte, String sObservaciones ){
		 
	  	this.iIdFuncionario = iIdFuncionario;
	  	this.iIdRenglon = iIdRenglon;
		this.sNumeroOficio = sNumeroOficio;
		this.sFecha = sFecha;
		this.sConcepto = sConcepto;
		this.sImporte = sImporte;
		this.sObservaciones = sObservaciones;
	   
	}

	/**
	 * Writes the same page, fAnexo2III.html, into both folders in order: a header through
	 * hHeaderAnexo, a table heading, then either the closing tag of the table or a not-applicable
	 * block, chosen by the capture status, then the closing tags. Returns an empty string on
	 * success, or the error text prefixed with the method name.
	 */
	public String setHistory( int idFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFechaHistoria){

		String sError = "";
		AnexoEstatus oAnexoEstatus = null;
		ArchivoHistorico oArchH = null;
		ArchivoHistorico oArchH2 = null;

		// variables del renglon
		int     iIdRenglon = 0;
		String sNoOficio = "";
		String sFecha = "";
		String sConcepto = "";
		String sImporte = "";
		String sObservaciones = "";

		try {
			//Instancias de clases.
			oAnexoEstatus = new AnexoEstatus();
			oArchH = new ArchivoHistorico();
			oArchH2 = new ArchivoHistorico();

			// variables de trabajo.
			int iIdAnexo  =34;
			String sCodigosAnx = "";
			String sTitulo = "";
			String sDespliegaTramo=""; // Cierre de la tabla en el html.
			String sDatoEncabezado = ""; // Almacena datos de encabezado de la tabla.

			//Crea el archivo HTML
			oArchH.AbreArchivo(sRutaHistoria, "fAnexo2III.html");
			oArchH2.AbreArchivo(sRutaAttach, "fAnexo2III.html");

			//formato monetario.
			DecimalFormat dfMonetario = new DecimalFormat("###,##0.00");


			//Obtiene el estatus de la captura de los datos del funcionario
			sCodigosAnx = "I.1";
			// The id found by the constructor replaces the initial 34 before the status lookup.
			iIdAnexo = GetIdAnexo(); 
			oAnexoEstatus.Get(idFuncionario, iIdAnexo);
			String sEstatus = oAnexoEstatus.GetEstatus();		

			//Construye el encabezado del Anexo
			hHeaderAnexo oHeader = new hHeaderAnexo();
			sTitulo = "\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO I.1 - CONTENIDO DEL INFORME</TD></tr>";
			oHeader.SetHeader(idFuncionario, iIdAnexo, sCodigosAnx, oArchH, oArchH2, sTitulo, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFechaHistoria);

			//Encabezado de la tabla.
			sDatoEncabezado = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sDatoEncabezado += "\n\t\t<TR align='middle'><TD class='TituloMenu' align='center'>Contenido del Informe</TD></TR>";
			sDatoEncabezado += "\n\t\t<TR align='middle'>";	
			sDatoEncabezado += "\n\t\t\t<td class='TituloMenu'>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</TD>";
			sDatoEncabezado += "\n\t\t</TR>";
			
			oArchH.Escribe( sDatoEncabezado );
			oArchH2.Escribe( sDatoEncabezado );

			// A null status throws here and ends in the catch, so the method returns the error
			// text.
			if( !sEstatus.equals("0") ) {
				//Recorre los renglones del funcionario cuando el anexo aplica.
				sCodigosAnx = "";
				int itdcount = 0;
				// This call loads the matrix. The loop bound calls GetAll again on each pass; it
				// is served from the cache and returns the same count.
				this.GetAll( idFuncionario );
				for (int i = 0; i < this.GetAll( idFuncionario ); i++){
					// Unreadable ids become 0 and null texts become empty. Each text getter runs
					// twice, once for the null check and once for the value.
					iIdRenglon = GetIdRenglon(i) != -1 ? GetIdRenglon(i) : 0;
					sNoOficio = GetNumeroOficio(i) != null ? GetNumeroOficio(i) : "";
					sFecha = GetFecha(i) != null ? GetFecha(i) : "";
					sConcepto = GetConcepto(i) != null ? GetConcepto(i) : "";
					sImporte = GetImporte(i) != null ? GetImporte(i) : "";
					sObservaciones = GetObservaciones(i) != null ? GetObservaciones(i) : "";
			        		
					itdcount++;
					//Color del renglon
					String sColorFila;
                                 // Rows alternate shading by the parity of the running count: the
                                 // first row (count 1) gets #eeeeee, the second #ffffff.
                                 if(itdcount%2 == 0){
                                       sColorFila = "#ffffff";
                                    }else{
                                          sColorFila = "#eeeeee";
                                      }
				}
	
				// In the applicable branch, only the tag closing the heading table is written
				// after the loop.
				sDespliegaTramo  = "\n</TABLE>" ;

				oArchH.Escribe( sDespliegaTramo );
				oArchH2.Escribe( sDespliegaTramo );
				
			}else{
				//Si el estatus es igual a cero, es debido a que el anexo no aplica y por lo tanto no hay datos que capturar.
				sDatoEncabezado  = "\n\t</TABLE>" ;
				sDatoEncabezado += "\n\t<TABLE width='100%'>" ;
				sDatoEncabezado += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>" ;
				sDatoEncabezado += "\n\t</TABLE>" ;

				oArchH.Escribe( sDatoEncabezado );
				oArchH2.Escribe( sDatoEncabezado );
			}

			// Written after either branch, so both pages end with the same closing tags.
			sDatoEncabezado =  "\n</td>" ;
			sDatoEncabezado += "\n</tr>" ;
			sDatoEncabezado += "\n</table>" ;
			sDatoEncabezado += "\n</body>" ;
			sDatoEncabezado += "\n</html>" ;
			
			oArchH.Escribe( sDatoEncabezado );
			oArchH2.Escribe( sDatoEncabezado );

			// These closing calls run only when no exception was thrown before them.
			oArchH.CierraArchivo();
			oArchH2.CierraArchivo();

			oArchH= null;
			oArchH2= null;
			oAnexoEstatus = null;

		}catch(Throwable t){
			System.out.println("Error en Anexo2III.setHistory: " + t );
			sError = " - Anexo2III.setHistory: " + t ;
		}
		return sError;

	}

}
