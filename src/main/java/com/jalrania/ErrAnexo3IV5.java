/*
 * Loads annex error rows for a user or an id into one shared detail matrix, and per-unit totals
 * for a user into a separate summary matrix. Each load opens the connection, queries, copies each
 * row as a String array and closes the connection in finally. A matrix that already has rows is
 * returned from cache, so load first and then read cells by row position.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3IV5 {
	private ConnectionJDBC oCnn;
	/**
	 * Shared by both GetAll overloads: rows from GetAll(String) hold seven values and rows from
	 * GetAll(int) hold five.
	 */
	private VMatrix oVm = new VMatrix();
	private VMatrix oVmResumen ;
	
	public ErrAnexo3IV5() throws SQLException, IOException{
		oCnn = new ConnectionJDBC();
		oVmResumen = new VMatrix();
		
		
	}
	public int GetAll(String sUsuario) throws SQLException, IOException {
		
		String sTabla[];
		// Once rows exist, their count is returned with no query, whatever sUsuario is passed.
		// Zero rows lets the next call query again.
		if ( this.oVm.getNumRows() > 0 )
			return this.oVm.getNumRows();
		else
			{
			
			
			this.oCnn.Open();  
			ResultSet rs = null;
			// Escape single quotes so the value stays inside the SQL literal
			String sUsuarioSql = sUsuario == null ? null : sUsuario.replace("'", "''");
			String sSql = new StringBuffer()
							 .append("SELECT NoEmpleado, Nombre, Puesto, UAdministrativa, DescripcionError, ClaveTipoNomina, IdUnidadAdministrativa ")
							 .append("FROM ErrAnexo3IV5RH ")
							 .append("WHERE UsuarioRH = '")
							 .append(sUsuarioSql)
							 .append("' ")
							 .append("ORDER BY IdUnidadAdministrativa, ClaveTipoNomina, DescripcionError")
							 .toString();
			  	try {
			  		rs = this.oCnn.Execute(sSql);
					this.oVm.setVMatrixNumCols(7);
					this.oVm.setSwitchTypeKey();
		 	
					while (rs.next()) {
						sTabla = new String[] {  
																	rs.getString("NoEmpleado"),
																	rs.getString("Nombre"),
																	rs.getString("Puesto"),
																	rs.getString("UAdministrativa"),
																	rs.getString("DescripcionError"),
							 										rs.getString("ClaveTipoNomina"),
							 										rs.getString("IdUnidadAdministrativa")
															};
						
					     this.oVm.setVMatrixRow(sTabla) ;
					 }
					 rs.close() ;
					 rs = null ;
		 
				  }catch(Throwable e){
					  System.out.println("Error en oErrAnexo3IV5.GetAll(String): " + e +" SQL:" + sSql);
					  // Partly loaded rows are dropped. Every failure, including an SQLException,
					  // is wrapped in a new SQLException that carries the message and the original
					  // as its cause.
					  this.oVm = new VMatrix();
					  throw new SQLException("Error en oErrAnexo3IV5.GetAll(String): " + e, e);
				  }finally{
				 
			         if ( oCnn!= null) oCnn.Close() ;
			     }
				return this.oVm.getNumRows();
		 
		     }
	}
	
	/**
	 * Filters by the numeric id and stores five columns, NoEmpleado through DescripcionError. It
	 * returns the cached count if either overload already loaded rows.
	 */
	public int GetAll(int pIdFuncionario) throws SQLException, IOException {
		
		String sTabla[];
		if ( this.oVm.getNumRows() > 0 )
			return this.oVm.getNumRows();
		else
			{
			
			
			this.oCnn.Open();  
			ResultSet rs = null;
			String sSql = new StringBuffer()
							 .append("SELECT NoEmpleado, Nombre, Puesto, UAdministrativa, DescripcionError ")
							 .append("FROM ErrAnexo3IV5 ")
							 .append("WHERE IdFuncionario = ")
							 .append(pIdFuncionario)
							 .toString();
			  	try {
			  		rs = this.oCnn.Execute(sSql);
					this.oVm.setVMatrixNumCols(5);
					this.oVm.setSwitchTypeKey();
		 	
					while (rs.next()) {
						sTabla = new String[] {  
																	rs.getString("NoEmpleado"),
																	rs.getString("Nombre"),
																	rs.getString("Puesto"),
																	rs.getString("UAdministrativa"),
																	rs.getString("DescripcionError")
															};
						
					     this.oVm.setVMatrixRow(sTabla) ;
					 }
					 rs.close() ;
					 rs = null ;
		 
				  }catch(Throwable e){
					  System.out.println("Error en oErrAnexo3IV5.GetAll(int): " + e +" SQL:" + sSql);
					  this.oVm = new VMatrix();
					  throw new SQLException("Error en oErrAnexo3IV5.GetAll(int): " + e, e);
				  }finally{
				 
			         if ( oCnn!= null) oCnn.Close() ;
			     }
				return this.oVm.getNumRows();
		 
		     }
	}
	
	
	
	public String GetClaveTipoNomina(int iPos) {
		
		// Columns 5 and 6 exist only when rows came from GetAll(String).
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}
	
	public String GetDescripcion(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}
	
	public String GetIdUAdministrativa(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}
	public String GetNombre(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}
	public String GetNumero(int iPos) {
		
		// Column 0 holds NoEmpleado. An iPos at or beyond the row count makes Vector.elementAt
		// throw ArrayIndexOutOfBoundsException.
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}
	public String GetPuesto(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}
	
	/**
	 * Fills the separate summary matrix for the user, with the same quote doubling and cache rule
	 * as GetAll(String).
	 */
	public int GetResumen(String sUsuario) throws SQLException, IOException {
		
		String sTabla[];
		if ( this.oVmResumen.getNumRows() > 0 )
			return this.oVmResumen.getNumRows();
		else
			{
			
			
			this.oCnn.Open();  
			ResultSet rs = null;
			// Escape single quotes so the value stays inside the SQL literal
			String sUsuarioSql = sUsuario == null ? null : sUsuario.replace("'", "''");
			String sSql = new StringBuffer()
							 .append("SELECT IdUnidadGobierno, IdUnidadAdministrativa, RegACargar, RegError ")
							 .append("FROM ResumenAnexo3iv5RH ")
							 .append("WHERE UsuarioRH = '")
							 .append(sUsuarioSql)
							 .append("' ")
							 .append("ORDER BY IdUnidadGobierno, IdUnidadAdministrativa ")
							 .toString();
			  	try {
			  		rs = this.oCnn.Execute(sSql);
					this.oVmResumen.setVMatrixNumCols(4);
		 	
					while (rs.next()) {
						// IdUnidadAdministrativa is stored at column 0 and IdUnidadGobierno at
						// column 1, the reverse of the SELECT list; the GetRsm accessors follow
						// the stored order.
						sTabla = new String[] {  
																	rs.getString("IdUnidadAdministrativa"),
																	rs.getString("IdUnidadGobierno"),
																	rs.getString("RegACargar"),
																	rs.getString("RegError")
															};
						
					     this.oVmResumen.setVMatrixRow(sTabla) ;
					 }
					 rs.close() ;
					 rs = null ;
		 
				  }catch(Throwable e){
					  System.out.println("Error en oErrAnexo3IV5.GetResumen(String): " + e +" SQL:" + sSql);
					  // Only the summary matrix is reset; detail rows stay as they were.
					  this.oVmResumen = new VMatrix();
					  throw new SQLException("Error en oErrAnexo3IV5.GetResumen(String): " + e, e);
				  }finally{
				 
			         if ( oCnn!= null) oCnn.Close() ;
			     }
				return this.oVmResumen.getNumRows();
		 
		     }
	}
	
	public String GetRsmIdUAdministrativa(int iPos){
		
		return (String) ((Vector)this.oVmResumen.getVMatrixAll().elementAt(0)).elementAt(iPos);
		
	}
	public String GetRsmIdUnidadGobierno(int iPos){
		
		return (String) ((Vector)this.oVmResumen.getVMatrixAll().elementAt(1)).elementAt(iPos);
		
	}
	
	
	public String GetRsmRegACargar(int iPos){
		
		// Counts are returned as the strings read by getString.
		return (String) ((Vector)this.oVmResumen.getVMatrixAll().elementAt(2)).elementAt(iPos);
		
	}
	
	
	public String GetRsmRegError(int iPos){
		
		return (String) ((Vector)this.oVmResumen.getVMatrixAll().elementAt(3)).elementAt(iPos);
		
	}
	
	
	public String GetUAdministrativa(int iPos) {
		
		// Column 3 is UAdministrativa in both GetAll layouts.
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}
	
	
	
}
