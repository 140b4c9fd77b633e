/*
 * Reads the ErrAnexo3XVI rows of one IdFuncionario into a VMatrix held by the instance and serves
 * them by row position, next to scalar fields that only the setters write. GetAll must run before
 * any getter taking iPos, since those getters index the held matrix directly; GetPos calls GetAll
 * itself. Each positional getter reads getVMatrixAll() as a vector of column vectors: the outer
 * index picks the column, the inner one the row.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErrAnexo3XVI {
	/**
	 * Written only by SetIdFuncionario and read back by GetIdFuncionario(); GetAll never fills it
	 * or the String fields below.
	 */
	private int iIdFuncionario = 0;
	private ConnectionJDBC oCnn;
	private VMatrix oVm; 

	private String sDescripcion;
	private String sDocumento;
	private String sExpediente;
	private String sIdentificacion = "";
	private String sPeriodo;
	private String sUbicacion;

	public ErrAnexo3XVI() throws SQLException, IOException {
		sExpediente = "";
		sPeriodo = "";
		sUbicacion = "";
		sDocumento = "";
		sDescripcion = "";
		oVm = new VMatrix();
		oCnn = new ConnectionJDBC();
	}

	public int GetAll(int pIdFuncionario) throws SQLException, IOException {
		String sTabla[];
		// Once any rows are held, later calls return their count without querying, whatever
		// pIdFuncionario they pass; an empty result leaves zero rows, so the next call queries
		// again.
		if (oVm.getNumRows() > 0) {
			return oVm.getNumRows();
		}
		oCnn.Open();
		ResultSet rs = null;
		String sSql = "SELECT IdFuncionario, Identificacion, Expediente, Periodo, Ubicacion, Documento, "
				+ "DescripcionError FROM ErrAnexo3XVI WHERE IdFuncionario = " + pIdFuncionario;
		try {
			rs = oCnn.Execute(sSql);
			oVm.setVMatrixNumCols(7);
			oVm.setSwitchTypeKey();
			while (rs.next()) {
				// Indices here fix the columns the positional getters read, for example 6 for
				// DescripcionError in GetDescripcion and 1 for Identificacion in
				// GetIdentificacion.
				sTabla = new String[7];
				sTabla[0] = rs.getString("IdFuncionario");
				sTabla[1] = rs.getString("Identificacion");
				sTabla[2] = rs.getString("Expediente");
				sTabla[3] = rs.getString("Periodo");
				sTabla[4] = rs.getString("Ubicacion");
				sTabla[5] = rs.getString("Documento");
				sTabla[6] = rs.getString("DescripcionError");
				oVm.setVMatrixRow(sTabla);
			}
			rs.close();
			rs = null;
		} catch (Throwable e) {
			// Failures are printed and rethrown. Rows read before the error are discarded.
			System.out.println("Error en oErrAnexo3XVI.GetAll: " + e + " SQL:" + sSql);
			oVm = new VMatrix();
			// An SQLException is rethrown as it is; any other Throwable is wrapped with its text
			// as message and itself as cause.
			if (e instanceof SQLException)
				throw (SQLException) e;
			throw new SQLException(e.toString(), e);
		} finally {
			// Runs after both a normal read and a rethrow, so the connection opened above is
			// closed either way.
			if (oCnn != null)
				oCnn.Close();
		}
		return oVm.getNumRows();
	}

	public String GetDescripcion(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}

	public String GetDescripcion() {
		return sDescripcion;
	}

	public String GetDocumento(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}

	public String GetDocumento() {
		return sDocumento;
	}

	public String GetExpediente(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}

	public String GetExpediente() {
		return sExpediente;
	}

	/**
	 * Integer.parseInt throws NumberFormatException if the stored text is null or not a whole
	 * number.
	 */
	public int GetIdFuncionario(int iPos) {
		return Integer.parseInt((String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}

	public int GetIdFuncionario() {
		return iIdFuncionario;
	}

	public String GetIdentificacion(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}

	public String GetIdentificacion() {
		return sIdentificacion;
	}

	public String GetPeriodo(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}

	public String GetPeriodo() {
		return sPeriodo;
	}

	/**
	 * Nombre: GetPos
	 * 
	 * Tipo de Dato: int
	 * 
	 * Para qu\u00e9 Sirve: Obtener la posici\u00f3n del registro en el vector
	 **/

	public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
		// Loads rows only if none are held, then returns the index of the text of pIdRenglon in
		// column 0, or -1 when absent; pIdRenglon 15 matches only the exact string "15".
		GetAll(pIdFuncionario);
		return ((java.util.Vector) oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
	}

	public String GetUbicacion(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}

	public String GetUbicacion() {
		return sUbicacion;
	}

	public void SetDescripcion(String sDATA) {
		sDescripcion = sDATA;
	}

	public void SetDocumento(String sDATA) {
		sDocumento = sDATA;
	}

	public void SetExpediente(String sDATA) {
		sExpediente = sDATA;
	}

	public void SetIdFuncionario(int iDATA) {
		iIdFuncionario = iDATA;
	}

	public void SetIdentificacion(String sDATA) {
		sIdentificacion = sDATA;
	}

	public void SetPeriodo(String iDATA) {
		sPeriodo = iDATA;
	}

	public void SetUbicacion(String sDATA) {
		sUbicacion = sDATA;
	}

}
