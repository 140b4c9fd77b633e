/*
 * Keeps the AnexosXML rows of one IdFuncionario, reading them from the database through a
 * ConnectionJDBC that each method opens and closes itself. Get loads one row into the scalar
 * fields, which the plain getters return. GetAll caches all of an official's rows in a
 * column-major VMatrix, which the getters taking a position read. Update writes one row back. The
 * two conversion methods turn a VMatrix into a flat tag string and parse such a string back.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AnexoXML {

	private ConnectionJDBC oCnn;

	/**
	 * Filled by GetAll with seven columns, in this order: IdAnexo, Estatus, IdUsuario, AnexoXML,
	 * AnexoXSL, AnexoTMP, FechaActualizacion. The positional getters cast
	 * getVMatrixAll().elementAt(column) to a Vector and index it by row.
	 */
	private VMatrix oVm;

	private String sFechaActualizacion;

	private String sAnexoTMP;

	private String sAnexoXML;

	private String sAnexoXSL;

	private String sEstatus;

	private String sEstatusEnProceso;

	private String sEstatusLleno;

	/**
	 * The codes "0" to "3" are the values of the Estatus column; GetEstatusDesc turns each of them
	 * into a label.
	 */
	private String sEstatusNoAplica = "0";

	private String sEstatusVacio = "1";

	private int iIdAnexo;

	private int iIdFuncionario;

	private int iIdUsuario;

	public AnexoXML() throws SQLException, IOException {

		sEstatusEnProceso = "2";

		sEstatusLleno = "3";

		iIdAnexo = 0;

		iIdFuncionario = 0;

		sEstatus = "";

		iIdUsuario = 0;

		sAnexoXML = "";

		sAnexoXSL = "";

		sAnexoTMP = "";

		sFechaActualizacion = "";

		oVm = new VMatrix();

		oCnn = new ConnectionJDBC();

	}

	private void CargaDatos(int pIdAnexo, int pIdFuncionario, String pEstatus,
			int pIdUsuario, String pAnexoXML, String pAnexoXSL,
			String pAnexoTMP, String pFechaActualizacion) {

		iIdAnexo = pIdAnexo;

		iIdFuncionario = pIdFuncionario;

		sEstatus = pEstatus;

		iIdUsuario = pIdUsuario;

		sAnexoXML = pAnexoXML;

		sAnexoXSL = pAnexoXSL;

		sAnexoTMP = pAnexoTMP;

		sFechaActualizacion = pFechaActualizacion;

	}

	/**
	 * Closes the result set before the shared connection, so the rows are released before the
	 * connection goes.
	 */
	private void Close(ResultSet pRs) throws SQLException {

		pRs.close();

		pRs = null;

		oCnn.Close();

	}

	/**
	 * Inserts one row with the status "1" (empty) for each row that a fresh Anexo's GetAll
	 * reports. The connection is closed in the finally block even when an insert throws, and the
	 * exception then reaches the caller.
	 */
	public boolean CreaAnexosFuncionario(int pIdFuncionario)
			throws SQLException, IOException {

		Anexo oAnexo = new Anexo();

		oAnexo.GetAll();

		oCnn.Open();

		try {

		// The loop condition calls oAnexo.GetAll() again on every pass.
		for (int i = 0; i < oAnexo.GetAll().getNumRows(); i++) {

			String sSql = "INSERT INTO AnexosXML("
					+ "IdAnexo, IdFuncionario, Estatus) VALUES (" + ""
					+ oAnexo.GetIdAnexo(i) + ", " + "" + pIdFuncionario + ", "
					+ "'" + sEstatusVacio + "')";

			oCnn.Execute(sSql);

		}

		} finally {

			oCnn.Close();

		}

		return true;

	}

	/**
	 * Returns true only when a row matches both ids, and copies that row into the fields through
	 * CargaDatos. Any error is printed with its SQL, the connection is closed, and false is
	 * returned, so an error looks the same to the caller as a missing row.
	 */
	public boolean Get(int pIdFuncionario, int pIdAnexo) throws SQLException,
			IOException {

		String sSql = "SELECT "
				+ "IdAnexo, IdFuncionario, Estatus, IdUsuario, AnexoXML, "
				+ "AnexoXSL, AnexoTMP, FechaActualizacion "
				+ "FROM AnexosXML WHERE  IdFuncionario = " + pIdFuncionario
				+ " AND IdAnexo = " + pIdAnexo;

		try {

			oCnn.Open();

			ResultSet oRs = oCnn.Execute(sSql);

			if (oRs.next()) {

				CargaDatos(oRs.getInt("IdAnexo"),
						oRs.getInt("IdFuncionario"), oRs.getString("Estatus"),
						oRs.getInt("IdUsuario"), oRs.getString("AnexoXML"),
						oRs.getString("AnexoXSL"), oRs.getString("AnexoTMP"),
						oRs.getString("FechaActualizacion"));

				Close(oRs);

				return true;

			} else {

				Close(oRs);

			}

			return false;

		} catch (Throwable e) {

			System.out.println("Error en oAnexoXML.Get: " + e + " SQL:"
					+ sSql);

			oCnn.Close();

			return false;

		}

	}

	public int GetAll(int pIdFuncionario) throws SQLException, IOException {

		// Once the cache holds rows, this returns their count without a query, whatever
		// pIdFuncionario is passed.
		if (oVm.getNumRows() > 0) {

			return oVm.getNumRows();

		}

		String sSql = "SELECT "
				+ "IdAnexo, IdFuncionario, Estatus, IdUsuario, AnexoXML, "
				+ "AnexoXSL, AnexoTMP, FechaActualizacion "
				+ "FROM AnexosXML WHERE " + "IdFuncionario = "
				+ pIdFuncionario;

		try {

			oCnn.Open();

			ResultSet oRs = oCnn.Execute(sSql);

			oVm.setVMatrixNumCols(7);

			while (oRs.next()) {

				String[] sTemp = { oRs.getString("IdAnexo"),
						oRs.getString("Estatus"),
						oRs.getString("IdUsuario"),
						oRs.getString("AnexoXML"),
						oRs.getString("AnexoXSL"),
						oRs.getString("AnexoTMP"),
						oRs.getString("FechaActualizacion") };

				oVm.setVMatrixRow(sTemp);

			}

			// The normal path closes the connection twice: once in Close and again right after the
			// catch block.
			Close(oRs);

		} catch (Throwable e) {

			System.out.println("Error en oAnexoXML.GetAll: " + e + " SQL:"
					+ sSql);

			oCnn.Close();

			// Clears any rows read before the failure, so the next call queries again.
			oVm.RemoveAll();

			throw new SQLException("Error en oAnexoXML.GetAll: " + e, e);

		}

		oCnn.Close();

		return oVm.getNumRows();

	}

	/**
	 * A null database value comes back as ""; an iPos outside the cached rows throws.
	 */
	public String GetAnexoTMP(int iPos) {

		return ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos) != null ? ((Vector) oVm
				.getVMatrixAll().elementAt(5)).elementAt(iPos).toString()
				: "";

	}

	public String GetAnexoTMP() {

		return sAnexoTMP;

	}

	public String GetAnexoXML(int iPos) {

		return ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos) != null ? ((Vector) oVm
				.getVMatrixAll().elementAt(3)).elementAt(iPos).toString()
				: "";

	}

	public String GetAnexoXML() {

		return sAnexoXML;

	}

	public String GetAnexoXSL(int iPos) {

		return ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos) != null ? ((Vector) oVm
				.getVMatrixAll().elementAt(4)).elementAt(iPos).toString()
				: "";

	}

	public String GetAnexoXSL() {

		return sAnexoXSL;

	}

	/**
	 * This has no null check, unlike the other text getters, so a null Estatus throws here.
	 */
	public String GetEstatus(int iPos) {

		return ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos)
				.toString();

	}

	public String GetEstatus() {

		return sEstatus;

	}

	/**
	 * Unknown codes give ""; a null sDATA throws on equals.
	 */
	public String GetEstatusDesc(String sDATA) {

		if (sDATA.equals(sEstatusNoAplica)) {

			return "No Aplica";

		}

		if (sDATA.equals(sEstatusVacio)) {

			return "Vacio";

		}

		if (sDATA.equals(sEstatusEnProceso)) {

			return "En Proceso";

		}

		if (sDATA.equals(sEstatusLleno)) {

			return "Lleno";

		}

		return "";

	}

	public String GetEstatusEnProceso() {

		return sEstatusEnProceso;

	}

	public String GetEstatusLleno() {

		return sEstatusLleno;

	}

	public String GetEstatusNoAplica() {

		return sEstatusNoAplica;

	}

	public String GetEstatusVacio() {

		return sEstatusVacio;

	}

	public String GetFechaActualizacion(int iPos) {

		return ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos) != null ? ((Vector) oVm
				.getVMatrixAll().elementAt(6)).elementAt(iPos).toString()
				: "";

	}

	public String GetFechaActualizacion() {

		return sFechaActualizacion;

	}

	/**
	 * Returns -1 when the cached value is not an integer, for example null or "abc".
	 */
	public int GetIdAnexo(int iPos) {

		int iGetIdAnexo = -1;

		try {

			try {

				iGetIdAnexo = Integer.parseInt(((Vector) oVm.getVMatrixAll()
						.elementAt(0))
						.elementAt(iPos)
						+ "");

			} catch (Throwable e) {

				System.out.println("oAnexo.GetIdAnexo: No se ejecutó con exito "
						+ e
						+ " Pos:"
						+ iPos
						+ " [data]:"
						+ ((Vector) oVm.getVMatrixAll().elementAt(0))
								.elementAt(iPos));

				return iGetIdAnexo;

			}

		} catch (Throwable e) {

			// This is reached when the inner catch's own logging throws, for example when iPos is
			// out of range.
			return iGetIdAnexo;

		}

		return iGetIdAnexo;

	}

	public int GetIdAnexo() {

		return iIdAnexo;

	}

	/**
	 * A null IdUsuario gives 0; otherwise the text is parsed and can throw NumberFormatException.
	 */
	public int GetIdUsuario(int iPos) {

		return ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos) != null ? Integer
				.parseInt((String) ((Vector) oVm.getVMatrixAll().elementAt(2))
						.elementAt(iPos))
				: 0;

	}

	public int GetIdUsuario() {

		return iIdUsuario;

	}

	/**
	 * Loads the cache if it is empty, then searches column 0 for the id as text. For example,
	 * GetPos(7, 12) looks for "12" and returns its row index, or -1 when it is absent.
	 */
	public int GetPos(int pIdFuncionario, int pIdAnexo) throws SQLException,
			IOException {

		GetAll(pIdFuncionario);

		return ((Vector) oVm.getVMatrixAll().elementAt(0)).indexOf(pIdAnexo
				+ "", 0);

	}

	public void SetAnexoTMP(String iDATA) {

		sAnexoTMP = iDATA;

	}

	public void SetAnexoXML(String iDATA) {

		sAnexoXML = iDATA;

	}

	public void SetAnexoXSL(String iDATA) {

		sAnexoXSL = iDATA;

	}

	public void SetEstatus(String iDATA) {

		sEstatus = iDATA;

	}

	public void SetFechaActualizacion(String iDATA) {

		sFechaActualizacion = iDATA;

	}

	public void SetIdAnexo(int iDATA) {

		iIdAnexo = iDATA;

	}

	public void SetIdUsuario(int iDATA) {

		iIdUsuario = iDATA;

	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private String EscapaSql(String pValor) {

		return pValor == null ? null : pValor.replace("'", "''");

	}

	/**
	 * EscapaSql doubles each quote in the text values. A null value is concatenated as the word
	 * null inside quotes. Any failure closes the connection and returns false.
	 */
	public boolean Update(int pIdFuncionario, int pIdAnexo, String pEstatus,
			int pIdUsuario, String pAnexoXML, String pAnexoXSL,
			String pAnexoTMP, String pFechaActualizacion)
			throws SQLException, IOException {

		try {

			String sSql = null;

			sSql = "UPDATE AnexosXML SET " + "Estatus = '" + EscapaSql(pEstatus) + "', "
					+ " IdUsuario = " + pIdUsuario + ", " + " AnexoXML = '"
					+ EscapaSql(pAnexoXML) + "', " + " AnexoXSL = '" + EscapaSql(pAnexoXSL) + "', "
					+ " AnexoTMP = '" + EscapaSql(pAnexoTMP) + "', "
					+ " FechaActualizacion = '" + EscapaSql(pFechaActualizacion) + "' "
					+ " WHERE IdFuncionario = " + pIdFuncionario
					+ " AND IdAnexo = " + pIdAnexo;

			oCnn.Open();

			System.out.println(sSql);

			oCnn.Execute(sSql);

			oCnn.Close();

		} catch (Throwable e) {

			System.out.println("Error en oAnexo.Update: ");

			oCnn.Close();

			return false;

		}

		return true;

	}

	/**
	 * Writes one sRenglon element for each matrix row, taking column j's name from oVecColumnas.
	 * For example, "r", [a,b] and the row [1,2] give <r><a>1</a><b>2</b></r>. A null cell appears
	 * as the text null. On an error, the text built so far is returned.
	 */
	public String getVMatrixToXml(String sRenglon, Vector oVecColumnas,
			VMatrix oVXml) {

		String sXml = "";

		String sColumnaName = "";

		try {

			for (int i = 0; i < oVXml.getNumRows(); i++) {

				sXml = sXml + "<" + sRenglon + ">";

				for (int j = 0; j < oVecColumnas.size(); j++) {

					sColumnaName = (String) oVecColumnas.elementAt(j);

					sXml = sXml + "<" + sColumnaName + ">";

					sXml = sXml
							+ ((Vector) oVXml.getVMatrixAll().elementAt(j))
									.elementAt(i);

					sXml = sXml + "</" + sColumnaName + ">";

				}

				sXml = sXml + "</" + sRenglon + ">";

			}

			return sXml;

		} catch (Throwable e) {

			System.out.println("Error en oAnexoXML.getVMatrixToXml: " + e);

			oCnn.Close();

		}

		return sXml;

	}

	/**
	 * Matches the tag names as plain substrings, not as parsed XML. For example, "r", [a] and
	 * <r><a>1</a></r> give one row holding "1". An empty sXml gives an empty matrix.
	 */
	public VMatrix getXmlToVMatrix(String sRenglon, Vector oVecColumnas,
			String sXml) {

		int iPosRenglonIni, iPosRenglonFin;

		String sRegistroPaso;

		String sColumnaPaso;

		iPosRenglonIni = 0;

		iPosRenglonFin = 0;

		VMatrix oVXml = new VMatrix();

		oVXml.setVMatrixNumCols(oVecColumnas.size());

		while (iPosRenglonFin < sXml.length()) {

			String[] sTemp = new String[oVecColumnas.size()];

			iPosRenglonIni = sXml.indexOf(sRenglon, iPosRenglonFin);

			iPosRenglonFin = iPosRenglonIni >= 0 ? sXml.indexOf(sRenglon,
					iPosRenglonIni + sRenglon.length()) : -1;

			// The offsets skip the name and its closing bracket at the start, and "</" at the end.
			// With the string above, the row start 1 and end 13 give substring(3, 11) = <a>1</a>.
			sRegistroPaso = (iPosRenglonFin > 0) ? sXml.substring(
					iPosRenglonIni + 1 + sRenglon.length(), iPosRenglonFin - 2)
					: "";

			for (int i = 0; i < oVecColumnas.size() && sRegistroPaso.length() > 0; i++) {

				int iPosColumnaIni, iPosColumnaFin;

				int iPosColumnaIni0 = iPosRenglonIni + 1;

				String sColumnaName = (String) oVecColumnas.elementAt(i);

				// The search begins at the row's start and is not bounded by its end. A column
				// missing from this row can therefore pick up a later row's value.
				iPosColumnaIni = sXml
						.indexOf(sColumnaName, iPosColumnaIni0);

				iPosColumnaFin = iPosColumnaIni > 0 ? sXml
						.indexOf(sColumnaName, iPosColumnaIni
								+ sColumnaName.length()) : -1;

				sColumnaPaso = (iPosColumnaFin > 0) ? sXml.substring(
						iPosColumnaIni + 1 + sColumnaName.length(),
						iPosColumnaFin - 2) : "";

				sTemp[i] = sColumnaPaso;

			}

			// This moves past the closing tag's name and bracket: 13+1+1=15 ends the example. When
			// no row closing is found, it jumps to the end of the string.
			iPosRenglonFin = (iPosRenglonFin > 0 ? iPosRenglonFin
					+ sRenglon.length() + 1 : sXml.length());

			// The row is added even when no row was found, for example with trailing text after
			// the last row; all its entries are then null.
			oVXml.setVMatrixRow(sTemp);

		}

		return oVXml;

	}

}
