/*
 * Builds and records history snapshots of an official's delivery records and tracks their progress
 * in the database. saveHistory is the main path. It loads the old official's post, administrative
 * unit, government unit and acta, then creates two output folders under the data web root. It
 * copies images, styles and autorun files into both, writes the same index.html into each, and
 * runs every annex's setHistory. It then zips both folders, changes statuses according to the
 * proceso code and inserts a Historico row. Progress is written to HistoricoAvance through
 * InsertAvance and UpdateAvance, and read back by GetAvance and GetEnProceso. setStartProcess runs
 * the same work in a separate JVM through main.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.db.ConnectionWEB;
import com.peltetor.util.Compressor;
import com.peltetor.util.Copy;
import com.peltetor.util.Utilerias;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * One instance holds a single Historico row loaded by Get, a matrix of rows loaded by GetAll, and
 * the last progress read by GetAvance. Every query method opens and closes the one shared
 * connection itself, so no call needs an open connection beforehand.
 */
public class Historico
{
	private int iIdFuncionario;
	private String sNombre;
	private String sCargo;
	private String sUnidadAdministrativa;
	private String sRuta1;
	private String sRuta2;
	private String sFechaHistoria;
	private String sArchivoZip;
	/**
	 * Returned by GetAvance when no progress row matches, so a fresh instance answers "" and a
	 * reused one repeats its last read value.
	 */
	private String sAvance = "";
	/**
	 * Progress flag as saveHistory writes it: 1 while running, 0 once finished, -1 after a
	 * failure.
	 */
	private int iEnProceso = 0;
	/**
	 * Cache filled once by GetAll with 10 columns per row; the indexed getters read column 0 (id)
	 * through 9 (observaciones) in the order GetAll builds each row.
	 */
	private VMatrix oVm;
	/**
	 * Shared by all query methods, each of which opens it, runs its statements and closes it
	 * before returning or in its error path.
	 */
	private ConnectionJDBC oCnn;

	
	/**
	 * sFechaHistoria and sArchivoZip are not set here, so GetFecha() and GetArchivoZip() return
	 * null until Get loads a row.
	 */
	public Historico() throws SQLException, IOException
	{
		iIdFuncionario		= 0;
		sNombre				= "";
		sCargo				= "";
		sUnidadAdministrativa	= "";
		sRuta1				= "";
		sRuta2				= "";
		oVm = new VMatrix();
		oCnn = new ConnectionJDBC();
	}

	/**
	 * Entry point for the child JVM started by setStartProcess: argument 0 is the old official id,
	 * 1 the proceso code, 2 the new official id. Fewer than three arguments throw
	 * ArrayIndexOutOfBoundsException, which the catch only prints.
	 */
	public static void main(String []argumento)
	{
		long    lInicio;
		String  sAlgo = "";
		try
		{
			//Inicio de Conversion
			lInicio = new Date().getTime();
			
			// The history date is the current date from Utilerias, not a value passed on the
			// command line.
			sAlgo = saveHistory( argumento[0], argumento[1], argumento[2], (new Utilerias()).GetFecha());
			
			//Finaliza el Proceso de Conversion
			long lFin = new Date().getTime();
			// Integer division truncates the elapsed time, so a run of 125400 ms prints 125
			// seconds.
			System.out.println( "Tiempo Total de Conversion: " + ((lFin - lInicio) / 1000) + " segundos." );
			System.out.println( sAlgo );
		}
		catch(Throwable e)
		{
			System.out.println("Error Historico.main():" + e);
		}
	}	
	
