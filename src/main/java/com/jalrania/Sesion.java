/*
 * Records user sessions in the Sesion table and reads them back, building each SQL statement as a
 * string and running it on a ConnectionJDBC that each method opens and closes itself. Inicia first
 * marks the user's open sessions as closed by a block, then inserts a new open row with the next
 * IdSesion. Get loads one row into the scalar fields behind the no-argument getters. GetAll fills
 * a VMatrix cache, which the position-based getters and GetPos read by column index.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.Utilerias;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Sesion {
    private int iIdSesion = 0;
    private String sIdUsuario = "";
    private String sFecha = "";
    private String sDireccionIP = "";
    private String sEstatus = "";
    private String sFechaCierre = "";
    /**
     * These status codes are written to Estatus: sAbierto marks an open session, and
     * sCierreAplicacion and sCierreBloqueada mark the two ways a session ends.
     */
    private String sAbierto = "0";
    private String sCierreAplicacion= "1";
    private String sCierreBloqueada = "2";
    private ConnectionJDBC oCnn = null;

	private VMatrix oVm = null;

    public Sesion()throws SQLException, IOException
    {
		oVm  = new VMatrix();
        oCnn = new ConnectionJDBC();
    }

	// Duplica las comillas simples para usar el valor dentro de una literal SQL
	private static String sqlTexto(String s)
	{
		// Doubling each quote keeps a value inside one literal, so "it's" is sent as 'it''s'.
		return s == null ? null : s.replace("'", "''");
	}

	/*Público*/
    public boolean CierreAplicacion(String pIdSesion)throws SQLException, IOException
    {
        String sSql    = "";
		try {
			Utilerias oUtil = new Utilerias();
			// The closing time includes hours, minutes and seconds, unlike CierreBloqueo, which
			// stores the date only.
			String sFechaCierre = oUtil.sGetDate(oUtil.GetFecha(), "dd/MM/yyyy HH:mm:ss");

			sSql  = "UPDATE Sesion SET Estatus = '" + sCierreAplicacion + "', FechaCierre = '" + sFechaCierre + "' ";
			sSql += " WHERE IdSesion = '"+sqlTexto(pIdSesion)+"'";

			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}catch( Throwable e ){
            System.out.println("Error en oSesion.Cierre: "+e+" SQL:"+sSql);
			try { oCnn.Close(); } catch( Throwable e2 ){ ; }
			return false;
		}
    }

	/*Público*/
    public boolean CierreBloqueo(String pIdUsuario) throws SQLException, IOException
    {
		String sSql     = "";
		try{

			Utilerias oUtil = new Utilerias();
			String sFechaCierre = oUtil.sGetDate(oUtil.GetFecha(), "dd/MM/yyyy");

			sSql  = "UPDATE Sesion SET Estatus = '" + sCierreBloqueada + "', FechaCierre = '" + sFechaCierre + "' ";
			// Only sessions still open are changed, so closed rows keep their earlier status and
			// closing date.
			sSql += " WHERE IdUsuario = '"+sqlTexto(pIdUsuario)+"' AND Estatus = "+sAbierto;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
            return true;
		}catch( Throwable e ){
            System.out.println("Error en oSesion.Cierre: "+e+" SQL:"+sSql);
            try { oCnn.Close(); } catch( Throwable e2 ){ ; }
            return false;
		}
    }

	private void CargaDatos(String pFecha, String pDireccionIP, String pEstatus, String pFechaCierre)
    {
		sFecha       = pFecha;
		sDireccionIP = pDireccionIP;
		sEstatus     = pEstatus;
		sFechaCierre = pFechaCierre;
    }

	/*Público*/
    public boolean Get(String pIdSesion)throws SQLException, IOException
    {
		String sSql = "SELECT Fecha, DireccionIP, Estatus, FechaCierre "+
				" FROM Sesion WHERE IdSesion = '"+sqlTexto(pIdSesion)+"'";
		boolean bExiste = false;
		try{
            oCnn.Open();
			ResultSet oRs = oCnn.Execute(sSql);

			oVm.setVMatrixNumCols(5);
			if (oRs.next()){
				bExiste = true;
				CargaDatos(oRs.getString("Fecha"),
						   oRs.getString("DireccionIP"),
						   oRs.getString("Estatus"),
						   oRs.getString("FechaCierre")
						   );
			}
			oRs.close(); oRs = null;
        }catch( Throwable e ){
            System.out.println("Error en oSesion.Get: "+e+" SQL:"+sSql);
        }finally{
            oCnn.Close();
        }
        return bExiste;
    }

	/*Público*/
    public VMatrix GetAll(int pIdUsuario)throws SQLException, IOException{

		// Once the cache has rows, later calls return it without querying, whatever pIdUsuario
		// they pass.
		if (oVm.getNumRows() > 0 ) { return oVm;}

		String sSql = "SELECT IdSesion, Fecha, DireccionIP, Estatus, FechaCierre "+
				" FROM Sesion WHERE IdUsuario = "+pIdUsuario+" AND Estatus = "+sAbierto;

		try{
            oCnn.Open();
			ResultSet oRs = oCnn.Execute(sSql);
			String[] sTemp;

			oVm.setVMatrixNumCols(5);
			while (oRs.next()){
				// This column order fixes the indexes the getters use: 0 IdSesion, 1 Fecha, 2
				// DireccionIP, 3 Estatus, 4 FechaCierre.
				sTemp = new String[]{oRs.getString("IdSesion"),
									oRs.getString("Fecha"),
									oRs.getString("DireccionIP"),
									oRs.getString("Estatus"),
									oRs.getString("FechaCierre")
									};
				oVm.setVMatrixRow(sTemp);
			}
			oRs.close(); oRs = null;
        }catch( Throwable e ){
            System.out.println("Error en oSesion.GetAll: "+e+" SQL:"+sSql);
            // A fresh matrix drops any rows added before the failure, so the next call queries
            // again instead of returning a partial cache.
            oVm = new VMatrix();
            throw new SQLException(e.toString(), e);
        }finally{
            oCnn.Close();
        }
        return oVm;
    }

	/*Público*/
    public String GetDireccionIP(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
	}

	/*Público*/
    public String GetDireccionIP(){
		return sDireccionIP;
	}

	/*Público*/
    public String GetEstatus(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos).toString();
	}

	/*Público*/
    public String GetEstatus(){
		return sEstatus;
	}
	
	/*Público*/
	public String GetEstatusAbierto(){
		return sAbierto;	
	}

	/*Público*/
	public String GetEstatusCierreAplicacion(){
		return sCierreAplicacion;	
	}

	/*Público*/
	public String GetEstatusCierreBloqueada(){
		return sCierreBloqueada;	
	}

	/*Público*/
    public String GetFecha(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}

	/*Público*/
    public String GetFecha(){
		return sFecha;
	}

	/*Público*/
    public String GetFechaCierre(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos).toString();
	}

	/*Público*/
    public int GetIdSesion(int iPos){
		int iGetIdSesion = -1;

		try{
			try{
				// The value is parsed from the string that GetAll stored, and an unparsable value
				// leaves -1. The outer catch covers the log line itself failing, as for a position
				// outside the cached rows, so -1 is returned then too.
				iGetIdSesion = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)+"");
			}catch(Throwable e){
				System.out.println("oSesion.GetIdSesion: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}catch(Throwable e){
			;
		}
		return iGetIdSesion;
    }

	/*Público*/
    public int GetPos(int pIdUsuario, String pIdSesion)throws SQLException, IOException{
		GetAll(pIdUsuario);
        // Ids are cached as strings, so pIdSesion is turned into one before the search; -1 means
        // it is not among the cached rows.
        return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdSesion+"",0);
    }

	/*Público*/
	public int Inicia(String pIdUsuario, String pDireccionIP)throws SQLException, IOException{

		String sSql    = "";
		iIdSesion = 0;
		try {
			// Its result is ignored, so a failure to close older sessions does not stop the new
			// one from being created.
			CierreBloqueo(pIdUsuario);

			//Obtiene el IdSesion a utilizar. 
			sSql    = "SELECT ISNULL(MAX(IdSesion), 0) AS MaxId FROM Sesion";
			oCnn.Open();
			ResultSet oRs = oCnn.Execute(sSql);

			if (oRs.next()){
				// ISNULL turns an empty table's NULL into 0, so the first session gets id 1;
				// otherwise the new id is one above the largest existing id.
				iIdSesion = oRs.getInt("MaxId") + 1;
			}
			oRs.close(); oRs = null;

			Utilerias oUtil = new Utilerias();
			String sFecha = oUtil.sGetDate(oUtil.GetFecha(), "dd/MM/yyyy HH:mm:ss");


			sSql  = "INSERT INTO Sesion(IdSesion, ";
			sSql += "IdUsuario, ";
			sSql += "Fecha, ";
			sSql += "DireccionIP, ";
			sSql += "Estatus) ";
			sSql += "VALUES (";
			sSql += iIdSesion+", ";
			sSql += "'"+sqlTexto(pIdUsuario)+"', ";
			sSql += "'"+sFecha+"', ";
			sSql += "'"+sqlTexto(pDireccionIP)+"', ";
			sSql += "'"+sAbierto+"'";
			sSql += ")";

			oCnn.Close();
			oCnn.Open();
			oCnn.Execute(sSql);

		}catch( Throwable e ){
            System.out.println("Error en oSesion.Inicia: "+e+" SQL:"+sSql);
			iIdSesion = 0;
		}
		oCnn.Close();
		// Returns 0 when the session could not be recorded.
		return iIdSesion;

	}

}
