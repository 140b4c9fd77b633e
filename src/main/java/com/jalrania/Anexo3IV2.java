/*
 * Reads and writes rows of the Anexo3IV2 table and renders them as an HTML report. The constructor
 * looks up the Anexo row whose Clave is 'Anexo III.4.2'. The delete, insert, update and undo
 * methods build SQL text and run it on the shared ConnectionJDBC, which each method opens and
 * closes itself; on failure they log and return false. The GetAll and GetAllRH variants fill the
 * VMatrix oVm with 11 fixed-order columns, which the position-based getters then read. setHistory
 * loads the rows through GetAll and writes the same report to two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Objeto de datos para la tabla Anexo3IV2
 * 
 */

public class Anexo3IV2 {

//-------------------
//---ATRIBUTOS
//-------------------

private long iGetAllCount;
/**
 * Set by the constructor from the matching Anexo row; stays 0 when no such row exists, and
 * setHistory passes it to the AnexoEstatus lookup.
 */
private int iIdAnexo = 0;
/**
 * One connection object for every method; each method calls Open before its statements and Close
 * after them, so no method relies on it being open on entry.
 */
private ConnectionJDBC oCnn;
/**
 * Row cache for the load methods; getters read it as
 * getVMatrixAll().elementAt(column).elementAt(row), so column indexes 0 to 10 follow the order of
 * the saTabla arrays in the load methods.
 */
private VMatrix oVm;
/**
 * Display name from the same Anexo row as iIdAnexo; stays empty when the lookup finds nothing.
 */
private String sNombreAnexo = "";

/**
 * Opens the connection, fetches the annex id and name, and closes the connection in finally, so
 * later methods start from a closed connection and reopen it.
 */
public Anexo3IV2() throws SQLException, IOException
{
	//init
	oVm = new VMatrix();
	iGetAllCount = 0;
	
	//Connect
	oCnn = new ConnectionJDBC();
	oCnn.Open();
	
	ResultSet oRs = null;
	// The annex is found by its fixed Clave text rather than by id, so the id used elsewhere comes
	// from the database.
	String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.4.2'";
	try
	{
		oRs = oCnn.Execute(sSql);
		
		// Only the first matching row is used; with no row the fields keep their defaults of 0 and
		// "".
		if(oRs.next()) 
		{
			iIdAnexo = oRs.getInt("IdAnexo");
			sNombreAnexo = oRs.getString("Nombre");
		}
		
		oRs.close();
		oRs = null;
	} 
	catch (Throwable e)
	{
		System.out.println("Error en oAnexo3IV2.init: " + e + " SQL:" + sSql);
		// Any failure, even a non-SQL one, is rethrown as SQLException with the original as its
		// cause, so the caller gets no half-built object.
		throw new SQLException("Error en oAnexo3IV2.init: " + e, e);
	} finally {
		if(oCnn!=null) oCnn.Close();
	}
}

/**
 * Eliminamos el registro activo en el objeto, 
 * solo aplica para registros que usen una llave de PK
 * @return <b>true</b> si se ejecuto con exito.
 */
public boolean Delete(long pIdRenglon) throws SQLException, IOException
{
	String sSql = "";
	try {
		// Removes one row by IdRenglon; the result of Execute is not checked, so true only means
		// no exception, even if no row matched.
		sSql = "DELETE FROM Anexo3IV2 WHERE IdRenglon = " + pIdRenglon;
		oCnn.Open();
		oCnn.Execute(sSql);
		oCnn.Close();
		return true;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV2.Delete: " + e + " SQL:" + sSql);
		// Close is repeated here because the Close in the try is skipped when Open or Execute
		// throws; an exception from this Close leaves the method through its throws clause.
		if(oCnn!=null) oCnn.Close();
		return false;
	}
}

/**
 * For each clave, first stamps AnexoEstatus for annex 18 as deleted, then deletes the rows; pNivel
 * "1" covers every unit, "2" one UnidadGobierno and "3" one UnidadAdministrativa given by pUnidad.
 */
public boolean DeleteAll(String[] pClave, String pNivel, String pUnidad) throws SQLException, IOException 
{
	String sSql = "";
	try 
	{
		// Opened once for the whole loop; an empty pClave array just opens, closes and returns
		// true, and a null one throws and returns false.
		oCnn.Open();
		for(int i = 0; i < pClave.length; i++)
		{
			// Doubles single quotes before the clave is placed inside quotes, so O'X becomes O''X.
			String sClave = sqlTexto(pClave[i]);
			if(pNivel.equals("1"))
			{
				// The update must run before the delete below, because its subquery finds the
				// funcionarios by joining Anexo3IV2 rows that the delete removes. The stamp uses
				// the pattern dd/MM/yyyy HH:mm:ss followed by " (Eliminado)".
				sSql =
				"Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)'" +
				" WHERE IdFuncionario IN (SELECT B.IdFuncionario " + 
				" FROM UnidadAdministrativa A, Cargo B, Anexo3IV2 C " +
				" WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " +
				" AND C.IdFuncionario = B.IdFuncionario AND ClaveTipoNomina = '" + sClave + "') AND IdAnexo = 18";
			}
			else if(pNivel.equals("2"))
			{
				// sqlNumero parses pUnidad here; a non-numeric or null value throws, is caught
				// below, and returns false before this clave's statements run.
				sSql =
				"Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)'" +
				" WHERE IdFuncionario IN (SELECT C.IdFuncionario " +
				" FROM UnidadGobierno A, UnidadAdministrativa B, Cargo C, Anexo3IV2 D " +
				" WHERE A.IdUnidadGobierno = B.IdUnidadGobierno " +
				" AND B.IdUnidadAdministrativa = C.IdUnidadAdministrativa " +
				" AND D.IdFuncionario = C.IdFuncionario AND A.IdUnidadGobierno = " + sqlNumero(pUnidad) +		
				" AND ClaveTipoNomina = '" + sClave + "') AND IdAnexo = 18";
			}
			else if(pNivel.equals("3"))
			{
				sSql =
				"Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)'" +
				" WHERE IdFuncionario IN (SELECT B.IdFuncionario " +
				" FROM UnidadAdministrativa A, Cargo B, Anexo3IV2 C " +
				" WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " +
				" AND C.IdFuncionario = B.IdFuncionario AND A.IdUnidadAdministrativa = " + sqlNumero(pUnidad) +
				" AND ClaveTipoNomina = '" + sClave + "') AND IdAnexo = 18";
			}
			// Runs the status update for the current clave before its rows are deleted.
			oCnn.Execute(sSql);
			
			if(pNivel.equals("1"))
			{			
				// At level "1" every row with this clave is deleted, whatever the unit.
				sSql = "DELETE FROM Anexo3IV2 WHERE ClaveTipoNomina = '" + sClave + "'";
			}
			else if(pNivel.equals("2"))
			{
				sSql = "DELETE FROM Anexo3IV2 WHERE ClaveTipoNomina = '" + sClave + "' " +
				"AND IdFuncionario IN (SELECT IdFuncionario " +
				" FROM UnidadGobierno A, UnidadAdministrativa B, Cargo C " +
				" WHERE A.IdUnidadGobierno = B.IdUnidadGobierno " +
				" AND B.IdUnidadAdministrativa = C.IdUnidadAdministrativa " +
				" AND A.IdUnidadGobierno = " + sqlNumero(pUnidad) + ")";
			}
			else if(pNivel.equals("3"))
			{
				sSql = "DELETE FROM Anexo3IV2 WHERE ClaveTipoNomina = '" + sClave + "' " +
				"AND IdFuncionario IN (SELECT IdFuncionario " +
				" FROM UnidadAdministrativa A, Cargo B " +
				" WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " +
				" AND A.IdUnidadAdministrativa = " + sqlNumero(pUnidad) + ")";
			}
			// Nothing here rolls back earlier iterations, so a failure on a later clave leaves the
			// statements for earlier claves already executed.
			oCnn.Execute(sSql);
		}
		oCnn.Close();
		return true;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV2.DeleteAll: " + e + " SQL:" + sSql);
		if(oCnn!=null) oCnn.Close();
		return false;
	}
}


public boolean DeleteAll(int pIdFuncionario) throws SQLException, IOException
{
	String sSql = "";
	try {
		// Only rows with a NULL ClaveTipoNomina are removed; rows that carry a clave are left for
		// the unit-based deletes.
		sSql = "DELETE FROM Anexo3IV2 WHERE IdFuncionario = " + pIdFuncionario + " AND ClaveTipoNomina IS NULL";
		oCnn.Open();
		oCnn.Execute(sSql);
		oCnn.Close();
		return true;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV2.DeleteAll: " + e + " SQL:" + sSql);
		if(oCnn!=null) oCnn.Close();
		return false;
	}
}

/**
 * Deletes the clave-bearing rows of every funcionario with a cargo in one UnidadAdministrativa,
 * then stamps their AnexoEstatus for annex 18 as deleted.
 */
public boolean DeleteAllUnidadA(String pUnidad) throws SQLException, IOException
{
	String sSql = "";
	try 
	{
		// Parsed before the connection opens, so a bad unit string fails without opening it.
		long lUnidad = sqlNumero(pUnidad);
		oCnn.Open();
		sSql = "DELETE FROM Anexo3IV2 WHERE ClaveTipoNomina IS NOT NULL AND IdFuncionario IN (SELECT IdFuncionario " + 
		" FROM UnidadAdministrativa A, Cargo B " +
		" WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " +
		" AND A.IdUnidadAdministrativa = " + lUnidad + ")";
		oCnn.Execute(sSql);
		
		// Unlike the clave-based delete, this subquery does not join Anexo3IV2, so running it
		// after the delete still reaches the same funcionarios.
		sSql = "update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)'" +
		" WHERE IdFuncionario IN (SELECT IdFuncionario " + 
		" FROM UnidadAdministrativa A, Cargo B " +
		" WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa " +
		" AND A.IdUnidadAdministrativa = " + lUnidad + ") AND IdAnexo = 18";
		oCnn.Execute(sSql);
		
		oCnn.Close();
		
		return true;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV1.DeleteAll: " + e + " SQL:" + sSql);
		if(oCnn!=null) oCnn.Close();
		return false;
	}
}


/**
 * Column 6 of the loaded rows; iPos runs from 0 to the row count minus 1, and a position outside
 * that range throws from Vector.elementAt.
 */
public String GetAComisionado(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
}

/**
 * Loads every row for one funcionario through the procedure call below and returns the row count.
 */
public int GetAll(int pIdFuncionario) throws SQLException, IOException
{
	// Once oVm holds rows, any later load call returns the cached count without querying, even for
	// a different funcionario.
	if(oVm.getNumRows()>0)
		return oVm.getNumRows();
	
	ResultSet rs = null;
	String sSql = "";
	try {
		oCnn.Open();
		
		// The procedure name and the id are sent as one text statement through Execute.
		sSql = "sel_Anexo3iv2GetAll_SP " + pIdFuncionario;
		
		rs = oCnn.Execute(sSql);
		
		// 11 columns, matching the eleven values of saTabla; their order fixes the indexes the
		// getters use.
		oVm.setVMatrixNumCols(11);
		
		while(rs.next()) {
			String[] saTabla = {
				rs.getString("IdRenglon"),
				rs.getString("IdFuncionario"),
				rs.getString("Nomina"),
				rs.getString("Nombre"),
				rs.getString("Situacion"),
				rs.getString("DeComisionado"),
				rs.getString("AComisionado"),
				rs.getString("FechaDePeriodo"),
				rs.getString("FechaAPeriodo"),
				rs.getString("Observaciones"),
				rs.getString("ClaveTipoNomina")
			};
			// Each call appends one row across all 11 columns.
			oVm.setVMatrixRow(saTabla);
		}
		rs.close();
		rs = null;
	} catch (Throwable e) {
		// Errors are only logged; the method still returns the number of rows stored before the
		// failure, possibly 0.
		System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSql);
	} finally {
		if(oCnn!=null) oCnn.Close();
	}
	return oVm.getNumRows();
}

