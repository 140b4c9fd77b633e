/*
 * Reads and writes AnexoEstatus rows keyed by IdFuncionario and IdAnexo through one shared
 * ConnectionJDBC, which each method opens for its query and closes again. Get loads one joined row
 * into the plain fields through CargaDatos. GetAll and GetContador fill two VMatrix caches, and
 * the getters that take iPos read those caches by column and row. Each cache is filled once and
 * then reused: while it holds rows, its loading method returns the row count without querying
 * again, whatever IdFuncionario is passed. Insert chooses between an INSERT and an UPDATE, and the
 * status codes "0" to "4" map to labels and colours.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The plain fields describe the row last loaded by Get, while oVm and vmFuncionario hold row lists
 * that are emptied only when a load fails.
 */
public class AnexoEstatus {

	private int iIdAnexo;
	private int iIdFuncionario;
	private String sEstatus;
	private int iIdUsuario;
	private String sFechaActualizacion;
	private String sObservacion;
	private int iIdUsuarioLimitado;
	private String sNombre;

	//Estatus de los anexos
	private String sEstatusNoAplica = "0";
	/**
	 * These codes are compared as strings against the Estatus column, and GetContador writes the
	 * same five values '0' to '4' into its SQL, so a change here must also be made there.
	 */
	private String sEstatusVacio = "1";
	private String sEstatusEnProceso = "2";
	private String sEstatusPorAutorizar = "3";
	private String sEstatusAutorizado = "4";

	/**
	 * Single values changed only through their setters; the getters that take iPos read
	 * vmFuncionario instead.
	 */
	private int sPorcEstatus = 0;
	private int sPorcRegistros = 0;

	/**
	 * Seven columns per row, in GetAll order: IdAnexo, Estatus, IdUsuario, FechaActualizacion,
	 * Observacion, IdUsuarioLimitado and the joined name.
	 */
	private VMatrix oVm;
	/**
	 * Two columns per row from GetContador: the status code and the number of rows that have that
	 * status.
	 */
	private VMatrix vmFuncionario;

	private ConnectionJDBC oCnn;

	public AnexoEstatus()throws SQLException, IOException{
		iIdAnexo = 0;
		iIdFuncionario = 0;
		sEstatus = "";
		iIdUsuario = 0;
		sFechaActualizacion = "";
		sObservacion = "";
		iIdUsuarioLimitado = 0;
		sNombre = "";
		oVm = new VMatrix();
		vmFuncionario = new VMatrix();
		// The connection is only opened inside the query methods, where each Open is followed by a
		// Close.
		oCnn = new ConnectionJDBC();
	}

	//Funciones
	public void SetIdAnexo(int iIdAnexo){
		this.iIdAnexo = iIdAnexo;
	}

	public int GetIdAnexo(){
		return iIdAnexo;
	}

