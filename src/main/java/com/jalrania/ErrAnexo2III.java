/*
 * Loads the ErrAnexo2III rows stored for one official into a 6-column VMatrix and returns each
 * field by row position. GetAll has to run first, and every getter reads oVm column first at row
 * iPos.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo2III
{
	private ConnectionJDBC oCnn;
	/**
	 * Created at declaration, so the cache exists even before the constructor opens anything.
	 */
	private VMatrix	oVm 	= new VMatrix();
		
	public ErrAnexo2III() throws SQLException, IOException
	{
		oCnn = new ConnectionJDBC();
	}
	
	/**
	 * Queries only while oVm is empty. A filled cache is returned for any pIdFuncionario. A failure
	 * empties oVm and is passed on.
	 */
	public int GetAll(int pIdFuncionario) throws SQLException, IOException
	{
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();
		
		oCnn.Open();
		ResultSet rs;
		// The SELECT order fixes the getter indices: NumeroOficio 0, Fecha 1, Concepto 2, Importe
		// 3, Observaciones 4, DescripcionError 5.
		String  sSql =  new StringBuffer().append("SELECT NumeroOficio, Fecha, Concepto, Importe, Observaciones, DescripcionError FROM ").
				        append("ErrAnexo2III WHERE IdFuncionario = ").append(pIdFuncionario).toString();	
	   
		try
		{			
			rs = oCnn.Execute(sSql);			
			oVm.setVMatrixNumCols(6);
			oVm.setSwitchTypeKey();			
			while(rs.next())
			{
				String sTabla[] =
				{
						rs.getString("NumeroOficio"),
						rs.getString("Fecha"),
						rs.getString("Concepto"),
						rs.getString("Importe"),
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
			System.out.println(new StringBuffer().append("Error en oErrAnexo2III.GetAll: ").append(e).append(" SQL:").append(sSql).toString());
			// Replacing oVm discards partial rows, so a later call queries again.
			oVm = new VMatrix();
			// SQLExceptions are rethrown as is; other errors are wrapped with their cause.
			if (e instanceof SQLException) throw (SQLException)e;
			throw new SQLException("Error en oErrAnexo2III.GetAll: " + e, e);
		}
		finally
		{
			if(oCnn != null)
				oCnn.Close();
		}
		
		return oVm.getNumRows();
	}
	
	public String GetConcepto(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}

	public String GetDescripcion(int iPos)
	{
		// Column 5 is DescripcionError, not the Concepto text.
		return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}
	
	public String GetFecha(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}
	
	public String GetImporte(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}
	
	public String GetNumeroOficio(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}
	
	public String GetObservacion(int iPos)
	{
		// Column 4, Observaciones. iPos must be below the count returned by GetAll.
		return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}
			
}
