/*
 * Keeps one idFuncionario's document rows in a column matrix loaded from the database, offers
 * per-row getters, insert, update and delete statements, and writes those rows as an HTML history
 * page. The constructor looks up the annex id and name once. One of the GetAll methods must then
 * fill oVm before the positional getters can read column k at row pos. Each database method opens
 * the shared oCnn, runs its statements and closes it. GetTipoAll builds a fixed list of document
 * types in oVmTipo. setHistory reads the annex status, loads the rows and writes the same markup
 * to two files.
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

/**
 * Each instance caches one result set in oVm and one type list in oVmTipo; only a failed load
 * clears oVm, so a reused instance keeps serving the first rows it loaded.
 */
public class Anexo1II
{
	//Atributos de la Tabla Anexo
	private int			iIdAnexo	=	0;
	private String		sNombreAnexo=	"";
	/**
	 * Total row count from sel_Anexo1iiCountAll, set only by the paged GetAll; it stays 0 until
	 * that query returns a row.
	 */
	private long		iGetAllCount=	0;
		
	/**
	 * Ten columns in the order GetAll appends them: 0 IdRenglon, 1 IdFuncionario, 2 IdTipo, 3
	 * Numero, 4 FechaSuscripcion, 5 Duracion, 6 Descripcion, 7 ImporteTotal, 8 Entidad, 9
	 * Observaciones; the getters below depend on these indexes.
	 */
	private VMatrix		oVm			=	new VMatrix();
	/**
	 * Two columns, the type id as text and its display name, filled only by GetTipoAll.
	 */
	private VMatrix		oVmTipo	=	new VMatrix();
	/**
	 * Shared by every database method; each opens it before its statement and closes it afterward,
	 * so the connection is open only for the span of one call.
	 */
	private ConnectionJDBC oCnn				=  new ConnectionJDBC();
	
	/**
	 *  Inicializa las variables de clase
	 */
	public Anexo1II() throws SQLException,IOException
	{
		iGetAllCount				=	0;
		// Open runs outside the try, so a failure to open propagates directly and the finally
		// block never runs.
		oCnn.Open();
		String sSql	=	null;
		ResultSet rsQuery;
	  
		// Obtiene los atributos de la tabla Anexo
		sSql	=	"SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo I.2'";
		try
		{
			rsQuery			=	oCnn.Execute(sSql);
			// If no Anexo row matches the key, iIdAnexo stays 0 and sNombreAnexo stays empty.
			if(rsQuery.next())
			{
				iIdAnexo		=	rsQuery.getInt("IdAnexo");
				sNombreAnexo=	rsQuery.getString("Nombre");
			}
			rsQuery.close();
	  		rsQuery = null;
		}
		catch(Throwable t)
		{
			System.out.println("Error en oAnexo3VII.init: " + t + " SQL:" + sSql);
			// Any failure, even one not thrown as an SQLException, is rewrapped as SQLException
			// with the cause kept, so callers handle a single type.
			throw new SQLException("Error en Anexo1II.init: " + t, t);
		}
		finally
		{
			if(oCnn != null)
				oCnn.Close();
		}	
	}
	
	/**
	 * Obtiene el Id del Anexo
	 * @return	Id del Anexo
	 */
	public int GetIdAnexo()
	{
		return iIdAnexo;
	}
   
	/**
	 * Se utiliza para la paginación, después de hacer el último llamado a la función de paginación
	 * @return Número de Registros
	 */
	public long GetAllCount()
	{
   	return iGetAllCount;
	}
	   
	/**
	 * Obtiene el Nombre del Anexo
	 * @return	El nombre del Anexo como cadena
	 */
	public String GetNombreAnexo()
	{
		return sNombreAnexo;
	}
  
	/**
	 * Reads column 0 at row pos and parses it as an int; -1 means the cell was missing, not
	 * numeric, or pos was out of range.
	 */
	public int GetIdRenglon(int pos)
	{
	    int iValor	=	-1;
	    try
	    {
	    	try
	    	{
	    		// Appending "" turns the cell into text before parsing; a null cell becomes
	    		// "null", fails the parse and leaves -1.
	    		iValor = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(pos) + "");
	    	}
	    	catch(Throwable t)
	    	{
				// The log line reads the same cell again; if that read throws because pos is out
				// of range, the outer catch absorbs it and the method still returns -1.
				System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + t + " Pos:" + pos + " [data]:" + ((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(pos));
	    	}
	    }
	    catch(Throwable t)
	    {
	    }
	    return iValor;
	}
	  