/**
 * Paged load: first reads the total row count into iGetAllCount, then loads only the requested
 * page into oVm.
 */
public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina) throws SQLException, IOException
{
	// The cache check also covers paging, so asking for another page on an object that already
	// holds rows returns the cached count and leaves oVm unchanged.
	if(oVm.getNumRows()>0)
		return oVm.getNumRows();
	
	ResultSet rs = null;
	String sSql = "";
	try {
		oCnn.Open();
		
		sSql = "sel_Anexo3iv2CountAll " + pIdFuncionario;
		rs = oCnn.Execute(sSql);
		// With no count row, iGetAllCount keeps its previous value, initially 0.
		if(rs.next()) { iGetAllCount =  rs.getLong("AllCount");}
		rs.close();
        rs = null;
        
		// Arguments go in the order funcionario id, items per page, page number.
		sSql = "sel_Anexo3iv2GetAll " + pIdFuncionario + ", " + pItemsPagina + ", " + pPagina; 
		
		rs = oCnn.Execute(sSql);
		
		oVm.setVMatrixNumCols(11);
		
		while(rs.next()) {
			String[] saTabla = {
				rs.getString("IdRenglon"),
				rs.getString("IdFuncionario"),
				rs.getString("Nomina"),
				rs.getString("Nombre"),
				rs.getString("Situacion"),
				rs.getString("DeComisionado"),
				rs.getString("AComisionado"),
				rs.getString("FechaDePeriodo"),
				rs.getString("FechaAPeriodo"),
				rs.getString("Observaciones"),
				rs.getString("ClaveTipoNomina")
			};
			oVm.setVMatrixRow(saTabla);
		}
		rs.close();
		rs = null;
	} catch (Throwable e) {
		System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSql);
	} finally {
		if(oCnn!=null) oCnn.Close();
	}
	return oVm.getNumRows();
}

