/*
 * Keeps MensajeRH messages in a VMatrix, reads them back one cell at a time by row position,
 * inserts new unread messages and marks one as read. Carga runs the query for either GetAll and
 * fills the matrix; the positional getters index it as a vector of column vectors, so they need a
 * prior GetAll. Insert and Leido write to the table but leave the held matrix as it is, so their
 * changes show only after rows are read again.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Both GetAll overloads fill one oVm, in the six columns that the positional getters read. A later
 * call with the same filter returns it unchanged; another filter reads the rows again.
 */
public class MensajeRH
{
	private ConnectionJDBC oCnn;
	private VMatrix oVm = new VMatrix();
	// The filter whose rows oVm holds: "true", "false" or "" for all
	private String sFiltroVm = "";

	public MensajeRH() throws SQLException, IOException {
		oCnn = new ConnectionJDBC();
	}

	public VMatrix GetAll(boolean pLeido) throws SQLException, IOException {
		String sSql = "";
		if (pLeido) {
			sSql = "SELECT IdRenglon, IdUnidadGobierno, IdUnidadAdministrativa, TipoMov, ValorAnterior, Leido "
					+ "FROM MensajeRH WHERE Leido = 1 ORDER BY IdUnidadGobierno, TipoMov";
		} else {
			sSql = "SELECT IdRenglon, IdUnidadGobierno, IdUnidadAdministrativa, TipoMov, ValorAnterior, Leido "
					+ "FROM MensajeRH WHERE Leido = 0 ORDER BY IdUnidadGobierno, TipoMov";
		}
		// "" + pLeido gives "true" or "false", never the "" of GetAll(), so the two overloads
		// never reuse each other's rows.
		return Carga("" + pLeido, sSql, "GetAll(boolean)");
	}

	public VMatrix GetAll() throws SQLException, IOException {
		String sSql = "SELECT IdRenglon, IdUnidadGobierno, IdUnidadAdministrativa, TipoMov, ValorAnterior, Leido "
				+ "FROM MensajeRH ORDER BY IdRenglon";
		return Carga("", sSql, "GetAll");
	}

	// Both GetAll: the rows of sSql for the filter pFiltro, read unless oVm already holds them
	private VMatrix Carga(String pFiltro, String sSql, String sMetodo) throws SQLException, IOException {
		String[] sTemp;
		// An empty result counts as nothing held, so the same filter queries again on the next
		// call.
		if (oVm.getNumRows() > 0 && sFiltroVm.equals(pFiltro))
			return oVm;
		// A fresh matrix, so rows of the previous filter are not mixed with the new ones.
		oVm = new VMatrix();
		sFiltroVm = pFiltro;
		oCnn.Open();
		ResultSet rs = null;
		oVm.setVMatrixNumCols(6);
		try {
			try {
				rs = oCnn.Execute(sSql);
				while (rs.next()) {
					sTemp = new String[6];
					sTemp[0] = rs.getString("IdRenglon");
					sTemp[1] = rs.getString("IdUnidadGobierno");
					sTemp[2] = rs.getString("IdUnidadAdministrativa");
					sTemp[3] = rs.getString("TipoMov");
					sTemp[4] = rs.getString("ValorAnterior");
					sTemp[5] = rs.getString("Leido");
					oVm.setVMatrixRow(sTemp);
				}
				rs.close();
				rs = null;
				oCnn.Close();
			} catch (Throwable e) {
				// Failures are printed, not thrown: the caller receives whatever rows were read
				// before the error.
				System.out.println("Error en oMensajeRH." + sMetodo + ": " + e + " SQL:" + sSql);
				rs.close();
				rs = null;
				oCnn.Close();
			}
		} catch (Throwable e) {
			// los errores al cerrar se ignoran
		}
		return oVm;
	}

	public int GetIdUnidadAdministrativa(int iPos) {
		return (Integer
				.parseInt((((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos)) + ""));
	}

	public int GetIdUnidadGobierno(int iPos) {
		return (Integer
				.parseInt((((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos)) + ""));
	}

	public boolean GetLeido(int iPos) {
		// Only the exact text "1" counts as read; "0" or any other value gives false, and a null
		// cell throws NullPointerException.
		if ((((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos)).toString().equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public int GetRenglon(int iPos) {
		// The + "" turns a null cell into "null", which Integer.parseInt rejects with
		// NumberFormatException.
		return (Integer
				.parseInt((((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)) + ""));
	}

	public String GetTipoMov(int iPos) {
		return ((((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos)) + "");
	}

	public String GetValorAnterior(int iPos) {
		return ((((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos)) + "");
	}

	public boolean Insert(int pIdUnidadGobierno, int pIdUnidadAdministrativa, char pTipoMov, String pValorAnterior)
			throws SQLException, IOException {
		String sSql = "";

		try {
			oCnn.Open();

			// se duplican las comillas simples para no romper el literal SQL
			sSql = "INSERT INTO MensajeRH(IdUnidadGobierno, IdUnidadAdministrativa, TipoMov, ValorAnterior, Leido) "
					+ "VALUES (" + pIdUnidadGobierno + ", " + pIdUnidadAdministrativa + ", '" + pTipoMov + "', '"
					+ (pValorAnterior == null ? null : pValorAnterior.replace("'", "''")) + "', 0)";

			// The statement above stores a null pValorAnterior as the text null inside quotes, and
			// Leido starts at 0, so the new row belongs to the GetAll(false) set.
			oCnn.Execute(sSql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("Error en oMensajeRH.Insert: " + e + " SQL:" + sSql);
			// Any failure returns false instead of throwing.
			return false;
		}

		return true;
	}

	public boolean Leido(int pCodigo) throws SQLException, IOException {
		String sSql = "";
		try {
			// Sets Leido to 1 for the row whose IdRenglon equals pCodigo; held rows keep their old
			// Leido until they are read again.
			sSql = "UPDATE MensajeRH SET Leido = 1 " + "WHERE IdRenglon = " + pCodigo;

			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("Error en oMensajeRH.Leido: " + e + " SQL:" + sSql);
			return false;
		}

		return true;
	}

}
