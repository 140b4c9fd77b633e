/*
 * Maps rows of the UnidadGobierno table either to this object's scalar fields, which Get fills
 * from one row, or to the shared vmUnidad matrix, which GetAll and GetAllEnlace fill and the
 * position-based getters read back. Every database method opens the single ConnectionJDBC, runs
 * one SQL string and closes it again. Most errors are printed and turned into false, -1 or an
 * unchanged matrix rather than thrown. The list loaders only query while vmUnidad is empty, so the
 * first loader called on an instance fixes its rows and columns for every later call, including
 * GetPos.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class UnidadGobierno {
	
	private int iIdUnidadGobierno = 0;
	private String sNombre = "";
	private String sTipoUnidad = "";
	private String sImagen;
	/**
	 * Cache shared by all list loaders; the indexed getters treat getVMatrixAll().elementAt(c) as
	 * column c (0 Id, 1 Nombre, 2 TipoUnidad, 3 Imagen) and then take element iPos of it as the
	 * row.
	 */
	private VMatrix vmUnidad;
	private int iNumRows = 0;
	/**
	 * One connection object reused by every method, opened at the start and closed at the end of
	 * each call, so calls on one instance must not overlap.
	 */
	private ConnectionJDBC oCnn;
	
	/**
	 * Only creates the connection object; nothing is opened until a method calls Open.
	 */
	public UnidadGobierno() throws SQLException, IOException{
		vmUnidad = new VMatrix();
		this.oCnn = new ConnectionJDBC();
	}
	
	/**
	 * Used only by Get to copy one result row into the scalar fields.
	 */
	private void CargaDatos(int pIdUnidadGobierno, String pNombre, String pTipoUnidad, String pImagen){
		iIdUnidadGobierno = pIdUnidadGobierno;
		sNombre = pNombre;
		sTipoUnidad = pTipoUnidad;
		this.sImagen = pImagen;
	}

	// Doubles single quotes so the value stays inside its SQL literal
	private static String escapeSql(String sValue){
		return sValue == null ? null : sValue.replace("'", "''");
	}

	/**
	 * Returns true whenever Execute does not throw, including when no row has that id.
	 */
	public boolean Delete(int pIdUnidadGobierno) throws SQLException, IOException {
		String sSql = "";
		try{
			oCnn.Open();
			sSql = "DELETE FROM UnidadGobierno WHERE IdUnidadGobierno = " + pIdUnidadGobierno;
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.Delete: "+e+" SQL:"+sSql);
			oCnn.Close();
			return false;
		}
	}

	/**
	 * Returns true only when a row matches; on no match or error the scalar fields keep their
	 * previous values.
	 */
	public boolean Get(int pIdUnidadGobierno) throws SQLException, IOException {
		String sSql = "";
		ResultSet rs;
		try{
			oCnn.Open();
			sSql = "SELECT IdUnidadGobierno, Nombre, TipoUnidad, Imagen FROM UnidadGobierno WHERE IdUnidadGobierno = " + pIdUnidadGobierno;
			rs = oCnn.Execute(sSql);
			if ( rs.next() ){
				this.CargaDatos(rs.getInt("IdUnidadGobierno"),rs.getString("Nombre"),rs.getString("TipoUnidad"),rs.getString("Imagen"));
				rs.close();
				rs = null;
				oCnn.Close();
				return true;
			}else{
				rs.close();
				rs = null;
				oCnn.Close();
				return false;
			}
			
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.Get: "+e+" SQL:"+sSql);
			oCnn.Close();
			return false;
		}
	}
	
	public VMatrix GetAll(char pTipoUnidad) throws SQLException, IOException {
		ResultSet rs = null;
		String sSql = "";
		// Cache check: if an earlier call with one type loaded, say, 5 rows, a call with a
		// different type returns those same 5 rows without querying.
		if (vmUnidad.getNumRows() > 0) return vmUnidad;
		try{
			oCnn.Open();
			sSql = "SELECT IdUnidadGobierno, Nombre, TipoUnidad, Imagen FROM UnidadGobierno WHERE TipoUnidad = '" + pTipoUnidad + "' ORDER BY Nombre, IdUnidadGobierno ";
			rs = oCnn.Execute(sSql);
			
			// Four columns in the order the indexed getters expect: Id, Nombre, TipoUnidad,
			// Imagen.
			vmUnidad.setVMatrixNumCols(4);
			while ( rs.next() ){
				String[] saTabla = {rs.getString("IdUnidadGobierno"),rs.getString("Nombre"),rs.getString("TipoUnidad"), rs.getString("Imagen")};
				vmUnidad.setVMatrixRow(saTabla);
			}
			rs.close();
			rs = null;
		}catch(Throwable e){
			// Rows added before a failure stay in the matrix and count as cached on the next call;
			// the finally block still closes the connection.
			System.out.println("Error en oUnidadGobierno.GetAll(char): "+e+" SQL:"+sSql);
		}finally{
			if (oCnn != null) oCnn.Close();
		}
		return vmUnidad;
	}
	
	/**
	 * Same load without a type filter, but returns the row count; read the rows through GetVM or
	 * the indexed getters.
	 */
	public int GetAll() throws SQLException, IOException {
		ResultSet rs = null;
		String sSql = "";
		
		if (vmUnidad.getNumRows() > 0) return vmUnidad.getNumRows();
		try{
			oCnn.Open();
			sSql = "SELECT IdUnidadGobierno, Nombre, TipoUnidad, Imagen FROM UnidadGobierno ORDER BY Nombre, IdUnidadGobierno ";
			rs = oCnn.Execute(sSql);
			
			vmUnidad.setVMatrixNumCols(4);
			while ( rs.next() ){
				String[] saTabla = {rs.getString("IdUnidadGobierno"),rs.getString("Nombre"),rs.getString("TipoUnidad"), rs.getString("Imagen")};
				vmUnidad.setVMatrixRow(saTabla);
			}
			rs.close();
			rs = null;
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.GetAll: "+e+" SQL:"+sSql);
		}finally{
			if (oCnn != null) oCnn.Close();
		}
		return vmUnidad.getNumRows();
	}
	
	/**
	 * Loads only units with no Enlace row for the given TipoUsuario, with just columns 0 and 1, so
	 * only GetIdUnidadGobierno(int) and GetNombre(int) fit rows loaded here.
	 */
	public int GetAllEnlace(int pTipoUsuario) throws SQLException, IOException {
		ResultSet rs = null;
		String sSql = "";
		
		if (vmUnidad.getNumRows() > 0) return vmUnidad.getNumRows();
		try{
			oCnn.Open();
			sSql = "SELECT IdUnidadGobierno, Nombre from UnidadGobierno " +
					"where not IdUnidadGobierno in (select DISTINCT IdUnidadGobierno from Enlace where TipoUsuario = " + pTipoUsuario + ") ";
			rs = oCnn.Execute(sSql);
			
			vmUnidad.setVMatrixNumCols(2);
			while ( rs.next() ){
				String[] saTabla = {rs.getString("IdUnidadGobierno"),rs.getString("Nombre")};
				vmUnidad.setVMatrixRow(saTabla);
			}
			rs.close();
			rs = null;
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.GetAllEnlace: "+e+" SQL:"+sSql);
		}finally{
			if (oCnn != null) oCnn.Close();
		}
		return vmUnidad.getNumRows();
	}
	
	public int GetAllEnlace(int pTipoUsuario, int pIdEnlace) throws SQLException, IOException {
		ResultSet rs = null;
		String sSql = "";
		
		if (vmUnidad.getNumRows() > 0) return vmUnidad.getNumRows();
		try{
			oCnn.Open();
			// The UNION adds back the unit joined to Enlace row pIdEnlace even when it is already
			// taken for that type, and it also drops duplicate rows.
			sSql = "SELECT IdUnidadGobierno, Nombre from UnidadGobierno " + 
					"where not IdUnidadGobierno in (select DISTINCT IdUnidadGobierno from Enlace where TipoUsuario = " + pTipoUsuario + ") " + 
					"union (select A.IdUnidadGobierno, B.Nombre from Enlace A inner join UnidadGobierno B on A.IdUnidadGobierno = B.IdUnidadGobierno" +
					" where A.IdEnlace = " + pIdEnlace + ") ";
			rs = oCnn.Execute(sSql);
			
			vmUnidad.setVMatrixNumCols(2);
			while ( rs.next() ){
				String[] saTabla = {rs.getString("IdUnidadGobierno"),rs.getString("Nombre")};
				vmUnidad.setVMatrixRow(saTabla);
			}
			rs.close();
			rs = null;
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.GetAllEnlace: "+e+" SQL:"+sSql);
		}finally{
			if (oCnn != null) oCnn.Close();
		}
		return vmUnidad.getNumRows();
	}

	/**
	 * Returns -1 when the position is out of range or the cell is not an integer; for example, a
	 * cell holding "17" yields 17.
	 */
	public int GetIdUnidadGobierno(int iPos) {
		int iGetIdUnidadGobierno = -1;
		try{
			try{
				iGetIdUnidadGobierno = Integer.parseInt(((Vector)vmUnidad.getVMatrixAll().elementAt(0)).elementAt(iPos)+"");
			}catch(Throwable e){
				System.out.println("oUnidadAdministrativa.GetIdUnidadGobierno: No se ejecutó con exito " + e + 
						" Pos:"+iPos+" [data]:"+((Vector)vmUnidad.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}catch(Throwable e){
			// Building the error message fails too when the position is out of range
		}
		return iGetIdUnidadGobierno;
	}

	public int GetIdUnidadGobierno() {
		return this.iIdUnidadGobierno;
	}
	
	public String GetImagen(int iPos){
		// Unlike the id getter, this has no guard, so a bad position or a non-String cell throws
		// to the caller.
		String iGetImagen = (String)((Vector)vmUnidad.getVMatrixAll().elementAt(3)).elementAt(iPos);
		return iGetImagen;
	}
	
	public String GetImagen(){
		return this.sImagen;
	}

	public String GetNombre(int iPos) {
		// No guard either; a null Nombre cell throws on toString.
		return ((Vector)vmUnidad.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}

	public String GetNombre() {
		return sNombre;
	}
	
	/**
	 * Loads or reuses the cache, then searches column 0 for the id as text, e.g. 42 becomes "42".
	 * It returns that row's position, or -1 when absent.
	 */
	public int GetPos(char pTipoUnidad, int pIdUnidadGobierno) throws SQLException, IOException {
		//Seteamos todas las unidades
		this.GetAll(pTipoUnidad);
		
		//Obtenemos la posicion de la determinada el id de esa unidad
		int iPos = ((Vector)vmUnidad.getVMatrixAll().elementAt(0)).indexOf(pIdUnidadGobierno+"",0);
		return iPos;
	}
	
	/**
	 * Same search over the unfiltered load; if another loader filled the cache first, the search
	 * runs over those rows instead.
	 */
	public int GetPos(int pIdUnidadGobierno) throws SQLException, IOException {
		//Seteamos todas las unidades
		this.GetAll();
		
		//Obtenemos la posicion de la determinada el id de esa unidad
		int iPos = ((Vector)vmUnidad.getVMatrixAll().elementAt(0)).indexOf(pIdUnidadGobierno+"",0);
		return iPos;
	}

	public String GetTipoUnidad(int iPos) {
		return ((Vector)vmUnidad.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
	}

	public String GetTipoUnidad() {
		return this.sTipoUnidad;
	}
	
	/**
	 * Returns the cache object itself, so changes made through it are seen by the indexed getters.
	 */
	public VMatrix GetVM(){
		return vmUnidad;
	}

	/**
	 * IdUnidadGobierno and Imagen are not in the column list, so the table supplies them; set
	 * Imagen later with UpdateImagen. This object's fields are left unchanged.
	 */
	public boolean Insert(String pNombre, String pTipoUnidad) throws SQLException, IOException {
		String sSql = "";
		try{
			oCnn.Open();
			sSql = "INSERT INTO UnidadGobierno(Nombre, TipoUnidad) VALUES ('"+ escapeSql(pNombre) +"', '"+ escapeSql(pTipoUnidad) +"')";
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.Insert: "+e+" SQL:"+sSql);
			oCnn.Close();
			return false;
		}
	}
	
	/**
	 * Setters only change the in-memory fields; nothing is written until Update or Insert is
	 * called with explicit values.
	 */
	public void SetIdUnidadGobierno(int iDATA) {
		this.iIdUnidadGobierno = iDATA;
	}
	
	public void SetNombre(String sDATA) {
		this.sNombre = sDATA;
	}
	
	public void SetTipoUnidad(String sDATA) {
		this.sTipoUnidad = sDATA;
	}

	/**
	 * Returns true even when no row has that id, because only an exception counts as failure.
	 */
	public boolean Update(int pIdUnidadGobierno, String pNombre, String pTipoUnidad) throws SQLException, IOException {
		String sSql = "";
		try{
			oCnn.Open();
			sSql = "UPDATE UnidadGobierno SET Nombre = '" + escapeSql(pNombre) + "', TipoUnidad = '" + escapeSql(pTipoUnidad) + "'" +
					" WHERE IdUnidadGobierno = " + pIdUnidadGobierno;
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.Update: "+e+" SQL:"+sSql);
			oCnn.Close();
			return false;
		}
	}
	
	public boolean UpdateImagen(int pIdUnidadGobierno, String pImagen) throws SQLException, IOException {
		String sSql = "";
		try{
			oCnn.Open();
			// Quotes in the image value are doubled by escapeSql, so a value such as a'b is stored
			// as a'b.
			sSql = "UPDATE UnidadGobierno SET Imagen = '" + escapeSql(pImagen) + "' WHERE IdUnidadGobierno = " + pIdUnidadGobierno;
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}catch(Throwable e){
			System.out.println("Error en oUnidadGobierno.UpdateImagen: "+e+" SQL:"+sSql);
			oCnn.Close();
			return false;
		}
	}

}
