/*
 * Loads the ErrAnexo1II rows stored for one official into a 9-column VMatrix and hands them out
 * field by field by row position. GetAll must run first and fixes the row count. Each getter reads
 * one column of oVm at row iPos, in the SELECT's column order.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo1II
{
	private ConnectionJDBC oCnn;
	private VMatrix oVm;
	
	public ErrAnexo1II() throws SQLException, IOException
	{
		oVm 	= new VMatrix();
		oCnn 	= new ConnectionJDBC();		
	}

	/**
	 * Queries only while oVm is empty. Once it is filled, later calls return the cached count
	 * whatever pIdFuncionario is. A failure discards the rows read so far and is passed on.
	 */
	public int GetAll(int pIdFuncionario) throws SQLException, IOException
	{
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();
		
		oCnn.Open();
		ResultSet rs;
		// The column order here defines the indices 0 to 8 that the getters use, so the SELECT
		// list, the sTabla array and those indices must change together.
		String  sSql =  new StringBuffer().append("SELECT IdTipo, Numero, FechaSuscripcion, Duracion, Descripcion, ImporteTotal, Entidad, Observaciones, DescripcionError FROM ").
        				append("ErrAnexo1II WHERE IdFuncionario = ").append(pIdFuncionario).toString();
		
		try
		{
			rs = oCnn.Execute(sSql);
			oVm.setVMatrixNumCols(9);
			oVm.setSwitchTypeKey();
			while(rs.next())
			{
				String sTabla[] =
				{
						rs.getString("IdTipo"),
						rs.getString("Numero"),
						rs.getString("FechaSuscripcion"),
						rs.getString("Duracion"),
						rs.getString("Descripcion"),
						rs.getString("ImporteTotal"),
						rs.getString("Entidad"),
						rs.getString("Observaciones"),
						rs.getString("DescripcionError")
				};
            oVm.setVMatrixRow(sTabla);
			}
			rs.close();
			rs = null;
		}
		catch(Throwable e)
		{
			System.out.println(new StringBuffer().append("Error en oErrAnexo1II.GetAll: ").append(e).append(" SQL:").append(sSql).toString());
			// A new, empty VMatrix replaces the partly filled one, so the early return above
			// cannot serve incomplete data.
			oVm = new VMatrix();
			// SQLExceptions pass through unchanged; any other Throwable is wrapped in an
			// SQLException that keeps it as the cause.
			if (e instanceof SQLException) throw (SQLException)e;
			throw new SQLException("Error en oErrAnexo1II.GetAll: " + e, e);
		}
		finally
		{
			if(oCnn != null)
				oCnn.Close();
		}
		
		return oVm.getNumRows();
	}
	
	/**
	 * Column 8, DescripcionError. The cast holds because every cell was stored from getString.
	 */
	public String GetDescrErr(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
	}
	
	public String GetDescripcion(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}
	
	public String GetDuracion(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}
	
	public String GetEntidad(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}
	
	public String GetFecha(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}
	
	public String GetImporte(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}
	
	public String GetNumero(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}
	
	public String GetObservacion(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
	}
	
	public String GetTipo(int iPos)
	{
		// Column 0, IdTipo. An iPos at or beyond the count from GetAll throws from
		// Vector.elementAt.
		return (String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}
	
}