	/****************************************************************************************
	* Idfuncionarios getters/setters
	****************************************************************************************/
	public void SetIdFuncionario(int iIdFuncionario) { this.iIdFuncionario = iIdFuncionario; }
	public int GetIdFuncionario() { return(iIdFuncionario);	}
	/**
	 * Reads column 0 of the GetAll matrix; a null cell gives 0, non-numeric text throws
	 * NumberFormatException and an index past the last row throws ArrayIndexOutOfBoundsException
	 * from Vector.elementAt.
	 */
	public int GetIdFuncionario(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(indice) != null)?Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(indice).toString()):0 );	}

		
	/****************************************************************************************
	* sNombre getters/setters
	****************************************************************************************/
	public void SetNombre(String sNombre) { this.sNombre = sNombre; }
	public String GetNombre() { return(sNombre); }
	/**
	 * Column 1 of the GetAll matrix; a null cell becomes "".
	 */
	public String GetNombre(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(indice) != null)?((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(indice).toString():"" );	}

		
	/****************************************************************************************
	* sCargo getters/setters
	****************************************************************************************/
	public void SetCargo(String sCargo) { this.sCargo = sCargo; }
	public String GetCargo() { return(sCargo); }
	/**
	 * Column 2 (post name); null becomes "".
	 */
	public String GetCargo(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(indice) != null)?((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(indice).toString():"" );	}

		
	/****************************************************************************************
	* sUnidadAdministrativa getters/setters
	****************************************************************************************/
	public void SetUnidadAdministrativa(String sUnidadAdministrativa) { this.sUnidadAdministrativa = sUnidadAdministrativa; }
	public String GetUnidadAdministrativa() { return(sUnidadAdministrativa); }
	/**
	 * Column 3 (administrative unit name); null becomes "".
	 */
	public String GetUnidadAdministrativa(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(indice) != null)?((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(indice).toString():"" );	}

		
	/****************************************************************************************
	* sRuta1 getters/setters
	****************************************************************************************/
	public void SetRuta1(String sRuta1) { this.sRuta1 = sRuta1; }
	public String GetRuta1() { return(sRuta1); }
	/**
	 * Column 4, the first route stored for the row; null becomes "".
	 */
	public String GetRuta1(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(indice) != null)?((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(indice).toString():"" );	}

		
	/****************************************************************************************
	* sRuta2 getters/setters
	****************************************************************************************/
	public void SetRuta2(String sRuta2) { this.sRuta2 = sRuta2; }
	public String GetRuta2() { return(sRuta2); }
	/**
	 * Column 5, the second route stored for the row; null becomes "".
	 */
	public String GetRuta2(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(indice) != null)?((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(indice).toString():"" );	}

		
	/****************************************************************************************
	* sFechaHistoria getters/setters
	****************************************************************************************/
	public String GetFecha() { return(sFechaHistoria); }
	/**
	 * Column 6, the Fecha text exactly as the database returned it; null becomes "".
	 */
	public String GetFecha(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(indice) != null)?((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(indice).toString():"" );	}

		
	/****************************************************************************************
	* sArchivoZip getters/setters
	****************************************************************************************/
	public String GetArchivoZip() { return(sArchivoZip); }
	/**
	 * Column 7, the stored zip path; null becomes "".
	 */
	public String GetArchivoZip(int indice) { return( (((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(indice) != null)?((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(indice).toString():"" );	}
	
	/****************************************************************************************
	* sProceso getters/setters
	****************************************************************************************/
	public String GetProceso(int indice) { return(((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(indice)+"");	}
	/**
	 * Unlike the getters above, this and GetProceso use string concatenation, so a null cell comes
	 * back as the text "null" rather than "".
	 */
	public String GetObservaciones(int indice) { return(((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(indice)+"");	}
	
	/******************************************************************************
	* Name: EscapaSQL
	* Duplica las comillas simples para usar el texto dentro de una cadena SQL
	*******************************************************************************/
	private static String EscapaSQL(String sTexto)
	{
		// A null input returns null; callers that concatenate the result into SQL then get the
		// word null inside the quotes.
		if(sTexto == null) return null;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < sTexto.length(); i++)
		{
			char c = sTexto.charAt(i);
			// Each single quote is written twice, so O'Hara becomes O''Hara and stays one literal
			// inside the quoted SQL value.
			if(c == '\'') sb.append('\'');
			sb.append(c);
		}
		return sb.toString();
	}
	
	/******************************************************************************
	* Name: Get
	*******************************************************************************/
	public boolean Get(int idFuncionario, String sFechaHistoria) throws SQLException, IOException
	{
		// Fecha is matched as quoted text, so the argument must match the stored format exactly,
		// as written by Insert's dd.MMM.yyyy.HH.mm pattern.
		String SQLc = "SELECT IdFuncionario, Nombre, Cargo, UnidadAdministrativa, Ruta1, Ruta2, Fecha, ArchivoZip FROM Historico WHERE IdFuncionario = " + idFuncionario + " AND Fecha = '" + EscapaSQL(sFechaHistoria) + "'";
		ResultSet          oRS = null;
		try
		{
			oCnn.Open();

			oRS = (ResultSet)oCnn.Execute(SQLc);
			// Only the first matching row is loaded; any further rows with the same id and date
			// are ignored.
			if(oRS.next())
			{
				CargaDatos(	oRS.getInt("IdFuncionario"),
							oRS.getString("Nombre"),
							oRS.getString("Cargo"),
							oRS.getString("UnidadAdministrativa"),
							oRS.getString("Ruta1"),
							oRS.getString("Ruta2"),
							oRS.getString("Fecha"),
							oRS.getString("ArchivoZip")
				);

				// The result set and connection are closed before returning true, because the
				// early return skips the closing lines below.
				oRS.close();
				oRS = null;
				oCnn.Close();

				return(true);
			}
			// No match: resources are closed and the method returns false, leaving the instance
			// fields unchanged.
			oRS.close();
			oRS = null;
			oCnn.Close();
		}
		catch(Throwable e)
		{
			// Any failure is printed with the SQL text and rethrown as SQLException with the
			// original as its cause.
			System.out.println("Error en Historico.Get: " + e + " SQL:" + SQLc);
			// Close errors are swallowed here so that the exception thrown next is the original
			// failure, not a close problem.
			try { if( oRS != null ) oRS.close(); oCnn.Close(); } catch(Throwable e2) {}
			throw new SQLException("Error en Historico.Get: " + e, e);
		}
		return false;
	}

	/******************************************************************************
	* Name: GetAll
	*******************************************************************************/
	public int GetAll(int iUG) throws SQLException, IOException
	{
		// Once any rows are cached, later calls return the cached count without querying, even
		// with a different iUG. A new instance is needed to reload.
		if( oVm.getNumRows() > 0)
			return(oVm.getNumRows());
	
		oCnn.Open();
		ResultSet          oRS = null;
		// Joins Historico to Funcionario, Cargo, UnidadAdministrativa and UnidadGobierno, so
		// history rows whose chain of keys is broken are left out. The clause (D.IdUnidadGobierno
		// = iUG OR iUG = 0) makes 0 mean all units: with iUG 3 it reads "= 3 OR 3 = 0", and with 0
		// it reads "= 0 OR 0 = 0", which is always true. Rows are sorted by name, newest date
		// first within each name.
		String SQLc = "SELECT " + 
						"A.IdFuncionario, A.Nombre, A.Cargo, A.UnidadAdministrativa, A.Ruta1, A.Ruta2,A.Fecha, A.ArchivoZip , " + 
						"B.IdFuncionario, B.IdCargo, " + 
						"C.IdCargo, C.IdUnidadAdministrativa, " + 
						" D.IdUnidadAdministrativa, D.IdUnidadGobierno, " + 
						"E.IdUnidadGobierno, Proceso, Observaciones "+
						"FROM Historico A , Funcionario B, Cargo C, UnidadAdministrativa D, UnidadGobierno E " + 
						"WHERE " +
						"A.IdFuncionario = B.IdFuncionario " + 
						"AND B.IdCargo = C.IdCargo " + 
						"AND C.IdUnidadAdministrativa = D.IdUnidadAdministrativa " + 
						"AND D.IdUnidadGobierno = E.IdUnidadGobierno " + 
						"AND (D.IdUnidadGobierno = " + iUG + " OR " + iUG + " = 0) " + 
						" ORDER BY A.Nombre, A.Fecha DESC";
		try
		{
			oRS = (ResultSet)oCnn.Execute(SQLc);

			// Ten columns, matching the ten values per row built below and read back by the
			// indexed getters.
			oVm.setVMatrixNumCols(10);
			oVm.setSwitchTypeKey();
			while(oRS.next())
			{
				// Several selected columns share a label, such as IdFuncionario on A and B. JDBC's
				// getString by label returns the first match, which here is the Historico (A)
				// column. The trailing comma in the initializer is legal Java and adds no element.
				String [] sDato = {	oRS.getString("IdFuncionario"),
									oRS.getString("Nombre"), 
									oRS.getString("Cargo"), 
									oRS.getString("UnidadAdministrativa"), 
									oRS.getString("Ruta1"), 
									oRS.getString("Ruta2"), 
									oRS.getString("Fecha"), 
									oRS.getString("ArchivoZip"), 
									oRS.getString("Proceso"),
									oRS.getString("Observaciones"),
									};

				oVm.setVMatrixRow(sDato);
			}
			oRS.close();
			oRS = null;
		}
		catch(Throwable e)
		{
			// Errors are only printed. The method still returns the number of rows cached so far,
			// which can be a partial load.
			System.out.println("Error en Historico.GetAll: " + e + " SQL:" + SQLc);
		}
		finally
		{
			// Always closes the connection, including after a failed query.
			if( oCnn != null) oCnn.Close();
			oRS = null;
		}
		return(oVm.getNumRows());
	}

	/******************************************************************************
	* Name: Insert
	*******************************************************************************/
	private boolean Insert(int idFuncionario, String sNombre, String sCargo, String sUA, String sRuta1, String sRuta2, String sArchivoZip, String proceso, Date fecha, String observaciones) throws SQLException, IOException
	{
		// The Fecha value is formatted with the dd.MMM.yyyy.HH.mm pattern, and Get must later be
		// given text in the same form to find the row.
		Utilerias utility = new Utilerias();
		String SQLi = "";
		String fechaVal = utility.sGetDate(fecha,"dd.MMM.yyyy.HH.mm");
		
		try
		{
			SQLi = "INSERT INTO Historico(IdFuncionario, Nombre, Cargo, UnidadAdministrativa, Ruta1, Ruta2, Fecha, ArchivoZip, Proceso, Observaciones) ";
			SQLi = SQLi + "VALUES(" + idFuncionario + ", '" + EscapaSQL(sNombre) + "', '" + EscapaSQL(sCargo) + "', '" + EscapaSQL(sUA) + "', ";
			// Each text value goes through EscapaSQL before being placed in quotes. idFuncionario
			// is numeric and fechaVal comes from the date formatter, so those two are not escaped.
			SQLi = SQLi + "'" + EscapaSQL(sRuta1) + "', '" + EscapaSQL(sRuta2) + "', '" + fechaVal + "', '" + EscapaSQL(sArchivoZip) + "', '"+EscapaSQL(proceso)+"', '"+EscapaSQL(observaciones)+"') ";

			// The connection opens only after the statement text is built, so a failure while
			// building it never leaves the connection open.
			oCnn.Open();
			oCnn.Execute(SQLi);
			oCnn.Close();
			return(true);
		}
		catch(Throwable e){	System.out.println("Error en Historico.Insert: " + e + " SQL:" + SQLi);	try { oCnn.Close(); } catch(Throwable e2) {}	return(false); }
	}
	
	
	/******************************************************************************
	* Name: CargaDatos
	*******************************************************************************/
	private void CargaDatos(int iIdFuncionario, String sNombre, String sCargo, String sUnidadAdministrativa, String sRuta1, String sRuta2, String sFechaHistoria, String sArchivoZip)
	{
		this.iIdFuncionario		= iIdFuncionario;
		this.sNombre			= sNombre;
		this.sCargo				= sCargo;
		this.sUnidadAdministrativa 	= sUnidadAdministrativa;
		this.sRuta1				= sRuta1;
		this.sRuta2				= sRuta2;	
		this.sFechaHistoria	= sFechaHistoria;
		this.sArchivoZip			= sArchivoZip;	
	}
	
	
	/******************************************************************************
	* Name: setStartProcess
	*******************************************************************************/
	public String setStartProcess(String oldFunc, String proceso, String newFunc)
	{
		Process oProceso;
		// Always returns "1.1", whether or not the child process started; sArgument is only used
		// to print the command.
		String sArgument = "1.1";
		try
		{
			try
			{
				oProceso = null;
				String sVBS;

				Runtime Subproceso = Runtime.getRuntime();
				
				sVBS = System.getProperty("java.class.path"); 
				
				// Runs this class's main in a new JVM from the same java.home and classpath,
				// passing the three arguments through. The long saveHistory job therefore runs
				// outside the caller, which can poll progress through GetAvance.
				String[] sComando = { System.getProperty("java.home") + "/bin/java", "-classpath", sVBS, "com.jalrania.Historico", oldFunc, proceso, newFunc };
				sArgument = String.join(" ", sComando);
								
				System.out.println( sArgument );
				
				// inheritIO sends the child's console output to this process's streams. start()
				// does not wait, and nothing here waits for the child or checks its exit code.
				oProceso = new ProcessBuilder( sComando ).inheritIO().start();
				Subproceso.runFinalization();
				
				oProceso = null;
				Subproceso = null;
			}
			catch(java.lang.Throwable e)
			{
				oProceso = null;
				System.out.println("Error en Historico.setStartProcess():" + e);
			}
		}
		finally
		{
			oProceso = null;
		}
		return("1.1");
	}
	
	/******************************************************************************
	* Name: InsertAvance
	*******************************************************************************/
	public boolean InsertAvance(String oldFunc, String proceso, String newFunc) throws SQLException, IOException
	{
		String SQLi = "";
		
		try
		{
			
			oCnn.Open();
			// Deletes any earlier progress row for the same old official, proceso and new
			// official, so a rerun starts from a single fresh row. Ids are trimmed and parsed, and
			// non-numeric text throws NumberFormatException, which the catch turns into false.
			SQLi = "DELETE HistoricoAvance WHERE IdFuncionario = "+Integer.parseInt(oldFunc.trim())+" AND Proceso = '"+EscapaSQL(proceso)+"' AND IdFuncionarioNvo = "+Integer.parseInt(newFunc.trim())+"";
			oCnn.Execute(SQLi);
			
			SQLi = "INSERT INTO HistoricoAvance(IdFuncionario, Proceso, IdFuncionarioNvo, Avance, EnProceso) ";
			// Starts progress with text "Inicia..." and EnProceso 1, the running flag.
			SQLi = SQLi + "VALUES(" + Integer.parseInt(oldFunc.trim()) + ", '" + EscapaSQL(proceso) + "', " + Integer.parseInt(newFunc.trim()) + ", 'Inicia...', 1) ";

			
			// The delete and the insert run one after the other on the same open connection.
			oCnn.Execute(SQLi);
			oCnn.Close();
			return(true);
		}
		catch(Throwable e){	System.out.println("Error en Historico.InsertAvance: " + e + " SQL:" + SQLi);	try { oCnn.Close(); } catch(Throwable e2) {}	return(false); }
	}
	
	/******************************************************************************
	* Name: UpdateAvance
	*******************************************************************************/
	public boolean UpdateAvance(String oldFunc, String proceso, String newFunc, String sAvance, int enProceso) throws SQLException, IOException
	{
		String SQLi = "";
		
		try
		{
			
			oCnn.Open();
			// Changes the text and flag of an existing row only; if InsertAvance never ran for
			// this key, the update matches nothing and the method still returns true.
			SQLi = "UPDATE HistoricoAvance SET Avance = '"+EscapaSQL(sAvance)+"', EnProceso = "+enProceso+" WHERE IdFuncionario = "+Integer.parseInt(oldFunc.trim())+" AND Proceso = '"+EscapaSQL(proceso)+"' AND IdFuncionarioNvo = "+Integer.parseInt(newFunc.trim())+"";
			oCnn.Execute(SQLi);
			
			oCnn.Close();
			return(true);
		}
		catch(Throwable e){	System.out.println("Error en Historico.UpdateAvance: " + e + " SQL:" + SQLi);	try { oCnn.Close(); } catch(Throwable e2) {}	return(false); }
	}
	
	/******************************************************************************
	* Name: GetAvance
	*******************************************************************************/
	public String GetAvance(String oldFunc, String proceso, String newFunc)
	{
		String SQLc = "";
		ResultSet oRS = null;
		
		try
		{
			// The same three-part key used by InsertAvance and UpdateAvance.
			SQLc = "SELECT Avance, EnProceso FROM HistoricoAvance WHERE IdFuncionario = "+Integer.parseInt(oldFunc.trim())+" AND Proceso = '"+EscapaSQL(proceso)+"' AND IdFuncionarioNvo = "+Integer.parseInt(newFunc.trim())+"";
			oCnn.Open();
			oRS = (ResultSet)oCnn.Execute(SQLc);
			// With no matching row, sAvance and iEnProceso keep whatever this instance last held:
			// "" and 0 on a fresh object.
			if(oRS.next())
			{
				sAvance = (String)oRS.getString("Avance");
				iEnProceso = (int)oRS.getInt("EnProceso");
			}

			oRS.close();
			oRS = null;
			oCnn.Close();
		}
		catch(Throwable e){	System.out.println("Error en Historico.GetAvance: " + e + " SQL:" + SQLc); try { if( oRS != null ) oRS.close(); oCnn.Close(); } catch(Throwable e2) {} oRS = null;}
		return sAvance;
	}
	
	/**
	 * Reports the flag read by the last GetAvance call on this instance, not a fresh database
	 * value.
	 */
	public int GetEnProceso()
	{
		return iEnProceso;
	}
	
	/****************************************************************************************
	* Name: saveHistory
	****************************************************************************************/
	public static String saveHistory(String oldFunc, String proceso, String newFunc, Date fecha )
	{
		hHeaderAnexo 			oEncAnexo;
		Cargo 	oCargoOld 		= null;
		Funcionario oFuncOld 	= null;
		Historico oHis			= null;
		UnidadAdministrativa oUA = null;
		UnidadGobierno oUG		= null;
		Acta	oActa			= null;
		AnexoArchivo oAnexoArchivo = null;
		EntregaEstatus oEstatus		= null;
		Adendum 		oAdendum 	= null;
		Copy			oCopia		= null;
	
		// Declared outside the try so the finally block can reuse them to write Error.log; they
		// stay null if a failure occurs before they are created.
		ArchivoHistorico oIndice_1	= null;
		ArchivoHistorico oIndice_2	= null;
		
		// Collects the text returned by each annex's setHistory and any error message; it is
		// written to Error.log, stored as Observaciones and returned.
		String sMensaje 			= "";
		String sUri					= "";
		String sUri2				= "";
		String sNombre 				= "";
		String sCargo 				= "";
		String sUnidadAdministrativa= "";
		String sRuta1				= "";
		String sRuta2				= "";
		
		try
		{
			System.out.println("Funcionario Anterior:"+oldFunc);
			System.out.println("Funcionario Nuevo:"+newFunc);
			System.out.println("Fecha:"+fecha);
			System.out.println("Etapa Inicio");
			// oldFunc must be numeric; otherwise NumberFormatException jumps straight to the
			// catch, before any progress row exists.
			int iIdFuncionario = Integer.parseInt( oldFunc );
			oFuncOld  = new Funcionario();
			oCargoOld = new Cargo();
			oUA       = new UnidadAdministrativa();
			oUG		= new UnidadGobierno();
			Utilerias oUtilerias = new Utilerias();
			oHis	  = new Historico();
			
			// Resets the progress row first, so every following UpdateAvance finds a row to
			// change.
			oHis.InsertAvance( oldFunc, proceso, newFunc );
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Arrancando Proceso...", 1 );
			
			// sUri starts as the source web root and sUri2 as the data web root; both are
			// reassigned below to the two output folders.
			sUri = ConnectionWEB.getSourceWeb(); 
			sUri2 = ConnectionWEB.getDataWeb(); 
			
			String sOrigHTMLs = sUri + "/Images";
			String sOrigStyles = sUri + "/Styles";
			
			// The unit is only loaded when both the official and the post are found; otherwise oUA
			// keeps the values of a new, unloaded object.
			if( oFuncOld.Get( iIdFuncionario ))
				if(oCargoOld.Get( oFuncOld.GetIdCargo() ))
					oUA.Get( oCargoOld.GetIdUnidadAdministrativa() );
			
			sUnidadAdministrativa = oUA.GetNombre();
			
			oActa = new Acta();
			if( !proceso.equals("0") && !proceso.equals("1") )
				oActa.Get( iIdFuncionario );
			else
				oActa.Get( iIdFuncionario );
			
			// These delivering and receiving names are passed to the index header and every annex.
			String sNombreEntrega = oActa.GetNombreEntrega();
			String sNombreRecibe = oActa.GetNombreRecibe();
			sCargo = oCargoOld.GetNombre();
			oUA.GetNombre();
			
			// The timestamp only goes down to minutes, so two runs for the same official in the
			// same minute produce the same folder names.
			String sFechaElaboracion = oUtilerias.sGetDate( fecha, "yyyyMMdd HHmm");
			// Builds the pattern /History/WAttachment/<id>-<name> <first surname> <second
			// surname>(<yyyyMMdd HHmm>); sRuta2 is the same under WOAttachment. Both are later
			// stored in the Historico row.
			sRuta1 = "/History/WAttachment/"+iIdFuncionario+"-"+oFuncOld.GetNombre()+" "+ oFuncOld.GetApePaterno()+" "+oFuncOld.GetApeMaterno()+"("+sFechaElaboracion+")";
			sRuta2 = "/History/WOAttachment/"+iIdFuncionario+"-"+oFuncOld.GetNombre()+" "+ oFuncOld.GetApePaterno()+" "+oFuncOld.GetApeMaterno()+"("+sFechaElaboracion+")";

			/** Destino Final **/
			sUri = sUri2+sRuta2; 
			// From here sUri is the data-root folder for sRuta2 and sUri2 the folder for sRuta1.
			// Only sUri2 later receives the attachment copy.
			sUri2 = sUri2+sRuta1; 

			// Reloads the same official to build the full name stored in the Historico row.
			oFuncOld.Get( iIdFuncionario );
			int iIdCargo = oFuncOld.GetIdCargo();
			sNombre = oFuncOld.GetNombre() + " " + oFuncOld.GetApePaterno() + " " + oFuncOld.GetApeMaterno();		
			
			oCargoOld.Get( iIdCargo );
			int iIdUnidadAdministrativa = oCargoOld.GetIdUnidadAdministrativa();

			oUA.Get( iIdUnidadAdministrativa );
			oUG.Get( oUA.GetIdUnidadGobierno() );

			/** Carpeta Imagenes **/
			String sDestImagesFile = ConnectionWEB.getDataWeb()+"/"+"Imagenes";
			// Each output folder gets Images and Styles from the source root, and Imagenes from
			// the data root's Imagenes folder.
			String sDestImages = sUri+"/"+"Images";
			String sDestImagenes = sUri+"/"+"Imagenes";
			String sDestStyles = sUri+"/Styles";
			String sDestImages2 = sUri2+"/"+"Images";
			String sDestImagenes2 = sUri2+"/"+"Imagenes";
			String sDestStyles2 = sUri2+"/Styles";

			// Attachments come from the official's Attachment/Funcionario<id> folder under the
			// data root and go only into sUri2.
			String sDestAttach = sUri2 + "/Attach";
			String sOriginAttach = ConnectionWEB.getDataWeb()+"/Attachment/Funcionario"+oldFunc;

			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Creando Encabezado...", 1 );

			/* Encabezados */
			Funcionario oFunc = new Funcionario();
			Cargo oCargo = new Cargo();
			UnidadAdministrativa oUAdministrativa = new UnidadAdministrativa();
			UnidadGobierno oUGobierno = new UnidadGobierno();

			// Fresh lookup objects rebuild the header values: unit key and name, government unit
			// id (also used to copy logos), government unit name and image.
			oFunc.Get( iIdFuncionario );
			oCargo.Get( oFunc.GetIdCargo() );
			oUAdministrativa.Get( oCargo.GetIdUnidadAdministrativa() );
			String sNomUnidadAdministrativa = oUAdministrativa.GetNombre();
			String sClaveUnidadAdministrativa = oUAdministrativa.GetClave();
			int iUG1 = oUAdministrativa.GetIdUnidadGobierno();
			oUGobierno.Get( iUG1 );
			String sNomUnidadGobierno = oUGobierno.GetNombre();
 			// A null or blank image becomes "" so the header code never receives null.
 			String sImagen = (oUGobierno.GetImagen() == null || (oUGobierno.GetImagen()+"").trim().equals(""))?"":oUGobierno.GetImagen();

			Utilerias oUtiles1 = new Utilerias();
			// Produces "AL <day> DE <month name> DE <year>" from the current date, not from the
			// fecha argument. The month number from pattern MM is turned into its long name by
			// GetMesLargo.
			String sFecha = "AL "+oUtiles1.sGetDate( oUtiles1.GetFecha(), "dd" )+" DE "+
			                    oUtiles1.GetMesLargo( Integer.parseInt( oUtiles1.sGetDate( oUtiles1.GetFecha(), "MM"))) + 
								   " DE "+ oUtiles1.sGetDate( oUtiles1.GetFecha(), "yyyy" );

			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Copiando Archivos...", 1 );
			
			oEncAnexo = null;
			oFunc = null;
			oCargo = null;
			oUGobierno = null;
			oUtiles1 = null;
			/* Encabezados */
			
			oCopia = new Copy();
			// Folder copies run in the order images, logos, styles for sUri, then the same for
			// sUri2, then attachments for sUri2 alone.
			oCopia.Copy(sOrigHTMLs, sDestImages);
			
			//Copia Imagenes - Logos
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Copiando Imagenes...", 1 );
			oCopia.CopyImagenes( sDestImagesFile, sDestImagenes, iUG1 );
			oCopia.Copy(sOrigStyles, sDestStyles);
			
			oCopia.Copy(sOrigHTMLs, sDestImages2);
			oCopia.CopyImagenes( sDestImagesFile, sDestImagenes2, iUG1 );
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Copiando Estilos...", 1 );
			oCopia.Copy(sOrigStyles, sDestStyles2);
			oCopia.Copy(sOriginAttach, sDestAttach);
			
			/* Programas para el CD */
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Copiando Ejecutables...", 1 );
			// The same three autorun files from the source root are copied into the top of both
			// output folders.
			Copy.Copy( ConnectionWEB.getSourceWeb()+"/AutoRun/WINOPEN.EXE", sUri+"/WINOPEN.EXE");
			Copy.Copy( ConnectionWEB.getSourceWeb()+"/AutoRun/AutoRun.inf", sUri+"/AutoRun.inf");
			Copy.Copy( ConnectionWEB.getSourceWeb()+"/AutoRun/icono.ico", sUri+"/icono.ico");
			
			Copy.Copy( ConnectionWEB.getSourceWeb()+"/AutoRun/WINOPEN.EXE", sUri2+"/WINOPEN.EXE");
			Copy.Copy( ConnectionWEB.getSourceWeb()+"/AutoRun/AutoRun.inf", sUri2+"/AutoRun.inf");
			Copy.Copy( ConnectionWEB.getSourceWeb()+"/AutoRun/icono.ico", sUri2+"/icono.ico");
			oCopia = null;

			String sMensajeCom = "";
			oIndice_1 =new ArchivoHistorico();
			oIndice_2 =new ArchivoHistorico();
				
			System.out.println("Creando el Indice...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Creando el Indice...", 1 );
			// Creates index.html in each output folder; every Escribe below writes the same
			// fragment to both, so the two indexes stay identical.
			oIndice_1.AbreArchivo(sUri,"index.html");
			oIndice_2.AbreArchivo(sUri2,"index.html");
			//-------------------------------------
			sMensajeCom = "\n<html>";
			sMensajeCom += "\n<head>";
			oIndice_1.Escribe(sMensajeCom);  
			oIndice_2.Escribe(sMensajeCom);  
			//--------------------------------------
			sMensajeCom = "";
			sMensajeCom += "\n\t<title>Entrega - Recepci\u00f3n : Indice</title>";
			sMensajeCom += "\n\t<link rel='stylesheet' type='text/css' href='Styles/Gobierno.css'>";
			oIndice_1.Escribe(sMensajeCom);  
			oIndice_2.Escribe(sMensajeCom);  
			//----------------------------------------
			sMensajeCom = "";
			// Defines the MouseDentro, MouseFuera and irA JavaScript functions in the page head.
			sMensajeCom += "\n\t<script language='JavaScript'>";
			sMensajeCom += "\n\t\t\tfunction MouseDentro(texto){";
			sMensajeCom += "\n\t\t\ttexto.style.background = '#bebebe';";
			sMensajeCom += "\n\t\t}";
			oIndice_1.Escribe(sMensajeCom);  
			oIndice_2.Escribe(sMensajeCom);  
			//----------------------------------------
			sMensajeCom = "";
			sMensajeCom += "\n\t\tfunction MouseFuera(texto,color){";
			sMensajeCom += "\n\t\t\ttexto.style.background = color;";
			sMensajeCom += "\n\t\t}";
			sMensajeCom += "\n\t\tfunction irA(sDireccion){";
			sMensajeCom += "\n\t\t\twindow.open( sDireccion, '_self' )";
			sMensajeCom += "\n\t\t}";
			sMensajeCom += "\n\t</script>";
			oIndice_1.Escribe(sMensajeCom);  
			oIndice_2.Escribe(sMensajeCom);  
			//-----------------------------------------
			sMensajeCom = "";
			sMensajeCom += "\n</head>";
			// Opens the body and a full-width table whose first cell receives the header written
			// next.
			sMensajeCom += "\n<body topmargin='0' leftmargin='0'>";
			sMensajeCom += "\n<table border='0' cellspacing='0' cellpadding='0' width='100%'>";
			sMensajeCom += "\n\t<tr><td colspan='2'>";
			oIndice_1.Escribe(sMensajeCom);  
			oIndice_2.Escribe(sMensajeCom);  
			//-----------------------------------------
			sMensajeCom="";

			
			// Header Indice
			new hHeaderAnexo().SetHeader(iIdFuncionario,0,"",oIndice_1,oIndice_2,"",proceso,sClaveUnidadAdministrativa,sNomUnidadAdministrativa,sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);
			
			// hHeaderAnexo has already written the header into both files between the opening cell
			// and the closing markup below, so this order of writes must be kept.
			sMensajeCom="";
			//-----------------------------------------
			sMensajeCom += "\n\t\t</td>";
			sMensajeCom += "\n\t</tr>";
			//-----------------------------------------
			sMensajeCom += "\n</table>";
			//-----------------------------------------
			sMensajeCom += "\n</body>";
			//-----------------------------------------
			sMensajeCom += "\n</html>";
			oIndice_1.Escribe( sMensajeCom );  
			oIndice_2.Escribe( sMensajeCom );  
			// Both index files are closed here, before the annexes run; if a failure happens
			// earlier, the catch closes them.
			oIndice_1.CierraArchivo();
			oIndice_2.CierraArchivo();
			
			System.out.println("Anexo I.1, Anexo I.2, Anexo II.1, Anexo II.2, Anexo II.3...");
			// Each step follows the same pattern: a progress text, then an annex's setHistory
			// writing into both folders and returning text that is appended to sMensaje. The
			// console labels and the progress labels differ from each other and from the class
			// names.
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo I.1, Anexo I.2, Anexo I.3, Anexo I.4, Anexo I.5...", 1 );
			Anexo1I oAnx1I = new Anexo1I();
			sMensaje = sMensaje + oAnx1I.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			

			System.out.println("Anexo I.2, Anexo I.3, Anexo I.4, Anexo I.5, Anexo II.1...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo I.2, Anexo I.3, Anexo I.4, Anexo I.5, Anexo II.1...", 1 );
			Anexo1II oAnx1II = new Anexo1II();
			sMensaje = sMensaje + oAnx1II.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			

			System.out.println("Anexo II.1, Anexo II.2, Anexo II.3, Anexo II.4, Anexo II.4.1...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo I.3, Anexo I.4, Anexo I.5, Anexo II.1, Anexo II.2...", 1 );
			Anexo2I oAnx2I = new Anexo2I();
			sMensaje = sMensaje + oAnx2I.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.2, Anexo II.3, Anexo II.4, Anexo II.4.1, Anexo II.4.2...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo I.4, Anexo I.5, Anexo II.1, Anexo II.2, Anexo II.3...", 1 );
			Anexo2II oAnx2II = new Anexo2II();
			sMensaje = sMensaje + oAnx2II.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.3, Anexo II.4, Anexo II.4.1, Anexo II.4.2, Anexo II.4.3...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo I.5, Anexo II.1, Anexo II.2, Anexo II.3, Anexo II.4...", 1 );
			Anexo2III oAnx2III = new Anexo2III();
			sMensaje = sMensaje + oAnx2III.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.4, Anexo II.4.1, Anexo II.4.2, Anexo II.4.3, Anexo II.5...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo II.1, Anexo II.2, Anexo II.3, Anexo II.4, Anexo II.5...", 1 );
			Anexo2IV oAnx2IV = new Anexo2IV();
			sMensaje = sMensaje + oAnx2IV.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.4.1, Anexo II.4.2, Anexo II.4.3, Anexo II.5, Anexo II.6...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo II.2, Anexo II.3, Anexo II.4, Anexo II.5, Anexo III.1...", 1 );
			Anexo2IV1 oAnx2IV1 = new Anexo2IV1();
			sMensaje = sMensaje + oAnx2IV1.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			

			System.out.println("Anexo II.4.2, Anexo II.4.3, Anexo II.5, Anexo II.6, Anexo II.7...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo II.3, Anexo II.4, Anexo II.5, Anexo III.1, Anexo III.2...", 1 );
			Anexo2IV2 oAnx2IV2 = new Anexo2IV2();
			sMensaje = sMensaje + oAnx2IV2.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.4.3, Anexo II.5, Anexo II.6, Anexo II.7, Anexo III.1...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo II.4, Anexo II.5, Anexo III.1, Anexo III.2, Anexo III.3...", 1 );
			Anexo2IV3 oAnx2IV3 = new Anexo2IV3();
			sMensaje = sMensaje + oAnx2IV3.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.5, Anexo II.6, Anexo II.7, Anexo III.1, Anexo III.2...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo II.5, Anexo III.1, Anexo III.2, Anexo III.3, Anexo III.4...", 1 );
			Anexo2V oAnx2V = new Anexo2V();
			sMensaje = sMensaje + oAnx2V.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.6, Anexo II.7, Anexo III.1, Anexo III.2, Anexo III.3...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo III.1, Anexo III.2, Anexo III.3, Anexo III.4, Anexo III.5...", 1 );
			Anexo2VI oAnx2VI = new Anexo2VI();
			sMensaje = sMensaje + oAnx2VI.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo II.7, Anexo III.1, Anexo III.2, Anexo III.3, Anexo III.4...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo III.2, Anexo III.3, Anexo III.4, Anexo III.5, Anexo IV.1...", 1 );
			Anexo2VII oAnx2VII = new Anexo2VII();
			sMensaje = sMensaje + oAnx2VII.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.1, Anexo III.2, Anexo III.3, Anexo III.4, Anexo III.4.1...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo III.3, Anexo III.4, Anexo III.5, Anexo IV.1, Anexo V.1...", 1 );
			Anexo3I oAnx3I = new Anexo3I();
			sMensaje = sMensaje + oAnx3I.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.2, Anexo III.3, Anexo III.4, Anexo III.4.1, Anexo III.4.2...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo III.4, Anexo III.5, Anexo IV.1, Anexo V.1, Anexo V.2...", 1 );
			Anexo3II oAnx3II = new Anexo3II();
			sMensaje = sMensaje + oAnx3II.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.3, Anexo III.4, Anexo III.4.1, Anexo III.4.2, Anexo III.4.3...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo III.5, Anexo IV.1, Anexo V.1, Anexo V.2, Anexo VI.1...", 1 );
			Anexo3III oAnx3III = new Anexo3III();
			sMensaje = sMensaje + oAnx3III.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.4, Anexo III.4.1, Anexo III.4.2, Anexo III.4.3, Anexo III.4.4...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo IV.1, Anexo V.1, Anexo V.2, Anexo VI.1, Anexo VII.1...", 1 );
			Anexo3IV oAnx3IV = new Anexo3IV();
			sMensaje = sMensaje + oAnx3IV.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			

			System.out.println("Anexo III.4, Anexo III.4.1, Anexo III.4.2, Anexo III.4.3, Anexo III.4.4...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo V.1, Anexo V.2, Anexo VI.1, Anexo VII.1, Anexo VII.2...", 1 );
			Anexo3IV1 oAnx3IV1 = new Anexo3IV1();
			sMensaje = sMensaje + oAnx3IV1.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.4.2, Anexo III.4.3, Anexo III.4.4, Anexo III.4.5, Anexo III.4.6...");
			// Several annex objects are built together here; only Anexo3V1 and Anexo3V2II are run
			// in the steps below.
			Anexo3V1 oAnx3V1 = new Anexo3V1();
			new Anexo3V2();
			new Anexo3V2I();
			Anexo3V2II oAnx3V2II = new Anexo3V2II();
			new Anexo3V3();
			new Anexo3V4();
			new Anexo3V5();
			new Anexo3V6();
			new Anexo3V7();
			
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo V.2, Anexo VI.1, Anexo VII.1, Anexo VII.2, Anexo VIII.1...", 1 );
			// Runs the Anexo3V1 object created above.
			sMensaje = sMensaje + oAnx3V1.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.5.2, Anexo III.5.2.1, Anexo III.5.2.2, Anexo III.5.3, Anexo III.5.4...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo VI.1, Anexo VII.1, Anexo VII.2, Anexo VIII.1, Anexo IX.1...", 1 );
			// Runs the Anexo3V2II object created above.
			sMensaje = sMensaje + oAnx3V2II.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			

			System.out.println("Anexo III.5.3, Anexo III.5.4, Anexo III.5.5, Anexo III.5.6, Anexo III.5.7...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo VII.1, Anexo VII.2, Anexo VIII.1, Anexo IX.1, Anexo IX.2...", 1 );
			Anexo3VIII oAnx3VIII = new Anexo3VIII();
			sMensaje = sMensaje + oAnx3VIII.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.9, Anexo III.10, Anexo III.11, Anexo III.12, Anexo III.13...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo VII.2, Anexo VIII.1, Anexo IX.1, Anexo IX.2...", 1 );
			Anexo3IX oAnx3IX = new Anexo3IX();
			sMensaje = sMensaje + oAnx3IX.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.10, Anexo III.11, Anexo III.12, Anexo III.13, Anexo III.14...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo VIII.1, Anexo IX.1, Anexo IX.2...", 1 );
			Anexo3X oAnx3X = new Anexo3X();
			sMensaje = sMensaje + oAnx3X.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.11, Anexo III.12, Anexo III.13, Anexo III.14, Anexo III.15...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo IX.1, Anexo IX.2...", 1 );
			Anexo3XI oAnx3XI = new Anexo3XI();
			sMensaje = sMensaje + oAnx3XI.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.12, Anexo III.13, Anexo III.14, Anexo III.15, Anexo III.15.1...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo IX.2...", 1 );
			Anexo3XV oAnx3XV = new Anexo3XV();
			sMensaje = sMensaje + oAnx3XV.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			
			System.out.println("Anexo III.15.1, Anexo III.16, Anexo III.17, Anexo III.18...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Anexo IX.2...", 1 );
			Anexo3XVII oAnx3XVII = new Anexo3XVII();
			sMensaje = sMensaje + oAnx3XVII.setHistory( iIdFuncionario, sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			

			System.out.println("Anexo III.18...");
			
			// Only proceso "2" adds the Adendum, and it is given the new official's id rather than
			// the old one.
			if(proceso.equals("2"))
			{
				System.out.println("Addendum...");
				oHis.UpdateAvance( oldFunc, proceso, newFunc, "Addendum...", 1 );
				oAdendum = new Adendum();
				sMensaje = sMensaje + oAdendum.setHistory( Integer.parseInt(newFunc), sUri, sUri2, proceso, sClaveUnidadAdministrativa, sNomUnidadAdministrativa, sImagen, sNomUnidadGobierno, sNombreRecibe, sNombreEntrega, sFecha);			
			}
			System.out.println("Comprimiendo...");
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Comprimiendo...", 1 );
			
			// Each output folder is zipped into a file of the same path plus .zip.
			Compressor.Compress(sUri+".zip",sUri);
			
			Compressor.Compress(sUri2+".zip",sUri2);
			
			oEstatus = new EntregaEstatus();
			oAnexoArchivo = new AnexoArchivo();
			// Proceso "1": records the status validated by the responsible liaison, then marks the
			// old official as baja using that official's own user id.
			if( proceso.equals("1") )
			{
				oEstatus.Insert(iIdFuncionario,EntregaEstatus.GetEstatusValidadaPorEnlace(), oUtilerias.sGetDate( oUtilerias.GetFecha(), "yyyyMMddHHmmss"),"Validada y Cerrada por Enlace Responsable");

				oFuncOld.Get( iIdFuncionario );
				oFuncOld.UpdateEstatus(iIdFuncionario,Funcionario.GetEstatusBaja(),oFuncOld.GetIdUsuario());
			}
			else if(proceso.equals("2"))
			{
				System.out.println("Cambiando a Nuevo Funcionario...");
				oHis.UpdateAvance( oldFunc, proceso, newFunc, "Cambiando a Nuevo Funcionario...", 1 );

				int newFuncInt = Integer.parseInt(newFunc);
				int oldFuncInt = Integer.parseInt(oldFunc);

				oEstatus.Insert(oldFuncInt,EntregaEstatus.GetEstatusValidadaPorNuevoFuncionario(), oUtilerias.sGetDate( oUtilerias.GetFecha(), "yyyyMMddHHmmss"),"Entrega Validada Por Nuevo Funcionario");
			
				oFuncOld.CambiaFuncionarioAntANvo(oldFuncInt,newFuncInt);

				String sRutaSubarchivos = "../Attachment";
				String sOldFuncRuta = ConnectionWEB.getDataWeb()+"/Attachment/Funcionario"+oldFuncInt;
				String sNewFuncRuta = ConnectionWEB.getDataWeb()+"/Attachment/Funcionario"+newFuncInt;
				String sRutaSubarchivosFuncionario = "/Attachment/Funcionario"+newFuncInt;

				// The whole attachment folder is copied before the annex file rows are
				// re-registered to point at the new location.
				Copy.Copy( sOldFuncRuta, sNewFuncRuta );

				// This local matrix hides the oVm field. Column 1 holds the annex number and
				// column 4 the physical path.
				VMatrix oVm = oAnexoArchivo.GetAll(oldFuncInt);

				for(int i = 0; i < oVm.getNumRows(); i++)
				{
					String sAnexo = (((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(i) + "").trim();
					String sRutaFisica = (((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(i) + "").trim();

					// With new official 57 and annex "3", the virtual folder is
					// /Attachment/Funcionario57/Anexo3 and the relative path is
					// ../Attachment/Funcionario57/Anexo3/.
					String sVirtualFolder   = sRutaSubarchivosFuncionario+"/Anexo"+sAnexo;
					String sRelativePath = sRutaSubarchivos+"/Funcionario"+newFuncInt+"/Anexo"+sAnexo+"/";
					
					// The annex text must be numeric, or NumberFormatException ends the run in the
					// catch.
					oAnexoArchivo.Insert(Integer.parseInt(sAnexo),newFuncInt,sVirtualFolder,sRutaFisica,sRelativePath);
				}
				// The new official is loaded first so that their own user id is passed to
				// UpdateEstatus.
				oFuncOld.Get(newFuncInt);
				oFuncOld.UpdateEstatus(newFuncInt,Funcionario.GetEstatusActivo(),oFuncOld.GetIdUsuario());
				oEstatus.Insert(newFuncInt,EntregaEstatus.GetEstatusNoIniciada(), oUtilerias.sGetDate( oUtilerias.GetFecha(), "yyyyMMddHHmmss"),"Reinicia Entrega con Datos Anteriores");
			}
			System.out.println("Termin\u00f3 Proceso.");
			// Flag 0 marks normal completion; the Historico row below is inserted only on this
			// success path.
			oHis.UpdateAvance( oldFunc, proceso, newFunc, "Termin\u00f3 Proceso.", 0 );
			// The stored zip path is sRuta2 plus .zip, the zip of the folder that did not receive
			// attachments. sMensaje is stored as Observaciones.
			oHis.Insert( iIdFuncionario, sNombre, sCargo, sUnidadAdministrativa, sRuta1, sRuta2, sRuta2+".zip", proceso, fecha,sMensaje);
		}
		catch(Throwable e)
		{
			// Index files are closed on failure, each in its own try so one close error cannot
			// skip the other.
			try { if( oIndice_1 != null ) oIndice_1.CierraArchivo(); } catch(Throwable e2) {}
			try { if( oIndice_2 != null ) oIndice_2.CierraArchivo(); } catch(Throwable e2) {}
			try {
				// If the failure came before oHis was created, a new instance is made so the
				// progress row can still be marked.
				if( oHis == null ) oHis  = new Historico();
				// Flag -1 with text "..." marks the run as failed for anyone polling GetAvance.
				oHis.UpdateAvance( oldFunc, proceso, newFunc, "...", -1 );
			} catch (SQLException e1) {
				System.out.println( e1 );
				e1.printStackTrace();
			} catch (IOException e1) {
				System.out.println( e1 );
				e1.printStackTrace();
			}
			System.out.println("Error en Historico.saveHistory: " + e);
			// The error text is appended so it reaches Error.log and the caller.
			sMensaje = sMensaje + ", Historico.saveHistory: " + e;
		}
		finally
		{
			try
			{
				// Runs on success and failure alike, writing sMensaje to Error.log in both
				// folders. If the writers were never created, the resulting NullPointerException
				// is caught and printed, and no log is written.
				oIndice_1.AbreArchivo(sUri,"Error.log");
				oIndice_2.AbreArchivo(sUri2,"Error.log");
				oIndice_1.Escribe( sMensaje );
				oIndice_2.Escribe( sMensaje );
				oIndice_1.CierraArchivo();
				oIndice_2.CierraArchivo();
			}catch(Throwable e){System.out.println("Error en Historico.saveHistory.finally: " + e);}
		}
		// Clears the local references; the accumulated message is returned whether or not the run
		// succeeded.
		oHis = null;
		oUA = null;
		oUG = null;
		oCargoOld = null;
		oFuncOld = null;
		
		return(sMensaje);
	}
}
