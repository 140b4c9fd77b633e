/*
 * Stages the rows of a master load into a table, then runs a load procedure and reads back its
 * counts. GrabaInfo builds one INSERT per record on a connection the caller has already opened.
 * LimpiaInfo and NormalizaInfo open and close the shared connection themselves. setTabla and
 * setCampos must be called before GrabaInfo, since they fix the target table and the number of
 * data columns. Failures are printed and come back as false instead of being thrown.
 */
package com.peltetor.util;

import com.peltetor.db.ConnectionJDBC;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CargaMaestro {
	/**
	 * Number of data columns after the first value; GrabaInfo pads or cuts every record to exactly
	 * this count.
	 */
	private int		iCampos				=  0	;
	private int 	iRegistrosACargar 	=  0	; 
	private int 	iRegistrosConError 	=  0	; 
	/**
	 * One connection object used by every method; setOCnn replaces it for all of them.
	 */
	private ConnectionJDBC	oCnn				;
	private String	sTabla						;
	
	
	public CargaMaestro()
	{
		this.sTabla 	= new String(); 
		this.oCnn		= new ConnectionJDBC();
		iRegistrosACargar 	=  0	; 
		iRegistrosConError 	=  0	; 
	}
	
	//Duplica las comillas simples para que el valor no rompa la sentencia SQL.
	private static String escapaSql( String sValor )
	{
		return sValor == null ? null : sValor.replace("'", "''");
	}
	
	public boolean GrabaInfo( String sUsuario, String[] sData ) throws SQLException	
	{
		String sSql = "";
		int i = 0;
		try
		{
			// The first value is the user and the data columns follow, so the table needs iCampos
			// + 1 columns in this order. Example: iCampos 3 and sData {"A","B"} give VALUES('u',
			// 'A', 'B', ' ').
			sSql = "INSERT INTO " + sTabla + " VALUES('" + escapaSql(sUsuario) + "', ";
			
			// Entries of sData beyond iCampos are dropped, and a comma follows every value except
			// the one in the last column.
			for (i = 0 ; ( i < sData.length && i < iCampos ); i++)
			{
				sSql = sSql + "'" + escapaSql(sData[i]) + "'";
				if ( i < ( iCampos - 1) )	{ sSql = sSql + ", "; }
			}
			// Missing trailing fields are filled with a single space instead of being left out, so
			// the value count still matches the columns.
			if ( i < iCampos )
			{
				for ( ; i < iCampos; i++)
				{
					sSql = sSql + "' '";
					if ( i < ( iCampos - 1) )	{ sSql = sSql + ", "; }
				}
			}
			
			sSql = sSql + ")";
			
			// The connection is not opened here, so the caller must keep it open across the whole
			// batch.
			oCnn.Execute( sSql );
			return true;			
		}
		catch(Throwable e)
		{
			// Any failure, SQL or runtime, is printed with its statement and becomes false, so the
			// declared SQLException never leaves this method.
			System.out.println("CargaMaestro.GrabaInfo(String, String[]):" + e + " SQL:" + sSql);
			return false;
		}		
	}
	
	public boolean GrabaInfo( int idFuncionario , String[] sData ) throws SQLException	
	{
		String sSql = "";
		int i = 0;
		try
		{
			// Builds the same statement as the String overload, except that the first value is the
			// numeric id written without quotes.
			sSql = "INSERT INTO " + sTabla + " VALUES(" + idFuncionario + ", ";
			
			for (i = 0 ; ( i < sData.length && i < iCampos ); i++)
			{
				sSql = sSql + "'" + escapaSql(sData[i]) + "'";
				if ( i < ( iCampos - 1) )	{ sSql = sSql + ", "; }
			}
			if ( i < iCampos )
			{
				for ( ; i < iCampos; i++)
				{
					sSql = sSql + "' '";
					if ( i < ( iCampos - 1) )	{ sSql = sSql + ", "; }
				}
			}
			
			sSql = sSql + ")";
			
			oCnn.Execute( sSql );
			return true;			
		}
		catch(Throwable e)
		{
			System.out.println("CargaMaestro.GrabaInfo(int, String[]):" + e + " SQL:" + sSql);
			return false;
		}		
	}
	
	
	
	public boolean LimpiaInfo( String sTabla )
	{
		try
		{
			oCnn.Open();
			// The parameter shadows the field sTabla, so the table cleared is the one passed in,
			// not the one set through setTabla.
			oCnn.Execute("DELETE " + sTabla);
			oCnn.Close();
			return true;
		}
		catch( Throwable e )
		{
			System.out.println("CargaMaestro.LimpiaInfo:" + e + " SQL:DELETE " + sTabla);
			// The close in the error path swallows its own failure, so false is still returned.
			try { oCnn.Close(); } catch( Throwable e2 ) { }
			return false;
		}
	}	

	public boolean NormalizaInfo( String sPrefijo, String sAnexo, String sIdFuncionario )
	{
		
		ResultSet oRs = null;
		// The procedure name is the prefix plus the annex, followed by the escaped id as its
		// argument; "Carga", "X" and "12" run Execute CargaX 12.
		String  sProcedimiento =  sPrefijo  + sAnexo + " " + escapaSql(sIdFuncionario);
		try
		{
			oCnn.Open();
			oRs = oCnn.Execute("Execute " + sProcedimiento );

			System.out.println("Informacion: com.peltetor.util.CargaMaestro" + " Aqui recupera la informacion de carga.");
			
			// The procedure's own result set is replaced by the count query, which sets the passed
			// oRs to null before using it.
			oRs = resolverRegistrosCargadosYConError(oCnn, oRs, sAnexo, sIdFuncionario);
			
			//También verifica los errores en la carga, recuperando esta información.
			if( oRs != null )
			{
				if( oRs.next() )
				{
					this.iRegistrosACargar = oRs.getInt("RegistrosACargar");
					this.iRegistrosConError = oRs.getInt("RegistrosConError");
					// RegistrosACargar ends as loaded rows plus failed rows: 8 rows with
					// ULTIMACARGA '1' and 2 error rows give 10 to load and 2 with error. If the
					// query returns no row, both counters keep their earlier values.
					this.iRegistrosACargar += this.iRegistrosConError;
				}
				oRs.close();
			}
			
			oRs = null;
			oCnn.Close();
			
			return true;
		}
		catch( Throwable e )
		{
			System.out.println("CargaMaestro.NormalizaInfo:" + e + " SQL:Execute " + sProcedimiento);
			try { if( oRs != null ) { oRs.close(); } } catch( Throwable e2 ) { }
			try { oCnn.Close(); } catch( Throwable e2 ) { }
			return false;
		}
	}
	
	public int getCampos()	{	return this.iCampos;	}	
	
	
	public ConnectionJDBC getOCnn()		{ return this.oCnn;	}	
	
	
	public int getRegistrosACargar()		{ return this.iRegistrosACargar;	}	
	public int getRegistrosConError()		{ return this.iRegistrosConError;	}	
	
	public String getTabla()			{ return this.sTabla;	}	
	
	public ResultSet resolverRegistrosCargadosYConError(ConnectionJDBC oCnn, ResultSet oRs, String sAnexo, String sIdFuncionario) throws Throwable{
		
		oRs = null;
		// Counts, for the given id, the annex table's rows from the last load and the rows in the
		// table named ERR plus the annex. Both counts come back as one row from DUAL.
		String query = "SELECT (SELECT " +
					   "COUNT(*) FROM "+ sAnexo + " WHERE IDFUNCIONARIO = '"+ escapaSql(sIdFuncionario) +"' AND ULTIMACARGA = '1') AS REGISTROSACARGAR" +
					    ", (SELECT COUNT(*) FROM ERR"+ sAnexo + " WHERE IDFUNCIONARIO = '"+ escapaSql(sIdFuncionario) +"' ) AS REGISTROSCONERROR FROM DUAL";
		oRs = oCnn.Execute(query) ;
		return oRs;
	}
	
	public void setCampos( int iTemp )			{	this.iCampos = iTemp;	}	

	public void setOCnn( ConnectionJDBC oCnn )	{ this.oCnn = oCnn;	}	
	
	
	public void setTabla( String sTemp )		{	this.sTabla = sTemp;	}	

	
}