	public int GetIdAnexo(int iPos){
		// Stays -1 on any failure; if the diagnostic print also fails, for example because iPos is
		// past the last row, the outer catch swallows that too.
		int iResultado = -1;
		try{
			try{
				// Appending "" turns a null cell into the text null, which fails to parse and
				// lands in the catch, so a null cell also gives -1.
				iResultado = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)+ "");
			}catch(Throwable e){
				System.out.println("oAnexo.GetIdAnexo: No se ejecutó con exito "
					+ e
					+ " Pos:" + iPos
					+ " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}catch(Throwable e){}

		return iResultado;
	}

	public void SetEstatus(String sEstatus){
		this.sEstatus = sEstatus;
	}

	public String GetEstatus(){
		return sEstatus;
	}

	public String GetEstatus(int iPos){
		// A null cell throws NullPointerException, and an iPos past the last row throws from
		// elementAt.
		return ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}

	public void SetIdUsuario(int iIdUsuario){
		this.iIdUsuario = iIdUsuario;
	}

	public int GetIdUsuario(){
		return iIdUsuario;
	}

	public int GetIdUsuario(int iPos){
		Object oRes = ((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
		// A null or empty cell gives 0; any other text must parse as an int, or
		// NumberFormatException reaches the caller.
		return oRes != null && !((String)oRes).equals("") ? Integer.parseInt((String)oRes) : 0;
	}

	public void SetFechaActualizacion(String sFechaActualizacion){
		this.sFechaActualizacion = sFechaActualizacion;
	}

	public String GetFechaActualizacion(){
		return sFechaActualizacion;
	}

	public String GetFechaActualizacion(int iPos){
		// A null cell gives an empty string instead of throwing; GetObservacion and GetNombre
		// below follow the same pattern for their columns.
		return ((Vector)oVm.getVMatrixAll().elementAt( 3)).elementAt(iPos) != null ? ((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos).toString() : "";
	}

	public void SetObservacion(String sObservacion){
		this.sObservacion = sObservacion;
	}

	public String GetObservacion(){
		return sObservacion;
	}

	public String GetObservacion(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos) != null ? ((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos).toString() : "";
	}

	public int GetIdUsuarioLimitado(){
		return iIdUsuarioLimitado;
	}

	public int GetIdUsuarioLimitado(int iPos){
		// Only null is mapped to 0 here. The GetAll query wraps this column in ISNULL(...,0), so
		// the rows it stores hold a number.
		return ((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos) != null ? Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt( 5)).elementAt(iPos)) : 0;
	}

	public String GetNombre(){
		return sNombre;
	}

	public String GetNombre(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos) != null ? ((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos).toString() : "";
	}

	//Estatus del anexo
	public String GetEstatusNoAplica(){
		return sEstatusNoAplica;
	}

	public String GetEstatusVacio(){
		return sEstatusVacio;
	}

	public String GetEstatusEnProceso(){
		return sEstatusEnProceso;
	}

	public String GetEstatusPorAutorizar(){
		return sEstatusPorAutorizar;
	}

	public String GetEstatusAutorizado(){
		return sEstatusAutorizado;
	}

	/**
	 * GetEstatusDesc("3") fails the first three comparisons and returns "Por Autorizar"; an
	 * unknown code returns an empty string, and a null argument throws NullPointerException.
	 */
	public String GetEstatusDesc(String sEstatusCodigo){
		if(sEstatusCodigo.equals(sEstatusNoAplica)){
			return "No Aplica";
		}else if(sEstatusCodigo.equals(sEstatusVacio)){
			return "Vacio";
		}else if(sEstatusCodigo.equals(sEstatusEnProceso)){
			return "En Proceso";
		}else if(sEstatusCodigo.equals(sEstatusPorAutorizar)){
			return "Por Autorizar";
		}else if(sEstatusCodigo.equals(sEstatusAutorizado)){
			return "Autorizado";
		}else{
			return "";
		}
	}

	/**
	 * Checks the codes in the same order as GetEstatusDesc but returns a hex colour string; an
	 * unknown code gives an empty string.
	 */
	public String GetEstatusColor(String sEstatusCodigo){
		if(sEstatusCodigo.equals(sEstatusNoAplica)){
			return "#0000FF";
		}else if(sEstatusCodigo.equals(sEstatusVacio)){
			return "#FF0000";
		}else if(sEstatusCodigo.equals(sEstatusEnProceso)){
			return "#FFCC18";
		}else if(sEstatusCodigo.equals(sEstatusPorAutorizar)){
			return "#008000";
		}else if(sEstatusCodigo.equals(sEstatusAutorizado)){
			return "#000000";
		}else{
			return "";
		}
	}

	//Estatus del conteo por funcionario
	public void SetPorcEstatus(int sPorcEstatus){
		this.sPorcEstatus = sPorcEstatus;
	}

	public int GetPorcEstatus(){
		return sPorcEstatus;
	}

	/**
	 * Reads column 0 of vmFuncionario, the status code selected by GetContador, and returns -1 on
	 * failure just as GetIdAnexo(int) does.
	 */
	public int GetPorcEstatus(int iPos){
		int iResultado = -1;
		try{
			try{
				iResultado = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos)+ "");
			}catch(Throwable e){
				System.out.println("AnexoEstatus.GetPorcEstatus: No se ejecutó con exito "
					+ e
					+ " Pos:" + iPos
					+ " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}catch(Throwable e){}

		return iResultado;
	}

	//Numero de registros por estatus
	public void SetPorcRegistros(int sPorcRegistros){
		this.sPorcRegistros = sPorcRegistros;
	}

	public int GetPorcRegistros(){
		return sPorcRegistros;
	}

	/**
	 * Reads column 1 of vmFuncionario, the count for the status in the same row, and returns -1 on
	 * failure.
	 */
	public int GetPorcRegistros(int iPos){
		int iResultado = -1;
		try{
			try{
				iResultado = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos)+ "");
			}catch(Throwable e){
				System.out.println("AnexoEstatus.GetPorcRegistros: No se ejecutó con exito "
					+ e
					+ " Pos:" + iPos
					+ " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos));
			}
		}catch(Throwable e){}

		return iResultado;
	}

	//Método para listar todos los registros de la Tabla
	public int GetAll(int iFuncionario)throws SQLException, IOException{
		// Once rows are cached, the query is skipped even if iFuncionario differs from the
		// IdFuncionario that filled the cache.
		if(oVm.getNumRows() > 0){
			return oVm.getNumRows();
		}

		// The left joins keep AnexoEstatus rows that have no UsuarioAnexo or UsuarioLimitado
		// match, and ISNULL turns their user id into 0 and their name parts into empty strings.
		// The comma join to Anexo drops rows that have no Anexo entry and supplies Orden for
		// sorting.
		String sSql = "SELECT a.IdAnexo, "
		+ "a.IdFuncionario IdFuncionario, "
		+ "Estatus, "
		+ "a.IdUsuario, "
		+ "FechaActualizacion, "
		+ "Observacion, "
		+ "ISNULL(b.IdUsuarioLimitado,0) IdUsuarioLimitado, "
		+ "ISNULL(c.nombre, '') Nombre, "
		+ "ISNULL(c.apepaterno, '') ApePaterno, "
		+ "ISNULL(c.apematerno, '') ApeMaterno, "
		+ "z.Orden "
		+ "FROM (AnexoEstatus a LEFT OUTER JOIN UsuarioAnexo b ON ( a.IdAnexo = b.IdAnexo AND a.IdFuncionario = b.IdFuncionario)) "
		+ "LEFT OUTER JOIN UsuarioLimitado c ON ( c.IdUsuarioLimitado =  b.IdUsuarioLimitado), Anexo z "
		+ "WHERE a.IdFuncionario = " + iFuncionario + " AND a.IdAnexo = z.IdAnexo "
		+ "ORDER BY z.Orden";

		try{
			oCnn.Open();
			ResultSet oRes = oCnn.Execute(sSql);

			// Must match the seven values in each row array below and the column indexes the
			// getters read.
			oVm.setVMatrixNumCols(7);
			while(oRes.next()){
				// Each empty surname is skipped together with its space, so the parts "N", "" and
				// "M" become "N M".
				String[] vcTemp = {oRes.getString("IdAnexo"),
					oRes.getString("Estatus"),
					oRes.getString("IdUsuario"),
					oRes.getString("FechaActualizacion"),
					oRes.getString("Observacion"),
					oRes.getString("IdUsuarioLimitado"),
					oRes.getString("Nombre") + (!"".equals(oRes.getString("ApePaterno")) ? " " + oRes.getString("ApePaterno") : "") + (!"".equals(oRes.getString("ApeMaterno")) ? " " + oRes.getString("ApeMaterno") : "")
					};
				oVm.setVMatrixRow(vcTemp);
			}
			Close(oRes);
		}catch(Throwable e){
			System.out.println("Error en oAnexo.GetAll: " + e
			+ " SQL:" + sSql);
			// Partial rows are discarded so that the next call queries again instead of returning
			// an incomplete cache.
			oVm.RemoveAll();
			throw new SQLException("Error en oAnexoEstatus.GetAll: " + e, e);
		}finally{
			oCnn.Close();
		}

		return oVm.getNumRows();
	}

	public int GetPos(int iIdFuncionario, int iIdAnexo)throws SQLException, IOException{
		GetAll(iIdFuncionario);
		// indexOf compares strings against the getString values GetAll stored, so 5 matches the
		// cell "5"; it returns -1 when the annex is absent from the cached rows.
		return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf( iIdAnexo + "", 0);
	}

	//Método para leer un registro de la base de datos
	public boolean Get(int iIdFuncionario, int iIdAnexo)throws SQLException, IOException{
		String sSql = "SELECT a.IdAnexo, "
			+ "a.IdFuncionario IdFuncionario, "
			+ "Estatus, "
			+ "a.IdUsuario, "
			+ "FechaActualizacion, "
			+ "Observacion, "
			+ "ISNULL(b.IdUsuarioLimitado,0) IdUsuarioLimitado, "
			+ "ISNULL(c.nombre, '') nombre, "
			+ "ISNULL(c.apepaterno, '') apepaterno, "
			+ "ISNULL(c.apematerno, '') apematerno "
			+ "FROM (AnexoEstatus a left outer join UsuarioAnexo b ON ( a.IdAnexo = b.IdAnexo AND a.IdFuncionario = b.IdFuncionario)) "
			+ "left outer join UsuarioLimitado c ON ( c.IdUsuarioLimitado =  b.IdUsuarioLimitado) "
			+ "WHERE a.IdFuncionario = "+ iIdFuncionario
			+ " AND a.IdAnexo = " + iIdAnexo;
		// Any error is logged and returns false, just like a missing row, so callers cannot tell
		// the two cases apart; nothing is thrown despite the signature.
		try{
			oCnn.Open();

			ResultSet oRes = oCnn.Execute(sSql);

			if(oRes.next()){
				// Fills the plain fields; Close then releases both the result set and the
				// connection on either branch.
				CargaDatos(oRes.getInt("IdAnexo"), oRes.getInt("IdFuncionario"), oRes.getString("Estatus"), oRes.getInt("IdUsuario"), oRes.getString("FechaActualizacion"), oRes.getString("Observacion"), oRes.getInt("IdUsuarioLimitado"), oRes.getString("nombre"), oRes.getString("apepaterno"), oRes.getString("apematerno"));
				Close(oRes);
				return true;
			}else{
				Close(oRes);
				return false;
			}
		}catch(Throwable e){
			System.out.println("Error en oAnexoEstatus.Get: " + e
			+ " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
	}

	//Método para guardar un registro en la base de datos
	public boolean Insert(int iIdFuncionario, int iIdAnexo, String sEstatusNuevo, int iIdUsuarioNuevo, String sFechaNueva, String sObservacionNueva)throws SQLException, IOException{
		String sSql = "";

		try{
			// An existing row is updated through InsertObservacion; otherwise a new row is
			// inserted. sFechaNueva is written into the SQL without quotes, so the caller must
			// pass text that is already valid in SQL.
			if(Get(iIdFuncionario, iIdAnexo)){
				return InsertObservacion(iIdFuncionario, iIdAnexo, sEstatusNuevo, iIdUsuarioNuevo, sFechaNueva, sObservacionNueva);
			}else{
				sSql = "INSERT INTO AnexoEstatus(IdFuncionario, IdAnexo, Estatus, IdUsuario, FechaActualizacion, Observacion) VALUES (" + iIdFuncionario + ", " + iIdAnexo + ", '" + Escapar(sEstatusNuevo) + "', " + iIdUsuarioNuevo + ", " + sFechaNueva + ", '" + Escapar(sObservacionNueva) + "')";
				oCnn.Open();
				oCnn.Execute(sSql);
				oCnn.Close();
			}
			return true;
		}catch(Throwable e){
			// On any failure the connection is closed and the same values are written with the
			// six-argument Update, whose own false result is returned.
			oCnn.Close();
			try{
				return Update(iIdFuncionario, iIdAnexo, sEstatusNuevo, iIdUsuarioNuevo, sFechaNueva, sObservacionNueva);
			}catch(Throwable e2){
				System.out.println("Error en oAnexoEstatus.Insert: " + e + " " + e2
				+ " sSql:" + sSql);
				return false;
			}
		}
	}

	//Método para guardar un registro en la base de datos y su observación
	public boolean InsertObservacion(int iIdFuncionario, int iIdAnexo, String sEstatusNuevo, int iIdUsuarioNuevo, String sFechaNueva, String sObservacionNueva)throws SQLException, IOException{
		String sSql = "";
		try{
			// Builds the same statement as the six-argument Update; the finally block closes the
			// connection after both a successful return and a failure.
			sSql = "UPDATE AnexoEstatus SET Estatus = '"+ Escapar(sEstatusNuevo) +"', "
					+ " IdUsuario = "+ iIdUsuarioNuevo +", "
					+ " FechaActualizacion = "+ sFechaNueva +", "
					+ " Observacion = '"+ Escapar(sObservacionNueva) +"' "
					+ " WHERE IdFuncionario = " + iIdFuncionario + " AND IdAnexo = " + iIdAnexo;

			oCnn.Open();
			oCnn.Execute(sSql);
			return true;
		}catch(Throwable e){
			System.out.println("Error en oAnexoEstatus.InsertObservacion: " + e
			+ " Sql:" + sSql);
			return false;
		}finally{
			oCnn.Close();
		}
	}

	//Método para actualizar un registro en la base de datos
	public boolean Update(int iIdFuncionario, int iIdAnexo, String sEstatusNuevo, int iIdUsuarioNuevo, String sFechaNueva)throws SQLException, IOException{
		String sSql = "";
		try{
			// Unlike the six-argument overload, this one leaves Observacion unchanged.
			sSql = "UPDATE AnexoEstatus SET Estatus = '"+ Escapar(sEstatusNuevo) +"', "
					+ " IdUsuario = "+ iIdUsuarioNuevo +", "
					+ " FechaActualizacion = "+ sFechaNueva +" "
					+ " WHERE IdFuncionario = " + iIdFuncionario + " AND IdAnexo = " + iIdAnexo;

			oCnn.Open();
			oCnn.Execute(sSql);
			return true;
		}catch(Throwable e){
			System.out.println("Error en oAnexo.Update: " + e
			+ " Sql:" + sSql);
			return false;
		}finally{
			oCnn.Close();
		}
	}

	//Método que devuelve el número de registros por cada estatus del funcionario
	public int GetContador(int iFuncionario)throws SQLException, IOException{
		if(vmFuncionario.getNumRows() > 0){
			return vmFuncionario.getNumRows();
		}

		oCnn.Open();

		ResultSet oRes = null;

		String sCampoConteo = "";

		// The query joins five single-row counts, one for each status code from 0 to 4, so a
		// successful call stores five rows even when a count is zero. Their Estatus values differ,
		// so UNION removes none of them.
		String sSql = "select 0 as Estatus, count(IdFuncionario) as Registros from AnexoEstatus  WHERE IdFuncionario = " + iFuncionario;
		sSql += " and Estatus = '0' union ";

		sSql += "select 1 as Estatus, count(IdFuncionario) as Registros from AnexoEstatus  WHERE IdFuncionario = " + iFuncionario;
		sSql += " and Estatus = '1' union ";

		sSql += "select 2 as Estatus, count(IdFuncionario) as Registros from AnexoEstatus  WHERE IdFuncionario = " + iFuncionario;
		sSql += " and Estatus = '2' union ";

		sSql += "select 3 as Estatus, count(IdFuncionario) as Registros from AnexoEstatus  WHERE IdFuncionario = " + iFuncionario;
		sSql += " and Estatus = '3' union ";

		sSql += "select 4 as Estatus, count(IdFuncionario) as Registros from AnexoEstatus  WHERE IdFuncionario = " + iFuncionario;
		sSql += " and Estatus = '4'";

		try{
			oRes = oCnn.Execute(sSql);
			// Two columns per row, matching the reads made by GetPorcEstatus and GetPorcRegistros.
			vmFuncionario.setVMatrixNumCols(2);
			while(oRes.next()){
				String[] vcTemp = {oRes.getString("Estatus"),
					oRes.getString("Registros")
					};
				vmFuncionario.setVMatrixRow(vcTemp);
			}
			oRes.close();
			oRes = null;
		}catch(Throwable e){
			System.out.println("Error en Funcionario.GetContador: " + e
				+ " SQL:" + sSql);
			vmFuncionario.RemoveAll();
			throw new SQLException("Error en oAnexoEstatus.GetContador: " + e, e);
		}finally{
			if(oCnn != null) oCnn.Close();
		}
		return vmFuncionario.getNumRows();
	}


	/**
	 * Método para guardar un registro en la base de datos y su observación
	 * @param iIdFuncionario
	 * @param iIdAnexo
	 * @param sEstatusNuevo
	 * @param iIdUsuarioNuevo
	 * @param sFechaNueva
	 * @param sObservacionNueva
	 * @return boolean
	 * @throws SQLException, IOException
	 */
	public boolean Update(int iIdFuncionario, int iIdAnexo, String sEstatusNuevo, int iIdUsuarioNuevo, String sFechaNueva, String sObservacionNueva)throws SQLException, IOException{
		String sSql = "";
		try{
			sSql = "UPDATE AnexoEstatus SET Estatus = '"+ Escapar(sEstatusNuevo) +"', "
					+ " IdUsuario = "+ iIdUsuarioNuevo +", "
					+ " FechaActualizacion = "+ sFechaNueva +", "
					+ " Observacion = '"+ Escapar(sObservacionNueva) +"' "
					+ " WHERE IdFuncionario = " + iIdFuncionario + " AND IdAnexo = " + iIdAnexo;

			oCnn.Open();
			oCnn.Execute(sSql);
			return true;
		}catch(Throwable e){
			System.out.println("Error en oAnexo.Update: " + e
				+ " SQL:" + sSql);
			return false;
		}finally{
			oCnn.Close();
		}
	}

	/**
	 * Método para guardar una observación en la base de datos
	 * @param iIdFuncionario
	 * @param iIdAnexo
	 * @param sObservacionNueva
	 * @return boolean
	 * @throws SQLException, IOException
	 */
	public boolean UpdateObservacion(int iIdFuncionario, int iIdAnexo, String sObservacionNueva)throws SQLException, IOException{

		String sSql = "";
		try{
			// Changes only Observacion and keeps Estatus, IdUsuario and FechaActualizacion;
			// returns true once Execute returns without throwing.
			sSql = "UPDATE AnexoEstatus SET "
					+ " Observacion = '"+ Escapar(sObservacionNueva) +"' "
					+ " WHERE IdFuncionario = " + iIdFuncionario + " AND IdAnexo = " + iIdAnexo;

			oCnn.Open();
			oCnn.Execute(sSql);
			return true;
		}catch(Throwable e){
			System.out.println("Error en oAnexo.UpdateObservacion: " + e
				+ " SQL:" + sSql);
			return false;
		}finally{
			oCnn.Close();
		}
	}

	//Método que se utiliza para cargar los datos a mostrar
	private void CargaDatos(int iIdAnexo, int iIdFuncionario, String sEstatus, int iIdUsuario, String sFechaActualizacion, String sObservacion, int iIdUsuarioLimitado, String sNombreLimitado, String sApePaterno, String sApeMaterno){
		this.iIdAnexo = iIdAnexo;
		this.iIdFuncionario = iIdFuncionario;
		this.sEstatus = sEstatus;
		this.iIdUsuario = iIdUsuario;
		this.sFechaActualizacion = sFechaActualizacion;
		this.sObservacion = sObservacion;
		this.iIdUsuarioLimitado = iIdUsuarioLimitado;

		//Variable para pintar el nombre
		this.sNombre =  (sNombreLimitado != null ? sNombreLimitado + " " : "") + (sApePaterno != null ? sApePaterno + " " : "") + (sApeMaterno != null ? sApeMaterno + " " : "");
	}

	//Duplica las comillas simples para usar el texto dentro de una literal SQL
	private String Escapar(String sTexto){
		// A null argument passes through, so the surrounding SQL receives the text null inside
		// quotes.
		return sTexto != null ? sTexto.replace("'", "''") : null;
	}

	//Método para cerrar la conexión con la base de datos
	private void Close(ResultSet oRes)throws SQLException{
		// The result set is closed before the connection; if oRes.close throws, the connection is
		// not closed here and the exception reaches the caller's catch.
		oRes.close();
		oRes = null;
		oCnn.Close();
	}
}
