/*
 * Reads, edits and renders the rows of the Anexo2IV1 table, which hold bank account,
 * checkbook-balance and last-issued-check data for one funcionario. The constructor resolves this
 * annex's id and name from the Anexo table. Single rows are loaded into the scalar fields through
 * Get and CargaDatos. Lists are cached column-wise in vmFuncionario by either GetAll and read back
 * by row index through the per-column getters. setHistory combines the cached rows with
 * AnexoEstatus, DetalleAnexo2IV1 and hHeaderAnexo to write the same HTML page into two history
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

public class Anexo2IV1 {
	/**
	 * Filled once by the constructor from the Anexo row whose Clave is 'Anexo II.4.1'; it stays 0
	 * and "" when that row is missing or the query fails.
	 */
	private int		iIdAnexo			= 0;
	private String	sNombreAnexo		= "";

/**
 * The scalar fields below hold one row, set either by the Set methods or by Get through
 * CargaDatos; the one-argument overloads of the getters never read them.
 */
private	int		iIdFuncionario	= 0;
private	int		iIdRenglon	= 0;
private	String	sNoCuenta	= "";
private	String	sNombre	= "";
private	String	sChequera	= "";
private	String	sBanco	= "";
private	String	sInicial	= "";
private	String	sFinal	= "";
private	String	sNumero	= "";
private	String	sFecha	= "";
private	String	sImporte	= "";

	/**
	 * Total row count reported by sel_Anexo2iv1CountAll; only the paginated GetAll writes it, so
	 * it stays 0 after the unpaginated GetAll.
	 */
	private long iGetAllCount = 0;

	/**
	 * Cached list of rows, indexed first by column and then by row: 0 IdRenglon, 1 IdFuncionario,
	 * 2 NoCuenta, 3 Nombre, 4 Chequera, 5 Banco, 6 Inicial, 7 Final, 8 Numero, 9 Fecha, 10
	 * Importe. Nothing in this class clears it.
	 */
	private VMatrix vmFuncionario = new VMatrix();
	/**
	 * Single connection object shared by every method; each method opens it before its statements
	 * and closes it afterwards.
	 */
	private ConnectionJDBC oCnn = new ConnectionJDBC();

	/**
	 * Looks up this annex's id and name. Query errors are printed and swallowed, but exceptions
	 * from Open propagate to the caller.
	 */
	public Anexo2IV1() throws SQLException, IOException {
		oCnn.Open();
		ResultSet rs = null;

		String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo II.4.1'";
		try {
			rs = oCnn.Execute(sSql);
			
			// Only the first matching row is used; with no match the defaults remain.
			if (rs.next()) {
			    iIdAnexo = rs.getInt("IdAnexo");
				sNombreAnexo = rs.getString("Nombre");
			}
			rs.close();rs = null;
		}
		catch (Throwable e) {
			System.out.println("Error en oAnexo3VII.init: " + e + " SQL:" + sSql);
		}
		finally {
			// Runs on both the success and error paths, so the connection is closed before the
			// constructor returns.
			if (oCnn != null) oCnn.Close();
		}
	}

	public int GetIdAnexo() {
		return iIdAnexo;
	}
	public long GetAllCount() {
		return iGetAllCount;
	}


	public String GetNombreAnexo() {
		return sNombreAnexo;
	}


	public void SetIdRenglon(int iIdRenglon) {
		this.iIdRenglon = iIdRenglon;
	}
	public int GetIdRenglon() {
		return iIdRenglon;
	}
	/**
	 * Reads column 0 of the cached row iFila and parses it. For a stored "17" it returns 17. For a
	 * null cell, null + "" becomes "null", parseInt throws, the message is printed and -1 is
	 * returned.
	 */
	public int GetIdRenglon(int iFila) {
		int iResultado = -1;
		try {
			try {
				iResultado = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iFila) + "");
			}
			catch (Throwable e) {
				// The log line reads the same cell again. If iFila is out of range, that second
				// read throws too, and the outer catch silently keeps the -1.
				System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + e + " Pos:" + iFila + " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iFila));
			}
		}
		catch (Throwable e) {
		}
		return iResultado;
	}

	public void SetIdFuncionario(int iIdFuncionario) {
		this.iIdFuncionario = iIdFuncionario;
	}
	public int GetIdFuncionario() {
		return iIdFuncionario;
	}
	/**
	 * Same parse-or-minus-one rule as GetIdRenglon(int), applied to column 1 of the cache.
	 */
	public int GetIdFuncionario(int iFila) {
		int iResultado = -1;
		try {
			try {
				iResultado = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iFila) + "");
			}
			catch (Throwable e) {
				System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + iFila + " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iFila));
			}
		}
		catch (Throwable e) {
		}
		return iResultado;
	}


	public void SetNoCuenta(String sNoCuenta) {
		this.sNoCuenta = sNoCuenta;
	}
	public String GetNoCuenta() {
		return sNoCuenta;
	}
	/**
	 * Unlike the integer getters, this and the other String column getters have no catch, so an
	 * out-of-range iFila or an empty cache raises an exception to the caller. A null cell is
	 * returned as null.
	 */
	public String GetNoCuenta(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(2)).elementAt(iFila);
	}


	public void SetNombre(String sNombre) {
		this.sNombre = sNombre;
	}
	public String GetNombre() {
		return sNombre;
	}
	public String GetNombre(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(3)).elementAt(iFila);
	}


	public void SetChequera(String sChequera) {
		this.sChequera = sChequera;
	}
	public String GetChequera() {
		return sChequera;
	}
	public String GetChequera(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(4)).elementAt(iFila);
	}


	public void SetBanco(String sBanco) {
		this.sBanco = sBanco;
	}
	public String GetBanco() {
		return sBanco;
	}
	public String GetBanco(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(5)).elementAt(iFila);
	}


	public void SetInicial(String sInicial) {
		this.sInicial = sInicial;
	}
	public String GetInicial() {
		return sInicial;
	}
	public String GetInicial(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(6)).elementAt(iFila);
	}


	public void SetFinal(String sFinal) {
		this.sFinal = sFinal;
	}
	public String GetFinal() {
		return sFinal;
	}
	public String GetFinal(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(7)).elementAt(iFila);
	}


	public void SetNumero(String sNumero) {
		this.sNumero = sNumero;
	}
	public String GetNumero() {
		return sNumero;
	}
	public String GetNumero(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(8)).elementAt(iFila);
	}


	public void SetFecha(String sFecha) {
		this.sFecha = sFecha;
	}
	public String GetFecha() {
		return sFecha;
	}
	public String GetFecha(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(9)).elementAt(iFila);
	}


	public void SetImporte(String sImporte) {
		this.sImporte = sImporte;
	}
	public String GetImporte() {
		return sImporte;
	}
	public String GetImporte(int iFila) {
		return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(10)).elementAt(iFila);
	}


	/**
	 * Loads the row with this IdRenglon into the scalar fields and returns true. It returns false
	 * and leaves the fields unchanged when no row matches. SQL exceptions propagate.
	 */
	public boolean Get(int iIdRenglon) throws SQLException, IOException {
		oCnn.Open();
		// The column order here starts with IdFuncionario, unlike the cache order in GetAll;
		// CargaDatos takes its arguments in this order.
		String sSql = "SELECT IdFuncionario, IdRenglon, NoCuenta, Nombre, Chequera, Banco, Inicial, Final, Numero, Fecha, Importe FROM Anexo2IV1 WHERE IdRenglon = " + iIdRenglon;		
		ResultSet rs = oCnn.Execute(sSql);
		if (rs.next()) {
			CargaDatos(	rs.getInt("IdFuncionario"), rs.getInt("IdRenglon"), rs.getString("NoCuenta"), rs.getString("Nombre"), rs.getString("Chequera"), rs.getString("Banco"), rs.getString("Inicial"), rs.getString("Final"), rs.getString("Numero"), rs.getString("Fecha"), rs.getString("Importe")	);
			rs.close();rs = null;
			oCnn.Close();
			return true;
		}
		rs.close();rs = null;
		oCnn.Close();
		return false;
	}

	/**
	 * Fills the cache with every row of one funcionario through the stored procedure and returns
	 * the cached row count.
	 */
	public int GetAll(int iIdFuncionario) throws SQLException, IOException {
		// The cache is not keyed by funcionario: once it holds rows, any later call returns that
		// count without querying, even for another iIdFuncionario. An empty result leaves 0 rows,
		// so the next call queries again.
		if (vmFuncionario.getNumRows() > 0) {
			return vmFuncionario.getNumRows();
		}
		oCnn.Open();
		ResultSet rs = null;
		String sSql = "sel_Anexo2iv1GetAll_SP " + iIdFuncionario;
		try {
			rs = oCnn.Execute(sSql);

			String[] sData = null;
			// Eleven columns, matching the eleven values built for each row below.
			vmFuncionario.setVMatrixNumCols(11);
			while (rs.next()) {
				// IdRenglon is stored first and IdFuncionario second, which is the order
				// GetIdRenglon(int) and GetIdFuncionario(int) index.
				sData = (String[]) new String[]{	rs.getString("IdRenglon"), rs.getString("IdFuncionario"), rs.getString("NoCuenta"), rs.getString("Nombre"), rs.getString("Chequera"), rs.getString("Banco"), rs.getString("Inicial"), rs.getString("Final"), rs.getString("Numero"), rs.getString("Fecha"), rs.getString("Importe")	};
				vmFuncionario.setVMatrixRow(sData);
			}
			rs.close();rs = null;
		}
		catch(Throwable e) {
			// Errors are printed only; the method still returns whatever row count the cache
			// holds, possibly a partial load.
			System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSql + "");
		}
		finally {
			if (oCnn != null) oCnn.Close();
		}
		return vmFuncionario.getNumRows();
	}

	/**
	 * Paginated variant: it first stores the total count, then caches only the page starting at
	 * iInicio with up to iCantidad rows, as passed to sel_Anexo2iv1GetAll.
	 */
	public int GetAll(int iIdFuncionario, int iInicio, int iCantidad) throws SQLException, IOException {
		// The same cache rule applies. After a page is loaded, asking for another page returns the
		// cached count and does not refresh iGetAllCount.
		if (vmFuncionario.getNumRows() > 0) {
			return vmFuncionario.getNumRows();
		}
		ResultSet rs = null;
		String sSql = "";
		try {
			oCnn.Open();
			sSql = "sel_Anexo2iv1CountAll " + iIdFuncionario;
			rs = oCnn.Execute(sSql);
			if (rs.next()) {
				// If the count procedure returns no row, iGetAllCount keeps its previous value.
				iGetAllCount = rs.getLong("AllCount");
			}
			rs.close();rs = null;

			sSql = "sel_Anexo2iv1GetAll " + iIdFuncionario + ", " + iInicio + ", " + iCantidad;
			rs = oCnn.Execute(sSql);

			String[] sData = null;
			vmFuncionario.setVMatrixNumCols(11);
			while (rs.next()) {
				sData = (String[]) new String[]{	rs.getString("IdRenglon"), rs.getString("IdFuncionario"), rs.getString("NoCuenta"), rs.getString("Nombre"), rs.getString("Chequera"), rs.getString("Banco"), rs.getString("Inicial"), rs.getString("Final"), rs.getString("Numero"), rs.getString("Fecha"), rs.getString("Importe")	};
				vmFuncionario.setVMatrixRow(sData);
			}
			rs.close();rs = null;
		}
		catch(Throwable e) {
			System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSql + "");
		}
		finally {
			if (oCnn != null) oCnn.Close();
		}
		return vmFuncionario.getNumRows();
	}

	/**
	 * Uses the iIdFuncionario field, not a parameter, to fill the cache, then searches column 0
	 * for the text of iIdRenglon.
	 */
	public int GetPos(int iIdRenglon) throws SQLException, IOException {
		GetAll(iIdFuncionario);
		// Matching is by string, so with cached IdRenglon values "5" and "9", GetPos(9) gives 1,
		// and an id that is not present gives -1.
		return ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).indexOf(iIdRenglon + "", 0);
	}

	// Duplica las comillas simples para usar el texto dentro de una literal SQL
	private static String EscapaSql(String sTexto) {
		// For example, a'b becomes a''b. A null argument stays null, and the caller's
		// concatenation then places the text null inside the quotes.
		return sTexto == null ? null : sTexto.replace("'", "''");
	}

	/**
	 * Adds one row for the funcionario; IdRenglon is not supplied here. It returns false on any
	 * error and does not add the new row to an already filled cache.
	 */
	public boolean Insert(int iIdFuncionario, String sNoCuenta, String sNombre, String sChequera, String sBanco, String sInicial, String sFinal, String sNumero, String sFecha, String sImporte) throws SQLException, IOException {
		try {
			String sSql = "INSERT INTO Anexo2IV1(IdFuncionario, NoCuenta, Nombre, Chequera, Banco, Inicial, Final, Numero, Fecha, Importe, UltimaCarga) ";
			sSql += "VALUES (" + iIdFuncionario + ", ";
			sSql += "'" + EscapaSql(sNoCuenta) + "', ";
			sSql += "'" + EscapaSql(sNombre) + "', ";
			sSql += "'" + EscapaSql(sChequera) + "', ";
			sSql += "'" + EscapaSql(sBanco) + "', ";
			sSql += "'" + EscapaSql(sInicial) + "', ";
			sSql += "'" + EscapaSql(sFinal) + "', ";
			sSql += "'" + EscapaSql(sNumero) + "', ";
			sSql += "'" + EscapaSql(sFecha) + "', ";
			// UltimaCarga is written as 0, so rows entered here are not removed by Undo, which
			// only deletes rows marked 1.
			sSql += "'" + EscapaSql(sImporte) + "', 0)";

			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
	catch (Throwable e) {System.out.println("Error en Anexo2IV1.Insert: ");
			return false;
		}
	}

	/**
	 * Overwrites every editable column of one row and resets UltimaCarga to 0, which also takes
	 * the row out of reach of Undo.
	 */
	public boolean Update(int iIdRenglon, String sNoCuenta, String sNombre, String sChequera, String sBanco, String sInicial, String sFinal, String sNumero, String sFecha, String sImporte) throws SQLException, IOException {
		try {
			String sSql = "UPDATE Anexo2IV1 SET ";
			sSql += "NoCuenta = '" + EscapaSql(sNoCuenta) + "', ";
			sSql += "Nombre = '" + EscapaSql(sNombre) + "', ";
			sSql += "Chequera = '" + EscapaSql(sChequera) + "', ";
			sSql += "Banco = '" + EscapaSql(sBanco) + "', ";
			sSql += "Inicial = '" + EscapaSql(sInicial) + "', ";
			sSql += "Final = '" + EscapaSql(sFinal) + "', ";
			sSql += "Numero = '" + EscapaSql(sNumero) + "', ";
			sSql += "Fecha = '" + EscapaSql(sFecha) + "', ";
			sSql += "Importe = '" + EscapaSql(sImporte) + "', UltimaCarga = 0";
			sSql += " WHERE IdRenglon = " + iIdRenglon;
			

			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
	catch (Throwable e) {System.out.println("Error en Anexo2IV1.Update: ");
			return false;
		}
	}

	/**
	 * Removes one row by IdRenglon. It returns true even when no row matched, since the affected
	 * count is not checked.
	 */
	public boolean Delete(int iIdRenglon) throws SQLException, IOException {
		try {
			String sSql = "DELETE FROM Anexo2IV1 WHERE IdRenglon = " + iIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch (Throwable e) {System.out.println("Error en Anexo2IV1.Delete: ");
			return false;
		}
	}

	/**
	 * Deletes only this funcionario's rows flagged UltimaCarga = 1; rows written by Insert or
	 * Update carry 0 and survive.
	 */
	public boolean Undo(int iIdFuncionario) throws SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Anexo2IV1 WHERE IdFuncionario = " + iIdFuncionario + " AND UltimaCarga = 1";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch (Throwable e) {
			System.out.println("Error en Anexo2IV1.Undo: " + e + " SQL:" + sSql + "");
			return false;
		}
	}

	/**
	 * Removes every row of the funcionario regardless of UltimaCarga; the cache keeps any rows
	 * already loaded.
	 */
	public boolean DeleteAll(int iIdFuncionario) throws SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Anexo2IV1 WHERE IdFuncionario = " + iIdFuncionario;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch (Throwable e) {
			System.out.println("Error en Anexo2IV1.DeleteAll: " + e + " SQL:" + sSql + "");
			return false;
		}
	}

