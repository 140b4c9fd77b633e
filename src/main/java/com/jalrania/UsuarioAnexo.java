/*
 * Reads the annex list joined with one official's per-annex limited-user assignment, caches it in
 * a seven-column VMatrix, and writes assignments back. GetAll runs the query once, and later calls
 * return the cache. The getters that take a position read one column of that cache by row index,
 * so GetAll must have run first. Save picks insert, delete or update from the string "null" in the
 * new and old values. Each write opens and closes the shared connection around a single statement.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class UsuarioAnexo 
{
	private ConnectionJDBC oCnn;
	private int iIdAnexo;
	private String sClave;
	private String sNombre;
	private String sNombreCorto;
	/**
	 * Cache filled by GetAll in select order (IdAnexo, Clave, Nombre, NombreCorto,
	 * IdUsuarioLimitado, NombreMenu, Orden); the positional getters index its outer vector by
	 * these column numbers and the inner one by row.
	 */
	private VMatrix oVm;
	
	public UsuarioAnexo() throws SQLException, IOException
	{
		iIdAnexo = 0;
		sClave = "";
		sNombre = "";
		sNombreCorto = "";
		oVm = new VMatrix();
		oCnn = new ConnectionJDBC();
	}
	
	public void SetIdAnexo(int iAnexo)
	{
		iIdAnexo = iAnexo;
	}
	
	public int GetIdAnexo()
	{
		return iIdAnexo;
	}
	
	public int GetIdAnexo(int iPos)
	{
		// Stays -1 when column 0 has no entry at iPos or the entry is not an integer.
		int iResultado = -1;
		
		try
		{
			try
			{
				iResultado = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
			}
			catch(Throwable e)
			{
				System.out.println("oAnexo.GetIdAnexo: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}
		catch(Throwable e)
		{
			// The log line itself fails when the position is out of range
		}
		
		return iResultado;
	}
	
	public void SetClave(String sCve)
	{
		sClave = sCve;
	}
	
	public String GetClave()
	{
		return sClave;
	}
	
	public String GetClave(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos).toString();
	}
	
	public void SetNombre(String sNom)
	{
		sNombre = sNom;
	}
	
	public String GetNombre()
	{
		return sNombre;
	}
	
	public String GetNombre(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
	}
	
	public void SetNombreCorto(String sNomCorto)
	{
		sNombreCorto = sNomCorto;
	}
	
	public String GetNombreCorto()
	{
		return sNombreCorto;
	}
	
	public String GetNombreCorto(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos).toString();
	}
	
	public int GetIdUsuario(int iPos)
	{
		// Because of the left outer join, an annex the official has no assignment for leaves a
		// null cell; null + "" is the text "null", parseInt fails and -1 is returned.
		int iIdUsuario = -1;
		
		try
		{
			iIdUsuario = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos) + "");
		}
		catch(Throwable e){}
		
		return iIdUsuario;
	}
	
	public VMatrix GetAll(int iIdFuncionario) throws SQLException, IOException
	{
		ResultSet oRs;
		String sSql = "";
		
		// Cached rows are returned as they are, whatever iIdFuncionario is passed on this call.
		if(oVm.getNumRows() > 0) return oVm;
		
		// The funcionario filter sits in the join condition rather than a WHERE clause, so every
		// annex is listed, ordered by Orden, with a null limited-user field where no assignment
		// exists.
		sSql = "SELECT a.IdAnexo, Clave, Nombre, NombreCorto, IdUsuarioLimitado, a.NombreMenu, a.Orden FROM Anexo a left outer join UsuarioAnexo b on a.IdAnexo = b.IdAnexo and idFuncionario = " + iIdFuncionario + " Order by a.orden";
				
		try
		{
			oCnn.Open();
			oRs = oCnn.Execute(sSql);
			oVm.setVMatrixNumCols(7);
			
			while(oRs.next())
			{
				String saTabla[] = {oRs.getString("IdAnexo"),
									oRs.getString("Clave"),
									oRs.getString("Nombre"),
									oRs.getString("NombreCorto"),
									oRs.getString("IdUsuarioLimitado"),
									oRs.getString("NombreMenu"),
									oRs.getString("Orden")};
				
				oVm.setVMatrixRow(saTabla);
			}
			
			Close(oRs);
		}
		catch(Throwable e)
		{
			System.out.println("Error en oAnexo.GetAll: " + e + " SQL:" + sSql);
			// Rows read before the failure are dropped, so the next call sees an empty cache and
			// runs the query again.
			oVm.RemoveAll();
			throw new SQLException("oUsuarioAnexo.GetAll: " + e, e);
		}
		finally
		{
			oCnn.Close();
		}
		
		return oVm;
	}
	
	public int GetPos(int iValor, int iIdFuncionario) throws SQLException, IOException
	{
		GetAll(iIdFuncionario);
		// Matches on the text form, so 7 is looked up as "7" in column 0; -1 means no cached row
		// has that IdAnexo.
		return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(iValor + "", 0);
	}
	
	public boolean Save(String sAnexo, String sFuncionario, String sValor, String sValorAnt) throws SQLException, IOException
	{
		// A "null" previous value means insert, a "null" new value means delete, otherwise update;
		// false when one of them fails
		boolean uGuardado = true;
		// All arguments must be non-null strings, since equals is called on them. Old "null" with
		// new "5" runs only Insert, and old "3" with new "null" runs only Delete. If both are
		// "null", Insert and then Delete both run.
		if(sValorAnt.equals("null")) uGuardado = Insert(sAnexo, sFuncionario, sValor);
		if(sValor.equals("null")) uGuardado = Delete(sAnexo, sFuncionario, sValorAnt) && uGuardado;
		if(!sValorAnt.equals("null") && !sValor.equals("null")) uGuardado = Update(sAnexo, sFuncionario, sValor);
		
		return uGuardado;
	}
	
	private boolean Insert(String sAnexo, String sFuncionario, String sValor) throws SQLException, IOException
	{
		String sSql = "";
		
		try
		{
			sSql = "INSERT INTO UsuarioAnexo "
				 + "(IdAnexo, IdFuncionario, IdUsuarioLimitado) "
				 + "VALUES (?, ?, ?)";
				
			oCnn.Open();
			// Values are bound as statement parameters in placeholder order. Any failure closes
			// the connection and yields false instead of an exception.
			oCnn.Execute(sSql, sAnexo, sFuncionario, sValor);
			oCnn.Close();
			
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en oUsuarioAnexo.Insert: " + sSql);
			oCnn.Close();
		}
		
		return false;
	}
	
	private boolean Update(String sAnexo, String sFuncionario, String sValor) throws SQLException, IOException
	{
		String sSql = "";
		
		try
		{
			sSql = "UPDATE UsuarioAnexo "
				 + "SET IdUsuarioLimitado = ? "
				 + "WHERE " + "IdAnexo = ? "
				 + "AND " + "IdFuncionario = ?";
			
			oCnn.Open();
			oCnn.Execute(sSql, sValor, sAnexo, sFuncionario);
			oCnn.Close();
			
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en oUsuarioAnexo.Update: " + sSql);
			oCnn.Close();
			
			return false;
		}
	}
	
	private boolean Delete(String sAnexo, String sFuncionario, String sValor) throws SQLException, IOException
	{
		String sSql = "";
		
		try
		{
			sSql = "DELETE FROM UsuarioAnexo "
				 + "WHERE " + "IdAnexo = ? "
				 + "AND " + "IdFuncionario = ? "
				 + "AND " + "IdUsuarioLimitado = ?";
			
			oCnn.Open();			
			oCnn.Execute(sSql, sAnexo, sFuncionario, sValor);
			oCnn.Close();
			
			return true;
		}
		catch(Throwable e)
		{
			System.out.println("Error en oUsuarioAnexo.Delete: " + sSql);
			oCnn.Close();
			
			return false;
		}
	}
	
	private void Close(ResultSet Rs)throws SQLException
	{
		Rs.close();
		Rs = null;
		
		oCnn.Close();
	}
}
