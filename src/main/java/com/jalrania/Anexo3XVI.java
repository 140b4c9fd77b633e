/*
 * Reads and writes rows of the Anexo3XVI table for one official and renders them as an HTML
 * report. Every database method opens the shared oCnn connection and closes it in a finally block.
 * GetAll loads rows into the oVm matrix, which is shared as a cache by both GetAll overloads,
 * GetPos, setHistory and the position getters, so those getters return data only after a GetAll
 * call has filled it. Insert and Update write UltimaCarga = 0, while Undo deletes only rows with
 * UltimaCarga = 1. setHistory reads the anexo status and the cached rows and writes the same HTML
 * to two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3XVI{

	/**
	*Atributos relativos al Anexo 
	*/	
	private int 	iIdAnexo;
	private String 	sNombreAnexo;	
	
	/**
	*Atributos relativos al Funcionario 
	*/
	private long    iIdRenglon;
	private int 	iIdFuncionario;
	private String 	sIdentificacion;
	private String 	sExpediente;
	private String 	sPeriodo;
	private String 	sUbicacion;
	private String 	sDocumento;	
    /**
     * Result cache read column by column: the getters take getVMatrixAll().elementAt(k) as the
     * Vector of column k, indexed by row position, in the order IdAnexo3XVI, IdFuncionario,
     * Identificacion, Expediente, Periodo, Ubicacion, Documento used by GetAll.
     */
    private VMatrix oVm;
	/**
	 * One connection object is reused for every call; each method opens it before executing and
	 * closes it afterwards.
	 */
	private ConnectionJDBC	oCnn;
	/**
	 * Total row count from the last paginated GetAll that reached the database; it stays 0 until
	 * then.
	 */
	private long iGetAllCount;
	
	/**
	 * Loads the id and name of the anexo whose Clave is 'Anexo III.16'. If no row matches,
	 * iIdAnexo stays 0 and sNombreAnexo stays null. Errors are printed and rethrown, so no object
	 * is built.
	 */
	public Anexo3XVI() throws SQLException, IOException
	{		
   		String		sSql;
		iIdRenglon		= 0;
		iIdFuncionario 	= 0;
		sIdentificacion = "";
		sExpediente 	= "";
		sPeriodo = "";
		sUbicacion	 	= "";
		sDocumento		= "";
    	oVm= new VMatrix();  
        oCnn	= new ConnectionJDBC();
	 	ResultSet oRs;
		iGetAllCount = 0;
		// The finally block below closes the connection again, so each later method opens it for
		// itself.
		oCnn.Open(); 
        oRs = null;
		sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.16'";
        	try{
        		oRs = oCnn.Execute(sSql);       	
        		// Only the first matching row is read; any other rows with the same Clave are
        		// ignored.
        		if (oRs.next()){
        			iIdAnexo	 	= oRs.getInt("IdAnexo");
        			sNombreAnexo 	= oRs.getString("Nombre");	    
	  	    	}
	  	    	oRs.close();
	  	    	oRs = null;
            	}catch(Throwable e){        	
            		System.out.println("Error en oAnexo3XVI.init: "+e+" SQL:"+sSql);
            		throw new SQLException("Error en oAnexo3XVI.init: "+e+" SQL:"+sSql, e);
            	}
        	finally{
        		if(oCnn != null) oCnn.Close();
        	}	
		 
	}

	/**
	 * Deletes one row by its IdAnexo3XVI key and returns true when Execute completes; any
	 * Throwable is printed and turned into false instead of being rethrown.
	 */
	public boolean Delete(long pIdRenglon) throws SQLException, IOException{
		String sSql;
        sSql = "";
        try{    		
    		sSql = "DELETE FROM Anexo3XVI WHERE IdAnexo3XVI = "+ pIdRenglon;    
    		oCnn.Open();
    		oCnn.Execute(sSql);
    		return true;
        }catch(Throwable e){
        	System.out.println("Error en Anexo3XVI.Update: "+e+" SQL:"+sSql);
        }
        finally{
        	if(oCnn != null) oCnn.Close();
        }
		return false;
	}
	
	/**
	 * Removes every row of the official regardless of UltimaCarga, unlike Undo, and uses the same
	 * true/false convention as Delete.
	 */
	public boolean DeleteAll(int pIdFuncionario) throws SQLException, IOException
	{
		String sSql;
        sSql = "";
        try{    		
    		sSql = "DELETE FROM Anexo3XVI WHERE IdFuncionario = "+ pIdFuncionario;    
    		oCnn.Open();
    		oCnn.Execute(sSql);
    		return true;
        }catch(Throwable e){
        	System.out.println("Error en Anexo3XVI.DeleteAll: "+e+" SQL:"+sSql);
        }
        finally{
        	if(oCnn != null) oCnn.Close();
        }
		return false;
	}

	/**
	 * Método: GetAll(int pIdFuncionario)
	 * descripción: Obtiene todos los registros involucrados con oFuncionario
     */
	public int GetAll(int pIdFuncionario) throws SQLException, IOException{		
        // si ya se tiene el vector con datos
        if (oVm.getNumRows() > 0) return oVm.getNumRows();   		                            	
        // The early return above ignores pIdFuncionario: once rows are cached, a call for another
        // official returns the cached count. An empty result leaves the cache empty, so the query
        // runs again on the next call.
        ResultSet rs;
        oCnn.Open(); 
        rs = null;
        String sSql;        
        // The procedure name and id are concatenated; for id 12 the command is
        // sel_Anexo3xviGetAll_SP 12.
        sSql = "sel_Anexo3xviGetAll_SP "+pIdFuncionario;
        try{
        	rs = oCnn.Execute(sSql);	       	       	        
        	// Seven columns match the seven values added per row below and the column indices the
        	// position getters read.
        	oVm.setVMatrixNumCols(7);
            while(rs.next()){
                String[] saTabla = { rs.getString("IdAnexo3XVI"),
                	 rs.getString("IdFuncionario"),
                	 rs.getString("Identificacion"),
                	 rs.getString("Expediente"),
                	 rs.getString("Periodo"),
                	 rs.getString("Ubicacion"),
                	 rs.getString("Documento")
                	 };
                oVm.setVMatrixRow(saTabla);                 
            }
            rs.close();
            rs = null;

        }catch(Throwable e){        	
        	System.out.println("Error en oAnexo3XVI.GetAll: "+e+" SQL:"+sSql);
        	// Resetting the matrix drops rows added before the failure, so a later call queries
        	// again instead of returning a partial cache.
        	oVm = new VMatrix();
        	throw new SQLException("Error en oAnexo3XVI.GetAll: " + e, e);
        }
		finally{
			if(oCnn != null) oCnn.Close();
		}
		return oVm.getNumRows();
	}
	
    /**
	* Método: GetAll(int pIdFuncionario, int pItemsPagina, int pPagina)
	* Descripción: Obtiene registros de la base de datos (Valores por paginación)
    */
	public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina) throws SQLException, IOException{
		// Shares the cache with the other overload: if either one already loaded rows, neither the
		// count nor the page query runs, and iGetAllCount keeps its earlier value.
		if (oVm.getNumRows() > 0) return oVm.getNumRows();					   		                            	
        ResultSet rs;
        rs = null;			       	       	
        String sSql;
        sSql = "";
        try{
       		oCnn.Open();        		
        	// The count query runs first so GetAllCount can report the full total while oVm holds
        	// only one page; if it returns no row, iGetAllCount is left unchanged.
        	sSql = "sel_Anexo3xviCountAll "+pIdFuncionario;
            rs = oCnn.Execute(sSql);	       	       	        
			if (rs.next()){
               iGetAllCount = rs.getLong("AllCount");	
            }
            rs.close();
            rs = null;
        	// Arguments go in the order id, page size, page number; for id 12, 10 per page and
        	// page 3 the command is sel_Anexo3xviGetAll 12, 10, 3.
        	sSql = "sel_Anexo3xviGetAll "+pIdFuncionario+", "+pItemsPagina+", "+pPagina;        	
        	rs = oCnn.Execute(sSql);	       	       	        
        	oVm.setVMatrixNumCols(7);
            while(rs.next()){
                String[] saTabla = { rs.getString("IdAnexo3XVI"),
                	 rs.getString("IdFuncionario"),
                	 rs.getString("Identificacion"),
                	 rs.getString("Expediente"),
                	 rs.getString("Periodo"),
                	 rs.getString("Ubicacion"),
                	 rs.getString("Documento") };
                oVm.setVMatrixRow(saTabla);   
            }
            rs.close();
            rs = null;
        }catch(Throwable e){        	
        	System.out.println("Error en Anexo3XVI.GetAll: "+e+" SQL:"+sSql);
        	oVm = new VMatrix();
        	throw new SQLException("Error en oAnexo3XVI.GetAll: " + e, e);
        }
        finally{
        	if(oCnn != null) oCnn.Close();
        }			                    	        
        return oVm.getNumRows();
	}

	/**
	 * Set only by the paginated GetAll when it reaches the database; the non-paginated overload
	 * never changes it.
	 */
	public long GetAllCount() {
      return iGetAllCount;
    }
	
	/**
	 * Each position getter reads row iPos of one cached column; elementAt throws
	 * ArrayIndexOutOfBoundsException unless iPos is below the row count returned by GetAll.
	 */
	public String GetDocumento(int iPos){
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos));
	}

	/**
	 * The getters without arguments return the fields held by the setters, which are separate from
	 * the cached rows.
	 */
	public String GetDocumento(){
		return sDocumento;
	}
		
	public String GetExpediente(int iPos){
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos));
	}

	public String GetExpediente(){
		return sExpediente;
	}

	public int GetIdAnexo(){
		return iIdAnexo;
	}

	/**
	 * The column holds text from getString, so the id is parsed back; Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text.
	 */
	public int GetIdFuncionario(int iPos){
		return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
	}

	public int GetIdFuncionario(){
		return iIdFuncionario;
	}

	/**
	 * Column 0 holds the row key; it is parsed as an int and widened to long.
	 */
	public long GetIdRenglon(int iPos){
		return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}

	public long GetIdRenglon(){
		return iIdRenglon;
	}

	public String GetIdentificacion(int iPos){
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos));
	}

	public String GetIdentificacion(){
		return sIdentificacion;
	}

	public String GetNombreAnexo(){
		return sNombreAnexo;
	}
				
	public String GetPeriodo(int iPos){
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos));
	}

	public String GetPeriodo(){
		return sPeriodo;
	}

	/**
	 * Returns the row position of a key for use with the position getters, or -1 when it is
	 * absent. It fills the cache first, then searches column 0 for the key as text with equals,
	 * e.g. 25 is looked up as "25".
	 */
	public int GetPos(int pIdFuncionario, long pIdRenglon) throws SQLException, IOException
	{				
		GetAll (pIdFuncionario);
		return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);				
	}
	
	public String GetUbicacion(int iPos){
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos));
	}

	public String GetUbicacion(){
		return sUbicacion;
	}

	// Duplica las comillas simples para usar el texto dentro de una literal SQL
	private static String sqlText(String sTexto){
		return (sTexto == null) ? null : sTexto.replace("'", "''");
	}

	// Codifica el texto para mostrarlo dentro de una página HTML
	private static String htmlText(String sTexto){
		return (sTexto == null) ? "" : Herramientas.htmlEscape(sTexto);
	}
	
	/**
	 * Rows inserted here get UltimaCarga = 0, so Undo never removes them. Returns false when the
	 * insert fails.
	 */
	public boolean Insert(
							int		pIdFuncionario,
							String	pIdentificacion,
							String	pExpediente,
							String	pPeriodo,
							String	pUbicacion,
							String	pDocumento)
							throws SQLException, IOException{
		String sSql;
        sSql = "";
        try{
    		sSql = "INSERT INTO Anexo3XVI(IdFuncionario, Identificacion, Expediente, Periodo, Ubicacion, Documento, UltimaCarga) ";
        	sSql = sSql + "VALUES (" + pIdFuncionario + ", ";
			sSql = sSql + "'" + sqlText(pIdentificacion) + "', ";
			sSql = sSql + "'" + sqlText(pExpediente) + "', ";
			sSql = sSql + "'" + sqlText(pPeriodo) + "', ";
			sSql = sSql + "'" + sqlText(pUbicacion) + "', ";
			sSql = sSql + "'" + sqlText(pDocumento) + "', 0)" ;
    		oCnn.Open();
    		oCnn.Execute(sSql);
        }catch(Throwable e){
        	System.out.println("Error en oAnexo3XVI.Insert: "+e+" SQL:"+sSql);
        	return false;
        }
        finally{
        	if(oCnn != null) oCnn.Close();
        }
		return true;		
	}

	/**
	 * Setters only change the in-memory fields; no method here writes those fields to the
	 * database.
	 */
	public void SetDocumento(String sDATA){
		sDocumento = sDATA;
	}

	public void SetExpediente(String sDATA){
		sExpediente = sDATA;
	}

	public void SetIdFuncionario(int iDATA){
		iIdFuncionario = iDATA;
	}

	public void SetIdRenglon(long iDATA){
		iIdRenglon = iDATA;
	}

	public void SetIdentificacion(String sDATA){
		sIdentificacion = sDATA;
	}
	

	public void SetPeriodo(String iDATA){
		sPeriodo = iDATA;
	}

	public void SetUbicacion(String sDATA){
		sUbicacion = sDATA;
	}

	/**
	 * Deletes only the official's rows flagged UltimaCarga = 1. Insert and Update both write 0, so
	 * rows added or edited through this class are kept. Returns false if the statement fails.
	 */
	public boolean Undo(int pIdFuncionario) throws SQLException, IOException{
		String sSql;
        sSql = "";
        try{    		 		
    		sSql = "DELETE FROM Anexo3XVI WHERE IdFuncionario = "+ pIdFuncionario+" AND UltimaCarga = 1";        		  
    		oCnn.Open();
    		oCnn.Execute(sSql);
    		return true;
        }catch(Throwable e){
        	System.out.println("Error en Anexo3XVI.Undo: "+e+" SQL:"+sSql);
        }
        finally{
        	if(oCnn != null) oCnn.Close();
        }
		return false;
	}

	/**
	 * Rewrites every column of the row keyed by pIdRenglon, IdFuncionario included, and resets
	 * UltimaCarga to 0 so Undo no longer removes it. sqlText doubles single quotes in each text
	 * value; a null argument ends up as the quoted text 'null'.
	 */
	public boolean Update(
							long pIdRenglon,
							int		pIdFuncionario,
							String	pIdentificacion,
							String	pExpediente,
							String	pPeriodo,
							String	pUbicacion,
							String	pDocumento)
							throws SQLException, IOException{
		String sSql;
        sSql = "";
        try{
    		sSql = "UPDATE Anexo3XVI SET ";
        	sSql +=	"IdFuncionario \t \t= " + pIdFuncionario + ", ";
			sSql +=	"Identificacion\t\t= '" + sqlText(pIdentificacion) + "', ";
			sSql +=	"Expediente\t\t\t= '" + sqlText(pExpediente) + "', ";
			sSql +=	"Periodo\t\t\t= '" + sqlText(pPeriodo) + "', ";
			sSql +=	"Ubicacion\t\t\t= '" + sqlText(pUbicacion) + "', ";
			sSql +=	"Documento\t\t\t= '" + sqlText(pDocumento) + "', UltimaCarga = 0 ";
			sSql +=	"WHERE IdAnexo3XVI \t= " + pIdRenglon;
    		oCnn.Open();
    		oCnn.Execute(sSql);
    		return true;
        }catch(Throwable e){
        	System.out.println("Error en Anexo3XVI.Update: "+e+" SQL:"+sSql);
        }
        finally{
        	if(oCnn != null) oCnn.Close();
        }
		return false;		
	}
	
	/**
	 * Writes the anexo III.16 page twice, under sRutaHistoria and sRutaAttach, both as
	 * fAnexo3XVI.html with identical content. Returns an empty string on success, or on failure
	 * the error text prefixed with " - Anexo3XVI.setHistory: " after trying to close both files.
	 */
	public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso,
                             String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,
                             String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha){
        String sArchivo = "";
        ArchivoHistorico	oArchivo	= null;
        ArchivoHistorico	oArchivowa	= null;
		String sError 	= "";				
		try{
		  AnexoEstatus			oAnexoEstatus	   = new AnexoEstatus();        		
		  oArchivo		   = new ArchivoHistorico();
		  oArchivowa	   = new ArchivoHistorico();
		  // Holds the double-quote character, used below to wrap attribute values that themselves
		  // contain single quotes.
		  char 					quote		= 34;		  				
		  String				sSalto		= "";
		  String				sAnexo		= "";
		  int					iIdAnexo	= 0;			  
		  String				sEstatus	= "";
		  String				sAux		= "";		  		

          hHeaderAnexo ohHeaderAnexo;

		  oArchivo.AbreArchivo( sRutaHistoria, "fAnexo3XVI.html");
		  oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3XVI.html");


		  sAnexo 		  = "III.16";
		  // Uses the id loaded by the constructor, which is 0 if no Anexo row matched.
		  iIdAnexo 		  = this.GetIdAnexo();

		  // The status picks the body: "0" renders the not-applicable notice and any other value
		  // renders the rows. A null status throws in equals and ends in the catch block.
		  oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
		  sEstatus 	 = oAnexoEstatus.GetEstatus();
          sAux		 = "\n\t\t\t\t<tr><td class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO "+sAnexo+" - RELACIÓN DE ARCHIVO MUERTO&nbsp;&nbsp;</td></tr>";

          ohHeaderAnexo = new hHeaderAnexo();

          // Called before the column header row is written, so anything it writes to the two files
          // comes first.
          ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso,
                                  hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante,
                                  sFuncionarioSaliente, sFecha);

		  sArchivo 	 = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
		  sArchivo	+= "\n\t\t<TR align='middle'>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Identificación del Archivo</TD>";                                                  		  
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Expediente</TD>";                                                  		  
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Período Comprendido</TD>";                                                  		  
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Ubicación</TD>";                                                  		  
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Documentos o Planos</TD>";                                                  		  		  
		  sArchivo	= sArchivo+"\n\t\t</TR>";
		  // Every piece is written to both files in the same order, which keeps them identical.
		  oArchivo.Escribe(sArchivo);
		  oArchivowa.Escribe(sArchivo);

		  if( !sEstatus.equals("0") )
		  { 
			  int intContador			= 0;
			  String sBackColor		= "";
			  long iIdRenglon	 	= 0;
			  String sIdentificacion 	= "";
			  String sExpediente		= "";
			  String sPeriodo		= "";
			  String sUbicacion		= "";
			  String sDocumento		= "";
				
			  
			  // Fills the cache so that the loop condition, which calls GetAll on each pass, only
			  // returns the cached count; if a paginated GetAll filled the cache earlier, only
			  // that page is rendered.
			  this.GetAll(iIdFuncionario);

			  for (int i=0; i<this.GetAll(iIdFuncionario); i++) {
					  iIdRenglon   	  = (this.GetIdRenglon(i)!=-1) 	? this.GetIdRenglon(i) 	: 0;
					  // htmlText escapes each value before it goes into the markup, and a null
					  // cell becomes empty text.
					  sIdentificacion = (this.GetIdentificacion(i)!=null)  ? htmlText(this.GetIdentificacion(i)+"") : "";
					  sExpediente     = (this.GetExpediente(i)!=null)  ? htmlText(this.GetExpediente(i)+"") : "";
					  sPeriodo        = (this.GetPeriodo(i)!=null)  ? htmlText(this.GetPeriodo(i)+"") : "";
		              sUbicacion      = (this.GetUbicacion(i)!=null) ? htmlText(this.GetUbicacion(i)+"") : "";
		              sDocumento      = (this.GetDocumento(i)!=null) ? htmlText(this.GetDocumento(i)) : "";

					  // The pre-increment makes the first row count 1, so rows alternate #eeeeee,
					  // #ffffff, #eeeeee.
					  if (++intContador%2==0)
						  sBackColor = "#ffffff";
					  else
						  sBackColor = "#eeeeee";
		
					  sArchivo = "\n\t\t<TR align='left' bgcolor='"+sBackColor+"'";
					  sArchivo = sArchivo + "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
					  sArchivo = sArchivo + "\n\t\t\tonMouseOut  = "+quote+"MouseFuera(this,'"+sBackColor+"');"+quote+">";
					  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+quote+"this.style.cursor='hand'"+quote+" style='cursor:normal'>"+sIdentificacion+"</a></TD>";
					  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+quote+"this.style.cursor='hand'"+quote+" style='cursor:normal'>"+sExpediente+"</a></TD>";
					  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+quote+"this.style.cursor='hand'"+quote+" style='cursor:normal'>"+sPeriodo+"</a></TD>";
					  sArchivo = sArchivo + "\n\t\t\t<TD >&nbsp;<a onmouseover="+quote+"this.style.cursor='hand'"+quote+" style='cursor:normal'>"+sUbicacion+"</a></TD>";
					  sArchivo = sArchivo + "\n\t\t\t<TD >&nbsp;<a onmouseover="+quote+"this.style.cursor='hand'"+quote+" style='cursor:normal'>"+sDocumento+"</a></TD>";
					  sArchivo = sArchivo + "\n\t\t</TR>";
					  oArchivo.Escribe(sArchivo);
					  oArchivowa.Escribe(sArchivo);		
				   }
		
		  // Closes the table opened with the column headers.
		  sArchivo = "\n\t</TABLE>";
		  oArchivo.Escribe(sArchivo);
		  oArchivowa.Escribe(sArchivo);

		  } else{ //caso no aplica
			// In the not-applicable branch the header table is closed with no data rows, and a
			// separate table carries the notice.
			sArchivo = "\n\t</TABLE>";
			sArchivo = sArchivo + "\n\t<TABLE width='100%'>";
			sArchivo = sArchivo + "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
			sArchivo = sArchivo + "\n\t</TABLE>";
				
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
		  }		
		
		// These closing tags are written after either branch.
		sArchivo  = "\n</td>";
		sArchivo += "\n</tr>"; 
		sArchivo += "\n</table>";               
		sArchivo += "\n</body>";                                                  		  
		sArchivo += "\n</html>";                                                  		  
				
		oArchivo.Escribe(sArchivo);
		oArchivowa.Escribe(sArchivo);       
					
		oArchivo.CierraArchivo();
		oArchivowa.CierraArchivo();
		oAnexoEstatus    = null;
		oArchivo		 = null;
		oArchivowa		 = null;		

		}catch(Throwable e){        	
			System.out.println("Error en Anexo3XVI.setHistory: "+e);
			sError = " - Anexo3XVI.setHistory: " + e;
			// Each close is guarded on its own, so a failure closing the first file doesn't skip
			// the second.
			if (oArchivo != null) try{ oArchivo.CierraArchivo(); }catch(Throwable e2){}
			if (oArchivowa != null) try{ oArchivowa.CierraArchivo(); }catch(Throwable e2){}
			}
		return sError;
	}

}
