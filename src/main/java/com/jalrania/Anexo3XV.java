/*
 * Wraps rows of the Anexo3XV table in one object: it reads the Anexo id and name, loads a person's
 * rows into an in-memory column matrix, runs insert, update and delete statements, and writes an
 * HTML history page from the loaded rows. The constructor must finish before setHistory, because
 * setHistory uses the Anexo id it stores. The GetAll methods fill the matrix once, and the indexed
 * getters then read a column by row position. Each database method opens the shared connection,
 * runs its SQL and closes it again.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3XV 
{
	/**
	 * Id from the Anexo row whose Clave is 'Anexo III.15'; it stays 0 if the constructor finds no
	 * such row.
	 */
	private int 	iIdAnexo;
	private String 	sNombreAnexo;
	
	/**
	 * Single-record values kept by the plain setters and getters; no database method here reads
	 * them.
	 */
	private int 	iIdRenglon;
	private int 	iIdFuncionario; 
	private String  sIdentificacion;
	private String  sExpediente;
	private String  sPeriodo;
	private String  sUbicacion;
	private String  sDocumento;
	
	/**
	 * One connection shared by every method and reopened per operation, so calls on the same
	 * instance must not overlap.
	 */
	private ConnectionJDBC 	oCnn;
	/**
	 * Column matrix loaded by GetAll: column 0 IdAnexo3XV, 1 IdFuncionario, 2 Identificacion, 3
	 * Expediente, 4 Periodo, 5 Ubicacion, 6 Documento, all held as strings.
	 */
	private VMatrix 		oVm;
	/**
	 * Total row count for the person, set only by the paged GetAll.
	 */
	private long 			iGetAllCount;
	
	/**
	 * Fills the single-record fields with zeros and empty strings, then loads the Anexo id and
	 * name. A query error is printed and not rethrown, leaving the id 0 and the name null.
	 */
	public Anexo3XV() throws SQLException, IOException
	{
		/*CONSTRUCTOR */
		
		String sSinUso = "";
		iIdRenglon = 0;
		iIdFuncionario = 0; 
		sIdentificacion = "";
		sExpediente = "";
		sPeriodo = "";
		sUbicacion = "";
		sDocumento = "";
		
		oVm= new VMatrix();
		oCnn = new ConnectionJDBC();	
		iGetAllCount = 0;
		oCnn.Open();
		ResultSet oAux = null;

		String sConsulta = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.15'";
		
		
		try
		{
			
			ResultSet rs = oCnn.Execute(sConsulta);
			// Only the first matching row is read.
			if (rs.next())
			{
				iIdAnexo = rs.getInt("IdAnexo");
				sNombreAnexo = rs.getString("Nombre");
			}

			rs.close();
			rs = null;
		}
		catch (Throwable e)
		{
			System.out.println("Error en oAnexo3XV.init: " + e + " SQL:" + sConsulta);
		}
		finally
		{
			if (oCnn != null) 
			{
				oCnn.Close(); 
			}
		}
	}

	public int GetIdAnexo()
	{
		return iIdAnexo;
	}
	
	public String GetNombreAnexo()
	{
		return sNombreAnexo;
	}

	public long GetAllCount()
	{
		return iGetAllCount;
	}
	
	public void SetIdRenglon(int iIdRenglon)
	{
		this.iIdRenglon = iIdRenglon;
	}

	public int GetIdRenglon()
	{
		return iIdRenglon;
	}		
	
	public int GetIdRenglon(int iIndice)
	{
		// The outer vector is indexed by column and the inner one by row, so this reads column 0
		// at the given row and parses it as an int.
		return Integer.parseInt((String)((Vector)(oVm.getVMatrixAll()).elementAt(0)).elementAt(iIndice));
	}
	
	public void SetIdFuncionario(int iIdFuncionario)
	{
		this.iIdFuncionario = iIdFuncionario;
	}

	public int GetIdFuncionario()
	{
		return iIdFuncionario;
	}
	
	public int GetIdFuncionario(int iIndice)
	{
		return Integer.parseInt((String)((Vector)(oVm.getVMatrixAll()).elementAt(1)).elementAt(iIndice));
	}
	
	public void SetIdentificacion(String sIdentificacion)
	{
		this.sIdentificacion = sIdentificacion;
	}
	
	public String GetIdentificacion()
	{
		return sIdentificacion;
	}
	
	public String GetIdentificacion(int iIndice)
	{
		return (String)((Vector)(oVm.getVMatrixAll()).elementAt(2)).elementAt(iIndice);
	}	
	
	public void SetExpediente(String sExpediente)
	{
		this.sExpediente = sExpediente;
	}
	
	public String GetExpediente()
	{
		return sExpediente;
	}
	
	public String GetExpediente(int iIndice)
	{
		return (String)((Vector)(oVm.getVMatrixAll()).elementAt(3)).elementAt(iIndice);
	}
	

	public void SetPeriodo(String sPeriodo)
	{
		this.sPeriodo = sPeriodo;
	}
	
	public String GetPeriodo()
	{
		return sPeriodo;
	}
	
	public String GetPeriodo(int iIndice)
	{
		return (String)((Vector)(oVm.getVMatrixAll()).elementAt(4)).elementAt(iIndice);
	}
	
	public void SetUbicacion(String sUbicacion)
	{
		this.sUbicacion= sUbicacion;
	}
	
	public String GetUbicacion()
	{
		return sUbicacion;
	}
	
	public String GetUbicacion(int iIndice)
	{
		return (String)((Vector)(oVm.getVMatrixAll()).elementAt(5)).elementAt(iIndice);
	}
	public void SetDocumento(String sDocumento)
	{
		this.sDocumento= sDocumento;
	}
	
	public String GetDocumento()
	{
		return sDocumento;
	}
	
	public String GetDocumento(int iIndice)
	{
		return (String)((Vector)(oVm.getVMatrixAll()).elementAt(6)).elementAt(iIndice);
	}
	
	
	
	
	/**
	 * Loads one page of a person's rows and returns how many rows the matrix holds. If the matrix
	 * already has rows, it returns that count with no query, even for a different person or range.
	 */
	public int GetAll(int iIdFuncionario, int iInicio, int iFin) throws SQLException, IOException
	{
		/* RUTINA PARA REGRESAR LOS RENGLONES DE UN FUNCIONARIO ENTRE INICIO Y FIN */
		if (oVm.getNumRows() > 0) return oVm.getNumRows();
		// On a failed query the error is printed, and the return value is the number of rows added
		// before the failure.
		oCnn.Open();
		
		ResultSet oAux = null;
		String sSql = "sel_Anexo3xvCountAll " + iIdFuncionario;
		
		try
		{
			ResultSet rs = oCnn.Execute(sSql);
			if ( rs.next() )
			{
				// Stores the person's full total, which can be larger than the page loaded below.
				iGetAllCount = rs.getLong("AllCount");
			}
			rs.close();
			rs = null;
	
		    sSql = "sel_Anexo3xvGetAll " + iIdFuncionario + ", " + iInicio + ", " + iFin;
			ResultSet rsDatos = oCnn.Execute(sSql);
			
			
			// Seven columns, in the order the aValores array fills them.
			oVm.setVMatrixNumCols(7);
			while (rsDatos.next())
			{
				
				String[] aValores = {rsDatos.getString("IdAnexo3XV"), rsDatos.getString("IdFuncionario"), rsDatos.getString("Identificacion"), rsDatos.getString("Expediente"),rsDatos.getString("Periodo"),  rsDatos.getString("Ubicacion"),rsDatos.getString("Documento") };
				oVm.setVMatrixRow(aValores);
			}
			rsDatos.close();
			rsDatos = null;
		}
		catch (Throwable oError)
		{
			System.out.println("Error en oAnexo3XV.GetAll: " + oError + " SQL:" + sSql);
		}
		finally
		{
			if (oCnn != null) oCnn.Close();
		}

		return oVm.getNumRows();
	}
	
	
	
	
	
	/**
	 * Loads every row of the person through a single stored procedure. As in the paged GetAll, a
	 * matrix that already holds rows is reused with no new query.
	 */
	public int GetAll(int iIdFuncionario) throws SQLException, IOException
	{
		/* RUTINA PARA REGRESAR TODOS LOS RENGLONES DE UN FUNCIONARIO */
		if (oVm.getNumRows() > 0) return oVm.getNumRows();
		oCnn.Open();
		
		ResultSet oAux = null;
		String sSql = "sel_Anexo3xvGetAll_SP " + iIdFuncionario;
		
		try
		{
			ResultSet rs = oCnn.Execute(sSql);
			oVm.setVMatrixNumCols(7);
			
			while (rs.next())
			{
				
				String[] aValores = {rs.getString("IdAnexo3XV"), rs.getString("IdFuncionario"), rs.getString("Identificacion"), rs.getString("Expediente"),rs.getString("Periodo"),  rs.getString("Ubicacion"),rs.getString("Documento") };
				oVm.setVMatrixRow(aValores);
			}
			
			rs.close();
			rs = null;
		}
		catch (Throwable oError)
		{
			System.out.println("Error en oAnexo3XV.GetAll: " + oError + " SQL:" + sSql);
		}
		finally
		{
			if (oCnn != null) oCnn.Close();
		}

		return oVm.getNumRows();
	}
	
	/**
	 * Gives the row index of iIdBuscado in column 0 of the person's rows, or -1 when no row has
	 * that id.
	 */
	public int GetPos(int iIdFuncionario, int iIdBuscado) throws SQLException, IOException
	{
		/* 	RUTINA PARA ENCONTRAR LA POSICION EN EL VECTOR DE 
			RENGLONES DE UN FUNCIONARIO	*/
			
		GetAll(iIdFuncionario);
		// Ids are held as strings, so the int is turned into text first; for example, 57 becomes
		// "57" and is compared with each stored id.
		return ((Vector)(oVm.getVMatrixAll()).elementAt(0)).indexOf(iIdBuscado +"", 0);

	}	

	// Duplica las comillas simples para usar el valor dentro de una literal SQL
	private static String EscapaCadena(String sValor)
	{
		// A null value gives null, and the SQL built from it then holds the text null inside
		// quotes.
		return (sValor != null) ? sValor.replace("'", "''") : null;
	}

	/**
	 * Returns true once the INSERT has run and false when any Throwable is caught; the connection
	 * is closed on both paths.
	 */
	public boolean Insert(int iIdFuncionario, String sIdentificacion, String sExpediente, String sPeriodo,String sUbicacion, String sDocumento) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "INSERT INTO Anexo3XV(IdFuncionario, Identificacion, Expediente, Periodo, Ubicacion, Documento, UltimaCarga) ";
			sSql = sSql + "VALUES (" + iIdFuncionario + ", ";
			sSql = sSql + "'" + EscapaCadena(sIdentificacion) + "', ";
			sSql = sSql + "'" + EscapaCadena(sExpediente) + "', ";
			sSql = sSql + "'" + EscapaCadena(sPeriodo) + "', ";
			sSql = sSql + "'" + EscapaCadena(sUbicacion) + "', ";
			// New rows always get UltimaCarga 0.
			sSql = sSql + "'" + EscapaCadena(sDocumento) + "', 0)";
			
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en oAnexo3XV.Insert: " + e + " SQL: " + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Overwrites every column of the row with id iIdAnexo3XV and resets UltimaCarga to 0.
	 */
	public boolean Update(int iIdAnexo3XV, int iIdFuncionario, String sIdentificacion, String sExpediente, String sPeriodo, String sUbicacion, String sDocumento) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "UPDATE Anexo3XV SET ";
			sSql = sSql + "IdFuncionario \t \t= " + iIdFuncionario + ", ";
			sSql = sSql + "Identificacion\t\t= '" + EscapaCadena(sIdentificacion) + "', ";
			sSql = sSql + "Expediente\t\t\t= '" + EscapaCadena(sExpediente) + "', ";
			sSql = sSql + "Periodo\t\t\t= '" + EscapaCadena(sPeriodo) + "', ";
			sSql = sSql + "Ubicacion\t\t\t= '" + EscapaCadena(sUbicacion) + "', ";
			sSql = sSql + "Documento\t\t\t= '" + EscapaCadena(sDocumento) + "', UltimaCarga = 0 ";
			// The tab characters are only spacing inside the SQL text.
			sSql = sSql + "WHERE IdAnexo3XV \t= " + iIdAnexo3XV;
			
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3XV.Update: " + e + " SQL: " + sSql);
			oCnn.Close();
			return false;
		}
	}

	/**
	 * Deletes the single row with this id; a missing id still returns true.
	 */
	public boolean Delete(int iIdAnexo3XV) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "DELETE FROM Anexo3XV WHERE IdAnexo3XV = " + iIdAnexo3XV;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3XV.Delete: " + e + " SQL: " + sSql);
			oCnn.Close();
			return false;
		}
	}

	/**
	 * Deletes only the person's rows that have UltimaCarga 1. Insert and Update both set 0, so
	 * rows they write are never removed here.
	 */
	public boolean Undo(int iIdFuncionario) throws SQLException, IOException
	{
		/* RUTINA PARA ELIMINAR LOS RENGLONES DE LA ULTIMA CARGA */
		String sSql = "";
		try
		{
			
			sSql = "DELETE FROM Anexo3XV WHERE IdFuncionario = " + iIdFuncionario + " AND UltimaCarga = 1";
			
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3XV.Undo: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Deletes every row of the person whatever its UltimaCarga; false means an error was caught
	 * and printed.
	 */
	public boolean DeleteAll(int iIdFuncionario) throws SQLException, IOException
	{
		/* RUTINA PARA ELIMINAR TODOS LOS RENGLONES DE UN FUNCIONARIO */
		String sSql = "";
		try
		{
			
			sSql = "DELETE FROM Anexo3XV WHERE IdFuncionario = " + iIdFuncionario;
			
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3XV.DeleteAll: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Writes the same HTML to fAnexo3XV.html under both sRuta and sRutaCopia. It returns an empty
	 * string on success, or the error text if any Throwable is caught.
	 */
	public String setHistory(	int iIdFuncionario, String sRuta, String sRutaCopia,
								String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, 
								String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha)
	{
		String sSalida = "";
		String sError = "";
		try
		{
			
			AnexoEstatus oEstatus = new AnexoEstatus();
			ArchivoHistorico oHistorico = new ArchivoHistorico();
			ArchivoHistorico oHistoricoCopia = new ArchivoHistorico();
			
			int iComilla = 34;
			String sTemporal1 = "";
			String sTemporal2 = "";
			int iSinUso = 0;
			String sTemporal3 = "";
			String sTemporal4 = "";
			oHistorico.AbreArchivo(sRuta,"fAnexo3XV.html");
			oHistoricoCopia.AbreArchivo(sRutaCopia,"fAnexo3XV.html");
			String sTitulo = "\n\t\t\t\t<tr><td class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO II.5 - RELACI\u00d3N DE ARCHIVO&nbsp;&nbsp;</td></tr>";
			
			String sNumeroAnexo = "II.5";
			
			int iIdAnexo = this.GetIdAnexo();
			// The status for this person and Anexo decides below whether rows are written or the
			// "does not apply" block is.
			oEstatus.Get(iIdFuncionario,iIdAnexo);
			String sEstatus = oEstatus.GetEstatus();
			
			// SETEO DE HEADER COMUN A TODOS LOS ANEXOS
    		hHeaderAnexo oHeader = new hHeaderAnexo();
			// The shared header goes first, so both files begin with the same page header before
			// the table.
			oHeader.SetHeader(iIdFuncionario, iIdAnexo, sNumeroAnexo, oHistorico, oHistoricoCopia, sTitulo, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
			
			// Tabla
			String sTabla = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sTabla = sTabla + "\n\t\t<TR align='middle'>";
			// Opens the table and writes a heading row with only the Indice column.
			String sIndice = sTabla + "\n\t\t\t<td class='TituloMenu'>Indice</TD>";
			String sFinIndice = "";
			sFinIndice = sIndice + "\n\t\t</TR>";
			oHistorico.Escribe(sFinIndice);
			oHistoricoCopia.Escribe(sFinIndice);

			// Any status other than "0" writes the loaded rows.
			if (sEstatus.equals("0") != true)
			{
				/* ESCRITURA DE RENGLONES */
				int iFila = 0;
				String sSinUso = "";
				GetAll(iIdFuncionario);
				
				// The loop bound calls GetAll on each pass; since the matrix is filled by then, it
				// returns the cached row count with no new query.
				for (int iRenglon = 0; iRenglon < this.GetAll(iIdFuncionario); iRenglon++) 
				{
					int iIdRenglon = (this.GetIdRenglon(iRenglon) != -1)?this.GetIdRenglon(iRenglon):0;
					String	sIdentificacion = (this.GetIdentificacion(iRenglon) != null)?this.GetIdentificacion(iRenglon) + "":"";
					String	sExpediente = (this.GetExpediente(iRenglon) != null)?this.GetExpediente(iRenglon):"";
					String  sPeriodo = (this.GetPeriodo(iRenglon) != null)?this.GetPeriodo(iRenglon):"";
					String  sUbicacion = (this.GetUbicacion(iRenglon) != null)?this.GetUbicacion(iRenglon):"";
					String  sDocumento = (this.GetDocumento(iRenglon) != null)?this.GetDocumento(iRenglon):"";
					
					String sFila = "";
					String sColor = "#eeeeee";
					iFila = iFila + 1;
					// iFila starts at 1, so rows 1, 3, 5 get #eeeeee and rows 2, 4 get #ffffff,
					// which gives alternating stripes.
					if (iFila % 2 == 0) sColor = "#ffffff";

					sFila = "\n\t\t<TR align='left' bgcolor='" + sColor + "'";
					sFila = sFila + "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
					// Character code 34 is the double quote; it wraps the handler so that the
					// single quotes around the color can stay inside it.
					sFila = sFila + "\n\t\t\tonMouseOut  = " + (char)iComilla + "MouseFuera(this,'" + sColor + "');" + (char)iComilla + ">";
					// Only Identificacion is shown in the row, passed through
					// Herramientas.htmlEscape before it is written.
					sFila = sFila + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + (char)iComilla + "this.style.cursor='hand'" + (char)iComilla + " style='cursor:normal'>" + Herramientas.htmlEscape(sIdentificacion) + "</a></TD>";
					String sFin = sFila + "\n\t\t</TR>";
					
					
					// Agrega toda la fila
					oHistorico.Escribe(sFin);
					oHistoricoCopia.Escribe(sFin);
					
				}
				
				String sFin = "\n\t</TABLE>";
				
				// escribe el fin de la tabla
				oHistorico.Escribe(sFin);
				oHistoricoCopia.Escribe(sFin);
			}
			else
			{
				//  ESCRITURA CUANDO ANEXO NO APLICA
				String sNoAplica = "\n\t</TABLE>";
				// Begins by closing the table opened for the Indice heading, then writes a
				// separate centered message table.
				sNoAplica = sNoAplica + "\n\t<TABLE width='100%'>";
				sNoAplica = sNoAplica + "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sNoAplica = sNoAplica + "\n\t</TABLE>";

				// escribe el fin de la tabla
				oHistorico.Escribe(sNoAplica);
				oHistoricoCopia.Escribe(sNoAplica);
			}

			// SETEO DE FOOTER		
			String sTemporal = "\n</td>";
			// Closes the cell, row, table, body and html elements after either branch.
			sTemporal = sTemporal + "\n</tr>";
			sTemporal = sTemporal + "\n</table>";
			sTemporal = sTemporal + "\n</body>";
			sTemporal = sTemporal + "\n</html>";
			oHistorico.Escribe(sTemporal);
			oHistoricoCopia.Escribe(sTemporal);
			
			// Both files are closed on success only; a Throwable thrown earlier skips these calls.
			oHistorico.CierraArchivo();
			oHistorico = null;

			oHistoricoCopia.CierraArchivo();
			oHistoricoCopia = null;
			
			oEstatus = null;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3XV.setHistory: " + e);
			
			sError = " - Anexo3XV.setHistory: " + e ;
		}
		return sError;
	}//end of setHistory

}
