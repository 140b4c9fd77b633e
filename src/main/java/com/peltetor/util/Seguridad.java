/*
 * Records one audit entry per call in the Bitacora table, holding the user, the action, the client
 * machine data and the current time as text in two formats.
 */
package com.peltetor.util;

import com.peltetor.db.ConnectionJDBC;

import java.io.IOException;
import java.sql.SQLException;

public class Seguridad{
	public Seguridad(){
	}
	
	//Duplica las comillas simples para que el valor no rompa la sentencia SQL.
	private static String escapaSql( String sValor ){
		return sValor == null ? null : sValor.replace("'", "''");
	}
	
	public boolean Bitacora(String pUsuario, String pTipo, String pAccion, String pAddress, String pNombrePc,String pInfoPc ) throws SQLException, IOException{
		String sSql	= "";
		ConnectionJDBC oCnn = new ConnectionJDBC();
		String sTemp = "";
		com.peltetor.util.Utilerias oUtil = new com.peltetor.util.Utilerias();
		String sFechaActual = oUtil.sGetDate( oUtil.GetFecha(), "dd/MM/yyyy HH:mm:ss" );
		String sFechaSys = oUtil.sGetDate( oUtil.GetFecha(), "yyyyMMdd" );
	
		
		// User values go through escapaSql, while the two date strings come from Utilerias and are
		// inserted unchanged.
		sSql = "INSERT INTO Bitacora(Usuario, Fecha, Tipo, Accion, DireccionIP, NombreMaquina, InformacionMaquina, FechaSys) VALUES('" + 
		escapaSql(pUsuario) + "', '" + sFechaActual + "', '" + escapaSql(pTipo) + "', '" + escapaSql(pAccion) + "', '" + escapaSql(pAddress) + "', '" + escapaSql(pNombrePc) + "', '" + escapaSql(pInfoPc) + "', '" + sFechaSys +  "')";
		try{
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch( Throwable e ){
			System.out.println("Error en Bitacora: " + e + " SQL:" + sSql ); 
			// A failure in this close is not caught, so it propagates as the declared exception
			// instead of returning false.
			oCnn.Close();
			return false;			
		}
	}//Bitacora
}
