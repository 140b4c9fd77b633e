package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** 
 * <p>Title: ErrAnexo3V4</p> 
 * <p>Description: Java Bean para la tabla ErrAnexo3V4.</p> 
*/
public class ErrAnexo3V4 {
    /**
     * Opened per query in GetAll and closed in its finally block, so no connection outlives a
     * call.
     */
    private ConnectionJDBC oCnn;
    /**
     * Rows of the first load that found any. Each getter reads one column vector, then the row
     * within it.
     */
    private VMatrix oVm;

    /**Campo int IdFuncionario*/
    private int iIdFuncionario = 0;
    
    /**Campo String NoInventario*/
    private String sNoInventario = "";
    
    /**Campo String NoEconomico*/
    private String sNoEconomico = "";
    
    /**Campo String Marca*/
    private String sMarca = "";
    
    /**Campo String Modelo*/
    private String sModelo = "";
    
    /**Campo String Color*/
    private String sColor = "";
    
    /**Campo String Placas*/
    private String sPlacas = "";
    
    /**Campo String Tipo*/
    private String sTipo = "";
    
    /**Campo String Serie*/
    private String sSerie = "";
    
    /**Campo String Resguardante*/
    private String sResguardante = "";
    
    /**Campo String Observacion*/
    private String sObservacion = "";
    
    /**Campo String DescrError*/
    private String sDescripcion = "";

    /**Constructor*/
    public ErrAnexo3V4() throws SQLException, IOException{
         // One matrix per instance, so each instance serves a single load.
         oVm = new VMatrix();
         oCnn = new ConnectionJDBC();
    }

    /** Carga los registros del funcionario; si ya hay filas cargadas no vuelve a consultar. @return int numero de filas */
    public int GetAll(int pIdFuncionario) throws SQLException, IOException{

        // Cached rows are returned even when pIdFuncionario differs from the one loaded. An empty
        // matrix is queried again, so a load with no rows repeats on the next call.
        if ( oVm.getNumRows()>0 ){
            return oVm.getNumRows();
        }
        oCnn.Open();
        ResultSet rs = null;
        String sTabla[];
        // Column order sets the getter indexes: 0 IdFuncionario, 1 NoInventario, 2 NoEconomico, 3
        // Marca, 4 Modelo, 5 Color, 6 Placas, 7 Tipo, 8 Serie, 9 Resguardante, 10 Observacion, 11
        // DescripcionError.
        String strSelect = "SELECT IdFuncionario, NoInventario, NoEconomico, Marca, Modelo, Color, Placas, Tipo, Serie, Resguardante, Observacion, DescripcionError FROM ErrAnexo3V4 WHERE IdFuncionario = " + pIdFuncionario;

        try{
        	rs = oCnn.Execute(strSelect);
        	// Must equal the 12-element row array and the 12 selected columns.
        	oVm.setVMatrixNumCols(12);
        	oVm.setSwitchTypeKey();
        	while (rs.next()){
        		sTabla = new String[12];
        		sTabla[0] = rs.getString("IdFuncionario");
        		sTabla[1] = rs.getString("NoInventario");
        		sTabla[2] = rs.getString("NoEconomico");
        		sTabla[3] = rs.getString("Marca");
        		sTabla[4] = rs.getString("Modelo");
        		sTabla[5] = rs.getString("Color");
        		sTabla[6] = rs.getString("Placas");
        		sTabla[7] = rs.getString("Tipo");
        		sTabla[8] = rs.getString("Serie");
        		sTabla[9] = rs.getString("Resguardante");
        		sTabla[10] = rs.getString("Observacion");
        		// rs.getString returns null for SQL NULL, so any positional getter may return
        		// null.
        		sTabla[11] = rs.getString("DescripcionError");
        		oVm.setVMatrixRow(sTabla);
            }
            rs.close();
            rs = null;
        }catch (Throwable e) {
        	// Failures are printed and passed to the caller. Rows read before them are dropped, so the
        	// next call queries again.
        	System.out.println("Error en oErrAnexo3V4.GetAll: " + e + " SQL:" + strSelect);
        	oVm = new VMatrix();
        	if (e instanceof SQLException) throw (SQLException) e;
        	throw new SQLException("Error en oErrAnexo3V4.GetAll", e);
        }finally {
        	if (oCnn != null) {
        	    // Runs on success and failure alike.
        	    oCnn.Close();
        	}
        }
        return oVm.getNumRows();
    }