/**
 * Total from the last paged count query; unpaged loads never set it, so after them it stays at its
 * previous value.
 */
public long GetAllCount()
{
	return iGetAllCount;
}

/**
 * Loads the clave-bearing rows of every funcionario with a cargo in the given unit, ordered by
 * Nomina, Nombre and Situacion.
 */
public int GetAllRH(int pIdUnidadAdministrativa) throws SQLException, IOException
{
	if(oVm.getNumRows()>0)
		return oVm.getNumRows();
	
	ResultSet rs = null;
	String sSql = "";
	try {
		oCnn.Open();
		// The a. prefixes resolve columns that exist in both tables; the result labels carry no
		// prefix, so getString("IdFuncionario") and getString("Nombre") still match.
		sSql = "SELECT IdRenglon, a.IdFuncionario, Nomina, a.Nombre, Situacion, DeComisionado, AComisionado, FechaDePeriodo, FechaAPeriodo, Observaciones, ClaveTipoNomina FROM anexo3iv2 a, cargo b WHERE a.IdFuncionario = b.IdFuncionario AND ClaveTipoNomina IS NOT NULL AND b.IdUnidadAdministrativa = " + pIdUnidadAdministrativa + " ORDER BY Nomina, a.Nombre, Situacion";
		rs = oCnn.Execute(sSql);
		
		oVm.setVMatrixNumCols(11);
		
		while(rs.next()) {
			String[] saTabla = {
				rs.getString("IdRenglon"),
				rs.getString("IdFuncionario"),
				rs.getString("Nomina"),
				rs.getString("Nombre"),
				rs.getString("Situacion"),
				rs.getString("DeComisionado"),
				rs.getString("AComisionado"),
				rs.getString("FechaDePeriodo"),
				rs.getString("FechaAPeriodo"),
				rs.getString("Observaciones"),
				rs.getString("ClaveTipoNomina")
			};
			oVm.setVMatrixRow(saTabla);
		}
		rs.close();
		rs = null;
	} catch (Throwable e) {
		System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSql);
	} finally {
		if(oCnn!=null) oCnn.Close();
	}
	return oVm.getNumRows();
}

