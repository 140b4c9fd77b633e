/*
 * Reads and writes rows of the Anexo3IV3 table for one official and renders them as an HTML annex.
 * The constructor looks up the annex id and name by its fixed key. Get, Insert, Update and Delete
 * each open the shared connection oCnn for one statement. GetAll loads every row for an official
 * into vmFuncionario, and the positional getters read from that cache, so GetAll must run before
 * them. setHistory combines the cache, the annex status and a header into two identical HTML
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

public class Anexo3IV3
{
	/**
	 * Stays 0 when no Anexo row matches the key or the lookup fails, and GetIdAnexo then hands 0
	 * to setHistory.
	 */
	private int iIdAnexo = 0;
	/**
	 * iIdFuncionario through sObservaciones buffer a single row, filled by Get through CargaDatos
	 * or by the setters. They are separate from the multi-row cache in vmFuncionario.
	 */
	private int iIdFuncionario;
	private int iIdRenglon;
	private String sNoEmpleado;
	private String sNombre;
	private String sNoCheque;
	private String sImporte;
	private String sObservaciones;
	/**
	 * Created once and reopened by each operation; the constructor closes it again before
	 * returning.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Column-wise cache: getVMatrixAll().elementAt(c) is the Vector for column c in GetAll's
	 * SELECT order (0 IdRenglon, 1 IdFuncionario, 2 NoEmpleado, 3 Nombre, 4 NoCheque, 5 Importe, 6
	 * Observaciones), indexed by row position.
	 */
	private VMatrix vmFuncionario;
	private String sNombreAnexo = "";

	public Anexo3IV3() throws SQLException, IOException
	{
		iIdFuncionario = 0;
		iIdRenglon = 0;
		sNoEmpleado = "";
		sNombre = "";
		sNoCheque = "";
		sImporte = "";
		sObservaciones = "";
		vmFuncionario = new VMatrix();
		oCnn = new ConnectionJDBC();
		oCnn.Open();
		ResultSet oRs = null;
		// Only the first matching row is read, so a duplicated key still yields one id and name.
		String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.4.3'";
		try
		{
			oRs = oCnn.Execute(sSql);

			if(oRs.next())
			{
				iIdAnexo = oRs.getInt("IdAnexo");
				sNombreAnexo = oRs.getString("Nombre");
			}
			oRs.close();
			oRs = null;}
		catch(Throwable e)
		{
			// The early return still runs the finally block, so the connection is closed on
			// failure too.
			System.out.println("Error en oAnexo3IV3.init: " + e + " SQL:" + sSql);
			return;
		}
		finally
		{
			if(oCnn != null)
			{
				oCnn.Close();
			}
		}
	}

	/**
	 * Copies one database row into the single-row fields; called only by Get after a successful
	 * next().
	 */
	private void CargaDatos(int pIdFuncionario, int pIdRenglon, String pNoEmpleado, String pNombre, String pNoCheque, String pImporte, String pObservaciones)
	{
		iIdFuncionario = pIdFuncionario;
		iIdRenglon = pIdRenglon;
		sNoEmpleado = pNoEmpleado;
		sNombre = pNombre;
		sNoCheque = pNoCheque;
		sImporte = pImporte;
		sObservaciones = pObservaciones;
	}

	// Doubles single quotes so a value cannot close the SQL literal; null stays null
	private static String EscapaSql(String sValor)
	{
		return sValor == null ? null : sValor.replace("'", "''");
	}

	public boolean Delete(int pIdRenglon) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			// pIdRenglon is an int, so it is appended unquoted. True means Execute threw nothing,
			// even when no row matched.
			sSql = "DELETE FROM Anexo3IV3 WHERE IdRenglon = " + pIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en Anexo3IV3.Delete: " + e + " SQL:" + sSql);
		}
		return false;
	}

	/**
	 * Returns false and leaves the single-row fields untouched when IdRenglon is not found. SQL
	 * exceptions propagate to the caller because there is no catch.
	 */
	public boolean Get(int pIdRenglon) throws SQLException, IOException
	{
		oCnn.Open();
		String sSql = "SELECT IdRenglon, IdFuncionario, NoEmpleado, Nombre, NoCheque, Importe, Observaciones FROM Anexo3IV3 WHERE IdRenglon = " + pIdRenglon;
		ResultSet rs = oCnn.Execute(sSql);
		if(rs.next())
		{
			CargaDatos(rs.getInt("IdFuncionario"),rs.getInt("IdRenglon"),rs.getString("NoEmpleado"),rs.getString("Nombre"),rs.getString("NoCheque"),rs.getString("Importe"),rs.getString("Observaciones"));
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

	public int GetAll(int pIdFuncionario) throws SQLException, IOException
	{
		// Once any rows are cached, the count is returned without querying, even for a different
		// pIdFuncionario. An empty result leaves the count at 0, so the query runs again on the
		// next call.
		if(vmFuncionario.getNumRows() > 0)
		{
			return vmFuncionario.getNumRows();
		}
		oCnn.Open();
		ResultSet rs = null;
		String sSql = "SELECT IdRenglon, IdFuncionario, NoEmpleado, Nombre, NoCheque, Importe, Observaciones FROM Anexo3IV3 WHERE IdFuncionario = " + pIdFuncionario + " ORDER BY NoEmpleado, Nombre, NoCheque";
		try
		{
		rs = oCnn.Execute(sSql);
		// Seven columns, matching the SELECT list and the column indexes the getters use.
		vmFuncionario.setVMatrixNumCols(7);
		while(rs.next())
		{
			// Every value, including the integer ids, is stored as a string; GetIdRenglon and
			// GetIdFuncionario parse them back.
			String[] saTabla = { rs.getString("IdRenglon"),
							rs.getString("IdFuncionario"),
							rs.getString("NoEmpleado"),
							rs.getString("Nombre"),
							rs.getString("NoCheque"),
							rs.getString("Importe"),
							rs.getString("Observaciones")};
			vmFuncionario.setVMatrixRow(saTabla);
		}
		rs.close();
		rs = null;}
		catch(Throwable e)
		{
			// Rows appended before the failure stay cached, and their count is still returned.
			System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSql);
		}
		finally
		{
			if(oCnn != null)
			{
				oCnn.Close();
			}
		}
		return vmFuncionario.getNumRows();
	}

	public int GetIdAnexo()
	{
		return iIdAnexo;
	}

	public int GetIdFuncionario(int iPos)
	{
		int iGetIdFuncionario = -1;
		try
		{
			try
			{
				// Returns -1 when the cell is missing or not numeric. The inner catch re-reads the
				// same cell to print it. For an out-of-range iPos (5 with 3 rows) that read throws
				// again and the outer catch swallows it.
				iGetIdFuncionario = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos) + "");
			}
			catch(Throwable e)
			{
				System.out.println("oFuncionario.GetIdFuncionario: No se ejecut\u00f3 con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos));
			}
		}
		catch(Throwable e) {}
		return iGetIdFuncionario;
	}

	public int GetIdFuncionario()
	{
		return iIdFuncionario;
	}

	public int GetIdRenglon(int iPos)
	{
		int iIdRenglon = -1;
		try
		{
			try
			{
				// Same -1 fallback as GetIdFuncionario(int), reading column 0 instead.
				iIdRenglon = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
			}
			catch(Throwable e)
			{
				System.out.println("oFuncionario.GetIdTipo: No se ejecut\u00f3 con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}
		catch(Throwable e) {}
		return iIdRenglon;
	}

	public int GetIdRenglon()
	{
		return iIdRenglon;
	}

	public String GetImporte(int iPos)
	{
		// Unlike the int getters, an out-of-range iPos throws here, and a null cell is returned as
		// null.
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}

	public String GetImporte()
	{
		return sImporte;
	}

	public String GetNoCheque(int iPos)
	{
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}

	public String GetNoCheque()
	{
		return sNoCheque;
	}

	public String GetNoEmpleado(int iPos)
	{
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}

	public String GetNoEmpleado()
	{
		return sNoEmpleado;
	}

	public String GetNombre(int iPos)
	{
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}

	public String GetNombre()
	{
		return sNombre;
	}

	public String GetNombreAnexo()
	{
		return sNombreAnexo;
	}

	public String GetObservaciones(int iPos)
	{
		return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}

	public String GetObservaciones()
	{
		return sObservaciones;
	}

	public int GetPos(int pIdRenglon) throws SQLException, IOException
	{
		// Loads the cache for the stored iIdFuncionario, or reuses whatever is cached. It then
		// searches column 0 for the id's text, so pIdRenglon 42 looks for "42" and a miss returns
		// -1.
		GetAll(iIdFuncionario);
		return((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "",0);
	}

	public boolean Insert(int pIdFuncionario, String pNoEmpleado, String pNombre, String pNoCheque, String pImporte, String pObservaciones) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "INSERT INTO Anexo3IV3(IdFuncionario, NoEmpleado ";
			sSql += ", Nombre";
			sSql += ", NoCheque";
			sSql += ", Importe";
			sSql += ", Observaciones) ";
			// Each string value is escaped and then wrapped in quotes, so "O'Neil" is sent as
			// 'O''Neil'. A null argument concatenates as the text 'null'. Importe is stored as
			// quoted text, not a number.
			sSql += "VALUES (" + pIdFuncionario;
			sSql += ", '" + EscapaSql(pNoEmpleado) + "'";
			sSql += ", '" + EscapaSql(pNombre) + "'";
			sSql += ", '" + EscapaSql(pNoCheque) + "'";
			sSql += ", '" + EscapaSql(pImporte) + "'";
			sSql += ", '" + EscapaSql(pObservaciones) + "')";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en Anexo3IV3.Insert: " + e + " SQL:" + sSql);
		}
		return false;
	}

	public void SetIdFuncionario(int iDATA)
	{
		iIdFuncionario = iDATA;
	}

	public void SetIdRenglon(int iDATA)
	{
		iIdRenglon = iDATA;
	}

	public void SetImporte(String sDATA)
	{
		sImporte = sDATA;
	}

	public void SetNoCheque(String sDATA)
	{
		sNoCheque = sDATA;
	}

	public void SetNoEmpleado(String sDATA)
	{
		sNoEmpleado = sDATA;
	}

	public void SetNombre(String sDATA)
	{
		sNombre = sDATA;
	}

	public void SetObservaciones(String sDATA)
	{
		sObservaciones = sDATA;
	}

	public boolean Update(int pIdRenglon, String pNoEmpleado, String pNombre, String pNoCheque, String pImporte, String pObservaciones) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "UPDATE Anexo3IV3 SET ";
			sSql += "NoEmpleado = '" + EscapaSql(pNoEmpleado) + "', ";
			sSql += "Nombre = '" + EscapaSql(pNombre) + "', ";
			sSql += "NoCheque = '" + EscapaSql(pNoCheque) + "', ";
			sSql += "Importe = '" + EscapaSql(pImporte) + "', ";
			sSql += "Observaciones = '" + EscapaSql(pObservaciones) + "' ";
			// IdFuncionario is not part of the SET list, so a row cannot move to another official
			// through this method.
			sSql += "WHERE IdRenglon = " + pIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en Anexo3IV3.Update: " + e + " SQL:" + sSql);
		}
		return false;
	}

	/**
	 * Parameter iIdFuncionario shadows the field. Every fragment is written to both the history
	 * file and the attachment file so the two stay identical. Returns "" on success or the error
	 * text.
	 */
	public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha)
	{
		AnexoEstatus oAnexoEstatus;
		ArchivoHistorico oArchivo;
		ArchivoHistorico oArchivowa;
		hHeaderAnexo ohHeaderAnexo;
		String sArchivo = "";
		String sError = "";
		try
		{
			oAnexoEstatus = new AnexoEstatus();
			oArchivo = new ArchivoHistorico();
			oArchivowa = new ArchivoHistorico();
			char c = '"';
			String sSalto = "";
			String sAux = "";
			String sAnexo = "";
			// Local that shadows the field, filled from the value the constructor looked up.
			int iIdAnexo = 0;
			String sEstatus = "";
			oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3IV3.html");
			oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3IV3.html");
			DecimalFormat FormatoDecimal = new DecimalFormat("###,##0.00");
			sAnexo = "III.4.3";
			iIdAnexo = GetIdAnexo();
			// A status of "0" marks the annex as not applicable and produces the message branch
			// instead of the rows.
			oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
			sEstatus = oAnexoEstatus.GetEstatus();
			sAux = "\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO III.4.3 - RELACI\u00d3N DE SUELDOS NO ENTREGADOS</TD></tr>";
			ohHeaderAnexo= new hHeaderAnexo();
			// Writes the page header and the sAux title row into both files before the table
			// begins.
			ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
			sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sArchivo += "\n\t\t<TR align='middle'><td class='TituloMenu'>No. De Empleado</TD><td class='TituloMenu'>Nombre</TD><td class='TituloMenu'>No. de Cheque</TD><td class='TituloMenu'>Importe</TD><td class='TituloMenu'>Observaciones</TD></TR>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			if(!sEstatus.equals("0"))
			{
				String vIdRenglon;
				String vNoEmpleado;
				String vNombre;
				String vNoCheque;
				String vImporte;
				String vObservaciones;
				int intContador = 0;
				String sBackColor = "";
				GetAll(iIdFuncionario);
				// GetAll is re-evaluated each pass but returns the cached count after the first
				// load. If rows were cached earlier for another official, those rows are rendered.
				for(int i1 = 0; i1 < GetAll(iIdFuncionario); i1++)
				{
					// A failed id read (-1) becomes "0"; the null checks below turn missing text
					// cells into empty strings.
					vIdRenglon = (GetIdRenglon(i1) != -1?GetIdRenglon(i1) + "":"0");
					vNoEmpleado = (GetNoEmpleado(i1) != null?GetNoEmpleado(i1):"");
					vNombre = (GetNombre(i1) != null?GetNombre(i1):"");
					vNoCheque = (GetNoCheque(i1) != null?GetNoCheque(i1):"");
					vImporte = (GetImporte(i1) != null?GetImporte(i1):"");
					vObservaciones = (GetObservaciones(i1) != null?GetObservaciones(i1):"");
					// Pre-increment makes the first row count 1 (odd), so rows alternate #eeeeee,
					// #ffffff, #eeeeee, starting with grey.
					if((++intContador%2) == 0)
					{
						sBackColor = "#ffffff";
					}
					else
					{
						sBackColor = "#eeeeee";
					}
					sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor + "'";
					sArchivo += "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
					// c is a double quote, so this attribute can hold the single-quoted colour
					// argument.
					sArchivo += "\n\t\t\tonMouseOut  = " + c + "MouseFuera(this,'" + sBackColor + "');" + c + ">";
					sArchivo += "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vNoEmpleado) + "</a></TD>";
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vNombre) + "</a></TD>";
					sArchivo += "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vNoCheque) + "</a></TD>";
					// Importe is parsed as a Double, and an empty value becomes "0", printed as
					// 0.00. With comma grouping, 1234.5 prints as 1,234.50. Non-numeric text
					// throws into the catch below, which ends rendering and returns the error.
					sArchivo += "\n\t\t\t<TD align='right'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + FormatoDecimal.format(new Double(!vImporte.equals("")?vImporte:"0")) + "</a>&nbsp;&nbsp;</TD>";
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vObservaciones) + "</a></TD>";
					sArchivo += "\n\t\t</TR>";
					oArchivo.Escribe(sArchivo);
					oArchivowa.Escribe(sArchivo);
				}
				sArchivo = "\n\t</TABLE>";
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			}
			else
			{
				// Closes the column-header table already written and adds a separate table with
				// the not-applicable notice.
				sArchivo = "\n\t</TABLE>";
				sArchivo += "\n\t<TABLE width='100%'>";
				sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sArchivo += "\n\t</TABLE>";
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			}
			// Closes the enclosing td, tr, table, body and html elements to end the document in
			// both files.
			sArchivo = "\n</td>";
			sArchivo+= "\n</tr>";
			sArchivo+= "\n</table>";
			sArchivo+= "\n</body>";
			sArchivo+= "\n</html>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();
			oAnexoEstatus = null;
			oArchivo = null;
			oArchivowa = null;
		}
		catch(Throwable e)
		{
			System.out.println("Error en Anexo3IV3.setHistory: " + e);
			// The exception is printed and also returned, so callers can tell failure from the
			// empty success string.
			sError = "Anexo3IV3.setHistory: " + e;
		}
		return sError;
	}
}
