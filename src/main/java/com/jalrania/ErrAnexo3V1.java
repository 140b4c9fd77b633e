package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** 
 * <p>Title: ErrAnexo3V1</p> 
 * <p>Description: Java Bean para la tabla ErrAnexo3V1.</p> 
*/
public class ErrAnexo3V1 {
    /**
     * Opened at the start of each query in GetAll and closed in its finally block, so no
     * connection stays open between calls.
     */
    private ConnectionJDBC oCnn;
    /**
     * Holds the rows of the first load that found any. The positional getters read it column
     * first, then row, so column order must match the SELECT.
     */
    private VMatrix oVm;

    /**Campo int IdFuncionario*/
    private int iIdFuncionario = 0;
    
    /**Campo String NoInventario*/
    private String sNoInventario = "";
    
    /**Campo String Descripcion*/
    private String sDescripcion = "";
    
    /**Campo String Marca*/
    private String sMarca = "";
    
    /**Campo String Modelo*/
    private String sModelo = "";
    
    /**Campo String Serie*/
    private String sSerie = "";
    
    /**Campo String Valor*/
    private String sValor = "";
    
    /**Campo String Ubicacion*/
    private String sUbicacion = "";
    
    /**Campo String Resguardante*/
    private String sResguardante = "";
    
    /**Campo String Tipo*/
    private String sTipo = "";
    
    /**Campo String DescrError*/
    private String sDescrError = "";

    /**Constructor*/
    public ErrAnexo3V1() throws SQLException, IOException{
         // Each instance gets its own matrix, so one instance holds the rows of one load only.
         oVm = new VMatrix();
         oCnn = new ConnectionJDBC();
    }

    /** Carga los registros del funcionario; si ya hay filas cargadas no vuelve a consultar. @return int numero de filas */
    public int GetAll(int pIdFuncionario) throws SQLException, IOException{

        // Rows already loaded are returned as they are, even when pIdFuncionario differs from the
        // id they were loaded for. Only an empty matrix triggers a new query, so a load that found
        // zero rows is repeated on the next call.
        if ( oVm.getNumRows()>0 ){
            return oVm.getNumRows();
        }
        oCnn.Open();
        ResultSet rs = null;
        String sTabla[];
        // The column order fixes the index each positional getter reads: 0 for IdFuncionario
        // through 10 for DescripcionError.
        String strSelect = "SELECT IdFuncionario, NoInventario, Descripcion, Marca, Modelo, Serie, Valor, Ubicacion, Resguardante, Tipo, DescripcionError FROM ErrAnexo3V1 WHERE IdFuncionario = " + pIdFuncionario;

        try{
        	rs = oCnn.Execute(strSelect);
        	// Must equal the length of each row array below. Both are 11, one per selected column.
        	oVm.setVMatrixNumCols(11);
        	oVm.setSwitchTypeKey();
        	while (rs.next()){
        		sTabla = new String[11];
        		sTabla[0] = rs.getString("IdFuncionario");
        		sTabla[1] = rs.getString("NoInventario");
        		sTabla[2] = rs.getString("Descripcion");
        		sTabla[3] = rs.getString("Marca");
        		sTabla[4] = rs.getString("Modelo");
        		sTabla[5] = rs.getString("Serie");
        		sTabla[6] = rs.getString("Valor");
        		sTabla[7] = rs.getString("Ubicacion");
        		sTabla[8] = rs.getString("Resguardante");
        		sTabla[9] = rs.getString("Tipo");
        		// rs.getString gives null for an SQL NULL, so any cell read back by a positional
        		// getter may be null.
        		sTabla[10] = rs.getString("DescripcionError");
        		oVm.setVMatrixRow(sTabla);
        	}
        	rs.close();
        	rs = null;
        }catch (Throwable e) {
        	System.out.println("Error en oErrAnexo3V1.GetAll: " + e + " SQL:" + strSelect);
        	oVm = new VMatrix();
        	throw new SQLException("Error en oErrAnexo3V1.GetAll: " + e, e);
        }finally {
        	if (oCnn != null) {
        	    // Runs after both success and failure, so every query ends with the connection
        	    // closed.
        	    oCnn.Close();
        	}
        }
        return oVm.getNumRows();
    }