    /** Metodo que obtiene el valor del campo Color. @return String */  
    public String GetColor(int iPos){
        // iPos is a zero-based row below GetAll's count; out of range, Vector.elementAt throws
        // ArrayIndexOutOfBoundsException.
        return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Color. @return String */  
    public String GetColor(){
        return this.sColor;
    }

    /** Metodo que obtiene el valor del campo DescrError. @return String */  
    public String GetDescripcion(int iPos){
        // Column 11 is DescripcionError; the field this pairs with, sDescripcion, holds that error
        // text too.
        return (String)((Vector)oVm.getVMatrixAll().elementAt(11)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo DescrError. @return String */  
    public String GetDescripcion(){
        // Returns what SetDescripcion stored (default ""), not a loaded row.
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

    /** Metodo que obtiene el valor del campo NoEconomico. @return String */  
    public String GetNoEconomico(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo NoEconomico. @return String */  
    public String GetNoEconomico(){
        return this.sNoEconomico;
    }

    /** Metodo que obtiene el valor del campo NoInventario. @return String */  
    public String GetNoInventario(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo NoInventario. @return String */  
    public String GetNoInventario(){
        return this.sNoInventario;
    }

    /** Metodo que obtiene el valor del campo Observacion. @return String */  
    public String GetObservacion(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Observacion. @return String */  
    public String GetObservacion(){
        return this.sObservacion;
    }
    /** Metodo que obtiene el valor del campo Placas. @return String */
    public String GetPlacas(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
    }
    /** Metodo que obtiene el valor del campo Placas. @return String */
    public String GetPlacas(){
        return this.sPlacas;
    }
    /** Metodo que obtiene la fila para el campo IdRenglon. @return int */
    public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException{
        // Loads only when nothing is loaded; otherwise the given id has no effect.
        this.GetAll(pIdFuncionario);
        // Exact text search in column 0: pIdRenglon 42 matches "42" only, not "042". Returns the
        // first matching row, or -1.
        return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
    }
    /** Metodo que obtiene el valor del campo Resguardante. @return String */  
    public String GetResguardante(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
    }
    /** Metodo que obtiene el valor del campo Resguardante. @return String */
    public String GetResguardante(){
        return this.sResguardante;
    }
    /** Metodo que obtiene el valor del campo Serie. @return String */  
    public String GetSerie(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
    }
    /** Metodo que obtiene el valor del campo Serie. @return String */
    public String GetSerie(){
        return this.sSerie;
    }
    /** Metodo que obtiene el valor del campo Tipo. @return String */
    public String GetTipo(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
    }
    /** Metodo que obtiene el valor del campo Tipo. @return String */
    public String GetTipo(){
        return this.sTipo;
    }
    /** Metodo que asigna valores al campo Color. @param String */
    public void SetColor(String sDATA){
        // Setters assign bean fields only and leave the loaded rows as they are.
        this.sColor = sDATA;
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
    /** Metodo que asigna valores al campo NoEconomico. @param String */
    public void SetNoEconomico(String sDATA){
        this.sNoEconomico = sDATA;
    }
    /** Metodo que asigna valores al campo NoInventario. @param String */
    public void SetNoInventario(String sDATA) {
        this.sNoInventario = sDATA;
    }

    /** Metodo que asigna valores al campo Observacion. @param String */  
    public void SetObservacion(String sDATA){
        this.sObservacion = sDATA;
    }

    /** Metodo que asigna valores al campo Placas. @param String */  
    public void SetPlacas(String sDATA){
        this.sPlacas = sDATA;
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
}