/**
 * Copies one result row into the scalar fields; Get is its only caller here.
 */
private void CargaDatos(int iIdFuncionario, int iIdRenglon, String sNoCuenta, String sNombre, String sChequera, String sBanco, String sInicial, String sFinal, String sNumero, String sFecha, String sImporte)
{
	this.iIdFuncionario	= iIdFuncionario;
	this.iIdRenglon	= iIdRenglon;
	this.sNoCuenta	= sNoCuenta;
	this.sNombre	= sNombre;
	this.sChequera	= sChequera;
	this.sBanco	= sBanco;
	this.sInicial	= sInicial;
	this.sFinal	= sFinal;
	this.sNumero	= sNumero;
	this.sFecha	= sFecha;
	this.sImporte	= sImporte;
}

	/**
	 * Writes the annex page for one funcionario and returns "" on success, or the error text
	 * prefixed with " - Anexo2IV1.setHistory: " when anything throws. Both files receive identical
	 * content in the same order.
	 */
	public String setHistory(int iIdFuncionario, String sRutaHistorico, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,
		 String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
		//Declara variables
		String sSalto1="";
		String sResultado="";

		{
			try {
				AnexoEstatus oAnexoEstatus = new AnexoEstatus();
				ArchivoHistorico oArchivoHistorico = new ArchivoHistorico();
				ArchivoHistorico oArchivoHistoricoCajas = new ArchivoHistorico();
				int iAStartTag	= 34; // comilla doble
				String sBR		= "";
				String sNOBR		= "";
				int iAux		= 0;
				String sAux		= "";
				String sStrGuiones	= "";
				// Both files share the name fAnexo2IV1.html but live under two different paths;
				// every later Escribe goes to both.
				oArchivoHistorico.AbreArchivo(sRutaHistorico, "fAnexo2IV1.html");
				oArchivoHistoricoCajas.AbreArchivo(sRutaAttach, "fAnexo2IV1.html");
				DecimalFormat dfAmount	= new DecimalFormat("###,##0.00");
				String sClave		= "III.3";
				DetalleAnexo2IV1 oDetalleAnexo2IV1 = new DetalleAnexo2IV1();
				int iIdAnexo = GetIdAnexo();
				oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
				// A null status makes the equals call below throw; that lands in the outer catch
				// and ends page generation with the error text as the result.
				String sEstatus = oAnexoEstatus.GetEstatus();

				//Primera Fila (Se manda llamar la funcion del encabezado)
				sStrGuiones = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>ANEXO III.3 - DETALLE DE LA SITUACIÓN DE BANCOS</TD></tr>" + sSalto1;
				hHeaderAnexo oHeaderAnexo = new hHeaderAnexo();
				// The header receives the title row through sStrGuiones before the column headings
				// are written.
				oHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sClave, oArchivoHistorico, oArchivoHistoricoCajas, sStrGuiones, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

				//Encabezados de columna
				String sStrTmp = "\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>" + sSalto1;
				sStrTmp += "\t\t<TR align='middle'>" + sSalto1;
				sStrTmp += "\t\t\t<td class='TituloMenu'>No. Cuenta</TD>" + sSalto1;
				sStrTmp += "\t\t\t<td class='TituloMenu'>Nombre de la Institución</TD>" + sSalto1;
				sStrTmp += "\t\t\t<td class='TituloMenu' width='100%' height='100%'>" + sSalto1;
					sStrTmp += "\t\t\t\t\t<table cellPadding='0' cellSpacing='0' width='100%'  height='100%'> " + sSalto1;
						sStrTmp += "\t\t\t\t\t\t<tr align='middle'><td class='TituloMenu' colspan='2'>Saldo Según</td></tr>" + sSalto1;
						sStrTmp += "\t\t\t\t\t\t<tr align='middle' ><td width='50%' class='TituloMenu'>Contabilidad</td><td width='50%' class='TituloMenu'>Banco</td></tr>" + sSalto1;
					sStrTmp += "\t\t\t\t\t</table></TD>" + sSalto1;
					sStrTmp += "\t\t\t<td class='TituloMenu' width='300' height='100%'>" + sSalto1;
					sStrTmp += "\t\t\t\t\t<table cellPadding='0' cellSpacing='0' width='300'  height='100%'> " + sSalto1;
					sStrTmp += "\t\t\t\t\t\t<tr align='middle'><td class='TituloMenu' colspan='3'>Último Cheque Expedido por cada Chequera</td></tr>" + sSalto1;
					sStrTmp += "\t\t\t\t\t\t<tr align='middle' ><td class='TituloMenu' width='30%'>Número</td>" + sSalto1;
					sStrTmp += "\t\t\t\t\t\t<td class='TituloMenu' width='40%'>Fecha</td>" + sSalto1;
					sStrTmp += "\t\t\t\t\t\t<td class='TituloMenu' width='30%'>Importe</td></tr>" + sSalto1;
					sStrTmp += "\t\t\t\t\t</table></TD>" + sSalto1;
				sStrTmp += "\t\t</TR>" + sSalto1;
				// The column header nests the two "Saldo Según" columns and the three last-check
				// columns inside inner tables, and each data row below mirrors that layout.
				oArchivoHistorico.Escribe(sStrTmp);
				oArchivoHistoricoCajas.Escribe(sStrTmp);

				//Cuerpo del Anexo
				sStrTmp = "";
				sStrGuiones = "";
				//Verificamos si el anexo está capturado y mostramos los datos
				if(sEstatus.equals("0") != true) {
					//Recorre los objetos
					int iRow = 0;
					// Reached when the status is anything other than "0"; a status of "0" produces
					// the "does not apply" block instead.
					String sMuestraDato = "";
					
					// This call fills the cache, so the GetAll in the loop condition then returns
					// the cached count without new queries while rows exist.
					GetAll(iIdFuncionario);
					
					for(int i=0;i<GetAll(iIdFuncionario);i++) {
						//Asignación y validación de datos
						String sIdRenglon = (GetIdRenglon(i) != -1?GetIdRenglon(i)+"":"0");
						String sNoCuenta = (GetNoCuenta(i) != null?GetNoCuenta(i):"");
						String sNombre = (GetNombre(i) != null?GetNombre(i):"");
						String sChequera = (GetChequera(i) != null?GetChequera(i):"");
						String sBanco = (GetBanco(i) != null?GetBanco(i):"");
						String sInicial = (GetInicial(i) != null?GetInicial(i):"");
						String sFinal = (GetFinal(i) != null?GetFinal(i):"");
						String sNumero = (GetNumero(i) != null?GetNumero(i):"");
						String sFechaCheque = (GetFecha(i) != null?GetFecha(i):"");
						String sImporte = (GetImporte(i) != null?GetImporte(i):"");
						iRow++;
						// iRow is incremented before the test, so the first row gets #eeeeee, the
						// second #ffffff, and so on.
						if(iRow%2 == 0)
							sAux = "#ffffff";
						else
							sAux = "#eeeeee";
						sStrTmp = "\t\t<TR align='left' bgcolor='" + sAux + "' " + sSalto1;
						sStrTmp += "\t\t\tonMouseOver = 'MouseDentro(this);'" + sSalto1;
						sStrTmp += "\t\t\tonMouseOut  = "+(char)iAStartTag+"MouseFuera(this,'"+sAux+"');"+(char)iAStartTag+">" + sSalto1;
						// Text columns pass through Herramientas.htmlEscape, while the numeric
						// columns are formatted instead of escaped.
						sStrTmp += "\t\t\t<TD>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + Herramientas.htmlEscape(sNoCuenta) + "</a></TD>" + sSalto1;
						sStrTmp += "\t\t\t<TD>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + Herramientas.htmlEscape(sNombre) + "</a></TD>" + sSalto1;
						sStrTmp += "\t\t\t<TD><table cellPadding='0' cellSpacing='0' width='100%'> " + sSalto1;
						sStrTmp += "\t\t\t\t\t\t<tr align='middle'>" + sSalto1;
						// Chequera fills the Contabilidad column and Banco fills the Banco column.
						// With ###,##0.00, "1234.5" prints as 1,234.50 and empty text prints as
						// 0.00. Non-numeric text throws, and the outer catch stops the page there.
						sStrTmp += "\t\t\t\t\t\t\t<td width='50%'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + dfAmount.format(new Double(!sChequera.equals("")?sChequera:"0")) + "</a></td>" + sSalto1;
						sStrTmp += "\t\t\t\t\t\t\t<td width='50%'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + dfAmount.format(new Double(!sBanco.equals("")?sBanco:"0")) + "</a></td>" + sSalto1;
						sStrTmp += "\t\t\t\t\t\t</tr>" + sSalto1;
						sStrTmp += "\t\t\t\t\t</table></TD>" + sSalto1;
						sStrTmp += "\t\t\t<TD><table cellPadding='0' cellSpacing='0' width='100%'> " + sSalto1;
						sStrTmp += "\t\t\t\t\t\t<tr align='middle'>" + sSalto1;
						sStrTmp += "\t\t\t\t\t\t\t<td width='33%'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + Herramientas.htmlEscape(sNumero) + "</a></td>" + sSalto1;
						sStrTmp += "\t\t\t\t\t\t\t<td width='33%'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + Herramientas.htmlEscape(sFechaCheque) + "</a></td>" + sSalto1;
						// Importe follows the same rule: empty text prints as 0.00.
						sStrTmp += "\t\t\t\t\t\t\t<td width='33%' align='right'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + dfAmount.format(new Double(!sImporte.equals("")?sImporte:"0")) + "</a></td>" + sSalto1;
						sStrTmp += "\t\t\t\t\t\t</tr>" + sSalto1;
						sStrTmp += "\t\t\t\t\t</table></TD>" + sSalto1;
						sStrTmp += "\t\t</TR>" + sSalto1;
						oArchivoHistorico.Escribe(sStrTmp);
						oArchivoHistoricoCajas.Escribe(sStrTmp);
						sStrGuiones = "";
					}
					sStrTmp = "\t</TABLE>" + sSalto1;
					sStrTmp += "<br>" + sSalto1;
					sStrTmp += "<TABLE cellPadding='0' cellSpacing='0' width='80%' BORDER='0' align='center'>" + sSalto1;
						sStrTmp += "\t\t<tr>" + sSalto1;
							sStrTmp += "\t\t\t<td width='50%' valign='top' align='center'>" + sSalto1;
								sStrTmp += "\t\t\t\t<TABLE cellPadding='0' cellSpacing='0' width='90%' BORDER='1' BORDERCOLOR='white'>" + sSalto1;
									sStrTmp += "\t\t\t\t\t<TR align='middle'><td class='TituloMenu' colspan='4'>Firmas Registradas</TD></TR>" + sSalto1;
									sStrTmp += "\t\t\t\t\t<TR align='middle'><td class='TituloMenu'>Nombre</TD><td class='TituloMenu'>Cargo</TD></TR>" + sSalto1;
									oArchivoHistorico.Escribe(sStrTmp);
									oArchivoHistoricoCajas.Escribe(sStrTmp);
									sStrTmp = "";
							
									//Recorre los objetos
									sMuestraDato = "";
									iRow = 0;
									// Fills the signature helper's own list before the loop, just
									// as the main rows were loaded, so the loop condition reads
									// its cached count.
									oDetalleAnexo2IV1.GetAll(iIdFuncionario);
									
									for(int i=0;i<oDetalleAnexo2IV1.GetAll(iIdFuncionario);i++) {
										//Asignación y validación de datos
										String sIdRenglon = (oDetalleAnexo2IV1.GetIdRenglon(i) != -1?oDetalleAnexo2IV1.GetIdRenglon(i)+"":"0");
										String sNombreFirma = (oDetalleAnexo2IV1.GetNombreFirma(i) != null?oDetalleAnexo2IV1.GetNombreFirma(i):"");
										String sCargo = (oDetalleAnexo2IV1.GetCargo(i) != null?oDetalleAnexo2IV1.GetCargo(i):"");
										iRow++;
										if(iRow%2 == 0)
											sAux = "#ffffff";
										else
											sAux = "#eeeeee";
										sStrTmp = "\t\t<TR align='left' bgcolor='" + sAux + "' " + sSalto1;
										sStrTmp += "\t\t\tonMouseOver = 'MouseDentro(this);'" + sSalto1;
										sStrTmp += "\t\t\tonMouseOut  = "+(char)iAStartTag+"MouseFuera(this,'"+sAux+"');"+(char)iAStartTag+">" + sSalto1;
										sStrTmp += "\t\t\t<TD width='50%' align='center'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + Herramientas.htmlEscape(sNombreFirma) + "</a></TD>" + sSalto1;
										sStrTmp += "\t\t\t<TD width='50%' align='center'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>" + Herramientas.htmlEscape(sCargo) + "</a></TD>" + sSalto1;
										sStrTmp += "\t\t</TR>" + sSalto1;
										oArchivoHistorico.Escribe(sStrTmp);
										oArchivoHistoricoCajas.Escribe(sStrTmp);
										sStrTmp = "";
									}
								
								sStrTmp = "\t</TABLE></td>" + sSalto1;
							sStrTmp += "\t<td align='center' width='50%' valign='top'>" + sSalto1;
								// The status is fetched again here to read the observation text,
								// which is shown as the read-only count of undelivered checks; a
								// null observation shows as empty.
								oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
								sAux = "";
								if (oAnexoEstatus.GetObservacion() != null)
									sAux = oAnexoEstatus.GetObservacion();
								sStrTmp += "\t<TABLE cellPadding='0' cellSpacing='0' width='50%' BORDER='1' BORDERCOLOR='white'>" + sSalto1;
									sStrTmp += "\t\t<TR align='middle'><td class='TituloMenu' colspan='2'><a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'>Cantidad de Cheques sin Entregar</a></TD></TR>" + sSalto1;
									sStrTmp += "\t\t<TR align='left' bgcolor='" + "#ffffff" + "'>" + sSalto1;
									sStrTmp += "\t\t\t<TD align='center'>&nbsp;<a onmouseover="+(char)iAStartTag+"this.style.cursor='hand'"+(char)iAStartTag+" style='cursor:normal'><INPUT readonly style='BORDER:0;background-color: transparent;CURSOR:HAND;text-align:center' class='txtNumeric' name='sChequesSinEntregar' id='sChequesSinEntregar' type='Text' size='10' value='" + Herramientas.htmlEscape(sAux) + "'></a></TD></TR>" + sSalto1;
									sStrTmp += "\t</TABLE></td>" + sSalto1;
								sStrTmp += "\t</tr>" + sSalto1;
							sStrTmp += "\t</table><br>" + sSalto1;
						oArchivoHistorico.Escribe(sStrTmp);
						oArchivoHistoricoCajas.Escribe(sStrTmp);
						sStrTmp = ""; 
				} else {
					// A status of "0" skips both tables and writes only the "does not apply"
					// notice.
					sStrTmp = "\t<TABLE width='100%'>" + sSalto1;
					sStrTmp += "\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>" + sSalto1;
					sStrTmp += "\t</TABLE>" + sSalto1;
					oArchivoHistorico.Escribe(sStrTmp);
					oArchivoHistoricoCajas.Escribe(sStrTmp);
				}
				// The closing tags for td, tr, table, body and html are written on both branches,
				// after either the data tables or the notice.
				sStrTmp = "";
				//Cierre de Pantalla
				sStrTmp += "\n</td>" + sSalto1;
				sStrTmp += "\n</tr>" + sSalto1;
				sStrTmp += "\n</table>" + sSalto1;
				sStrTmp += "\n</body>" + sSalto1;
				sStrTmp += "\n</html>" + sSalto1;
				oArchivoHistorico.Escribe(sStrTmp);
				oArchivoHistoricoCajas.Escribe(sStrTmp);
				// The files are closed only on this normal path, after the final fragment has been
				// written to both.
				oArchivoHistorico.CierraArchivo();
				oArchivoHistorico = null;
				oArchivoHistoricoCajas.CierraArchivo();
				oArchivoHistoricoCajas = null;
				oAnexoEstatus = null;
			} catch (Throwable e) {
				// The error is printed and also appended to the returned text, so the caller can
				// tell a failed run from an empty result.
				System.out.println("Error en Anexo2IV1.setHistory: " + e);
				sResultado += " - Anexo2IV1.setHistory: " + e;
			}
		}
		return sResultado;
	}
}
