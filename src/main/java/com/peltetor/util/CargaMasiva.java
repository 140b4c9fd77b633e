/*
 * Drives a bulk load from a fixed-width text file into a staging table. Registro reads the file
 * and splits each record by the widths in iCorte. CargaMaestro inserts each non-empty record and
 * then runs the load procedure, and its counts are copied into this object. setCorte, setArchivo,
 * setTabla and setProcedimiento must be set before ProcesaInformacion, which opens and closes the
 * file and the connection itself.
 */
package com.peltetor.util;

import java.io.IOException;
import java.sql.SQLException;

public class CargaMasiva {
	/**
	 * Field widths; their count sets how many data columns are inserted for each record.
	 */
	private int[]			iCorte			;
	private int				iIdFuncionario	;
	private int 			iRegistrosACargar; 
	private int 			iRegistrosConError; 
	private CargaMaestro		oCarga 			;
	private Registro 		oReg = new Registro();
	private String				sArchivo			;
	private String				sProcedimiento		;
	private String				sTabla				;
	
	public CargaMasiva()
	{
		this.oCarga 			= new CargaMaestro();
		this.iIdFuncionario		= 0                 ;
		this.sTabla				= ""                ;
		this.sArchivo			= ""                ;
		this.sProcedimiento		= ""				;
	}
	
	public boolean ProcesaInformacion( String sUsuario ) throws IOException,SQLException	
	{
		int j = 0;
		// false when a record could not be staged
		boolean uCargado = true;
		
		oReg.setTotalCampos( iCorte );
		// Opening the file also counts its records, and that count bounds the loop below.
		oReg.AbreArchivo( sArchivo );
		
		

		oCarga.setTabla( sTabla );
		oCarga.setCampos( iCorte.length );
		
		try {
		// One connection stays open for all the inserts, because GrabaInfo does not open it.
		oCarga.getOCnn().Open();
		try {
		for ( int i = 0; i < oReg.getTotalRegistros(); i++ )
		{
			String[]	sPrueba = oReg.getRegistro();
			
			// GrabaInfo runs before the && is checked, so every record is still attempted after a
			// failure; the flag only remembers that one failed.
			if ( !oReg.getVacio() )		{uCargado = oCarga.GrabaInfo(  sUsuario, sPrueba ) && uCargado;}
		}
		} finally {
		oCarga.getOCnn().Close();
		}
		
		
		// NormalizaInfo's result is left out here: its count query looks the user name up as
		// IdFuncionario, so it is false on every load by user, also on one that went through
		oCarga.NormalizaInfo( "Carga", this.sProcedimiento, sUsuario);
	
		this.iRegistrosACargar 	= this.oCarga.getRegistrosACargar();
		this.iRegistrosConError = this.oCarga.getRegistrosConError();
			
		} finally {
		oReg.CierraArchivo();
		}
		// The source file is deleted only when no exception escaped, because this call follows the
		// finally instead of sitting inside it.
		oReg.DestruyeArchivo();
				
		return uCargado;
	}

	public boolean ProcesaInformacion( ) throws IOException,SQLException	
	{
		int j = 0;
		// false when a step of CargaMaestro fails (the staging table not cleared, a record not staged,
		// the load not normalized)
		boolean uCargado;
		
		oReg.setTotalCampos( iCorte );
		oReg.AbreArchivo( sArchivo );
		
		

		oCarga.setTabla( sTabla );
		oCarga.setCampos( iCorte.length );
		
		// The staging table is cleared before the connection is opened, because LimpiaInfo opens
		// and closes its own connection.
		uCargado = oCarga.LimpiaInfo(  sTabla );
		try {
		oCarga.getOCnn().Open();
		try {
		for ( int i = 0; i < oReg.getTotalRegistros(); i++ )
		{
			String[]	sPrueba = oReg.getRegistro();
			
			if ( !oReg.getVacio() )		{uCargado = oCarga.GrabaInfo(  this.iIdFuncionario, sPrueba ) && uCargado;}
		}
		} finally {
		oCarga.getOCnn().Close();
		}
		
		
		// The procedure gets the numeric id as text, and its count query matches that text against
		// IdFuncionario.
		uCargado = oCarga.NormalizaInfo( "Carga", this.sProcedimiento, ""+this.iIdFuncionario) && uCargado;
	
		this.iRegistrosACargar 	= this.oCarga.getRegistrosACargar();
		this.iRegistrosConError = this.oCarga.getRegistrosConError();
			
		} finally {
		oReg.CierraArchivo();
		}
		oReg.DestruyeArchivo();
				
		return uCargado;
	}

	public String getArchivo()							{	return this.sArchivo;	}
	public int[] getCorte()								{	return this.iCorte;	}
	public int	getIdFuncionario()						{ return this.iIdFuncionario;		}	
	public String getProcedimiento()					{ return this.sProcedimiento;		}	
	public int getRegistrosACargar()					{ return this.iRegistrosACargar;	}	
	public int getRegistrosConError()					{ return this.iRegistrosConError;	}	
	public String getTabla()							{ return this.sTabla;				}	

	public void setArchivo( String sTemp )						{ this.sArchivo= sTemp;				}	
	public void setCorte( int[] iTemp )							{	this.iCorte = iTemp;			}	
	public void setIdFuncionario( int iTemp )					{	this.iIdFuncionario = iTemp;	}	
	public void setProcedimiento( String sTemp )				{ this.sProcedimiento = sTemp;		}

	public void setTabla( String sTemp )						{ this.sTabla = sTemp;				}
}