/**
 * Paged form of GetAllRH: the count goes to iGetAllCount and one page goes to oVm, with the same
 * cache check as the other loads.
 */
public int GetAllRH(int pIdUnidadAdministrativa, int pItemsPagina, int pPagina) throws SQLException, IOException
{
	if(oVm.getNumRows()>0)
		return oVm.getNumRows();
	
	ResultSet rs = null;
	String sSql = "";
	try {
		oCnn.Open();
		sSql = "sel_Anexo3iv2RHCountAll " + pIdUnidadAdministrativa;
		rs = oCnn.Execute(sSql);
		if(rs.next()) { iGetAllCount =  rs.getLong("AllCount");}
		rs.close();
        rs = null;
        
		sSql = "sel_Anexo3iv2RHGetAll " + pIdUnidadAdministrativa + ", " + pItemsPagina + ", " + pPagina; 
		rs = oCnn.Execute(sSql);
		
		oVm.setVMatrixNumCols(11);
		
		while(rs.next()) {
			String[] saTabla = {
				rs.getString("IdRenglon"),
				rs.getString("IdFuncionario"),
				rs.getString("Nomina"),
				rs.getString("Nombre"),
				rs.getString("Situacion"),
				rs.getString("DeComisionado"),
				rs.getString("AComisionado"),
				rs.getString("FechaDePeriodo"),
				rs.getString("FechaAPeriodo"),
				rs.getString("Observaciones"),
				rs.getString("ClaveTipoNomina")
			};
			oVm.setVMatrixRow(saTabla);
		}
		rs.close();
		rs = null;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV1.GetAllRH: " + e + " SQL:" + sSql);
	} finally {
		if(oCnn!=null) oCnn.Close();
	}
	return oVm.getNumRows();
}

/**
 * Column 10; null when the row has no clave.
 */
public String GetClaveTipoNomina(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
}

/**
 * Column 5.
 */
public String GetDeComisionado(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
}

/**
 * Column 8, returned as text without date parsing.
 */
