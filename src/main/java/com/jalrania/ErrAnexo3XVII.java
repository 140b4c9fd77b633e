/*
 * Reads the ErrAnexo3XVII rows of one IdFuncionario into a VMatrix held by the instance and
 * returns single cells of them by row position; a separate set of scalar fields is written only by
 * the setters. GetAll has to run before the getters that take iPos, which index the held matrix as
 * a vector of column vectors, column first and row second. GetPos calls GetAll itself, and held
 * rows are never reloaded once present.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErrAnexo3XVII {
	/**
	 * Together with the String fields below, set only by the setters and returned by the
	 * no-argument getters; none of them is filled from the query.
	 */
	private int iIdFuncionario = 0;
	private ConnectionJDBC oCnn;
	private VMatrix oVm; 

	private String sAsunto;
	private String sDescrErr;
	private String sExpediente = "";
	private String sFechaFin;
	private String sFechaIni;
	private String sSituacion;

	public ErrAnexo3XVII() throws SQLException, IOException {
		sAsunto = "";
		sFechaIni = "";
		sSituacion = "";
		sFechaFin = "";
		sDescrErr = "";
		oVm = new VMatrix();
		oCnn = new ConnectionJDBC();
	}

	public int GetAll(int pIdFuncionario) throws SQLException, IOException {
		String sTabla[];
		// A held non-empty matrix short-circuits the query, even for a different pIdFuncionario;
		// zero rows fetched means the next call reads again.
		if (oVm.getNumRows() > 0) {
			return oVm.getNumRows();
		}
		oCnn.Open();
		ResultSet rs = null;
		String sSql = "SELECT IdFuncionario, Expediente, Asunto, FechaInicio, Situacion, FechaSolucion, "
				+ "DescripcionError FROM ErrAnexo3XVII WHERE IdFuncionario = " + pIdFuncionario;
		try {
			rs = oCnn.Execute(sSql);
			oVm.setVMatrixNumCols(7);
			oVm.setSwitchTypeKey();
			while (rs.next()) {
				// Column order here fixes the getter mapping: 3 FechaInicio is read by GetFechaIni
				// and 5 FechaSolucion by GetFechaFin.
				sTabla = new String[7];
				sTabla[0] = rs.getString("IdFuncionario");
				sTabla[1] = rs.getString("Expediente");
				sTabla[2] = rs.getString("Asunto");
				sTabla[3] = rs.getString("FechaInicio");
				sTabla[4] = rs.getString("Situacion");
				sTabla[5] = rs.getString("FechaSolucion");
				sTabla[6] = rs.getString("DescripcionError");
				oVm.setVMatrixRow(sTabla);
			}
			rs.close();
			rs = null;
		} catch (Throwable e) {
			// The error is printed, the rows read before it are dropped and the error is passed on.
			System.out.println("Error en oErrAnexo3XVII.GetAll: " + e + " SQL:" + sSql);
			oVm = new VMatrix();
			// Every failure, an SQLException included, leaves as a new SQLException with this
			// fixed message and the original as its cause.
			throw new SQLException("Error en oErrAnexo3XVII.GetAll", e);
		} finally {
			// Closes the connection both after a normal read and after the throw above.
			if (oCnn != null)
				oCnn.Close();
		}
		return oVm.getNumRows();
	}

	public String GetAsunto(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}

	public String GetAsunto() {
		return sAsunto;
	}

	public String GetDescrErr(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}

	public String GetDescrErr() {
		return sDescrErr;
	}

	public String GetExpediente(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}

	public String GetExpediente() {
		return sExpediente;
	}

	public String GetFechaFin(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}

	public String GetFechaFin() {
		return sFechaFin;
	}

	public String GetFechaIni(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}

	public String GetFechaIni() {
		return sFechaIni;
	}

	/**
	 * Fails with NumberFormatException when the column-0 text is null or not an integer.
	 */
	public int GetIdFuncionario(int iPos) {
		return Integer.parseInt((String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}

	public int GetIdFuncionario() {
		return iIdFuncionario;
	}

	/**
	 * Nombre: GetPos
	 * 
	 * Tipo de Dato: int
	 * 
	 * Para qu\u00e9 Sirve: Obtener la posici\u00f3n del registro en el vector
	 **/

	public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
		// GetAll loads only when nothing is held; then column 0 is searched for the decimal text
		// of pIdRenglon, so 8 finds "8" and a miss gives -1.
		GetAll(pIdFuncionario);
		return ((java.util.Vector) oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
	}

	public String GetSituacion(int iPos) {
		return (String) ((java.util.Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}

	public String GetSituacion() {
		return sSituacion;
	}

	public void SetAsunto(String sDATA) {
		sAsunto = sDATA;
	}

	public void SetDescrErr(String sDATA) {
		sDescrErr = sDATA;
	}

	public void SetExpediente(String sDATA) {
		sExpediente = sDATA;
	}

	public void SetFechaFin(String sDATA) {
		sFechaFin = sDATA;
	}

	public void SetFechaIni(String iDATA) {
		sFechaIni = iDATA;
	}

	public void SetIdFuncionario(int iDATA) {
		iIdFuncionario = iDATA;
	}

	public void SetSituacion(String sDATA) {
		sSituacion = sDATA;
	}

}
