/*
 * Loads one id's annex error rows into a column matrix once and serves them by row position,
 * alongside standalone value fields with plain setters and getters. The indexed getters read
 * matrix cells. The no-argument getters return whatever the matching setter last stored, starting
 * from empty strings and zero, and are unrelated to the matrix. GetPos triggers a load and then
 * looks up a row by the text of a number in column 0.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3IX {

	/**
	 * These value fields are read and written only by the Set and no-argument Get methods; GetAll
	 * never touches them.
	 */
	private int iIdFuncionario = 0;
	private ConnectionJDBC oCnn;
	private VMatrix oVm;
	private String sDescripcion = "";
	private String sDestino = "";
	private String sEstadoInmueble = "";
	private String sNoExpediente = "";
	private String sNoProgresivo = "";
	private String sNombre = "";
	private String sObservacion = "";
	private String sTipoAccion = "";
	private String sTipoInmueble = "";   
	
	
	public ErrAnexo3IX() throws SQLException, IOException{
		this.oVm=new VMatrix();			
		this.oCnn = new ConnectionJDBC();
	}
	
	public int GetAll(int pIdFuncionario) throws SQLException, IOException {
		
		String sTabla[];
		// Cached rows are returned by count without a query, even for a different pIdFuncionario.
		if ( this.oVm.getNumRows() > 0 )
			return this.oVm.getNumRows();
		else{
			
			this.oCnn.Open();  
			ResultSet rs = null;
			String sSql = new StringBuffer()
								  .append("SELECT IdFuncionario, NoExpediente, NoProgresivo, Nombre, Destino, ")
							 	  .append("EstadoInmueble,TipoInmueble, TipoAccion, Observaciones, DescripcionError ")
							 	  .append("FROM ErrAnexo3IX ")
							 	  .append("WHERE IdFuncionario = ")
							 	  .append(pIdFuncionario)					 
								  .toString();							 
			try {
			  	rs = this.oCnn.Execute(sSql);
				this.oVm.setVMatrixNumCols(11);
				this.oVm.setSwitchTypeKey();
		 	
				while (rs.next()) {
					// Ten values per row, from IdFuncionario at index 0 to DescripcionError at
					// index 9; these are the indexes the getters below use.
					sTabla = new String[] {	
																	
																	rs.getString("IdFuncionario"),
																	rs.getString("NoExpediente"),
																	rs.getString("NoProgresivo"),
																	rs.getString("Nombre"),
																	rs.getString("Destino"),
																	rs.getString("EstadoInmueble"),
																	rs.getString("TipoInmueble"),
																	rs.getString("TipoAccion"),
																	rs.getString("Observaciones"),
											 						rs.getString("DescripcionError")
											 						
												   				};
									
				     this.oVm.setVMatrixRow(sTabla) ;
			    }
		   	
		    	rs.close() ;
				rs = null ;
		 
			}catch(Throwable e){
				System.out.println("Error en oErrAnexo3IX.GetAll: " + e +" SQL:" + sSql);
				this.oVm = new VMatrix();
				// Partly loaded rows are discarded, and the original throwable is attached with
				// initCause so it stays reachable from the SQLException.
				SQLException oEx = new SQLException("Error en oErrAnexo3IX.GetAll: " + e);
				oEx.initCause(e);
				throw oEx;
			 }finally{
				 
		     	 	if (this.oCnn!= null) this.oCnn.Close() ;
			 }
			return this.oVm.getNumRows();
		 
		 }
	}
	
	

	
	public String GetDescripcion(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
	}
	
	public String GetDescripcion() {		
		return sDescripcion;
	}
	
	public String GetDestino(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}
	
	public String GetDestino() {		
		return sDestino;
	}
	
	public String GetEstadoInmueble(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}
	
	public String GetEstadoInmueble() {
		
		return sEstadoInmueble;
	}
	
	public int GetIdFuncionario(int iPos) {
		
		// Parses column 0 as a decimal int. A null or non-numeric cell makes Integer.parseInt
		// throw NumberFormatException.
		return Integer.parseInt((String) ((Vector)this.oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}
	
	public int GetIdFuncionario() {
		
		return iIdFuncionario;
	}
	
	public String GetNoExpediente(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}
	
	public String GetNoExpediente() {
		
		return sNoExpediente;
	}
	
	public String GetNoProgresivo(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}
	
	public String GetNoProgresivo() {
		
		return sNoProgresivo;
	}
	
	public String GetNombre(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}
	
	public String GetNombre() {		
		return sNombre;
	}
	
	public String GetObservacion(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
	}
	
	public String GetObservacion() {
		
		return sObservacion;
	}
	
	/**
	 * Calls GetAll, which does nothing if rows are cached. It then turns pIdRenglon into decimal
	 * text, so 42 becomes "42", and returns the first row whose column 0 equals it, or -1.
	 * Matching uses String.equals, so a stored "042" would not match 42.
	 */
	public int GetPos(int pIdFuncionario,int pIdRenglon) throws SQLException, IOException {
		this.GetAll(pIdFuncionario);
		String sIdRenglon = new StringBuffer()
								  	 	.append(pIdRenglon)
								  	 	.append("")
									 	.toString();
		return ((Vector)this.oVm.getVMatrixAll().elementAt(0)).indexOf(sIdRenglon,0);		
	}
	
	public String GetTipoAccion(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
	}
	public String GetTipoAccion() {
		
		return sTipoAccion;
	}
	public String GetTipoInmueble(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}
		
	public String GetTipoInmueble() {
		
		return sTipoInmueble;
	}
	
	public void SetDescripcion(String sDATA) {	
		sDescripcion = sDATA;
	}
	
	public void SetDestino(String sDATA) {	
		sDestino = sDATA;
	}
	
	public void SetEstadoInmueble(String sDATA) {
		
		sEstadoInmueble = sDATA;
	}
	
	public void SetIdFuncionario(int iDATA) {		
		iIdFuncionario = iDATA;
	}
	
	public void SetNoExpediente(String sDATA) {	
		sNoExpediente = sDATA;
	}
	
	public void SetNoProgresivo(String iDATA) {	
		sNoProgresivo = iDATA;
	}
	
	public void SetNombre(String iDATA) {	
		sNombre = iDATA;
	}
	
	public void SetObservacion(String sDATA) {
		
		sObservacion = sDATA;
	}
	
	public void SetTipoAccion(String sDATA) {
		
		sTipoAccion = sDATA;
	}
		
	public void SetTipoInmueble(String sDATA) {
		
		sTipoInmueble = sDATA;
	}
	
	
}
