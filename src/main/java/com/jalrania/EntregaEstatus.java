/*
 * Reads and writes rows of the EntregaEstatus table, keyed by IdFuncionario and holding Estatus,
 * Fecha and Observacion. Get loads only the latest row of one official into scalar fields, which
 * the no-argument getters and the setters use. GetAll and GetNuevoFuncionario fill the VMatrix
 * cache oVm with 13-column rows joined to Funcionario, Cargo, UnidadAdministrativa and
 * UnidadGobierno, and the getters that take a position read from it. Both list queries and GetPos
 * share that one cache. Insert and Update write their arguments straight to the database and touch
 * neither the fields nor oVm.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class EntregaEstatus
{
	/**
	 * One connection object is reused by every method; each query that reaches the database opens
	 * it and closes it in a finally block.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Shared cache for GetAll and GetNuevoFuncionario. Getters read it column first, as
	 * getVMatrixAll().elementAt(column).elementAt(row).
	 */
	private VMatrix	oVm;
	/**
	 * Scalar record filled by Get or the setters. It is independent of oVm.
	 */
	private int     iIdFuncionario 	= 0;
	private String	sEstatus		= "";
	private String	sFecha			= "";
	private String	sObservacion	= "";
	
	/**
	 * Status codes as stored in EntregaEstatus.Estatus. GetEstatusDesc compares against them as
	 * strings, and GetNuevoFuncionario writes the "0" code unquoted into its SQL.
	 */
	private static String	sEstatusNoIniciada					= "1";
	private static String	sEstatusIniciada					= "2";
	private static String	sEstatusValidadaPorEnlace			= "3";
	private static String	sEstatusRechazadaPorEnlace			= "4";
	private static String	sEstatusAsignadaANuevoFuncionario	= "5";
	private static String	sEstatusValidadaPorNuevoFuncionario	= "6";
	private static String	sEstatusValidandoEntregaAnterior	= "7";
	private static String	sEstatusSinInformacion				= "0";

	public EntregaEstatus() throws SQLException, IOException
	{
		oVm 	= new VMatrix();
		oCnn 	= new ConnectionJDBC();		
	}
	
    /**
     * Overwrites all four scalar fields at once, so a successful Get leaves no value from an
     * earlier record.
     */
    private void CargaDatos(int pIdFuncionario, String pEstatus, String pFecha, String pObservacion)
    {
        iIdFuncionario	= pIdFuncionario;
    	sEstatus		= pEstatus;
    	sFecha			= pFecha;
    	sObservacion	= pObservacion;	    	        
    }
	
    public boolean Get(int pIdFuncionario) throws SQLException, IOException
    {
        oCnn.Open();                
        String sSql     = "";
        ResultSet rs    = null;
        
        try
        {
            // The correlated subquery keeps only the row whose Fecha equals that official's
            // maximum Fecha, so the result is the latest status entry.
            sSql =  new StringBuffer().append("SELECT IdFuncionario, Estatus, Fecha, Observacion  FROM EntregaEstatus A WHERE IdFuncionario = ").append(pIdFuncionario).append(" ").
                    append("AND Fecha = (SELECT ISNULL(MAX(B.Fecha), 0) FROM EntregaEstatus B ").
                    append(" WHERE B.IdFuncionario = A.IdFuncionario ) ").toString();                    
            rs = oCnn.Execute(sSql);
            // Only the first row is loaded. If two rows share the maximum Fecha, the database's
            // row order decides which one wins.
            if (rs.next()) 
            {             
                CargaDatos(rs.getInt("IdFuncionario"), rs.getString("Estatus"), rs.getString("Fecha"), rs.getString("Observacion"));

                rs.close();
                rs = null;

                return true;
            }
            else
            {
                rs.close();
                rs = null;                              
            }
        }
        catch (Throwable e) 
        {
           // Any failure is printed with the SQL and reported as false, the same result as "no row
           // found". The finally block still closes the connection.
           System.out.println(new StringBuffer().append("Error en oEntregaEstatus.Get: ").append(e).append(" SQL:").append(sSql).toString()); 
           return false;               
        }
        finally
        {
            oCnn.Close();
        }
    
        return false;
    }
	
	/**
	 * Each cached row holds 13 values in this column order: IdFuncionario, Nombre, ApePaterno,
	 * ApeMaterno, Estatus, Fecha, Observacion, Cargo, UnidadAdministrativa, UnidadGobierno,
	 * IdCargo, IdUnidadAdministrativa, IdUnidadGobierno.
	 */
	public int GetAll(int pIdUnidadGobierno) throws SQLException, IOException
	{
		// Once oVm holds rows, the count is returned without a query, whatever pIdUnidadGobierno
		// is. That includes rows left there by GetNuevoFuncionario.
		if (oVm.getNumRows() > 0)
		    return oVm.getNumRows();
		
		
		oCnn.Open();                
	    ResultSet rs    = null;
	    String  sSql	= "";

	    
	    try
	    {
	        // Inside the subquery, B names EntregaEstatus, not the outer Funcionario B. The OR
	        // clause makes 0 mean every unit: with 5 it reads "D.IdUnidadGobierno = 5 OR 5 = 0",
	        // and with 0 it reads "... OR 0 = 0", which is always true.
	        sSql =  new StringBuffer().append("SELECT A.IdFuncionario, B.Nombre, ApePaterno, ApeMaterno, A.Estatus, Fecha, Observacion, C.Nombre as Cargo, D.Nombre as UnidadAdministrativa, E.Nombre as UnidadGobierno, B.IdCargo, C.IdUnidadAdministrativa, D.IdUnidadGobierno FROM ").
	        		append("EntregaEstatus A, Funcionario B, Cargo C, UnidadAdministrativa D, UnidadGobierno E ").
	                append("WHERE Fecha = (SELECT ISNULL(MAX(B.Fecha), 0) FROM EntregaEstatus B ").
	        		append("\t\tWHERE B.IdFuncionario = A.IdFuncionario ) ").
	                append("AND A.IdFuncionario = B.IdFuncionario ").
	                append("AND B.IdCargo = C.IdCargo ").
	                append("AND C.IdUnidadAdministrativa = D.IdUnidadAdministrativa ").
	                append("AND D.IdUnidadGobierno = E.IdUnidadGobierno ").
	                append("AND (D.IdUnidadGobierno = ").append(pIdUnidadGobierno).append(" OR ").append(pIdUnidadGobierno).append(" = 0) ").
	                append("ORDER BY UnidadGobierno, UnidadAdministrativa, Cargo, B.Nombre, ApePaterno, ApeMaterno, A.IdFuncionario ").toString();
	        
	        rs = oCnn.Execute(sSql);
	        // The column count must match the 13 values in datos and the indices used by the
	        // getters below.
	        oVm.setVMatrixNumCols(13);
	        
	        int i=0;
	        while (rs.next()) 
	        {
	            String datos[] = null;
	            datos = new String[] 
	            {
	                    rs.getString("IdFuncionario"),
	                    rs.getString("Nombre"),
	                    rs.getString("ApePaterno"),
	                    rs.getString("ApeMaterno"),
	                    rs.getString("Estatus"),
	                    rs.getString("Fecha"),
	                    rs.getString("Observacion"),
	                    rs.getString("Cargo"),
	                    rs.getString("UnidadAdministrativa"),
	                    rs.getString("UnidadGobierno"),
	                    rs.getString("IdCargo"),
	                    rs.getString("IdUnidadAdministrativa"),
	                    rs.getString("IdUnidadGobierno")
	                    
	            };
	            oVm.setVMatrixRow(datos);
	            i++;
	        }
	        
	        rs.close();
	        rs = null;
	    }
	    catch (Throwable e) 
	    {
	       // Rows read before a failure are dropped from oVm and the error is thrown.
	       System.out.println(new StringBuffer().append("Error en oEntregaEstatus.GetAll: ").append(e).append(" SQL:").append(sSql).toString()); 
	       oVm.RemoveAll();
	       throw new SQLException("Error en oEntregaEstatus.GetAll: " + e, e);
	    }
	    finally
	    {
	        if (oCnn != null)
	            oCnn.Close();
	    }
	    
	    return oVm.getNumRows();	
	}	
	
	/**
	 * Lists active officials in one government unit, administrative unit and position whose latest
	 * EntregaEstatus row has code "0". It shares the oVm cache and the early return with GetAll,
	 * so whichever of the two fills oVm first decides what the other returns.
	 */
	public int GetNuevoFuncionario(int pIdUnidadGobierno, int pIdUnidadAdministrativa, int pIdCargo) throws SQLException, IOException
	{
		if (oVm.getNumRows() > 0)
		    return oVm.getNumRows();
		
		
		oCnn.Open();                
	    ResultSet rs    = null;
	    String  sSql	= "";

	    try
	    {
	        new Funcionario();
	        // The join and latest-Fecha filter are the same as in GetAll. B.Estatus is compared
	        // with whatever Funcionario.GetEstatusActivo returns, and A.Estatus with the "0" code.
	        sSql =  new StringBuffer().append("SELECT A.IdFuncionario, B.Nombre, ApePaterno, ApeMaterno, A.Estatus, Fecha, Observacion, C.Nombre as Cargo, D.Nombre as UnidadAdministrativa, E.Nombre as UnidadGobierno, B.IdCargo, C.IdUnidadAdministrativa, D.IdUnidadGobierno FROM ").
	        		append("EntregaEstatus A, Funcionario B, Cargo C, UnidadAdministrativa D, UnidadGobierno E ").
	        		append("WHERE Fecha = (SELECT ISNULL(MAX(B.Fecha), 0) FROM EntregaEstatus B ").
	        		append("\t\tWHERE B.IdFuncionario = A.IdFuncionario ) ").
	        		append("AND A.IdFuncionario = B.IdFuncionario ").
	        		append("AND B.IdCargo = C.IdCargo ").
	        		append("AND C.IdUnidadAdministrativa = D.IdUnidadAdministrativa ").
	        		append("AND D.IdUnidadGobierno = E.IdUnidadGobierno ").
	        		append("AND D.IdUnidadGobierno = ").append(pIdUnidadGobierno).append(" ").
	        		append("AND C.IdUnidadAdministrativa = ").append(pIdUnidadAdministrativa).append(" ").
	        		append("AND B.IdCargo = ").append(pIdCargo).append(" ").
	        		append("AND B.Estatus = ").append(Funcionario.GetEstatusActivo()).append(" ").
	        		append("AND A.Estatus = ").append(GetEstatusSinInformacion()).append(" ").
	                append("ORDER BY UnidadGobierno, UnidadAdministrativa, Cargo, B.Nombre, ApePaterno, ApeMaterno, A.IdFuncionario ").toString();
	        
	        rs = oCnn.Execute(sSql);
	        oVm.setVMatrixNumCols(13);
	        
	        int i=0;
	        while (rs.next()) 
	        {
	            String datos[] = null;
	            datos = new String[] 
	            {
	                    rs.getString("IdFuncionario"),
	                    rs.getString("Nombre"),
	                    rs.getString("ApePaterno"),
	                    rs.getString("ApeMaterno"),
	                    rs.getString("Estatus"),
	                    rs.getString("Fecha"),
	                    rs.getString("Observacion"),
	                    rs.getString("Cargo"),
	                    rs.getString("UnidadAdministrativa"),
	                    rs.getString("UnidadGobierno"),
	                    rs.getString("IdCargo"),
	                    rs.getString("IdUnidadAdministrativa"),
	                    rs.getString("IdUnidadGobierno")
	                    
	            };
	            oVm.setVMatrixRow(datos);
	            i++;
	        }
	        
	        rs.close();
	        rs = null;
	    }
	    catch (Throwable e) 
	    {
	       System.out.println(new StringBuffer().append("Error en oEntregaEstatus.GetAll: ").append(e).append(" SQL:").append(sSql).toString()); 
	       // Rows read before the failure are dropped so the next call queries again.
	       oVm.RemoveAll();
	       throw new SQLException("Error en oEntregaEstatus.GetNuevoFuncionario: " + e, e);
	    }
	    finally
	    {
	        if (oCnn != null)
	            oCnn.Close();
	    }
	    
	    return oVm.getNumRows();	
	}	
	
	/**
	 * Column 3 of the cached rows. The getters that take a position require GetAll or
	 * GetNuevoFuncionario to have filled oVm, and iPos must be below the returned count.
	 */
	public String GetApeMaterno(int iPos)
	{
	    Vector v1 = (Vector)oVm.getVMatrixAll();
	    return ((Vector)v1.elementAt(3)).elementAt(iPos).toString();
	}	

	public String GetApePaterno(int iPos)
	{
	    Vector v1 = (Vector)oVm.getVMatrixAll();
	    return ((Vector)v1.elementAt(2)).elementAt(iPos).toString();
	}	
	
	public String GetCargo(int iPos)
	{
        Vector v1 = (Vector)oVm.getVMatrixAll();
        return ((Vector)v1.elementAt(7)).elementAt(iPos).toString();
	}	
	
	public String GetEstatus(int iPos)
	{
	    Vector v1 = (Vector)oVm.getVMatrixAll();
	    return ((Vector)v1.elementAt(4)).elementAt(iPos).toString();
	}

	/**
	 * Returns the scalar status from Get or SetEstatus, not a cached row.
	 */
	public String GetEstatus()
	{
	    return sEstatus;
	}	
	
	public static String GetEstatusAsignadaANuevoFuncionario()
	{
	    return sEstatusAsignadaANuevoFuncionario;
	}
	
	/**
	 * Maps a code from "0" to "7" to its label; any other code gives an empty string. A null
	 * argument throws NullPointerException because equals is called on it.
	 */
	public String GetEstatusDesc(String sDATA)
	{
	    if (sDATA.equals(sEstatusSinInformacion))
	        return "Sin Información";
	    else if (sDATA.equals(sEstatusNoIniciada))
	        return "No Iniciada";
	    else if (sDATA.equals(sEstatusIniciada))
	        return "Iniciada";
	    else if (sDATA.equals(sEstatusValidadaPorEnlace))
	        return "Validada y Cerrada Por Enlace";
	    else if (sDATA.equals(sEstatusRechazadaPorEnlace))
	        return "Rechazada Por Enlace";
	    else if (sDATA.equals(sEstatusAsignadaANuevoFuncionario))
	        return "Asignada A Nuevo Funcionario";
	    else if (sDATA.equals(sEstatusValidadaPorNuevoFuncionario))
	        return "Validada Por Nuevo Funcionario";
	    else if (sDATA.equals(sEstatusValidandoEntregaAnterior))
	        return "Validando Entrega Anterior Funcionario";
	    
	    return "";
	}
	
	   /**
	    * The static accessors return the codes without an instance.
	    */
	   public static String GetEstatusIniciada()
	    {
	        return sEstatusIniciada;
	    }
	
    public static String GetEstatusNoIniciada()
    {
        return sEstatusNoIniciada;
    }

    public static String GetEstatusRechazadaPorEnlace()
    {
        return sEstatusRechazadaPorEnlace;
    }

    public static String GetEstatusSinInformacion()
    {
        return sEstatusSinInformacion;
    }

    public static String GetEstatusValidadaPorEnlace()
    {
        return sEstatusValidadaPorEnlace;
    }

    public static String GetEstatusValidadaPorNuevoFuncionario()
    {
        return sEstatusValidadaPorNuevoFuncionario;
    }
    
    public static String GetEstatusValidandoEntregaAnterior()
    {
        return sEstatusValidandoEntregaAnterior;
    }

	/**
	 * Column 5, Fecha, as stored in the cached row.
	 */
	public String GetFecha(int iPos)
	{
	    Vector v1 = (Vector)oVm.getVMatrixAll();
	    return ((Vector)v1.elementAt(5)).elementAt(iPos).toString();
	}	

	public String GetFecha()
	{
	    return sFecha;
	}
	   /**
	    * Column 10, IdCargo, returned as text.
	    */
	   public String GetIdCargo(int iPos)
	{
        Vector v1 = (Vector)oVm.getVMatrixAll();
        return ((Vector)v1.elementAt(10)).elementAt(iPos).toString();
	}
	   
	public int GetIdFuncionario(int iPos)
	{
		int iGetIdFuncionario = -1;
						
		try
		{
			try
			{
			    // The cell goes through a StringBuffer and parseInt, so "42" gives 42. A
			    // non-numeric cell raises NumberFormatException; the inner catch prints it and the
			    // method returns -1.
			    iGetIdFuncionario = Integer.parseInt(new StringBuffer().append(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)).append("").toString());
			}
			catch (Throwable e) 
			{
			    // The message reads the same cell again, so an out-of-range iPos throws a second
			    // time from inside this catch, and only the outer catch stops it.
			    System.out.println(new StringBuffer().append("oEntregaEstatus.GetIdFuncionario: No se ejecutó con exito ").append(e).append(" Pos:").append(iPos).append(" [data]:").append(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)).toString());
			}
		}
		catch (Throwable ignore)
		{
			// la posición no existe en la matriz; se devuelve -1
		}
				
		return iGetIdFuncionario;
	}
	
	public int GetIdFuncionario()
	{
		return iIdFuncionario;
	}
	   
	/**
	 * Column 11, IdUnidadAdministrativa, returned as text.
	 */
	public String GetIdUnidadAdministrativa(int iPos)
	{
        Vector v1 = (Vector)oVm.getVMatrixAll();
        return ((Vector)v1.elementAt(11)).elementAt(iPos).toString();
	}	   	   

	/**
	 * Column 12, IdUnidadGobierno, returned as text.
	 */
	public String GetIdUnidadGobierno(int iPos)
	{
        Vector v1 = (Vector)oVm.getVMatrixAll();
        return ((Vector)v1.elementAt(12)).elementAt(iPos).toString();
	}	   	   
	
	/**
	 * Column 1, the official's Nombre from Funcionario.
	 */
	public String GetNombre(int iPos)
	{
        Vector v1 = (Vector)oVm.getVMatrixAll();
        return ((Vector)v1.elementAt(1)).elementAt(iPos).toString();
	}	
	
	/**
	 * Column 6, Observacion, as stored in the cached row.
	 */
	public String GetObservacion(int iPos)
	{
	    Vector v1 = (Vector)oVm.getVMatrixAll();
	    return ((Vector)v1.elementAt(6)).elementAt(iPos).toString();
	}	

	public String GetObservacion()
	{
	    return sObservacion;
	}	
	
	/**
	 * If oVm is already filled it is reused, even when it was loaded for another unit or by
	 * GetNuevoFuncionario.
	 */
	public int GetPos(int pIdFuncionario, int pIdUnidadGobierno) throws SQLException, IOException
	{
	    
	    GetAll(pIdUnidadGobierno);
	    // Searches column 0 by equals on the id's text, so 15 is looked for as "15". The result is
	    // the row position, or -1 if the id is absent.
	    return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(new StringBuffer().append(pIdFuncionario).append("").toString(), 0);
	}
	
	/**
	 * Column 8, the UnidadAdministrativa name aliased in the query.
	 */
	public String GetUnidadAdministrativa(int iPos)
	{
        Vector v1 = (Vector)oVm.getVMatrixAll();
        return ((Vector)v1.elementAt(8)).elementAt(iPos).toString();
	}	   
	
	/**
	 * Column 9, the UnidadGobierno name aliased in the query.
	 */
	public String GetUnidadGobierno(int iPos)
	{
        Vector v1 = (Vector)oVm.getVMatrixAll();
        return ((Vector)v1.elementAt(9)).elementAt(iPos).toString();
	}	   
	
    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String EscapaComillas(String sValor)
    {
        // A null value returns null, which StringBuffer.append then writes as the four letters
        // null inside the quotes.
        return sValor == null ? null : sValor.replace("'", "''");
    }
	
    /**
     * Adds a status row for the official. Returns false after printing the error and SQL if
     * building or running the statement throws, and true otherwise.
     */
    public boolean Insert(int pIdFuncionario, String pEstatus, String pFecha, String pObservacion) throws SQLException, IOException
    {
        String sSql = "";
        try
        {
            // Each text value is quoted with its single quotes doubled, so the note it's becomes
            // 'it''s' in the statement.
            sSql =  new StringBuffer().append("INSERT INTO EntregaEstatus(IdFuncionario, Estatus, Fecha, Observacion) VALUES (").append(pIdFuncionario).append(", '").append(EscapaComillas(pEstatus)).append("', '").append(EscapaComillas(pFecha)).append("', '").append(EscapaComillas(pObservacion)).append("')").toString();
          
            oCnn.Open();                
            try
            {
                // The inner finally closes the connection even when Execute throws. The outer
                // catch then turns that failure into false.
                oCnn.Execute(sSql);
            }
            finally
            {
                oCnn.Close();
            }
        }
        catch (Throwable e ) 
        {    
           System.out.println(new StringBuffer().append("Error en oEntregaEstatus.Insert: ").append(e).append(" SQL:").append(sSql).toString());            
           return false;
        }
        return true;      
    }
	
	/**
	 * The setters change only the scalar fields. Nothing is saved unless Insert or Update is
	 * called with the values.
	 */
	public void SetEstatus(String sDATA)
	{
	    sEstatus = sDATA;
	}
	
	public void SetFecha(String sDATA)
	{
	    sFecha = sDATA;
	}
	
	public void SetIdFuncionario(int iDATA)
	{
		iIdFuncionario = iDATA;
	}
	
	public void SetObservacion(String sDATA)
	{
	    sObservacion = sDATA;
	}
	
    /**
     * Only Observacion changes. The row is located by IdFuncionario, Estatus and Fecha, which must
     * match the stored text exactly.
     */
    public boolean Update(int pIdFuncionario, String pEstatus, String pFecha, String pObservacion) throws SQLException, IOException
    {
        String sSql = "";
        try
        {
            sSql =  new StringBuffer().append("UPDATE EntregaEstatus SET Observacion = '").append(EscapaComillas(pObservacion)).append("' ").
                    append("WHERE IdFuncionario = ").append(pIdFuncionario).append(" ").
                    append("AND Estatus = '").append(EscapaComillas(pEstatus)).append("' ").
                    append("AND Fecha = '").append(EscapaComillas(pFecha)).append("'").toString();
          
            oCnn.Open();                
            try
            {
                oCnn.Execute(sSql);
            }
            finally
            {
                oCnn.Close();
            }
        }
        catch (Throwable e ) 
        {    
           System.out.println(new StringBuffer().append("Error en oEntregaEstatus.Update: ").append(e).append(" SQL:").append(sSql).toString());            
           return false;
        }

        // True means the statement ran without an exception, not that a row matched.
        return true;
    }
	
}
