/*
 * Keeps one row of table Anexo2I in string fields, keyed by IdFuncionario. It has load, insert,
 * update and delete methods, and it renders the row as an HTML page. The constructor looks up the
 * Anexo row whose Clave is 'Anexo II.1' and stores its id. setHistory passes that id to the status
 * lookup and the page header. Get fills the fields through CargaDatos, and setHistory calls Get
 * and then reads those fields back. Every database method opens and closes the one shared
 * connection, oCnn. The indexed getters read columns of vmFuncionario, not the single-row fields.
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
 * Holds two kinds of state: the annex identity loaded once in the constructor, and the current
 * Anexo2I row, which Get or the setters replace.
 */
public class Anexo2I{
	/**
	 * Stays 0 if no Anexo row matches or the constructor's query fails. setHistory still passes
	 * the 0 on to the status lookup and header.
	 */
	private int			iIdAnexo					= 0;		
	private String		sNombreAnexo				= "";		
	/**
	 * Set by SetIdFuncionario or by Get through CargaDatos. Insert, Update and Delete take the id
	 * as an argument and never read this field.
	 */
	private	int			iIdFuncionario				= 0;		
	/**
	 * The amount fields hold column text exactly as returned by getString, so any of them can be
	 * null after Get. setHistory parses them as numbers only when it renders them.
	 */
	private	String		sPresupuestoAprobado		= "";		
	private	String		sIncrementos				= "";		
	private	String		sReducciones				= "";		
	private	String		sProgramasEspeciales		= "";		
	private	String		sTotalAprobado				= "";		
	private	String		sTotalEjercido				= "";		
	private	String		sTotalPorEjercer			= "";		
	private	String		sObservaciones				= "";		
	private	String		sPoa						= "";		
	private	String		sPaaes						= "";		

	/**
	 * The indexed getters treat element k of getVMatrixAll() as a Vector column. Element 1 holds
	 * ids, and elements 2 to 11 follow the same order as the fields above.
	 */
	private VMatrix 		vmFuncionario			= new VMatrix();	//Vector para la tabla Funcionario

	/**
	 * Shared by all database methods. Each one calls Open first and Close before returning on its
	 * normal path.
	 */
	private ConnectionJDBC oCnn = new ConnectionJDBC();

	public Anexo2I()throws SQLException, IOException{
		String sql 	= "";
		oCnn.Open();
		ResultSet rs;
		
		// Only the first matching row is used. If no row matches, the id stays 0 and the name
		// stays empty.
		sql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo II.1'";	
		try{
			rs	= oCnn.Execute(sql);

			if(rs.next()){																			
				iIdAnexo		= rs.getInt("IdAnexo");		
				sNombreAnexo	= rs.getString("Nombre");
			}
			rs.close();	rs = null;																
		}
		catch(Throwable e){
			// Any failure is only printed, so the object is still built with its default id and
			// name. Callers cannot tell a failed lookup from a missing row.
			System.out.println("Error en oAnexo2I.init: " + e + " SQL:"+sql);
		}
		finally{
			// Runs whether or not the query failed, so the connection is not left open by the
			// constructor.
			if(oCnn != null)
				oCnn.Close();
		}
	}

	public int 		GetIdAnexo(){									
		return iIdAnexo;
	}

	public String	GetNombreAnexo(){								
		return sNombreAnexo;
	}

	public void	SetIdFuncionario(int iNuevoIdFuncionario){					
		iIdFuncionario = iNuevoIdFuncionario;
	}

	public int	    GetIdFuncionario(){								
		return iIdFuncionario;
	}

