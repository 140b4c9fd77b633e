/*
 * Loads annex error rows and per-unit summary rows from the database into two in-memory column
 * matrices, then exposes each cell by row position. Each load method opens the shared connection,
 * builds a SQL string, copies each result row into its matrix as a String array, and closes the
 * connection in a finally block. Both GetAll overloads fill the same detail matrix, while
 * GetResumen fills a separate summary matrix. A caller loads first, then reads cells at positions
 * from 0 to the returned count minus one. A matrix that already holds rows is not queried again,
 * so the first successful load fixes its contents for the life of the object.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3IV2 {
	/**
	 * Created once in the constructor and reused by every load method, which opens it before the
	 * query and closes it afterwards.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Detail matrix shared by both GetAll overloads. Its columns follow the order of values in
	 * each stored row array, so the accessor indexes below depend on that order.
	 */
	private VMatrix oVm = new VMatrix();
	private VMatrix oVmResumen ;
	
	public ErrAnexo3IV2() throws SQLException, IOException{
		oCnn = new ConnectionJDBC();
		oVmResumen = new VMatrix();
		
		
	}
	public int GetAll(String sUsuario) throws SQLException, IOException {
		
		String sTabla[];
		// Acts as a cache: once rows are present, their count is returned without a query, even if
		// sUsuario differs from the first load. An empty result leaves zero rows, so the next call
		// queries again.
		if ( this.oVm.getNumRows() > 0 )
			return this.oVm.getNumRows();
		else
			{
			
			
			// Open is called before the try, so if it throws, the finally block that closes the
			// connection is not reached.
			this.oCnn.Open();  
			ResultSet rs = null;
			// Escape single quotes so the value stays inside the SQL literal
			String sUsuarioSql = sUsuario == null ? null : sUsuario.replace("'", "''");
			// A value ab'c is written as 'ab''c'. A null sUsuario is appended as the text null.
			// The ORDER BY sets the row order of the matrix.
			String sSql = new StringBuffer()
							 .append("SELECT Nomina, Nombre, Situacion, ComisionadoDE, ComisionadoA, PeriodoDE, ")
							 .append("PeriodoA, Observacion, DescripcionError, ClaveTipoNomina, IdUnidadAdministrativa ")
							 .append("FROM ErrAnexo3IV2RH ")
							 .append("WHERE UsuarioRH = '")
							 .append(sUsuarioSql)
							 .append("' ")
							 .append("ORDER BY IdUnidadAdministrativa, ClaveTipoNomina, DescripcionError")
							 .toString();
			  	try {
			  		rs = this.oCnn.Execute(sSql);
					this.oVm.setVMatrixNumCols(11);
					this.oVm.setSwitchTypeKey();
		 	
					while (rs.next()) {
						// Array positions fix the column indexes the accessors use. For example,
						// DescripcionError is at 8 and IdUnidadAdministrativa is at 10.
						sTabla = new String[] {  
																	rs.getString("Nomina"),
																	rs.getString("Nombre"),
																	rs.getString("Situacion"),
																	rs.getString("ComisionadoDE"),
							 										rs.getString("ComisionadoA"),
							 										rs.getString("PeriodoDE"),
							 										rs.getString("PeriodoA"),
							 										rs.getString("Observacion"),
							 										rs.getString("DescripcionError"),
							 										rs.getString("ClaveTipoNomina"),
																	rs.getString("IdUnidadAdministrativa")
															};
						
					     this.oVm.setVMatrixRow(sTabla) ;
					 }
					 rs.close() ;
					 rs = null ;
		 
				  }catch(Throwable e){
					  // Any failure, including one in the middle of the loop, is printed, the rows
					  // stored before it are discarded and the failure is passed to the caller.
					  System.out.println("Error en oErrAnexo3IV2.GetAll(String): " + e +" SQL:" + sSql);
					  this.oVm = new VMatrix();
					  // SQLException, IOException and unchecked throwables are rethrown as they
					  // are; any other Throwable is wrapped in a SQLException as its cause.
					  if (e instanceof SQLException) throw (SQLException) e;
					  if (e instanceof IOException) throw (IOException) e;
					  if (e instanceof RuntimeException) throw (RuntimeException) e;
					  if (e instanceof Error) throw (Error) e;
					  throw new SQLException(e);
				  }finally{
				 
			         if ( oCnn!= null) oCnn.Close() ;
			     }
				// The returned count is the exclusive upper bound for iPos in the accessors.
				return this.oVm.getNumRows();
		 
		     }
	}
	
	/**
	 * Same load-once pattern, filtered by a numeric id: 25 gives WHERE IdFuncionario = 25. Each
	 * row stores nine values, so there is no payroll type or unit column. Because oVm is shared,
	 * calling this after the String overload has loaded rows just returns that count.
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
							 .append("SELECT Nomina, Nombre, Situacion, ComisionadoDE, ComisionadoA, PeriodoDE, ")
							 .append("PeriodoA, Observacion, DescripcionError ")
							 .append("FROM ErrAnexo3IV2 ")
							 .append("WHERE IdFuncionario = ")
							 .append(pIdFuncionario)
							 .toString();
			  	try {
			  		rs = this.oCnn.Execute(sSql);
					this.oVm.setVMatrixNumCols(9);
					this.oVm.setSwitchTypeKey();
		 	
					while (rs.next()) {
						sTabla = new String[] {  
																	rs.getString("Nomina"),
																	rs.getString("Nombre"),
																	rs.getString("Situacion"),
																	rs.getString("ComisionadoDE"),
							 										rs.getString("ComisionadoA"),
							 										rs.getString("PeriodoDE"),
							 										rs.getString("PeriodoA"),
							 										rs.getString("Observacion"),
							 										rs.getString("DescripcionError")
															};
						
					     this.oVm.setVMatrixRow(sTabla) ;
					 }
					 rs.close() ;
					 rs = null ;
		 
				  }catch(Throwable e){
					  System.out.println("Error en oErrAnexo3IV2.GetAll(int): " + e +" SQL:" + sSql);
					  this.oVm = new VMatrix();
					  if (e instanceof SQLException) throw (SQLException) e;
					  if (e instanceof IOException) throw (IOException) e;
					  if (e instanceof RuntimeException) throw (RuntimeException) e;
					  if (e instanceof Error) throw (Error) e;
					  throw new SQLException(e);
				  }finally{
				 
			         if ( oCnn!= null) oCnn.Close() ;
			     }
				return this.oVm.getNumRows();
		 
		     }
	}
	
	
	
	public String GetClaveTipoNomina(int iPos) {
		
		// The matrix is column-major: the outer elementAt picks column 9 and the inner one picks
		// row iPos. Only GetAll(String) stores a value at this column.
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
	}
	
	public String GetComisionadoA(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}
	
	public String GetComisionadoDE(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}
	
	public String GetDescripcion(int iPos) {
		
		// Column 8 holds DescripcionError in both GetAll layouts.
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
	}
	
	public String GetIdUAdministrativa(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
	}
	public String GetNombre(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}
	public String GetNomina(int iPos) {
		
		// An iPos outside 0 to row count minus one makes Vector.elementAt throw
		// ArrayIndexOutOfBoundsException.
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}
	
	public String GetObservacion(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
	}
	
	public String GetPeriodoA(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}
	
	public String GetPeriodoDE(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}
	
	
	/**
	 * Fills oVmResumen with the same escaping, cache check and error handling as GetAll(String).
	 * Detail rows in oVm are left as they are, including on failure.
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
							 .append("FROM ResumenAnexo3iv2RH ")
							 .append("WHERE UsuarioRH = '")
							 .append(sUsuarioSql)
							 .append("' ")
							 .append("ORDER BY IdUnidadGobierno, IdUnidadAdministrativa ")
							 .toString();
			  	try {
			  		rs = this.oCnn.Execute(sSql);
					this.oVmResumen.setVMatrixNumCols(4);
		 	
					while (rs.next()) {
						// The stored order differs from the SELECT list. IdUnidadAdministrativa
						// goes to column 0 and IdUnidadGobierno to column 1, which is what the
						// GetRsm accessors read.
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
					  System.out.println("Error en oErrAnexo3IV2.GetResumen(String): " + e +" SQL:" + sSql);
					  this.oVmResumen = new VMatrix();
					  if (e instanceof SQLException) throw (SQLException) e;
					  if (e instanceof IOException) throw (IOException) e;
					  if (e instanceof RuntimeException) throw (RuntimeException) e;
					  if (e instanceof Error) throw (Error) e;
					  throw new SQLException(e);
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
		
		// Counts are kept as the strings returned by getString; callers parse them if they need
		// numbers.
		return (String) ((Vector)this.oVmResumen.getVMatrixAll().elementAt(2)).elementAt(iPos);
		
	}
	
	
	public String GetRsmRegError(int iPos){
		
		return (String) ((Vector)this.oVmResumen.getVMatrixAll().elementAt(3)).elementAt(iPos);
		
	}
	
	
	public String GetSituacion(int iPos) {
		
		return (String) ((Vector)this.oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}
	
	
	
}