    /** Metodo que obtiene el valor del campo DescrError. @return String */  
    public String GetDescrError(int iPos){
        // Column 10 holds DescripcionError. iPos is a zero-based row below the count GetAll
        // returned; otherwise Vector.elementAt throws ArrayIndexOutOfBoundsException.
        return (String)((Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo DescrError. @return String */  
    public String GetDescrError(){
        // Returns only what SetDescrError stored (default ""), never a loaded row.
        return this.sDescrError;
    }
    
    /** Metodo que obtiene el valor del campo Descripcion. @return String */  
    public String GetDescripcion(int iPos){
        // Same row rule as GetDescrError(int); column 2 is Descripcion.
        return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Descripcion. @return String */  
    public String GetDescripcion(){
        return this.sDescripcion;
    }

    /** Metodo que obtiene el valor del campo IdFuncionario. @return int */  
    public int GetIdFuncionario(int iPos){
        // Integer.parseInt throws NumberFormatException when the cell is null or not a decimal
        // integer.
        return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
    }

    /** Metodo que obtiene el valor del campo IdFuncionario @return int */  
    public int GetIdFuncionario(){
        return this.iIdFuncionario;
    }
    
    /** Metodo que obtiene el valor del campo Marca. @return String */  
    public String GetMarca(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Marca. @return String */  
    public String GetMarca(){
        return this.sMarca;
    }

    /** Metodo que obtiene el valor del campo Modelo. @return String */  
    public String GetModelo(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Modelo. @return String */  
    public String GetModelo(){
        return this.sModelo;
    }

    /** Metodo que obtiene el valor del campo NoInventario. @return String */  
    public String GetNoInventario(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo NoInventario. @return String */  
    public String GetNoInventario(){
        return this.sNoInventario;
    }

    /** Metodo que obtiene la fila para el campo IdRenglon. @return int */  
    public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException{
        // Loads only if nothing is loaded yet; with rows present, the given id plays no part.
        this.GetAll(pIdFuncionario);
        // Looks in column 0 for the exact text of pIdRenglon and returns the first matching row,
        // or -1 if none matches. For 42 it looks for "42", so a cell holding "042" does not match.
        return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
    }
    
    /** Metodo que obtiene el valor del campo Resguardante. @return String */  
    public String GetResguardante(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Resguardante. @return String */  
    public String GetResguardante(){
        return this.sResguardante;
    }

    /** Metodo que obtiene el valor del campo Serie. @return String */  
    public String GetSerie(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Serie. @return String */  
    public String GetSerie(){
        return this.sSerie;
    }

    /** Metodo que obtiene el valor del campo Tipo. @return String */  
    public String GetTipo(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Tipo. @return String */  
    public String GetTipo(){
        return this.sTipo;
    }

    /** Metodo que obtiene el valor del campo Ubicacion. @return String */  
    public String GetUbicacion(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Ubicacion. @return String */  
    public String GetUbicacion(){
        return this.sUbicacion;
    }

    /** Metodo que obtiene el valor del campo Valor. @return String */  
    public String GetValor(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Valor. @return String */  
    public String GetValor(){
        return this.sValor;
    }

    /** Metodo que asigna valores al campo DescrError. @param String */  
    public void SetDescrError(String sDATA){
        // Setters change only the bean fields, never the rows loaded by GetAll.
        this.sDescrError = sDATA;
    }

    /** Metodo que asigna valores al campo Descripcion. @param String */  
    public void SetDescripcion(String sDATA){
        this.sDescripcion = sDATA;
    }

    /** Metodo que asigna valores al campo IdFuncionario. @param int */  
    public void SetIdFuncionario(int iDATA){
        this.iIdFuncionario = iDATA;
    }

    /** Metodo que asigna valores al campo Marca. @param String */  
    public void SetMarca(String iDATA){
        this.sMarca = iDATA;
    }
    
    /** Metodo que asigna valores al campo Modelo. @param String */  
    public void SetModelo(String sDATA){
        this.sModelo = sDATA;
    }
    
    /** Metodo que asigna valores al campo NoInventario. @param String */  
    public void SetNoInventario(String sDATA){
        this.sNoInventario = sDATA;
    }
    
    /** Metodo que asigna valores al campo Resguardante. @param String */  
    public void SetResguardante(String sDATA){
        this.sResguardante = sDATA;
    }
    
    /** Metodo que asigna valores al campo Serie. @param String */  
    public void SetSerie(String sDATA){
        this.sSerie = sDATA;
    }
    
    /** Metodo que asigna valores al campo Tipo. @param String */  
    public void SetTipo(String sDATA){
        this.sTipo = sDATA;
    }
    
    /** Metodo que asigna valores al campo Ubicacion. @param String */  
    public void SetUbicacion(String sDATA){
        this.sUbicacion = sDATA;
    }
    
    /** Metodo que asigna valores al campo Valor. @param String */  
    public void SetValor(String sDATA){
        this.sValor = sDATA;
    }
}
