/*
 * Reads Bitacora entries whose FechaSys lies between two bound dates, optionally narrowed to one
 * trimmed Tipo, and caches them in a 7-column VMatrix that GetAll also returns. The cache is keyed
 * by the three arguments, so repeating the same call reuses the rows. The getters that take iPos
 * read one cell of that cache; the getters and setters without a parameter only hold single
 * values.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.sql.ResultSet;
import java.util.Vector;

public class Bitacora
{
	private VMatrix oVm;
	private ConnectionJDBC oCnn;
	/**
	 * The last start date, end date and tipo passed to GetAll; null forces the next call to query.
	 */
	private String[] saFiltro;
	
    private String sAccion;
    private String sDireccionIP;
    private String sFecha;
    private String sInfoMaquina;
    private String sNombreMaquina;
    private String sTipo;
	private String sUsuario = "";
	
    public Bitacora() throws java.sql.SQLException, java.io.IOException
    {
        sFecha = "";
        sTipo = "";
        sAccion = "";
        sDireccionIP = "";
        sNombreMaquina = "";
        sInfoMaquina = "";

        this.oVm = new VMatrix();
        oCnn=new ConnectionJDBC();
        oCnn.Open();
        oCnn.Close();
    }
	   
    /**
     * Column indexes follow the SELECT order: 0 Usuario, 1 Fecha, 2 Tipo, 3 Accion, 4 DireccionIP,
     * 5 NombreMaquina, 6 InformacionMaquina.
     */
    public String GetAccion(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
    }
    
    public String GetAccion(){
        return sAccion;
    }

    /**
     * The sTipo parameter hides the field of the same name; GetAll never reads or changes the
     * field.
     */
    public VMatrix GetAll(String sFechaIni, String sFechaFin, String sTipo) throws java.sql.SQLException, java.io.IOException
    {
        String[] saNuevo = new String[] {sFechaIni, sFechaFin, sTipo};
        // The key is compared element by element with the untrimmed tipo, so "Login" and " Login "
        // each run their own query; an empty result never counts as a hit.
        if (oVm.getNumRows()>0 && java.util.Arrays.equals(saNuevo, saFiltro))
            return oVm;
        this.oVm = new VMatrix();
        saFiltro = saNuevo;
        oCnn.Open();
        String sSql = "";
        String[] saTabla= null;
        ResultSet rs = null;
        // Comillas simples duplicadas para que el tipo no altere la sentencia
        String sTipoSql = sTipo.trim().replace("'", "''");
        sSql = "SELECT Usuario, Fecha, Tipo, Accion, DireccionIP, NombreMaquina, InformacionMaquina";
        sSql += " FROM Bitacora";
        // An empty or all-space tipo makes '' = '' true, which returns every tipo; " Login " is
        // trimmed to Login and matched against the trimmed column.
        sSql += " WHERE (FechaSys BETWEEN ? AND ?) AND (Ltrim(Rtrim(Tipo)) = '" + sTipoSql + "' OR '" + sTipoSql + "' = '')";
        sSql += " ORDER BY FechaSys, Fecha";
        try{
            // The two dates go in as bound parameters, in the order of the two question marks.
            rs = this.oCnn.Execute(sSql, sFechaIni, sFechaFin);
            this.oVm.setVMatrixNumCols(7);
            this.oVm.setSwitchTypeKey();
            while(rs.next()){
                saTabla = new String[] {
                    rs.getString("Usuario"),
                    rs.getString("Fecha"),
                    rs.getString("Tipo"),
                    rs.getString("Accion"),
                    rs.getString("DireccionIP"),
                    rs.getString("NombreMaquina"),
					rs.getString("InformacionMaquina")};
				this.oVm.setVMatrixRow(saTabla);
			}
			rs.close();
			rs = null;
        }catch(Throwable e){
            System.out.println("Error en Bitacora.GetAll: " + e + " SQL:" + sSql);
            // Clearing the key makes the next call query again even with the same arguments.
            saFiltro = null;
            throw new java.sql.SQLException("Error en Bitacora.GetAll: " + e, e);
        }finally{
            if (oCnn!=null) oCnn.Close();
        }
        // The caller gets the cached object itself, so rows it changes stay in the cache for later
        // calls with the same arguments.
        return oVm;
    }
    
    public String GetDirecionIP(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
    }
    
    public String GetDirecionIP(){
        return sDireccionIP;
    }
    
    public String GetFecha(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
    }
    
    public String GetFecha(){
        return sFecha;
    }

    public String GetInformacionMaquina(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
    }
    
    public String GetInformacionMaquina(){
        return sInfoMaquina;
    }

    public String GetNombreMaquina(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
    }
    
    public String GetNombreMaquina(){
        return sNombreMaquina;
    }
    
    public String GetTipo(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
    }
    
    public String GetTipo(){
        return sTipo;
    }
    
    public String GetUsuario(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(0)).elementAt(iPos);
    }
    
    public String GetUsuario(){
        return sUsuario;
    }

    /**
     * These setters only store single values; they never touch oVm or the database.
     */
    public void SetAccion(String sDATA){
        sAccion = sDATA;
    }
    
    public void SetDireccionIP(String sDATA){
        sDireccionIP = sDATA;
    }

    public void SetFecha(String sDATA){
        sFecha = sDATA;
    }
    
    public void SetInformacionMaquina(String sDATA){
        sInfoMaquina = sDATA;
    }

    public void SetNombreMaquina(String sDATA){
        sNombreMaquina = sDATA;
    }
    
    public void SetTipo(String sDATA){
        sTipo = sDATA;
    }
    
    public void SetUsuario(String sDATA){
        sUsuario = sDATA;
    }
}