public String GetFechaAPeriodo(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
}

/**
 * Column 7, returned as text without date parsing.
 */
public String GetFechaDePeriodo(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
}

public int GetIdAnexo() {
	return iIdAnexo;
}

/**
 * Column 1 parsed as int; -1 means the value was missing or not numeric.
 */
public int GetIdFuncionario(int iPos) {
	int iGetIdFuncionario = -1;
	try {
		// Appending "" turns a null cell into the text "null", which parseInt rejects, so a null
		// value also yields -1.
		iGetIdFuncionario = Integer.parseInt(((java.util.Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos) + "");
	} catch (Throwable e) {
		try {
			// Reading the cell again for the log throws when iPos is out of range; the inner catch
			// swallows that and the method returns -1 without a message.
			System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((java.util.Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
		} catch (Throwable e2) {
			// la posicion no existe; se devuelve -1 sin mensaje
		}
	}
	return iGetIdFuncionario;
}

/**
 * Column 0 parsed as long, with the same -1 and logging rules as GetIdFuncionario.
 */
public long GetIdRenglon(int iPos) {
	long iIdRenglon = -1;
	try {
		iIdRenglon = Long.parseLong(((java.util.Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
	} catch (Throwable e) {
		try {
			System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((java.util.Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
		} catch (Throwable e2) {
			// la posicion no existe; se devuelve -1 sin mensaje
		}
	}
	return iIdRenglon;
}

/**
 * Column 3.
 */
public String GetNombre(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
}

/**
 * Read by callers after construction; empty when the annex lookup found no row.
 */
public String GetNombreAnexo() {
	return sNombreAnexo;
}

/**
 * Column 2.
 */
public String GetNomina(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
}

/**
 * Column 9.
 */
public String GetObservaciones(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
}

/**
 * Column 4.
 */
public String GetSituacion(int iPos)
{
	return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
}

/**
 * Inserta un registro activo en el objeto, 
 * solo aplica para registros que NO usen una llave de PK   
 * @return <b>true</b> si se ejecuto con exito.
 */
public boolean Insert (int pIdFuncionario, String pNomina,
String pNombre, String pSituacion, String pDeComisionado, String pAComisionado,
String pFechaDePeriodo, String pFechaAPeriodo, String pObservaciones, String pClaveTipoNomina )
throws SQLException, IOException
{
	String sSql = "";
	try {
		
		// Appending "" turns a null argument into the text "null" so the check below covers both
		// cases.
		pClaveTipoNomina = pClaveTipoNomina + "";
		
		// A null or literal "null" clave becomes the unquoted SQL NULL; anything else is escaped
		// and quoted, so A'B becomes 'A''B'.
		pClaveTipoNomina = pClaveTipoNomina.equals("null") ? "null" : "'" + sqlTexto(pClaveTipoNomina) + "'";
		
		// UltimaCarga is written as 0, so rows added here are not matched by Undo.
		sSql = "INSERT INTO Anexo3IV2(IdFuncionario, Nomina , Nombre, Situacion, DeComisionado, AComisionado, FechaDePeriodo, FechaAPeriodo, Observaciones, ClaveTipoNomina, UltimaCarga) ";
		sSql += "VALUES (";
		sSql += pIdFuncionario + ", ";
		sSql += "'" + sqlTexto(pNomina) + "', ";
		sSql += "'" + sqlTexto(pNombre) + "', ";
		sSql += "'" + sqlTexto(pSituacion) + "', ";
		sSql += "'" + sqlTexto(pDeComisionado) + "', ";
		sSql += "'" + sqlTexto(pAComisionado) + "', ";
		sSql += "'" + sqlTexto(pFechaDePeriodo) + "', ";
		sSql += "'" + sqlTexto(pFechaAPeriodo) + "', ";
		sSql += "'" + sqlTexto(pObservaciones) + "', ";
		sSql += pClaveTipoNomina;
		// Closes the VALUES list with the literal 0 for UltimaCarga.
		sSql += ", 0)";
		
		oCnn.Open();
		oCnn.Execute(sSql);
		oCnn.Close();
		return true;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV2.Insert: " + e + " SQL:" + sSql);
		if(oCnn!=null) oCnn.Close();
		return false;
	}
}

/**
 * Elimina los registros de la ultima carga del funcionario.
 * @return <b>true</b> si se ejecuto con exito.
 */
public boolean Undo(int pIdFuncionario) throws SQLException, IOException
{
	// Rows written by Insert and Update here carry UltimaCarga 0, so only rows with the flag set
	// to 1 are removed.
	String sSql = "";
	try {
		sSql = "DELETE FROM Anexo3IV2 WHERE IdFuncionario = " + pIdFuncionario + " AND UltimaCarga = 1";
		oCnn.Open();
		oCnn.Execute(sSql);
		oCnn.Close();
		return true;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV2.Undo: " + e + " SQL:" + sSql);
		if(oCnn!=null) oCnn.Close();
		return false;
	}
}

/**
 * Actualiza el registro activo en el objeto,
 * solo aplica para registros que usen una llave de PK
 * @return <b>true</b> si se ejecuto con exito.
 */
public boolean Update (long pIdRenglon, String pNomina,
String pNombre, String pSituacion, String pDeComisionado, String pAComisionado,
String pFechaDePeriodo, String pFechaAPeriodo, String pObservaciones, String pClaveTipoNomina )
throws SQLException, IOException
{
	String sSql = "";
	try {
		
		pClaveTipoNomina = pClaveTipoNomina + "";
		
		// Same null handling as Insert: a missing clave is stored as SQL NULL.
		pClaveTipoNomina = pClaveTipoNomina.equals("null") ? "null" : "'" + sqlTexto(pClaveTipoNomina) + "'";
		
		sSql = "UPDATE Anexo3IV2 SET ";
		sSql += "Nomina = '" + sqlTexto(pNomina) + "', ";
		sSql += "Nombre = '" + sqlTexto(pNombre) + "', ";
		sSql += "Situacion = '" + sqlTexto(pSituacion) + "', ";
		sSql += "DeComisionado = '" + sqlTexto(pDeComisionado) + "', ";
		sSql += "AComisionado = '" + sqlTexto(pAComisionado) + "', ";
		sSql += "FechaDePeriodo = '" + sqlTexto(pFechaDePeriodo) + "', ";
		sSql += "FechaAPeriodo = '" + sqlTexto(pFechaAPeriodo) + "', ";
		sSql += "Observaciones = '" + sqlTexto(pObservaciones) + "', ";
		sSql += "ClaveTipoNomina = " + pClaveTipoNomina + ", ";
		// The update also resets UltimaCarga to 0, so an updated row is no longer matched by Undo.
		sSql += "UltimaCarga = 0 ";
		sSql += "WHERE IdRenglon = " + pIdRenglon;
		
		oCnn.Open();
		oCnn.Execute(sSql);
		oCnn.Close();
		return true;
	} catch (Throwable e) {
		System.out.println("Error en Anexo3IV2.Update: " + e + " SQL:" + sSql);
		if(oCnn!=null) oCnn.Close();
		return false;
	}
}

	/**
	 * Writes the annex page twice, to sRutaHistoria and sRutaAttach under the same file name, and
	 * returns "" on success or an error text beginning " - Anexo3IV2.setHistory:".
	 */
	public String setHistory(	int iIdFuncionario, 
								String sRutaHistoria, 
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
		
		String sArchivo = "";
	String sError = "";
	ArchivoHistorico oArchivo = null;
	ArchivoHistorico oArchivowa = null;
		try
		{
			AnexoEstatus oAnexoEstatus = new AnexoEstatus();
			oArchivo = new ArchivoHistorico();		
			oArchivowa = new ArchivoHistorico();
			// c is placed around attribute values that themselves contain single quotes, such as
			// the onmouseover handlers below.
			char c = 34;
			String sSalto = "";
			String sAux = "";
			
			String sAnexo = "";
			int iIdAnexo = 0;
	
			String sEstatus = "";
			
			oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3IV2.html");
			oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3IV2.html");

			sAnexo = "III.4.2";
			// This local shadows the field and takes the id found by the constructor.
			iIdAnexo = GetIdAnexo();
			
			
			// The status read here decides below whether rows are printed or the not-applicable
			// notice is written.
			oAnexoEstatus.Get(iIdFuncionario , iIdAnexo);
			sEstatus = oAnexoEstatus.GetEstatus();
			
			sAux = "\n\t\t\t\t<tr><TD" +
					"  colspan='3' class='TituloParrafo' width='70%'>ANEXO III.4.2 - PERSONAL CON LICENCIA, PERMISO O COMISIÓN</TD></tr>";

			hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
			
			// The header helper writes to both files before this method adds the table, so the
			// call order sets the file layout.
			ohHeaderAnexo.SetHeader(iIdFuncionario,
			iIdAnexo,
			sAnexo,
			oArchivo,
			oArchivowa,
			sAux, 
			iProceso, 
			hsClave, 
			hsNombreUA, 
			hsImagenUG,
			hsNombreUG, 
			sFuncionarioEntrante, 
			sFuncionarioSaliente, 
			sFecha);
	
			// The header row has six cells: Nomina, Nombre, Situación, Comisión (De/A), Período
			// (De/A) and Observaciones.
			sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
	
			sArchivo += "\n\t\t<TR align='middle'>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Nomina</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Nombre</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Situación</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu' height='100%'><table cellPadding='0' cellSpacing='0' width='100%'  height='100%'> ";
	
			sArchivo += "\n\t\t\t\t<tr align='middle'><td class='TituloMenu' colspan='2'>Comisión</td></tr>";
			sArchivo += "\n\t\t\t\t<tr align='middle' ><td width='50%' class='TituloMenu'>De</td><td width='50%' class='TituloMenu'>A</td></tr>";
	
			sArchivo += "\n\t\t\t\t</table></TD>";
	
			sArchivo += "\n\t\t\t<td class='TituloMenu' height='100%'><table cellPadding='0' cellSpacing='0' width='100%'  height='100%'> ";
	
			sArchivo += "\n\t\t\t\t<tr align='middle'><td class='TituloMenu' colspan='2'>Período</td></tr>";
			sArchivo += "\n\t\t\t\t<tr align='middle' ><td width='50%' class='TituloMenu'>De</td><td width='50%' class='TituloMenu'>A</td></tr>";
	
			sArchivo += "\n\t\t\t\t</table></TD>";
	
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Observaciones</TD>";
	
			sArchivo += "\n\t\t</TR>";
	
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			
	        // Status "0" gives the not-applicable notice; every other value prints the loaded rows
	        // and the legend.
	        if(sEstatus.equals("0")== false) {
	
		
			    int intContador = 0;	  
			    String sBackColor = "";
	
			 	int i1 = 0;	  
				String vIdRenglon = "";
				String vNomina = "";
				String vNombre = "";
				String vSituacion = "";
				String vDeComisionado = "";
				String vAComisionado = "";
				String vFechaDePeriodo = "";
				String vFechaAPeriodo = "";
				String vObservaciones = "";
			    
			    // Loads the rows; the loop condition calls GetAll again each pass, and after a
			    // successful load that call just returns the cached count.
			    GetAll(iIdFuncionario);
			    
			    for (i1=0;i1<GetAll(iIdFuncionario);i1++) {	
	
		  			vIdRenglon = GetIdRenglon(i1) != -1 ? GetIdRenglon(i1) + "" : "0";
					// Null cells print as empty; other values are HTML-escaped before they are
					// written into the markup.
					vNomina = GetNomina(i1) != null ? Herramientas.htmlEscape(GetNomina(i1)) : "";
					vNombre = GetNombre(i1) != null ? Herramientas.htmlEscape(GetNombre(i1)) : "";
					vSituacion = GetSituacion(i1) != null ? Herramientas.htmlEscape(GetSituacion(i1)) : "";
					vDeComisionado = GetDeComisionado(i1) != null ? Herramientas.htmlEscape(GetDeComisionado(i1)) : "";
					vAComisionado = GetAComisionado(i1) != null ? Herramientas.htmlEscape(GetAComisionado(i1)) : "";
					vFechaDePeriodo = GetFechaDePeriodo(i1) != null ? Herramientas.htmlEscape(GetFechaDePeriodo(i1)) : "";
					vFechaAPeriodo = GetFechaAPeriodo(i1) != null ? Herramientas.htmlEscape(GetFechaAPeriodo(i1)) : "";
					vObservaciones = GetObservaciones(i1) != null ? Herramientas.htmlEscape(GetObservaciones(i1)) : "";
						
						intContador = intContador + 1;
	
						// Rows alternate colours: the first row (counter 1) is #eeeeee, the second
						// #ffffff.
						if (( intContador % 2) == 0) 
							sBackColor= "#ffffff";
						else
							sBackColor="#eeeeee";
						
			        	sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor +"' " ;
			        	sArchivo += "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
			        	// The row's own colour is passed to MouseFuera so it can be restored when
			        	// the pointer leaves.
			        	sArchivo += "\n\t\t\tonMouseOut  = " + c + "MouseFuera(this,'"+ sBackColor +"');" + c + ">";
	
			        	sArchivo += "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + vNomina + "</a></TD>";
			        	sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' >" + vNombre + "</a></TD>";	        	
			        	sArchivo += "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c +" style='cursor:normal' >" + vSituacion + "</a></TD>";
			        	
			        	sArchivo += "\n\t\t\t<TD>";
			        	sArchivo += "\n\t\t\t\t<table cellPadding='0' cellSpacing='0' width='100%'> ";
			        	sArchivo += "\n\t\t\t\t <tr align='middle'>";
			        	sArchivo += "\n\t\t\t\t\t<td width='50%'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' >" + vDeComisionado + "</a></td>";
			
			        	sArchivo += "\n\t\t\t\t\t<td width='50%'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' >" + vAComisionado + "</a></td>";
			        	sArchivo += "\n\t\t\t\t </tr>";
			
			        	sArchivo += "\n\t\t\t\t</table></TD>";
			
			        	sArchivo += "\n\t\t\t<TD>";
			        	sArchivo += "\n\t\t\t\t<table cellPadding='0' cellSpacing='0' width='100%'> ";
			        	sArchivo += "\n\t\t\t\t <tr align='middle'>";
			        	sArchivo += "\n\t\t\t\t\t<td width='50%'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' >" + vFechaDePeriodo + "</a></td>";
			
			        	sArchivo += "\n\t\t\t\t\t<td width='50%'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' >" + vFechaAPeriodo + "</a></td>";
			        	sArchivo += "\n\t\t\t\t </tr>";
			
			        	sArchivo += "\n\t\t\t\t</table></TD>";
			
			
			        	sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' >" + vObservaciones + "</a></TD>";
	
			        	sArchivo += "\n\t\t</TR>";
	
			        	oArchivo.Escribe(sArchivo);
			        	oArchivowa.Escribe(sArchivo);
			        	}
			  // Legend rows use 2 + 1 + 3 = 6 columns, matching the six header cells.
			  sArchivo = "\n\t<TR><td colspan='2' ></td><TD class='ContenidoParrafo'>SITUACIÓN:</TD><td colspan='3'></td></TR>";
	        	sArchivo += "\n\t<TR><td colspan='2' ></td><TD class='ContenidoParrafo'>LICENCIA (L)</TD><td colspan='3' ></td></TR>"; 
	        	sArchivo += "\n\t<TR><td colspan='2' ></td><TD class='ContenidoParrafo'>PERMISO (P)</TD><td colspan='3' ></td></TR>";
	        	sArchivo += "\n\t<TR><td colspan='2' ></td><TD class='ContenidoParrafo'>COMISIONADO (C)</TD><td colspan='3' ></td></TR>";  
	        	sArchivo += "\n\t</TABLE>";
	    	
	    	
	        	oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
	
	           }
	   else
	   {
	        	// Closes the header table opened above before writing a separate table with the
	        	// notice.
	        	sArchivo = "\n\t</TABLE>";
	        	sArchivo += "\n\t<TABLE width='100%'>";
	        	sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
	        	sArchivo += "\n\t</TABLE>";
	
	        	oArchivo.Escribe(sArchivo);
	        	oArchivowa.Escribe(sArchivo);
	   }
	
	
			// Closes the enclosing cell, row, table, body and html elements, which this method
			// does not open itself.
			sArchivo = "\n</td>";
			sArchivo += "\n</tr>";
			sArchivo += "\n</table>";
			sArchivo += "\n</body>";
			sArchivo += "\n</html>";
	
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			
			// Both files are closed only on the normal path; the catch below closes them on
			// failure.
			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();	  	
	  	
			oAnexoEstatus = null;
			oArchivo = null;
			oArchivowa = null;
		}  
		catch (Throwable e)
		{
			// The error is logged and also returned, so callers can join the texts of several
			// annexes.
			System.out.println("Error en Anexo3IV2.setHistory: " + e);
			sError = " - Anexo3IV2.setHistory: " + e ;
			// Each close has its own try so a failure closing the first file still lets the second
			// close.
			try { if(oArchivo!=null) oArchivo.CierraArchivo(); } catch (Throwable e2) { /* ya cerrado o no abierto */ }
			try { if(oArchivowa!=null) oArchivowa.CierraArchivo(); } catch (Throwable e2) { /* ya cerrado o no abierto */ }
		}
		return sError;
	}

	/**
	 * Doubles every single quote for use inside a quoted SQL literal, so O'Neil becomes O''Neil;
	 * null gives the unquoted text null.
	 */
	private static String sqlTexto(String s)
	{
		return s == null ? "null" : s.replace("'", "''");
	}

	/**
	 * Trims and parses, so " 12 " gives 12; a null or non-numeric argument throws, and every
	 * caller catches that and returns false.
	 */
	private static long sqlNumero(String s)
	{
		return Long.parseLong(s.trim());
	}

}
