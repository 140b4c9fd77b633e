/*
 * Keeps HR person records, each tied to a Usuario row, along with the status stored on that
 * Usuario row. Get loads one record into the scalar fields through CargaDatos. GetAll caches every
 * record in a six-column VMatrix, which the getters that take a row position read. Insert assigns
 * the next id from the current maximum, Update writes the name fields and then the linked user's
 * status, and Delete removes the record and then its linked Usuario. Each query opens the shared
 * connection and closes it again.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class UsuarioRH 
{
	private ConnectionJDBC oCnn;
	private int iIdUsuarioRH;
	private int iIdUsuario;
	private String sNombre;
	private String sApePaterno;
	private String sApeMaterno;
	private String sEstatus;
	/**
	 * Cache filled by GetAll in select order (IdUsuarioRH, Nombre, ApePaterno, ApeMaterno,
	 * IdUsuario, Estatus); the positional getters use these column numbers.
	 */
	private VMatrix vmUsr;
	
	public UsuarioRH() throws SQLException, IOException
	{
		iIdUsuarioRH 	= 0;
		sNombre 		= "";
		sApePaterno 	= "";
		sApeMaterno 	= "";
		// sEstatus is left null here until Get sets it through CargaDatos.
		iIdUsuario		= 0;
		vmUsr			= new VMatrix();
		oCnn = new ConnectionJDBC();
	}
	
	/**
	 * Copies one loaded row into the scalar fields that the no-argument getters return.
	 */
	private void CargaDatos(int pIdUsuarioRH, String pNombre, String pApePaterno, String pApeMaterno
			, int pIdUsuario, String pEstatus)
	{
		iIdUsuarioRH 	= pIdUsuarioRH;
		sNombre 		= pNombre;
		sApePaterno 	= pApePaterno;
		sApeMaterno 	= pApeMaterno;
		iIdUsuario		= pIdUsuario;
		sEstatus		= pEstatus;
	}
	
	// Doubles single quotes so the value can go inside a SQL string literal
	private static String EscapaComillas(String sValor)
	{
		// For example D'Arcy becomes D''Arcy. A null stays null, and the concatenation in Insert
		// and Update then writes it as the text 'null'.
		return sValor == null ? null : sValor.replace("'", "''");
	}
	
	public boolean Delete(int pIdUsuarioRH) throws SQLException, IOException
	{
		String sSql = "";
		
		try
		{
			oCnn.Open();
			
			// The linked IdUsuario is read before the delete, because once the row is gone its
			// link to the Usuario row cannot be looked up.
			sSql = "SELECT IdUsuario FROM UsuarioRH WHERE IdUsuarioRH = " + pIdUsuarioRH;
			ResultSet oRs = oCnn.Execute(sSql);
			boolean bExiste = oRs.next();
			int iIdUsuarioRel = bExiste ? oRs.getInt("IdUsuario") : 0;
			oRs.close();
			oRs = null;
			
			sSql = "DELETE FROM UsuarioRH WHERE IdUsuarioRH = " + pIdUsuarioRH;
			
			oCnn.Execute(sSql);
			oCnn.Close();
			
			// When no record matched, the DELETE affects nothing, no Usuario is touched, and true
			// is still returned.
			if(bExiste)
			{
				Usuario oUsuario = new Usuario();
				oUsuario.Delete(iIdUsuarioRel);
			}
			
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en oUsuarioRH.Delete: " + e + " SQL:" + sSql);
		}
		
		// Failures land here: the error is only logged, the connection is closed, and false is
		// returned.
		oCnn.Close();
		
		return false;
	}
	
	public boolean Get(int pIdUsuarioRH) throws SQLException, IOException
	{
		// Open runs outside the try, so a failure to open propagates. Query errors also propagate,
		// since there is no catch, while the finally block closes the result set and the
		// connection.
		oCnn.Open();
		
		ResultSet rs = null;
		
		try
		{
			// The inner join means a record whose IdUsuario has no Usuario row is not found, and
			// Get returns false.
			String sSql = "SELECT IdUsuarioRH, Nombre, ApePaterno, ApeMaterno, a.IdUsuario"
						+ ", b.Estatus FROM UsuarioRH a"
						+ ", Usuario b "
						+ "WHERE a.IdUsuario = b.IdUsuario "
						+ "AND IdUsuarioRH = " + pIdUsuarioRH;
			
			rs = oCnn.Execute(sSql);
			
			if(rs.next())
			{
				CargaDatos(rs.getInt("IdUsuarioRH")
						, rs.getString("Nombre")
						, rs.getString("ApePaterno")
						, rs.getString("ApeMaterno")
						, rs.getInt("IdUsuario")
						, rs.getString("Estatus"));
				
				rs.close();
				// Setting rs to null after closing keeps the finally block from closing it a
				// second time.
				rs = null;
				
				return true;
			}
			
			rs.close();
			rs = null;
		}
		finally
		{
			if(rs != null)
				rs.close();
			oCnn.Close();
		}
		
		return false;
	}
	
	public int GetAll() throws SQLException, IOException
	{
		// A filled cache is reused and its row count returned without querying.
		if(vmUsr.getNumRows() > 0) 
			return vmUsr.getNumRows();
		
		oCnn.Open();
		
		ResultSet rs = null;
		String sSql = "SELECT IdUsuarioRH, Nombre, ApePaterno, ApeMaterno, a.IdUsuario"
					+ ", b.Estatus FROM UsuarioRH a"
					+ ", Usuario b "
					+ "WHERE a.IdUsuario = b.IdUsuario";
		
		try
		{
			rs = oCnn.Execute(sSql);
			
			vmUsr.setVMatrixNumCols(6);
			
			while(rs.next())
			{
				String saTabla[] = {rs.getString("IdUsuarioRH")
							,rs.getString("Nombre")
							,rs.getString("ApePaterno")
							,rs.getString("ApeMaterno")
							,rs.getString("IdUsuario")
							,rs.getString("Estatus")
				};
				
				vmUsr.setVMatrixRow(saTabla);
			}
			
			rs.close();
			rs = null;
		}
		catch(Throwable e)
		{
			// Errors are only logged, so the returned count covers whatever rows were added before
			// the failure, possibly zero.
			System.out.println("Error en oUsuarioRH.GetAll: " + e + " SQL:" + sSql);
		}
		finally
		{
			if(oCnn != null)
			{
				oCnn.Close();
			}
		}
		
		return vmUsr.getNumRows();
	}
	
	public String GetApeMaterno(int iPos)
	{
		return ((Vector)vmUsr.getVMatrixAll().elementAt(3)).elementAt(iPos).toString();
	}
	
	public String GetApeMaterno()
	{
		return sApeMaterno;
	}

	public String GetApePaterno(int iPos)
	{
		return ((Vector)vmUsr.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
	}
	
	public String GetApePaterno()
	{
		return sApePaterno;
	}

	public String GetEstatus(int iPos)
	{
		// Unlike the other positional getters, a null status yields an empty string rather than a
		// NullPointerException from toString.
		return ((Vector)vmUsr.getVMatrixAll().elementAt(5)).elementAt(iPos) != null ? 
				((Vector)vmUsr.getVMatrixAll().elementAt(5)).elementAt(iPos) + "" : "";
	}
	
	public String GetEstatus()
	{
		return sEstatus;
	}

	public int GetIdUsuario(int iPos)
	{
		// Stays -1 when column 4 has no entry at iPos or the entry is not an integer.
		int iGetIdUsuario = -1;
		
		try
		{
			try
			{
				iGetIdUsuario = Integer.parseInt(((Vector)vmUsr.getVMatrixAll().elementAt(4)).elementAt(iPos) + "");
			}
			catch(Throwable e)
			{
				System.out.println("oUsuarioRH.GetIdUsuario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)vmUsr.getVMatrixAll().elementAt(4)).elementAt(iPos));
			}
		}
		catch(Throwable e)
		{
			// The log line itself fails when the position is out of range
		}
		
		return iGetIdUsuario;
	}
	
	public int GetIdUsuario()
	{
		return iIdUsuario;
	}

	public int GetIdUsuarioRH(int iPos)
	{
		int iGetIdUsuarioRH = -1;
		
		try
		{
			try
			{
				iGetIdUsuarioRH = Integer.parseInt(((Vector)vmUsr.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
			}
			catch(Throwable e)
			{
				System.out.println("oUsuarioRH.GetIdUsuarioRH: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)vmUsr.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}
		catch(Throwable e)
		{
			// The log line itself fails when the position is out of range
		}
		
		return iGetIdUsuarioRH;
	}
	
	public int GetIdUsuarioRH()
	{
		return iIdUsuarioRH;
	}
	
	public String GetNombre(int iPos)
	{
		return ((Vector)vmUsr.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}
	
	public String GetNombre()
	{
		return sNombre;
	}
	
	public int Insert(String pNombre, String pApePaterno, String pApeMaterno
			, int pIdUsuario) throws SQLException, IOException
	{
		String sSql 	= "";
		
		try
		{
			oCnn.Open();
			
			iIdUsuarioRH = 0;
			
			// ISNULL turns the maximum of an empty table into 0, so the first id is 1; with a
			// maximum of 41 the new id is 42. The new id also stays in iIdUsuarioRH.
			sSql = "SELECT ISNULL(MAX(IdUsuarioRH), 0) AS MaxId FROM UsuarioRH";
			ResultSet oRs = oCnn.Execute(sSql);
			
			if(oRs.next())
				iIdUsuarioRH = oRs.getInt("MaxId");
			
			oRs.close();
			oRs = null;
			
			iIdUsuarioRH++;
			sSql = "INSERT INTO UsuarioRH(IdUsuarioRH, Nombre, ApePaterno, ApeMaterno, IdUsuario) VALUES (" + iIdUsuarioRH + ", '"
					+ EscapaComillas(pNombre) + "', '" + EscapaComillas(pApePaterno) + "', '" + EscapaComillas(pApeMaterno) + "', " + pIdUsuario + " )";
					
			oCnn.Execute(sSql);
			oCnn.Close();
			
			return iIdUsuarioRH;
		}
		catch(Throwable e)
		{
			System.out.println("Error en oUsuarioRH.Insert: " + e + " SQL:" + sSql);
		}
		
		oCnn.Close();
		
		// Any failure returns -1, and iIdUsuarioRH may already hold the attempted id or 0.
		return -1;
	}
	
	public boolean Update(int pIdUsuarioRH, String pNombre, String pApePaterno, String pApeMaterno
			, int pIdUsuario, String pEstatus) throws SQLException, IOException
	{
		String sSql 	= "";
		
		try
		{
			oCnn.Open();
			
			sSql = "UPDATE UsuarioRH SET Nombre = '" + EscapaComillas(pNombre) + "'"
				 + ", ApePaterno = '" + EscapaComillas(pApePaterno) + "'"
				 + ", ApeMaterno = '" + EscapaComillas(pApeMaterno) + "' "
				 + "WHERE IdUsuarioRH = " + pIdUsuarioRH;
			
			// The names are written before the status change, so a failing UpdateEstatus returns
			// false with the names already saved.
			oCnn.Execute(sSql);
			oCnn.Close();
			
			// pIdUsuario and pEstatus only reach Usuario.UpdateEstatus; the IdUsuario column of
			// UsuarioRH is left unchanged.
			Usuario oUsuario = new Usuario();
			oUsuario.UpdateEstatus(pIdUsuario, pEstatus);
			
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en oUsuarioRH.Update: " + e + " SQL:" + sSql);
		}
		
		oCnn.Close();
		
		return false;
	}
}
