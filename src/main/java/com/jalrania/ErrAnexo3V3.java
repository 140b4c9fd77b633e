package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** 
 * <p>Title: ErrAnexo3V3</p> 
 * <p>Description: Java Bean para la tabla ErrAnexo3V3.</p> 
*/
public class ErrAnexo3V3 {
    /**
     * Opened by GetAll for each query and closed in its finally block.
     */
    private ConnectionJDBC oCnn;
    /**
     * Keeps the first non-empty load; positional getters index it by column, then row.
     */
    private VMatrix oVm;

    /**Campo int IdFuncionario*/
    private int iIdFuncionario = 0;
    
    /**Campo String Clave*/
    private String sClave = "";
    
    /**Campo String NumFactura*/
    private String sNumFactura = "";
    
    /**Campo String Fecha*/
    private String sFecha = "";
    
    /**Campo String Concepto*/
    private String sConcepto = "";
    
    /**Campo String Importe*/
    private String sImporte = "";
    
    /**Campo String Tipo*/
    private String sTipo = "";
    
    /**Campo String Descripcion*/
    private String sDescripcion = "";
    
    /**Constructor*/
    public ErrAnexo3V3() throws SQLException, IOException{
         oVm = new VMatrix();
         oCnn = new ConnectionJDBC();
    }

    /** Carga los registros del funcionario; si ya hay filas cargadas no vuelve a consultar. @return int numero de filas */
    public int GetAll(int pIdFuncionario) throws SQLException, IOException{

        // Returns the cached rows even for another pIdFuncionario. Only an empty matrix sends a
        // new query, so zero rows means the next call asks again.
        if ( oVm.getNumRows()>0 ){
            return oVm.getNumRows();
        }
        oCnn.Open();
        ResultSet rs = null;
        String sTabla[];
        // Index per column for the getters: 0 IdFuncionario, 1 Clave, 2 NumFactura, 3 Fecha, 4
        // Concepto, 5 Importe, 6 Tipo, 7 DescripcionError.
        String strSelect = "SELECT IdFuncionario, Clave, NumFactura, Fecha, Concepto, Importe, Tipo, DescripcionError FROM ErrAnexo3V3 WHERE IdFuncionario = " + pIdFuncionario;

        try{
        	rs = oCnn.Execute(strSelect);
        	// 8 columns, matching the row array length and the SELECT list.
        	oVm.setVMatrixNumCols(8);
        	oVm.setSwitchTypeKey();
        	while (rs.next()){
        		sTabla = new String[8];
        		sTabla[0] = rs.getString("IdFuncionario");
        		sTabla[1] = rs.getString("Clave");
        		sTabla[2] = rs.getString("NumFactura");
        		sTabla[3] = rs.getString("Fecha");
        		sTabla[4] = rs.getString("Concepto");
        		// Values are stored as the text rs.getString returns, including null for SQL NULL.
        		sTabla[5] = rs.getString("Importe");
        		sTabla[6] = rs.getString("Tipo");
        		sTabla[7] = rs.getString("DescripcionError");
        		oVm.setVMatrixRow(sTabla);
            }
            rs.close();
            rs = null;
        }catch (Throwable e) {
        	// Errors are printed and thrown. Rows already added are discarded, so the next call
        	// queries again.
        	oVm = new VMatrix();
        	System.out.println("Error en oErrAnexo3V3.GetAll: " + e + " SQL:" + strSelect);
        	if (e instanceof SQLException) {
        	    throw (SQLException) e;
        	}
        	throw new SQLException("Error en oErrAnexo3V3.GetAll: " + e, e);
        }finally {
        	if (oCnn != null) {
        	    oCnn.Close();
        	}
        }
        return oVm.getNumRows();
    }

    /** Metodo que obtiene el valor del campo Clave. @return String */  
    public String GetClave(int iPos){
        // iPos is zero-based and below the loaded row count; beyond that, Vector.elementAt throws
        // ArrayIndexOutOfBoundsException.
        return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Clave. @return String */  
    public String GetClave(){
        return this.sClave;
    }

    /** Metodo que obtiene el valor del campo Concepto. @return String */  
    public String GetConcepto(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Concepto. @return String */  
    public String GetConcepto(){
        return this.sConcepto;
    }

    /** Metodo que obtiene el valor del campo Descripcion. @return String */  
    public String GetDescripcion(int iPos){
        // Reads column 7, the DescripcionError text.
        return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Descripcion. @return String */  
    public String GetDescripcion(){
        // Bean field from SetDescripcion (default ""), not a loaded row.
        return this.sDescripcion;
    }
    
    /** Metodo que obtiene el valor del campo Fecha. @return String */  
    public String GetFecha(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Fecha. @return String */  
    public String GetFecha(){
        return this.sFecha;
    }
    
    /** Metodo que obtiene el valor del campo IdFuncionario. @return int */  
    public int GetIdFuncionario(int iPos){
        // NumFactura-style text would fail here: Integer.parseInt throws NumberFormatException for
        // null or non-integer text.
        return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
    }

    /** Metodo que obtiene el valor del campo IdFuncionario @return int */  
    public int GetIdFuncionario(){
        return this.iIdFuncionario;
    }
    
    /** Metodo que obtiene el valor del campo Importe. @return String */  
    public String GetImporte(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Importe. @return String */  
    public String GetImporte(){
        return this.sImporte;
    }

    /** Metodo que obtiene el valor del campo NumFactura. @return String */  
    public String GetNumFactura(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo NumFactura. @return String */  
    public String GetNumFactura(){
        return this.sNumFactura;
    }

    /** Metodo que obtiene la fila para el campo IdRenglon. @return int */  
    public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException{
        // Triggers a query only when the matrix is empty.
        this.GetAll(pIdFuncionario);
        // Compares column 0 cells with the decimal text of pIdRenglon by equality, so 15 matches
        // "15" but not " 15". Gives the first row found, or -1.
        return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
    }
    
    /** Metodo que obtiene el valor del campo Tipo. @return String */  
    public String GetTipo(int iPos){
        return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Tipo. @return String */  
    public String GetTipo(){
        return this.sTipo;
    }

    /** Metodo que asigna valores al campo Clave. @param String */  
    public void SetClave(String sDATA){
        // Setters touch bean fields only, never the matrix.
        this.sClave = sDATA;
    }

    /** Metodo que asigna valores al campo Concepto. @param String */  
    public void SetConcepto(String sDATA){
        this.sConcepto = sDATA;
    }

    /** Metodo que asigna valores al campo Descripcion. @param String */  
    public void SetDescripcion(String sDATA){
        this.sDescripcion = sDATA;
    }

    /** Metodo que asigna valores al campo Fecha. @param String */  
    public void SetFecha(String iDATA){
        this.sFecha = iDATA;
    }
    
    /** Metodo que asigna valores al campo IdFuncionario. @param int */  
    public void SetIdFuncionario(int iDATA){
        this.iIdFuncionario = iDATA;
    }

    /** Metodo que asigna valores al campo Importe. @param String */  
    public void SetImporte(String sDATA){
        this.sImporte = sDATA;
    }
    
    /** Metodo que asigna valores al campo NumFactura. @param String */  
    public void SetNumFactura(String sDATA){
        this.sNumFactura = sDATA;
    }
    
    /** Metodo que asigna valores al campo Tipo. @param String */  
    public void SetTipo(String sDATA){
        this.sTipo = sDATA;
    }
}