	/**
	 * Same parse-or-minus-one pattern as GetIdRenglon, over column 1.
	 */
	public int GetIdFuncionario(int pos)
	{
    	int iValor	=	-1;
    	try
    	{
    		try
    		{
    			iValor = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(pos) + "");
    		}
    		catch(Throwable t)
    		{
    			System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + t + " Pos:" + pos + " [data]:" + ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(pos));
    		}
      	}
      	catch(Throwable t)
      	{
      	}
      	return iValor;
    }
    	  		
   /**
    * Same pattern over column 2, the type id that GetPosTipo maps to a position in oVmTipo.
    */
   public int GetIdTipo(int pos)
   {
      int iValor	=	-1;
      try
      {
      	try
      	{
      		iValor = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(pos) + "");
      	}
      	catch(Throwable t)
      	{
      		System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + t + " Pos:" + pos + " [data]:" + ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(pos));
      	}
      }
      catch(Throwable t)
      {
      }
      return iValor;
   }
        
   /**
    * The string getters cast the stored cell directly, so a NULL database value comes back as
    * null, and an out-of-range pos throws instead of giving a default.
    */
   public String GetNumero(int pos)
   {
      return  (String) ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(pos);
   }
   
   public String GetFechaSuscripcion(int pos)
   {
      return  (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(pos);
   }
   
   public String GetDuracion(int pos)
   {
      return  (String) ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(pos);
   }

   public String GetDescripcion(int pos)
   {
      return  (String) ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(pos);
   }
 
   public String GetImporteTotal(int pos)
   {
      return  (String) ((Vector) oVm.getVMatrixAll().elementAt(7)).elementAt(pos);
   }
   
   public String GetEntidad(int pos)
   {
      return  (String) ((Vector) oVm.getVMatrixAll().elementAt(8)).elementAt(pos);
   }
   
   public String GetObservaciones(int pos)
   {
      return  (String) ((Vector) oVm.getVMatrixAll().elementAt(9)).elementAt(pos);
   }
   //***********************************************************************
   /**
    * Obtiene el id del tipo
    */
   public int GetIdTipoTipo(int pos)
   {
        int iValor	=	-1;
        try
        {
        	try
        	{
        		iValor = Integer.parseInt(((Vector) oVmTipo.getVMatrixAll().elementAt(0)).elementAt(pos) + "");
        	}
        	catch(Throwable t)
        	{
        		System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + t + " Pos:" + pos + " [data]:" + ((Vector) oVmTipo.getVMatrixAll().elementAt(0)).elementAt(pos));
        	}
      	}
      	catch(Throwable t)
      	{
      	}
      	return iValor;
   }
   
   /**
    * Obtiene la descripción del tipo
    */
   public String GetNombre(int pos)
   {
  		// Column 1 of oVmTipo; for example, pos 1 returns Convenios.
  		return  (String) ((Vector) oVmTipo.getVMatrixAll().elementAt(1)).elementAt(pos);
   }
   
  /**
	* Obtiene todos los registros del Funcionario; si ya se cargaron, no vuelve a consultar.
	* @param idFuncionario	Etiqueta de Funcionario.
	* @return	Número de Registros contenidos en el vector
	* @throws 	SQLException, IOException
	*/
   	public int GetAll(int idFuncionario) throws SQLException,IOException
   	{
   		// Rows already loaded skip the query, so a later call with a different idFuncionario still
   		// returns the rows loaded first.
   		if (oVm.getNumRows() > 0)
   		{
         return oVm.getNumRows();
      	}    
	  	
	  	oCnn.Open();
	  	String sSql							= null;
	  	ResultSet rsQuery;
	  	sSql = "sel_Anexo1iiGetAll_SP " + idFuncionario;
	  	try
	   	{
	    	rsQuery	=	oCnn.Execute(sSql);
		    // The column count is set before any row is appended, and each data array keeps the
		    // ten-field order that the getters index.
		    oVm.setVMatrixNumCols(10);
	    	while(rsQuery.next())
	    	{
	      	String data[] = {
	            	rsQuery.getString("IdRenglon"),
	            	rsQuery.getString("IdFuncionario"),
	            	rsQuery.getString("IdTipo"),
	            	rsQuery.getString("Numero"),
	            	rsQuery.getString("FechaSuscripcion"),
	            	rsQuery.getString("Duracion"),
	            	rsQuery.getString("Descripcion"),
	            	rsQuery.getString("ImporteTotal"),
	            	rsQuery.getString("Entidad"),
	            	rsQuery.getString("Observaciones"),
	            };
	       	oVm.setVMatrixRow(data);
	     	}
	    	rsQuery.close();
  			rsQuery = null;
	   	}
	   	catch(Throwable t)
	   	{
         System.out.println("Error en Funcionario.GetAll: " + t + " SQL:" + sSql);
         // Resetting oVm drops any partly appended rows, so the cache check at the top does not
         // treat a failed load as complete.
         oVm = new VMatrix();
         throw new SQLException("Error en Anexo1II.GetAll: " + t, t);
	   	}
	   	finally
	   	{
	   		if(oCnn != null)
		    	oCnn.Close();
	   	}
	  	return oVm.getNumRows();
	}
	   
	/**
	 * Obtiene una página de Funcionario, se debe espeficicar el inicio y la cantidad de elementos que se
	 * desea obtener.
	 * @param	idFuncionario	Etiqueta de Funcionario
	 * @param 	iInicio		Inicio de la paginación, rln donde debe empezar.
	 * @param 	iCantidad	Número de elementos que se obtendrán.
	 * @return	Número de Registros
	 */
	public int GetAll(int idFuncionario, int iInicio, int iCantidad) throws SQLException,IOException
	 {
		// Same cache check as the one-argument GetAll, so with rows present iInicio and iCantidad
		// are ignored and iGetAllCount is not refreshed.
		if (oVm.getNumRows() > 0)
	 	{
	      return oVm.getNumRows();
	   }    
	  	
		ResultSet rsQuery;
	  	String sSql					=	"";
	  	try
	  	{
	    	oCnn.Open();
	    	// Two statements run on one open connection: first the total count used for paging,
	    	// then the requested slice.
	    	sSql = "sel_Anexo1iiCountAll " + idFuncionario;
	    	System.out.println("soporte@correo.example Intenta ejecutar un stored procedure");
	    	rsQuery = oCnn.Execute(sSql);
	    	System.out.println("soporte@correo.example Logro!!!! ejecutar un stored procedure");
	    	if(rsQuery.next())
	    	{
	    		iGetAllCount = rsQuery.getLong("AllCount");
	    	}
      	rsQuery.close();
      	rsQuery = null;
      	// Example: idFuncionario 7, iInicio 20 and iCantidad 10 produce the command
      	// sel_Anexo1iiGetAll 7, 20, 10.
      	sSql = "sel_Anexo1iiGetAll " + idFuncionario + ", " + iInicio + ", " + iCantidad;
      	rsQuery	=	oCnn.Execute(sSql);
      	oVm.setVMatrixNumCols(10);
      	while(rsQuery.next())
      	{
        		String data[] = {
	   	   rsQuery.getString("IdRenglon"),
           		rsQuery.getString("IdFuncionario"),
           		rsQuery.getString("IdTipo"),
           		rsQuery.getString("Numero"),
           		rsQuery.getString("FechaSuscripcion"),
           		rsQuery.getString("Duracion"),
           		rsQuery.getString("Descripcion"),
           		rsQuery.getString("ImporteTotal"),
           		rsQuery.getString("Entidad"),
           		rsQuery.getString("Observaciones")
         	};
          oVm.setVMatrixRow(data);
      	}
      	rsQuery.close();
      	rsQuery = null;
    	}
    	catch(Throwable t)
    	{
    		System.out.println("soporte@correo.example Error en Funcionario.GetAll: " + t + " SQL:" + sSql);
    		// Same reset as in the one-argument GetAll, so the next call queries again instead of
    		// returning a partial page.
    		oVm = new VMatrix();
    		throw new SQLException("Error en Anexo1II.GetAll: " + t, t);
    	}
    	finally
    	{
			if(oCnn != null)
			{
		    	oCnn.Close();
	   		}
	  	}
	  	return oVm.getNumRows();
	}
	    
	/**
	 * Inserta una nuevo Registro
	 * @param 	idFuncionario	Etiqueta de funcionario
	 * @param 	idTipo				Etiqueta del Tipo
	 * @param 	sNumero				Numero
	 * @param 	sFecha				Fecha de Suscripcion
	 * @param 	sDuracion			Duracion
	 * @param 	sDescripcion		Descripcion del Anexo
	 * @param 	sImporte				Importe total
	 * @param 	sEntidad				Entidad
	 * @param 	sObservaciones		Observaciones
	*/
	public boolean Insert(int idFuncionario,int idTipo,
	 										String sNumero,
	 										String sFecha,
	 										String sDuracion,
	 										String sDescripcion,
	 										String sImporte,
	 										String sEntidad,
	 										String sObservaciones)
	 										throws SQLException,IOException
	{
	  	String sSql;
	  	// Each text value goes through literal and is wrapped in single quotes. UltimaCarga is
	  	// written as 0, so Undo, which deletes only rows with 1, leaves the row in place.
	  	sSql = "INSERT INTO Anexo1II(IdFuncionario, IdTipo, Numero, FechaSuscripcion, " +
	  						"Duracion, Descripcion, ImporteTotal, Entidad, Observaciones, UltimaCarga) " +
	  						"VALUES (" + idFuncionario + ", "
	  											+ idTipo + ", '"
	  											+ literal(sNumero) + "', '"
	  											+ literal(sFecha) + "', "
	  											+ "'" + literal(sDuracion) + "', '"
	  											+ literal(sDescripcion) + "', '"
	  											+ literal(sImporte) + "', '"
	  											+ literal(sEntidad) + "', '"
	  											+ literal(sObservaciones) + "', 0"
	  											+ ")";
		// Unlike Update and Delete, failures here propagate; the finally only closes the
		// connection, so the method either returns true or throws.
		oCnn.Open();
		try
		{
			oCnn.Execute(sSql);
		}
		finally
		{
			oCnn.Close();
		}
		return true;
	}
	
   /**
	 * Actualiza un Registro
	 * @param 	idRenglon			Etiqueta del Renglon
	 * @param 	idTipo				Etiqueta del Tipo
	 * @param 	sNumero				Numero
	 * @param 	sFecha				Fecha de Suscripcion
	 * @param 	sDuracion			Duracion
	 * @param 	sDescripcion		Descripcion del Anexo
	 * @param 	sImporte				Importe total
	 * @param 	sEntidad				Entidad
	 * @param 	sObservaciones		Observaciones
	*/
	public boolean Update(int idRenglon,
		     		  int idTipo,
		     		  String sNumero,
		     		  String sFecha,
		     		  String sDuracion,
		     		  String sDescripcion,
		     		  String sImporte,
		     		  String sEntidad,
		     		  String sObservaciones)
	 										throws SQLException,IOException
	{
	  	String sSql				=	"";
	  	try
	  	{
	    	// Every column except IdFuncionario is overwritten and UltimaCarga is reset to 0; the
	    	// boolean result shows only whether Execute threw, not how many rows changed.
	    	sSql = "UPDATE Anexo1II SET IdTipo = " + idTipo + ", " +
	       	 		"Numero = '" + literal(sNumero) + "', " +
	       	 		"FechaSuscripcion = '" + literal(sFecha) + "', " +
	       	 		"Duracion = '" + literal(sDuracion) + "', " +
	       	 		"Descripcion = '" + literal(sDescripcion) + "', " +
	       	 		"ImporteTotal = '" + literal(sImporte) + "', " +
	       	 		"Entidad = '" + literal(sEntidad) + "', " +
	       	 		"Observaciones = '" + literal(sObservaciones) + "', UltimaCarga = 0" +
	       	 		" WHERE IdRenglon = " + idRenglon;
	    	oCnn.Open();
	    	oCnn.Execute(sSql);
	    	oCnn.Close();
	    	return true;
	  	}
	  	catch(Throwable t)
	  	{
	  		System.out.println("Error en Anexo1II.Update: " + t + " SQL:" + sSql);
	  		// Close is repeated here because the Close inside the try is skipped when Open or
	  		// Execute throws.
	  		oCnn.Close();
	  		return false;
	  	}
	}
	  
	/**
	 * Duplica las comillas simples para usar el valor dentro de una cadena SQL
	 */
	private static String literal(String sValor)
	{
		// String.valueOf turns null into the text "null", which is then stored; a value such as
		// it's becomes it''s, so the quote does not end the SQL string.
		return String.valueOf(sValor).replace("'", "''");
	}
	
	/**
	 * Elimina un Registro		
	 * @param idRenglon	Etiqueta del Renglon
	 */
	public boolean Delete(int idRenglon) throws SQLException,IOException
	{
	  	String sSql  						=	"";
	  	try
	  	{
	    	// Follows the same pattern as Update: false on any thrown error, true otherwise.
	    	sSql = "DELETE FROM Anexo1II WHERE IdRenglon = " + idRenglon;
	    	oCnn.Open();
	    	oCnn.Execute(sSql);
	    	oCnn.Close();
	    	return true;
	  	}
	  	catch(Throwable t)
	  	{
	  		System.out.println("Error en Anexo1II.Delete: " + t + " SQL:" + sSql);
	  		oCnn.Close();
	    	return false;
	  	}
	}
	
	/**
	 * Elimina el último grupo de importación, es decir los registros con UltimaCarga = 1
	 * @param idFuncionario	Etiqueta de Funcionario
	 */
	public boolean Undo(int idFuncionario) throws SQLException,IOException
	{
		String sSql  						=	"";
		try
		{
			// Removes only this member's rows flagged UltimaCarga = 1; rows written by Insert or
			// Update carry 0 and are kept.
			sSql = "DELETE FROM Anexo1II WHERE IdFuncionario = " + idFuncionario + " AND UltimaCarga = 1";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch(Throwable t)
		{
			System.out.println("Error en Anexo1II.Undo: " + t + " SQL:" + sSql);
			oCnn.Close();
	   	return false;
		}
	}
	
	/**
	 * Elimina todos los registros del Funcionario
	 */
	public boolean DeleteAll(int idFuncionario) throws SQLException,IOException
	{
		String sSql  						=	"";
		try
		{
			// Removes every row of the member whatever its UltimaCarga. oVm is not cleared, so an
			// earlier load on this instance still reports the deleted rows.
			sSql = "DELETE FROM Anexo1II WHERE IdFuncionario = " + idFuncionario;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch(Throwable t)
		{
			System.out.println("Error en Anexo1II.DeleteAll: " + t + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Carga los tipos de documento				
	 */
	public int GetTipoAll() throws SQLException,IOException
	{
		// The list is built in memory, not queried; the early return stops repeated calls from
		// appending the four rows again.
		if(oVmTipo.getNumRows() > 0)
		{
			return oVmTipo.getNumRows();
		}
		String data[]; 
		oVmTipo.setVMatrixNumCols(2);
		data = new String[] {"1","Acuerdos"};
		oVmTipo.setVMatrixRow(data);
		data = new String[] {"2","Convenios"};
		oVmTipo.setVMatrixRow(data);
		data = new String[] {"3","Contratos"};
		oVmTipo.setVMatrixRow(data);
		data = new String[] {"4","Otros Documentos Legales"};
		oVmTipo.setVMatrixRow(data);
		return oVmTipo.getNumRows();
	}
	
	/**
	 * Obtiene la matriz con los Tipos de documento
	 * @return	la matriz con los tipos de documento
	 */
	public VMatrix getVmTipo()
	{
		return oVmTipo;
	}
	
	/**
	 * Obtiene la posición donde se encuentra el tipo en específico 
	 */
	public int GetPosTipo(int iIdTipo) throws SQLException,IOException
	{
		int iResult	=	1;
		GetTipoAll();
		// Ids are stored as text, so the int is converted before column 0 is searched: id 3 gives
		// position 2, and an unknown id gives -1.
		iResult = ((Vector) oVmTipo.getVMatrixAll().elementAt(0)).indexOf(iIdTipo + "",0); 
		return iResult;
	}
	
/**
	* Crea el historico de la información en el archivo fAnexo1II.html de ambas rutas
	*/
   public String setHistory(int iIdFuncionario,String sRutaHistoria, 
   		String sRutaAttach,
   		String iProceso,
   		String hsClave,
   		String hsNombreUA,
   		String hsImagenUG,
   		String hsNombreUG,
   		String sFuncionarioEntrante,
   		String sFuncionarioSaliente,
   		String sFecha)
   {
   	String sResultado			=	"";
   	String sMensaje			=	"";
   	// Declared outside the try so that the catch can close whichever file was opened.
   	ArchivoHistorico	oArchivo			= null;
   	ArchivoHistorico	oArchivoSolo	= null;
   	try
   	{
   		AnexoEstatus		oEstatus 		= new AnexoEstatus();
   		oArchivo			= new ArchivoHistorico();
   		oArchivoSolo	= new ArchivoHistorico();
   		// Comilla doble
   		int					iChar				= 34;
			String sCuerpo					= "";
			String sCuerpoSolo			= "";
			int iInicioA					= 0;
			String sInicioLetra			= "";
			String sLetras					= "";
			DecimalFormat		dfDecimal	= new DecimalFormat("###,##0.00");
	  		
	  	  	// Both files receive identical content in the same order, one under sRutaHistoria and
	  	  	// one under sRutaAttach.
	  	  	oArchivo.AbreArchivo(sRutaHistoria,"fAnexo1II.html");
	  		oArchivoSolo.AbreArchivo(sRutaAttach,"fAnexo1II.html");
	  		
	  		String sClaveAnexo		=	"IX.2";
	  		int iIdAnexo				=	GetIdAnexo();
		   	// The status fetched here decides, below, between listing the rows and writing the
		   	// fixed not-applicable block.
		   	oEstatus.Get(iIdFuncionario,iIdAnexo);
		   	String sEstatus			=	oEstatus.GetEstatus();
		   	
		   	hHeaderAnexo oHeader		= new hHeaderAnexo();
			// Both open files are passed to SetHeader, which runs before the index table is
			// started.
			oHeader.SetHeader(iIdFuncionario		,
									iIdAnexo					,
									sClaveAnexo				,
									oArchivo					,
									oArchivoSolo			,
									"\n\t\t\t\t<tr>\t\t\t<TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO IX.2 - RELACI\u00d3N DE ACUERDOS, CONVENIOS, CONTRATOS Y DOCUMENTOS LEGALES</TD></tr>"	,
									iProceso							,
									hsClave						,
									hsNombreUA						,
									hsImagenUG						,
									hsNombreUG				,
									sFuncionarioEntrante						,
									sFuncionarioSaliente					,
									sFecha);

			sMensaje	=	 "\n\t\t\t\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>"+
								"\n\t\t\t\t\t<!-- Etiqueta donde se aplican los encabezados de las tablas-->"+
								"\n\t\t\t\t\t<TR align='middle'>\t<td class='TituloMenu'>&Iacute;ndice</TD></TR>";
			oArchivo.Escribe(sMensaje);
			oArchivoSolo.Escribe(sMensaje);
			sCuerpo	= "";
			// Any status other than "0" lists the rows; "0" writes the not-applicable block
			// instead.
			if(!sEstatus.equals("0"))
			{
				int iRnr							=	0;
		      String color					=	"";
		    	// The first GetAll loads the rows. The loop bound calls it again on each pass and
		    	// gets the cached count without another query.
		    	iInicioA	=	GetAll(iIdFuncionario);
		    	for(int i=0;i<GetAll(iIdFuncionario);i++)
		 	   {
		    		// A -1 from the id getters becomes "0" and null text becomes an empty string;
		    		// of these values only sDescripcion reaches the page.
		    		String sIdRenglon			=	GetIdRenglon(i) != -1 ? GetIdRenglon(i)+"":"0";
		    		String sIdTipo				=	GetIdTipo(i) != -1 ? GetIdTipo(i)+"":"0";
		    		String sNumero				=	GetNumero(i) != null ? GetNumero(i):"";
		    		String sFechaSuscripcion=	GetFechaSuscripcion(i) != null ? GetFechaSuscripcion(i):"";
		    		String sDuracion			=	GetDuracion(i) != null ? GetDuracion(i):"";
		    		String sDescripcion		=	GetDescripcion(i) != null ? GetDescripcion(i):"";
		    		String sImporteTotal		=	GetImporteTotal(i) != null ? GetImporteTotal(i):"";
		    		String sEntidad			=	GetEntidad(i) != null ? GetEntidad(i):"";
		    		String sObservaciones	=	GetObservaciones(i) != null ? GetObservaciones(i):"";
		    		
		    		// iRnr is pre-incremented, so row 1 is odd and gets #eeeeee, row 2 gets
		    		// #ffffff, and so on; MouseFuera receives the same color so the row returns to
		    		// it.
		    		color							=	(++iRnr)%2==0?"#ffffff":"#eeeeee";
	    	   	sCuerpo	=	"\n\t\t<TR align='left' bgcolor='" + color + "'";
					sCuerpo	=	sCuerpo +	"\n\t\t\tonMouseOver = " + ((char) iChar) + "MouseDentro(this);" + ((char) iChar);
					sCuerpo	=	sCuerpo +	"\n\t\t\tonMouseOut  = " + ((char) iChar) + "MouseFuera(this,'"+color+"');" + ((char) iChar) + ">";
					// The description is HTML-escaped before insertion, and iChar supplies the
					// double quotes around the inline handlers.
					sCuerpo	=	sCuerpo +	"\n\t\t\t<TD>&nbsp;<a onmouseover=" + ((char) iChar) + "this.style.cursor='hand'" + ((char) iChar) + " style='cursor:normal'>" + Herramientas.htmlEscape(sDescripcion) + "</a></TD>";
					sCuerpo	=	sCuerpo +	"\n\t\t</TR>";
					sCuerpo	=	sCuerpo	+	"\n\t\t";
			      oArchivo.Escribe(sCuerpo);
			      oArchivoSolo.Escribe(sCuerpo);
			      sCuerpo = "";
		      }

		   sCuerpo	=	sCuerpo	+	"\n\t\t</TABLE>";
		   oArchivo.Escribe(sCuerpo);
		   oArchivoSolo.Escribe(sCuerpo);
			sCuerpo = "";}else{
		   
		   // Closes the index table opened above before writing the centered message in its own
		   // table.
		   sMensaje	=	 "\n\t</TABLE>";
		   sMensaje	=	sMensaje +
		   				 "\n\t<TABLE width='100%'>"+
		   				 "\n\t\t<TR>"+
 						 "\n\t\t\t<TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD>"+
 						 "\n\t\t</TR>"+
		   				 "\n\t</TABLE>";
			oArchivo.Escribe(sMensaje);
			oArchivoSolo.Escribe(sMensaje);
			sCuerpo	= "";
			}

		   // These closing tags are written on both branches and end the page in each file.
		   sCuerpo	=	sCuerpo	+	"\n</td>\t<!-- Contenido -->";
		   sCuerpo	=	sCuerpo	+	"\n</tr>";
		   sCuerpo	=	sCuerpo	+	"\n</table>";
		   sCuerpo	=	sCuerpo	+	"\n</body>";
		   sCuerpo	=	sCuerpo	+	"\n</html>";

		   oArchivo.Escribe(sCuerpo);
		   oArchivoSolo.Escribe(sCuerpo);
		   sCuerpo	=	"";
		   // Files are closed only after the closing markup has gone to both, and the references
		   // are cleared so the catch will not close them again.
		   oArchivo.CierraArchivo();
		   oArchivoSolo.CierraArchivo();
		   oArchivo			=	null;
		   oArchivoSolo	=	null;
		   oEstatus			=	null;
  		}
  		catch(Throwable t)
  		{
  			System.out.println("Error en Anexo1II.setHistory: " + t);
  			// Errors reach the caller only through this text, which starts with " - "; an empty
  			// result means the page was written without error.
  			sResultado = sResultado + " - Anexo1II.setHistory: " + t;
  			try { if(oArchivo != null) oArchivo.CierraArchivo(); } catch(Throwable e) {}
  			try { if(oArchivoSolo != null) oArchivoSolo.CierraArchivo(); } catch(Throwable e) {}
  		}
  		return sResultado;
   }
}