	/**
	 * Parses element i of column 1 as an int. For example, a stored value of "12" gives 12, while
	 * "abc" or an index past the end gives -1.
	 */
	public int	    GetIdFuncionario(int i){						
		int iId = -1;
		try{
			try{
				iId = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(i)+"");
			}
			catch(Throwable e){
				// The log message evaluates the same element again. If that also throws (bad
				// index), the outer empty catch absorbs it and -1 is still returned.
				System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + i + " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(i));
			}
		}catch(Throwable e){}
		return iId;
	}

	public void	SetPresupuestoAprobado(String sValor){		
		sPresupuestoAprobado = sValor;
	}

	public String	GetPresupuestoAprobado(){							
		return sPresupuestoAprobado;
	}

	public String	GetPresupuestoAprobado(int i){				
		// Unlike GetIdFuncionario(int), this and the other indexed getters do not catch anything.
		// A bad index or a non-String cell throws to the caller.
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(2)).elementAt(i);
	}

	public void	    SetIncrementos(String sValor){					
		sIncrementos = sValor;
	}

	public String	    GetIncrementos(){								
		return sIncrementos;
	}

	public String	    GetIncrementos(int i){						
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(3)).elementAt(i);
	}

	public void	    SetReducciones(String sValor){					
		sReducciones = sValor;
	}

	public String	    GetReducciones(){								
		return sReducciones;
	}

	public String	    GetReducciones(int i){						
		return 	(String)((Vector)vmFuncionario.getVMatrixAll().elementAt(4)).elementAt(i);
	}

	public void	    SetProgramasEspeciales(String sValor){			
		sProgramasEspeciales = sValor;
	}

	public String	    GetProgramasEspeciales(){						
		return sProgramasEspeciales;
	}

	public String	    GetProgramasEspeciales(int i){				
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(5)).elementAt(i);
	}

	public void	    SetTotalAprobado(String sValor){				
		sTotalAprobado = sValor;
	}

	public String	    GetTotalAprobado(){							
		return sTotalAprobado;
	}

	public String	    GetTotalAprobado(int i){						
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(6)).elementAt(i);
	}

	public void	    SetTotalEjercido(String sValor){				
		sTotalEjercido = sValor;
	}

	public String	    GetTotalEjercido(){							
		return sTotalEjercido;
	}

	public String	    GetTotalEjercido(int i){						
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(7)).elementAt(i);
	}

	public void	    SetTotalPorEjercer(String sValor){				
		sTotalPorEjercer = sValor;
	}

	public String	    GetTotalPorEjercer(){							
		return sTotalPorEjercer;
	}

	public String	    GetTotalPorEjercer(int i){					
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(8)).elementAt(i);
	}

	public void	    SetObservaciones(String sValor){				
		sObservaciones = sValor;
	}

	public String	    GetObservaciones(){							
		return sObservaciones;
	}

	public String	    GetObservaciones(int i){						
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(9)).elementAt(i);
	}

	public void	    SetPoa(String sValor){							
		sPoa = sValor;
	}

	public String	    GetPoa(){										
		return sPoa;
	}

	public String	    GetPoa(int i){								
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(10)).elementAt(i);
	}

	public void	    SetPaaes(String sValor){						
		sPaaes = sValor;
	}

	public String	GetPaaes(){										
		return sPaaes;
	}

	public String	GetPaaes(int i){								
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(11)).elementAt(i);
	}

	/**
	 * Loads the row for the given IdFuncionario into the fields and returns true, or returns false
	 * if there is none. SQLException from Execute propagates to the caller.
	 */
	public boolean  Get(int iIdNumber)throws SQLException, IOException{
		oCnn.Open();
		ResultSet 	rs;
		String 		sql 		= "";
		// The id is an int, so it is concatenated without quotes.
		sql = "SELECT IdFuncionario, PresupuestoAprobado, Incrementos, Reducciones, ProgramasEspeciales, TotalAprobado, TotalEjercido, TotalPorEjercer, Observaciones, Poa, Paaes FROM Anexo2I WHERE IdFuncionario = "+ iIdNumber;
		rs	= oCnn.Execute(sql);
		// Only the first row is read, even if several rows share the id.
		if(rs.next()){
			// The arguments must stay in the same positional order as CargaDatos' parameters,
			// because all ten text values are Strings and a swap would compile silently.
			CargaDatos(	rs.getInt("IdFuncionario"), 
					   	rs.getString("PresupuestoAprobado"), 
					   	rs.getString("Incrementos"), 
					   	rs.getString("Reducciones"), 
					   	rs.getString("ProgramasEspeciales"), 
					   	rs.getString("TotalAprobado"), 
					   	rs.getString("TotalEjercido"), 
					   	rs.getString("TotalPorEjercer"), 
					   	rs.getString("Observaciones"), 
					   	rs.getString("Poa"), 
					   	rs.getString("Paaes"));
			rs.close();	rs = null;
			oCnn.Close();
			return true;
		}
		// With no row, the fields keep whatever they held before. They are not reset to empty.
		rs.close();	rs = null;
		oCnn.Close();
		return false;
	}

	public boolean  Insert(int		iIdNumberParam,
						   String	sPresupuestoAprobadoParam,
						   String	sIncrementosParam,
						   String	sReduccionesParam,
						   String	sProgramasEspecialesParam,
						   String	sTotalAprobadoParam,
						   String	sTotalEjercidoParam,
						   String	sTotalPorEjercerParam,
						   String	sObservacionesParam,
						   String	sPoaParam,
						   String	sPaaesParam)throws SQLException, IOException{
		try{
			// Every text value goes through Escapa and is wrapped in single quotes. A null
			// argument becomes the text null inside quotes, because Java string concatenation
			// turns null into "null".
			String sql = 	"INSERT INTO Anexo2I(IdFuncionario, PresupuestoAprobado, Incrementos, Reducciones, ProgramasEspeciales, TotalAprobado, TotalEjercido, TotalPorEjercer, Observaciones, Poa, Paaes) " +
										  				"VALUES ("+iIdNumberParam+", ";
				// Doubling quotes keeps a value such as it's from ending the literal early; it
				// becomes 'it''s' in the statement.
				sql += "'"+Escapa(sPresupuestoAprobadoParam)+"', ";
				sql += "'"+Escapa(sIncrementosParam)+"', ";
				sql += "'"+Escapa(sReduccionesParam)+"', ";
				sql += "'"+Escapa(sProgramasEspecialesParam)+"', ";
				sql += "'"+Escapa(sTotalAprobadoParam)+"', ";
				sql += "'"+Escapa(sTotalEjercidoParam)+"', ";
				sql += "'"+Escapa(sTotalPorEjercerParam)+"', ";
				sql += "'"+Escapa(sObservacionesParam)+"', ";
				sql += "'"+Escapa(sPoaParam)+"', ";
				sql += "'"+Escapa(sPaaesParam)+"')";
			oCnn.Open();
			oCnn.Execute(sql);
			oCnn.Close();
			// true only means that nothing was thrown. The result of Execute is not checked.
			return true;
		}
		catch(Throwable e){
			// The caught exception is not printed, so the message alone does not show the cause.
			// The method reports failure through false instead of throwing.
			System.out.println("Error en Anexo2I.Insert: ");
			return false;
		}		
	}

	public boolean	Update(int		iIdNumberParam,
						   String	sPresupuestoAprobadoParam,
						   String	sIncrementosParam,
						   String	sReduccionesParam,
						   String	sProgramasEspecialesParam,
						   String	sTotalAprobadoParam,
						   String	sTotalEjercidoParam,
						   String	sTotalPorEjercerParam,
						   String	sObservacionesParam,
						   String	sPoaParam,
						   String	sPaaesParam)throws SQLException, IOException{

		try{
			// Rewrites all ten columns at once. Callers must pass every value, including the ones
			// that did not change, or those columns are overwritten.
			String sql = 	"UPDATE Anexo2I SET ";
					sql += "PresupuestoAprobado = '"+Escapa(sPresupuestoAprobadoParam)+"', ";
					sql += "Incrementos = '"+Escapa(sIncrementosParam)+"', ";
					sql += "Reducciones = '"+Escapa(sReduccionesParam)+"', ";
					sql += "ProgramasEspeciales = '"+Escapa(sProgramasEspecialesParam)+"', ";
					sql += "TotalAprobado = '"+Escapa(sTotalAprobadoParam)+"', ";
					sql += "TotalEjercido = '"+Escapa(sTotalEjercidoParam)+"', ";
					sql += "TotalPorEjercer = '"+Escapa(sTotalPorEjercerParam)+"', ";
					sql += "Observaciones = '"+Escapa(sObservacionesParam)+"', ";
					sql += "Poa = '"+Escapa(sPoaParam)+"', ";
					sql += "Paaes = '"+Escapa(sPaaesParam)+"' ";
					// If no row has this IdFuncionario, nothing changes and the method still
					// returns true.
					sql += "WHERE IdFuncionario = "+iIdNumberParam;
			oCnn.Open();
			oCnn.Execute(sql);
			oCnn.Close();
			return true;
		}
		catch(Throwable e){
			System.out.println("Error en Anexo2I.Update: ");
			return false;
		}
	}

	public boolean	Delete(int iIdNumberParam)throws SQLException, IOException{
		try{
			// Removes every row with this IdFuncionario. It returns true even when none existed.
			String sql = 	"DELETE FROM Anexo2I WHERE IdFuncionario = "+iIdNumberParam;
			oCnn.Open();
			oCnn.Execute(sql);
			oCnn.Close();
			return true;
		}
		catch(Throwable e){
			System.out.println("Error en Anexo2I.Delete: ");
			return false;
		}
	}

	//Metodos internos
	private void	CargaDatos(	int		iIdNumberParam,
								String	sPresupuestoAprobadoParam,
								String	sIncrementosParam,
								String	sReduccionesParam,
								String	sProgramasEspecialesParam,
								String	sTotalAprobadoParam,
								String	sTotalEjercidoParam,
								String	sTotalPorEjercerParam,
								String	sObservacionesParam,
								String	sPoaParam,
								String	sPaaesParam){
		// Copies all eleven values into the fields with no checks. null values are kept as null,
		// which is why setHistory replaces them with "" before use.
		iIdFuncionario = iIdNumberParam;
		sPresupuestoAprobado = sPresupuestoAprobadoParam;
		sIncrementos = sIncrementosParam;
		sReducciones = sReduccionesParam;
		sProgramasEspeciales = sProgramasEspecialesParam;
		sTotalAprobado = sTotalAprobadoParam;
		sTotalEjercido = sTotalEjercidoParam;
		sTotalPorEjercer = sTotalPorEjercerParam;
		sObservaciones = sObservacionesParam;
		sPoa = sPoaParam;
		sPaaes = sPaaesParam;
	}

	//Duplica las comillas simples para usar el valor dentro de una cadena SQL
	private static String	Escapa(String sValor){
		// null is passed through unchanged rather than turned into an empty string.
		return (sValor == null)?null:sValor.replace("'", "''");
	}
	//FIN de metodos internos
	public String	 setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha){
		// Returns "" when the whole page was written. Otherwise it returns the prefix
		// Anexo2I.setHistory: followed by the exception text.
		String sMensaje = "";
		String sSQL 	= "";
		try{
			AnexoEstatus			oAEstatus 		= new AnexoEstatus();
			ArchivoHistorico 		oEscribeArchivoFrom	= new ArchivoHistorico();
			ArchivoHistorico 		oEscribeArchivoTo= new ArchivoHistorico();
			// Cast to char, this gives the quote character that delimits each onmouseover
			// attribute, whose value already uses single quotes.
			int iComilla	=	34;
			
			//Variables para HeaderAnexo
			String sTitLeft				=	"";
			String sTitRight			=	"";
			int iMarqueeText			=	0;
			String sMarqueDirection		=	"";
			String sMarqueScrollDelay	=	"";

			// Every piece of markup below goes to both writers, in the same order, so the file
			// under sRutaHistoria and the file under sRutaAttach match.
			String sPathFrom = sRutaHistoria;
			String sPathTo = sRutaAttach;
			oEscribeArchivoFrom.AbreArchivo(sPathFrom, "fAnexo2I.html");
			oEscribeArchivoTo.AbreArchivo(sPathTo, "fAnexo2I.html");
			// Formats with the default locale's symbols. For example, 1234567.5 becomes
			// 1,234,567.50 and 0 becomes 0.00 in a locale that groups with commas.
			DecimalFormat dfmt 	= new DecimalFormat("###,##0.00"); 	//Para formatear cantidades

			// Passed to the header as the annex key, separately from the id found by the
			// constructor.
			String sClaveAnexo = "VI.1";
			int iAnexo 				= 	GetIdAnexo();											//Obteniendo el idAnexo
			// The parameter iIdFuncionario shadows the field. Both the status lookup and the later
			// Get use the argument, not the stored id.
			oAEstatus.Get(iIdFuncionario, iAnexo);															//Obteniendo el estatus del anexo
			String sAEstatus		=	oAEstatus.GetEstatus();										//Estatus del anexo
			
			hHeaderAnexo	oHeaderAnexo = new hHeaderAnexo();
			// The header must be written before anything else, because the tables below are
			// appended after it in both files.
			oHeaderAnexo.SetHeader(iIdFuncionario, iAnexo, sClaveAnexo, oEscribeArchivoFrom, oEscribeArchivoTo, "\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO VI.1 - SITUACI&Oacute;N PROGRAM&Aacute;TICA PRESUPUESTAL</TD></tr>", iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

			/*************************************************
			*	INICIO DE LA TABLA PARA IMPORTES			*
			**************************************************/
				//Inicio de la tabla
				sSQL	=	"";
				// Opens an outer table with two columns: one cell holds a nested table of concept
				// labels, the other a nested table of amounts. The rows line up only because both
				// nested tables list items in the same order.
				sSQL	=	'\n'+"\t\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
				sSQL	+=	'\n'+"\t\t<TR><TD class='TituloMenu' align='center'>Concepto</TD><TD class='TituloMenu' align='center'>Importe</TD></TR>";
				sSQL	+=	'\n'+"\t\t<TR><TD valign='top'>";
				
				//Aqui se detallan los conceptos referentes a los importes
				sSQL	+=	'\n'+"\t\t\t\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
				// The eight labels must match, one to one and in order, the eight amount rows
				// written in the applied branch.
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>1. Presupuesto Inicial Aprobado</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>2. Incrementos</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>3. Reducciones</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>4. Programas Especiales Aprobados</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>5. Total Aprobado</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>6. Total Ejercido</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>7. Total por Ejercer: Presupuesto Disponible</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t\t <TR height='25'><TD class='SubTituloMenu'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>8. Proyecto del Presupuesto Anual del Ejercicio Siguiente</a></TD></TR>";
				sSQL	+=	'\n'+"\t\t\t\t</TABLE></TD>";

			//Cierre de la fila de la tabla			
				sSQL	+=	'\n'+"\t\t\t<TD valign='top'>";
				
				//Aqui se detallan los valores que toman los conceptos.
				sSQL	+=	'\n'+"\t\t\t\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
				
				
			// The labels and the opening of the amounts table are written before the status is
			// checked, so they appear in both branches.
			oEscribeArchivoFrom.Escribe(sSQL);
			oEscribeArchivoTo.Escribe(sSQL);

			/* Obteniendo datos del anexo */
			if(!sAEstatus.equals("0")){															//Se esta aplicando el anexo?
				// The boolean result is ignored. If no row exists, the fields keep their earlier
				// values, which are empty strings on a fresh object.
				Get(iIdFuncionario);
				// Maps SQL NULL values, kept as null by CargaDatos, to "", so the equals checks
				// below do not throw.
				String sPresupuestoAprobadoParam = (GetPresupuestoAprobado() != null)?GetPresupuestoAprobado():"";
				String sIncrementosParam         = (GetIncrementos() != null)?GetIncrementos():"";
				String sReduccionesParam         = (GetReducciones() != null)?GetReducciones():"";
				String sProgramasEspecialesParam = (GetProgramasEspeciales() != null)?GetProgramasEspeciales():"";
				String sTotalAprobadoParam = (GetTotalAprobado() != null)?GetTotalAprobado():"";
				String sTotalEjercidoParam = (GetTotalEjercido() != null)?GetTotalEjercido():"";
				String sTotalPorEjercerParam = (GetTotalPorEjercer() != null)?GetTotalPorEjercer():"";
				String sObservacionesParam = (GetObservaciones() != null)?GetObservaciones():"";
				String sPoaParam = (GetPoa() != null)?GetPoa():"";
				String sPaaesParam = (GetPaaes() != null)?GetPaaes():"";

				// Empty text is shown as 0.00. Any other text must parse as a Double; "abc" throws
				// NumberFormatException, and the outer catch then turns it into the returned
				// message.
				sSQL	=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sPresupuestoAprobadoParam.equals(""))?sPresupuestoAprobadoParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";
				sSQL	+=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sIncrementosParam.equals(""))?sIncrementosParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";
				sSQL	+=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sReduccionesParam.equals(""))?sReduccionesParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";
				sSQL	+=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sProgramasEspecialesParam.equals(""))?sProgramasEspecialesParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";
				sSQL	+=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sTotalAprobadoParam.equals(""))?sTotalAprobadoParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";
				sSQL	+=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sTotalEjercidoParam.equals(""))?sTotalEjercidoParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";
				sSQL	+=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sTotalPorEjercerParam.equals(""))?sTotalPorEjercerParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";
				// The eighth row shows Paaes, matching label 8.
				sSQL	+=	'\n'+"\t\t<TR height='25'><TD align='right'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>"+dfmt.format(new Double((!sPaaesParam.equals(""))?sPaaesParam:"0"))+"</a>&nbsp;&nbsp;</TD></TR>";

			//Se finaliza la tabla
				sSQL	+=	'\n'+"\t\t\t\t</TABLE></TD>";
				sSQL	+=	'\n'+"\t\t</TR>";
				sSQL	+=	'\n'+" \t</TABLE>";
			/*************************************************
			*	FIN DE LA TABLA PARA LOS IMPORTES			*
			**************************************************/

			/*************************************************
			*	INICIO DE LA SECCION OBSERVACIONES			*
			**************************************************/
				sSQL	+=	'\n'+"\t<br>";
				//Inicio de la tabla
				sSQL	+=	'\n'+"\t<TABLE align='center' cellPadding='0' cellSpacing='0' width='80%'  BORDER='1' BORDERCOLOR='black'>";
				sSQL	+=	'\n'+"\t\t<TR><TD class='TituloMenu' align='center'><a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'>Observaciones</a></TD></TR>";
				// The observations text goes through Herramientas.htmlEscape before it is placed
				// between the textarea tags. The amounts above are not passed through it because
				// they are numbers formatted by DecimalFormat.
				sSQL	+=	'\n'+"\t\t<TR height='100px'><TD height='100px'>&nbsp;<a onmouseover="+(char)iComilla+"this.style.cursor='hand'"+(char)iComilla+" style='cursor:normal'><textarea readonly cols='80' rows='6' class='txtBox' style='border: 0; background-color: transparent; transparent; width:'300px;' height='100px' name='sObservaciones' id='sObservaciones'>"+Herramientas.htmlEscape(sObservacionesParam)+"</textarea></a></TD></TR>";
				//Cierre de la tabla
				sSQL	+=	'\n'+"</TABLE>";
				sSQL	+=	'\n'+"<br>";
			/*************************************************
			*	FIN DE LA SECCION OBSERVACIONES				*
			**************************************************/
			/*************************************************
			*	INICIO DE LA SECCION POR ADJUNTAR			*
			**************************************************/
				sSQL	+=	'\n'+"<TABLE border=0 cellPadding=0 cellSpacing=0 width='100%'>";
				//Inicio de la tabla
				sSQL	+=	'\n'+"\t\t\t <TR><TD class='SubTituloMenu'>ADJUNTAR PRESUPUESTOS AUTORIZADOS</TD></TR>";
				//Cierre de la tabla
				sSQL	+=	'\n'+"</TABLE>	";
			/*************************************************
			*	FIN DE LA SECCION POR ADJUNTAR				*
			**************************************************/
				oEscribeArchivoFrom.Escribe(sSQL);
				oEscribeArchivoTo.Escribe(sSQL);
			}
			else{
				// When the annex does not apply, only a notice is written in place of the amounts.
				sSQL	=	"";
				sSQL	+=	'\n'+"\t<TABLE width='100%'>";
				sSQL	+=	'\n'+"\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sSQL	+=	'\n'+"\t</TABLE>";
				oEscribeArchivoFrom.Escribe(sSQL);
				oEscribeArchivoTo.Escribe(sSQL);
			}
				/*************************************************
				*	Cierre de la tabla							*
				**************************************************/
				sSQL	=	'\n'+"</td>";					//Cierre del td
				sSQL	+=	'\n'+"</tr>";					//Cierre del tr
				sSQL	+=	'\n'+"</table>";				//Cierre de la tabla
				sSQL	+=	'\n'+"</body>";					//Cierre del body
				sSQL	+=	'\n'+"</html>";					//Cierre del html
			oEscribeArchivoFrom.Escribe(sSQL);
			oEscribeArchivoTo.Escribe(sSQL);

			// Closes both files only on the success path. Each reference is set to null after its
			// file is closed.
			oEscribeArchivoFrom.CierraArchivo(); oEscribeArchivoFrom= null;
			oEscribeArchivoTo.CierraArchivo(); oEscribeArchivoTo= null;
		}
		catch(Throwable e){
			// Catches any Throwable from the lookups, parsing or writing. The error is printed and
			// also handed back to the caller as the returned message, not thrown.
			System.out.println("Error en Anexo2I.setHistory: " + e);
			sMensaje = "Anexo2I.setHistory: " + e;
		}
		// An empty result tells the caller that every write step completed.
		return sMensaje;
	}
}
