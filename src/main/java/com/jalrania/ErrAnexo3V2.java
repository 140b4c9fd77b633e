package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** 
 * <p>Title: ErrAnexo3V2</p> 
 * <p>Description: Java Bean para la tabla ErrAnexo3V2.</p> 
*/
public class ErrAnexo3V2 {
    /**
     * Opened for each query in GetAll and closed in its finally block.
     */
    private ConnectionJDBC oCnn;
    /**
     * Rows of the first load that found any, read column first, then row, by the positional
     * getters.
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
    public ErrAnexo3V2() throws SQLException, IOException{
         oVm = new VMatrix();
         oCnn = new ConnectionJDBC();
    }

    /** Carga los registros del funcionario; si ya hay filas cargadas no vuelve a consultar. @return int numero de filas */
    public int GetAll(int pIdFuncionario) throws SQLException, IOException{

        // A filled matrix is returned without querying, whatever pIdFuncionario is now. An empty
        // result leaves it empty, so the next call queries again.
        if ( oVm.getNumRows()>0 ){
            return oVm.getNumRows();
        }
        oCnn.Open();
        ResultSet rs = null;
        String sTabla[];
        // Column order gives the getter indexes: 0 IdFuncionario, 1 Clave, 2 NumFactura, 3 Fecha,
        // 4 Concepto, 5 Importe, 6 Tipo, 7 DescripcionError.
        String strSelect = "SELECT IdFuncionario, Clave, NumFactura, Fecha, Concepto, Importe, Tipo, DescripcionError FROM ErrAnexo3V2 WHERE IdFuncionario = " + pIdFuncionario;

        try{
        	rs = oCnn.Execute(strSelect);
        	// Must match the 8-element row array and the 8 selected columns.
        	oVm.setVMatrixNumCols(8);
        	oVm.setSwitchTypeKey();
        	while (rs.next()){
        		sTabla = new String[8];
        		sTabla[0] = rs.getString("IdFuncionario");
        		sTabla[1] = rs.getString("Clave");
        		sTabla[2] = rs.getString("NumFactura");
        		sTabla[3] = rs.getString("Fecha");
        		sTabla[4] = rs.getString("Concepto");
        		// Fecha and Importe are kept as the text rs.getString yields, not as date or
        		// number, and SQL NULL becomes null.
        		sTabla[5] = rs.getString("Importe");
        		sTabla[6] = rs.getString("Tipo");
        		sTabla[7] = rs.getString("DescripcionError");
        		oVm.setVMatrixRow(sTabla);
        	}
        	rs.close();
        	rs = null;
        }catch (Throwable e) {
        	// Failures are printed, rows read before the failure are dropped and the error is
        	// passed to the caller.
        	System.out.println("Error en oErrAnexo3V2.GetAll: " + e + " SQL:" + strSelect);
        	oVm = new VMatrix();
        	throw new SQLException("Error en oErrAnexo3V2.GetAll: " + e, e);
        }finally {
        	if (oCnn != null) {
        	    oCnn.Close();
        	}
        }
        return oVm.getNumRows();
    }

    /** Metodo que obtiene el valor del campo Clave. @return String */  
    public String GetClave(int iPos){
        // iPos must be a zero-based row below GetAll's count, or Vector.elementAt throws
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
        // Column 7 is DescripcionError, so this returns the error text.
        return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
    }

    /** Metodo que obtiene el valor del campo Descripcion. @return String */  
    public String GetDescripcion(){
        // Bean value set by SetDescripcion (default ""), unrelated to loaded rows.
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
        // Throws NumberFormatException if the cell is null or not a decimal integer.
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
        // Queries only when nothing is loaded yet.
        this.GetAll(pIdFuncionario);
        // Exact text match on column 0: pIdRenglon 7 finds only a cell equal to "7". Returns the
        // first such row, or -1.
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
        // Setters write bean fields only; loaded rows stay unchanged.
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
