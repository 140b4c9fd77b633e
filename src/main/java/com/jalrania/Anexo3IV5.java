/*
 * Stores the employee records of annex 21 (table Anexo3IV5) and renders them as HTML. Each record
 * holds a number, name, post, administrative unit and an optional payroll-type key. Write methods
 * build SQL text, open the instance's single connection, run the SQL and close it; on any failure
 * they log and return false. Read methods fill one VMatrix that the positional getters index by
 * column and row. Once that matrix holds rows, every later read returns the cached count without
 * querying. setHistory reads through GetAll and writes the same HTML to two files.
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

public class Anexo3IV5
{
	/**
	 * Rows loaded by the GetAll/GetAllRH methods, seven columns in fixed order: 0 IdRenglon, 1
	 * IdFuncionario, 2 Numero, 3 Nombre, 4 Puesto, 5 UnidadAdministrativa, 6 ClaveTipoNomina. The
	 * getters read getVMatrixAll().elementAt(column) as one Vector per column, then
	 * elementAt(row).
	 */
	private VMatrix oVm		 = new VMatrix();
	/**
	 * One connection object shared by every method; each method opens it before its SQL and closes
	 * it afterwards, so calls on one instance must not overlap.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Total row count reported by the paged count procedures; stays 0 until a paged read runs, and
	 * keeps its old value if the count query returns no row.
	 */
	private long iGetAllCount;
	
	public Anexo3IV5() throws SQLException, IOException
	{
		this.oCnn = new ConnectionJDBC();
		iGetAllCount = 0;
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
	 * becomes O''Neil; a null argument becomes the four-letter text null through String.valueOf.
	 */
	private static String sqlText(String s)
	{
		return String.valueOf(s).replace("'", "''");
	}
	
	public boolean Delete(long pIdRenglon)  throws SQLException, IOException
	{ 
		String sSql = "";
		try 
		{
			 // The long id is concatenated directly, so no quoting is needed.
			 sSql = "DELETE FROM Anexo3IV5 WHERE IdRenglon = " + pIdRenglon;											
			 oCnn.Open();						
			 oCnn.Execute(sSql);
			 oCnn.Close();
			 return true;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "Anexo3IV5.Delete: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * For each payroll key, marks the annex-21 status rows of the affected officials as deleted,
	 * then removes those Anexo3IV5 rows. pNivel selects the scope: 1 means every unit, 2 one
	 * government unit, 3 one administrative unit, with pUnidad holding that unit's numeric id.
	 */
	public boolean DeleteAll(String[] pClave, String pNivel, String pUnidad) throws SQLException, IOException
	{ 
		String sSql = "";
		try 
		{
			 // The connection is opened once and used for every key in the loop; it is closed only
			 // after all keys are processed or in the catch.
			 oCnn.Open();
			 
			 for (int i=0; i < pClave.length; i++)
			 {
				 // The status update must run before the delete because its subquery finds
				 // officials by joining Anexo3IV5 on the same key; after the delete that join
				 // would match nothing. Observacion receives the current time in dd/MM/yyyy
				 // HH:mm:ss pattern followed by " (Eliminado)".
				 if (pNivel.equals("1"))
					 sSql = "Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " +
					 "WHERE IdFuncionario IN (SELECT B.IdFuncionario  FROM UnidadAdministrativa A, Cargo B, Anexo3IV5 C  WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa  " +
		             "AND C.IdFuncionario = B.IdFuncionario AND ClaveTipoNomina = '" + sqlText(pClave[i]) + "') AND IdAnexo = 21";
				 else if (pNivel.equals("2"))
					 sSql = "Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " +
					 "WHERE IdFuncionario IN (SELECT C.IdFuncionario  FROM UnidadGobierno A, UnidadAdministrativa B, Cargo C, Anexo3IV5 D  " +
		             "WHERE A.IdUnidadGobierno = B.IdUnidadGobierno  AND B.IdUnidadAdministrativa = C.IdUnidadAdministrativa  AND D.IdFuncionario = C.IdFuncionario " +
		             "AND A.IdUnidadGobierno = " + Long.parseLong(pUnidad.trim()) + " AND ClaveTipoNomina = '" + sqlText(pClave[i]) + "') AND IdAnexo = 21";
				 else if (pNivel.equals("3"))
					 sSql = "Update AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " +
					 "WHERE IdFuncionario IN (SELECT B.IdFuncionario  FROM UnidadAdministrativa A, Cargo B, Anexo3IV5 C  WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa  " +
		             "AND C.IdFuncionario = B.IdFuncionario AND A.IdUnidadAdministrativa = " + Long.parseLong(pUnidad.trim()) + " AND ClaveTipoNomina = '" + sqlText(pClave[i]) + "') AND IdAnexo = 21";

			     oCnn.Execute(sSql);
			     
			     if (pNivel.equals("1"))
			         sSql = "DELETE FROM Anexo3IV5 WHERE ClaveTipoNomina = '" + sqlText(pClave[i]) + "'";
			     else if (pNivel.equals("2"))
			    	 sSql = "DELETE FROM Anexo3IV5 WHERE ClaveTipoNomina = '" + sqlText(pClave[i]) + "' " +
					 "AND IdFuncionario IN (SELECT IdFuncionario  FROM UnidadGobierno A, UnidadAdministrativa B, Cargo C  " +
					 "WHERE A.IdUnidadGobierno = B.IdUnidadGobierno  AND B.IdUnidadAdministrativa = C.IdUnidadAdministrativa  " +
					 "AND A.IdUnidadGobierno = " + Long.parseLong(pUnidad.trim()) + ")";
			     else if (pNivel.equals("3"))
					 sSql = "DELETE FROM Anexo3IV5 WHERE ClaveTipoNomina = '" + sqlText(pClave[i]) + "' " +
				     "AND IdFuncionario IN (SELECT IdFuncionario  FROM UnidadAdministrativa A, Cargo B  " +
				     "WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa  AND A.IdUnidadAdministrativa = " + Long.parseLong(pUnidad.trim()) + ")";

			     oCnn.Execute(sSql);
			 }
			 
			 oCnn.Close();
			 return true;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "Anexo3IV5.DeleteAll: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Removes only this official's rows that have no payroll key; keyed rows are removed through
	 * the other DeleteAll or DeleteAllUnidadA.
	 */
	public boolean DeleteAll(int pIdFuncionario) throws SQLException, IOException
	{ 
		String sSql = "";
		try 
		{
			 sSql = "DELETE FROM Anexo3IV5 WHERE IdFuncionario = " + pIdFuncionario + " AND ClaveTipoNomina IS NULL";											
			 oCnn.Open();						
			 oCnn.Execute(sSql);
			 oCnn.Close();
			 return true;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "Anexo3IV5.DeleteAll: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Clears every keyed row belonging to officials of one administrative unit and stamps their
	 * annex-21 status with the deletion time; unkeyed rows stay.
	 */
	public boolean DeleteAllUnidadA(String pUnidad) throws SQLException, IOException
	{ 
		String sSql = "";
		try 
		{
			 oCnn.Open();
			 
			 sSql = "DELETE FROM Anexo3IV5 WHERE ClaveTipoNomina IS NOT NULL AND IdFuncionario IN " +
			 "(SELECT IdFuncionario  FROM UnidadAdministrativa A, Cargo B  " +
			 "WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa  AND A.IdUnidadAdministrativa = " + Long.parseLong(pUnidad.trim()) + ")";
			 oCnn.Execute(sSql);
			 
			 // The status update selects officials through Cargo alone, so running it after the
			 // delete still finds them.
			 sSql = "UPDATE AnexoEstatus SET Observacion = '" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " (Eliminado)' " +
			 "WHERE IdFuncionario IN (SELECT IdFuncionario " +
			 " FROM UnidadAdministrativa A, Cargo B  WHERE A.IdUnidadAdministrativa = B.IdUnidadAdministrativa  " +
		     "AND A.IdUnidadAdministrativa = " + Long.parseLong(pUnidad.trim()) + ") AND IdAnexo = 21";
		     oCnn.Execute(sSql);
			  
			 oCnn.Close();
			 return true;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "Anexo3IV1.DeleteAll: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Loads all rows of one official through a stored procedure and returns the row count.
	 */
	public int GetAll(int pIdFuncionario) throws SQLException, IOException
	{
		// Cached result: if rows are already loaded, the count is returned and pIdFuncionario is
		// ignored; a new instance is needed to read a different official.
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();
		
		String[] saTabla = null; 
		ResultSet rs = null;
		String sSql = "";
		
		try 
		{
			oCnn.Open();
			
			sSql = "sel_Anexo3iv5GetAll_SP " + pIdFuncionario;				
			
			rs = oCnn.Execute(sSql);

			oVm.setVMatrixNumCols(7);
			
			while (rs.next())
			{	
				// Column order here must match the indexes the getters use.
				saTabla = new String[]{
									   rs.getString("IdRenglon"),
									   rs.getString("IdFuncionario"),
									   rs.getString("Numero"),
							           rs.getString("Nombre"),
									   rs.getString("Puesto"),
									   rs.getString("UnidadAdministrativa"),
									   rs.getString("ClaveTipoNomina")									   
									   };
				
				oVm.setVMatrixRow(saTabla);
			}			
			rs.close(); rs = null;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "oAnexo3IV5.GetAll: " + e + " SQL:" + sSql);
			// Failure empties the cache, so a later call queries again instead of returning
			// partial rows.
			oVm = new VMatrix();
			throw new SQLException("Anexo3IV5.GetAll: " + e, e);
		}
		finally
		{							
			// The finally closes the connection on both paths; the return below runs only when no
			// exception was thrown.
			if (oCnn != null)
				oCnn.Close();
		}
		return oVm.getNumRows();
	}
	
	/**
	 * Paged variant: first stores the total count in iGetAllCount, then loads only the page
	 * selected by pItemsPagina and pPagina; the same cache rule as the unpaged GetAll applies.
	 */
	public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina) throws SQLException, IOException
	{
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();
		
		String[] saTabla = null; 
		ResultSet rs = null;
		String sSql = "";
		
		try 
		{
			oCnn.Open();
			
			sSql = "sel_Anexo3iv5CountAll " + pIdFuncionario;				
			
			rs = oCnn.Execute(sSql);
			
			if (rs.next())
				iGetAllCount = rs.getLong("AllCount");
			
			rs.close(); rs = null;
			
			// The three numbers are passed as positional arguments to the procedure, e.g. official
			// 7, 20 per page, page 2 gives "sel_Anexo3iv5GetAll 7, 20, 2".
			sSql = "sel_Anexo3iv5GetAll " + pIdFuncionario + ", " + pItemsPagina + ", " + pPagina;				
			
			rs = oCnn.Execute(sSql);

			oVm.setVMatrixNumCols(7);
			
			while (rs.next())
			{	
				saTabla = new String[]{
									   rs.getString("IdRenglon"),
									   rs.getString("IdFuncionario"),
									   rs.getString("Numero"),
							           rs.getString("Nombre"),
									   rs.getString("Puesto"),
									   rs.getString("UnidadAdministrativa"),
									   rs.getString("ClaveTipoNomina")									   
									   };
				
				oVm.setVMatrixRow(saTabla);
			}			
			rs.close(); rs = null;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "oAnexo3IV5.GetAll: " + e + " SQL:" + sSql);
			oVm = new VMatrix();
			throw new SQLException("Anexo3IV5.GetAll: " + e, e);
		}
		finally
		{							
			if (oCnn != null)
				oCnn.Close();
		}
		return oVm.getNumRows();
	}
	
	/**
	 * Meaningful only after a paged GetAll or GetAllRH; the unpaged reads do not set it.
	 */
	public long GetAllCount()
	{
		return iGetAllCount;
	}
	
	/**
	 * Reads keyed rows of all officials whose post belongs to one administrative unit, ordered by
	 * number, name and post, into the same cache.
	 */
	public int GetAllRH(int pIdUnidadAdministrativa) throws SQLException, IOException
	{
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();
		
		String[] saTabla = null; 
		ResultSet rs = null;
		String sSql = "";
		
		try 
		{
			oCnn.Open();
			
			sSql = "SELECT IdRenglon, a.IdFuncionario, Numero, a.Nombre, a.Puesto, a.UnidadAdministrativa, ClaveTipoNomina FROM anexo3iv5 a, cargo b " + 
		    "WHERE a.IdFuncionario = b.IdFuncionario AND ClaveTipoNomina IS NOT NULL AND b.IdUnidadAdministrativa = " + pIdUnidadAdministrativa + " ORDER BY a.Numero, a.Nombre, a.Puesto";				
			
			rs = oCnn.Execute(sSql);

			oVm.setVMatrixNumCols(7);
			
			while (rs.next())
			{	
				saTabla = new String[]{
									   rs.getString("IdRenglon"),
									   rs.getString("IdFuncionario"),
									   rs.getString("Numero"),
							           rs.getString("Nombre"),
									   rs.getString("Puesto"),
									   rs.getString("UnidadAdministrativa"),
									   rs.getString("ClaveTipoNomina")									   
									   };
				
				oVm.setVMatrixRow(saTabla);
			}			
			rs.close(); rs = null;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "oAnexo3IV5.GetAll: " + e + " SQL:" + sSql);
			oVm = new VMatrix();
			throw new SQLException("Anexo3IV5.GetAllRH: " + e, e);
		}
		finally
		{							
			if (oCnn != null)
				oCnn.Close();
		}
		return oVm.getNumRows();
	}
	
	/**
	 * Paged form of GetAllRH; fills iGetAllCount from its own count procedure before loading the
	 * page.
	 */
	public int GetAllRH(int pIdUnidadAdministrativa, int pItemsPagina, int pPagina) throws SQLException, IOException
	{
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();
		
		String[] saTabla = null; 
		ResultSet rs = null;
		String sSql = "";
		
		try 
		{
			oCnn.Open();
			
			sSql = "sel_Anexo3iv5RHCountAll " + pIdUnidadAdministrativa;				
			
			rs = oCnn.Execute(sSql);
			
			if (rs.next())
				iGetAllCount = rs.getLong("AllCount");
			
			rs.close(); rs = null;
			
			sSql = "sel_Anexo3iv5RHGetAll " + pIdUnidadAdministrativa + ", " + pItemsPagina + ", " + pPagina;				
			
			rs = oCnn.Execute(sSql);

			oVm.setVMatrixNumCols(7);
			
			while (rs.next())
			{	
				saTabla = new String[]{
									   rs.getString("IdRenglon"),
									   rs.getString("IdFuncionario"),
									   rs.getString("Numero"),
							           rs.getString("Nombre"),
									   rs.getString("Puesto"),
									   rs.getString("UnidadAdministrativa"),
									   rs.getString("ClaveTipoNomina")									   
									   };
				
				oVm.setVMatrixRow(saTabla);
			}			
			rs.close(); rs = null;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "oAnexo3IV5.GetAllRH: " + e + " SQL:" + sSql);
			oVm = new VMatrix();
			throw new SQLException("Anexo3IV5.GetAllRH: " + e, e);
		}
		finally
		{							
			if (oCnn != null)
				oCnn.Close();
		}
		return oVm.getNumRows();
	}
	
	public String GetClaveTipoNomina(int iPos)
	{
		// Column 6; returns null where the row has no payroll key.
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}
	
	/**
	 * Annex id 21, the same value hard-coded in the AnexoEstatus updates above.
	 */
	public int GetIdAnexo()
	{
		return 21;
	}
	
	/**
	 * Returns -1 when the stored text is not an integer or the position is out of range.
	 */
	public int GetIdFuncionario(int iPos)
	{
		int iGetIdFuncionario = -1;
		try
		{
			try
			{
			    iGetIdFuncionario = Integer.parseInt(((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos) + "");
			}
			catch (Throwable e)
			{
				// The logging itself reads the cell again and can throw on a bad position; the
				// outer catch absorbs that, so the method still returns -1.
				System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
			}
		}
		catch (Throwable e)
		{
		}
		return iGetIdFuncionario;
	}
	
	public long GetIdRenglon(int iPos)
	{
		// Long.parseLong throws NumberFormatException if the cell is null or not numeric; nothing
		// here catches it.
		return Long.parseLong((String) ((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}
	
	public String GetNombre(int iPos)
	{
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}
	
	public String GetNumero(int iPos)
	{
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}
	
	public String GetPuesto(int iPos)
	{
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}
	
	public String GetUnidadAdministrativa(int iPos)
	{
		return (String) ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}
	
	public boolean Insert(int pIdFuncionario, String pNumero, String pNombre, String pPuesto, String pUnidadAdministrativa, String pClaveTipoNomina) throws SQLException, IOException
	{ 
		String sSql = "";
		try 
		{
			 // A null key, or the literal text null, becomes SQL NULL unquoted; any other value is
			 // quoted, e.g. A'1 becomes 'A''1'.
			 pClaveTipoNomina = (pClaveTipoNomina + "").equals("null") ? "null" : ("'" + sqlText(pClaveTipoNomina) + "'"); 
			 
			 sSql = "INSERT INTO Anexo3IV5(" +
			 		"IdFuncionario, " +
			 		"Numero, " +
			 		"Nombre, " +
			 		"Puesto, " +
			 		"UnidadAdministrativa, " +
			 		"ClaveTipoNomina, " +
			 		"UltimaCarga) " +
			 		"VALUES (" +
			 		pIdFuncionario + ", " +
			 		"'" + sqlText(pNumero) + "', " +
			 		"'" + sqlText(pNombre) + "', " +
			 		"'" + sqlText(pPuesto) + "', " +
			 		"'" + sqlText(pUnidadAdministrativa) + "', " +
			 		pClaveTipoNomina + ", " +
			 		"0)"; 
			 		
			 oCnn.Open();						
			 oCnn.Execute(sSql);
			 oCnn.Close();
			 return true;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "oAnexo3IV5.Insert: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Removes only rows whose UltimaCarga is 1; Insert and Update here always write 0, so rows
	 * they produce are never removed by this call.
	 */
	public boolean Undo(int pIdFuncionario) throws SQLException, IOException
	{ 
		String sSql = "";
		try 
		{
			 sSql = "DELETE FROM Anexo3IV5 WHERE IdFuncionario = " + pIdFuncionario + " AND UltimaCarga = 1";											
			 oCnn.Open();						
			 oCnn.Execute(sSql);
			 oCnn.Close();
			 return true;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "Anexo3IV5.Undo: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	public boolean Update(long pIdRenglon, String pNumero, String pNombre, String pPuesto, String pUnidadAdministrativa, String pClaveTipoNomina) throws SQLException, IOException
	{ 
		String sSql = "";
		try 
		{
			 // Same NULL-or-quoted rule as Insert; Update also resets UltimaCarga to 0.
			 pClaveTipoNomina = (pClaveTipoNomina + "").equals("null") ? "null" : ("'" + sqlText(pClaveTipoNomina) + "'"); 
			 
			 sSql = "UPDATE Anexo3IV5 SET " +
			 		"Numero = '" + sqlText(pNumero) + "', " +
			 		"Nombre = '" + sqlText(pNombre) + "', " +
			 		"Puesto = '" + sqlText(pPuesto) + "', " +
			 		"UnidadAdministrativa = '" + sqlText(pUnidadAdministrativa) + "', " +
			 		"ClaveTipoNomina = " + pClaveTipoNomina + ", " +
			 		"UltimaCarga = 0 " +
			 		"WHERE IdRenglon = " + pIdRenglon;
			 		
			 oCnn.Open();						
			 oCnn.Execute(sSql);
			 oCnn.Close();
			 return true;
		}
		catch (Throwable e) 
		{					
			System.out.println("Error en " + "Anexo3IV5.Update: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Writes the annex as an HTML page to two files with identical content, one under
	 * sRutaHistoria and one under sRutaAttach. Returns an empty string on success, or " -
	 * Anexo3IV5.setHistory: " plus the error text on failure.
	 */
	public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String  sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
		String sArchivo = "";
		String sError = "";
		ArchivoHistorico   oArchivo  = null;
		ArchivoHistorico   oArchivowa  = null;
		try {
			AnexoEstatus    	 oAnexoEstatus = new AnexoEstatus();
			oArchivo  = new ArchivoHistorico();
			oArchivowa  = new ArchivoHistorico();
			
			char c= '"';
			String sSalto = "";
			String sAnexo = "";
			int    iIdAnexo = 0;
			String sEstatus = "";
			String sAux = "";
			
			// Both files are opened before anything is written; the header, table and closing tags
			// are then written to each in the same order.
			oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3IV5.html");
			oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3IV5.html");
			//*************Generando Header*****************
			
			sAnexo  	= "III.4.5";
			iIdAnexo = this.GetIdAnexo();
			// The annex status decides below whether rows are listed or a "not applicable" notice
			// is written.
			oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
			sEstatus = oAnexoEstatus.GetEstatus();
			
			sAux = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO III.4.5 - RELACIÓN DE EXPEDIENTES DE PERSONAL</TD></tr>";
					
			hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
			// The header writer receives both file handles and writes the page opening before the
			// table starts.
			ohHeaderAnexo.SetHeader(iIdFuncionario,iIdAnexo,sAnexo,oArchivo,oArchivowa,sAux,iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG,sFuncionarioEntrante,   sFuncionarioSaliente,   sFecha);

			sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sArchivo += "\n\t\t<TR align='middle'>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Número de<BR>Empleado</TD><td class='TituloMenu'>Nombre</TD><td class='TituloMenu'>Puesto</TD><td class='TituloMenu'>Unidad Administrativa</TD></TR>";

			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			
			// When the status is anything other than "no aplica", the data rows are listed;
			// otherwise the open table is closed and a notice is printed instead.
			if (sEstatus.equals(oAnexoEstatus.GetEstatusNoAplica()) == false)
			{
				int intContador = 0;
				String sBackColor = "";
				
				// This call loads the cache; the loop condition calls GetAll again on each pass,
				// but those calls only return the cached count. Rows already loaded by an earlier
				// read on this instance are written instead of this official's.
				this.GetAll(iIdFuncionario);
				for (int i=0; i < this.GetAll(iIdFuncionario); i++) {
					String vIdRenglon = (this.GetIdRenglon(i) != -1) ? (this.GetIdRenglon(i) + "") : "0";
					String vNumero = (this.GetNumero(i) != null) ? this.GetNumero(i) : "";
					String vNombre = (this.GetNombre(i) != null) ? this.GetNombre(i) : "";
					String vPuesto = (this.GetPuesto(i) != null) ? this.GetPuesto(i) : "";
					String vUnidadAdministrativa = (this.GetUnidadAdministrativa(i) != null) ? this.GetUnidadAdministrativa(i) : "";
	
					// Rows alternate colours starting with grey: the first row gets #eeeeee, the
					// second #ffffff, and so on.
					intContador++;
					if (intContador % 2 == 0) 
						sBackColor = "#ffffff";
					else
						sBackColor = "#eeeeee";
					
					sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor + "' onMouseOver = 'MouseDentro(this);' onMouseOut  = " + c + "MouseFuera(this,'" + sBackColor + "');" + c + ">";
					// Cell text goes through Herramientas.htmlEscape before it is placed in the
					// markup.
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vNumero) + "</a></TD>";
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vNombre) + "</a></TD>";
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vPuesto) + "</a></TD>";
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape(vUnidadAdministrativa) + "</a></TD>";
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
				sArchivo = "\n\t</TABLE>";
				sArchivo += "\n\t<TABLE width='100%'>";
				sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sArchivo += "\n\t</TABLE>";
				
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			}
			
			// These closing tags end the page for both branches above.
			sArchivo = "\n</td>";
			sArchivo += "\n</tr>";
			sArchivo += "\n</table>";
			sArchivo += "\n</body>";
			sArchivo += "\n</html>";
			
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			
			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();
			
			oAnexoEstatus = null; oArchivo = null;  oArchivowa = null;
		}
		catch (Throwable e)  {
			System.out.println("Error en " + "Anexo3IV5.setHistory: " + e);
			// On failure, each file that was created is still closed, and any error while closing
			// is ignored so that the original error is returned.
			if (oArchivo != null) try { oArchivo.CierraArchivo(); } catch (Throwable e2) { }
			if (oArchivowa != null) try { oArchivowa.CierraArchivo(); } catch (Throwable e2) { }
			sError = " - Anexo3IV5.setHistory: " + e;
		}
		return sError;
	}
}
