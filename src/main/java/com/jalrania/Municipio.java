/*
 * Reads, inserts, updates and deletes Municipio rows, each call opening and closing its own
 * connection. GetAll loads every row into vmMun once and hands back that same matrix; the
 * positional getters and GetPos index it, column first and row second, so they rely on a prior
 * GetAll. Get instead copies one row into the scalar fields through CargaDatos. Insert, Update and
 * Delete leave vmMun untouched, so held rows stay as first loaded.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Municipio {
	private int iIdMunicipio = 0;
	private int iNumRows;
	private ConnectionJDBC oCnn;
	private String sNombre = "";
	private VMatrix vmMun;

	public Municipio() throws SQLException, IOException {
		iNumRows = 0;
		vmMun = new VMatrix();
		oCnn = new ConnectionJDBC();
	}

	/**
	 * Used by Get to overwrite both scalar fields from one fetched row.
	 */
	private void CargaDatos(int pIdMunicipio, String pNombre) {
		this.iIdMunicipio = pIdMunicipio;
		this.sNombre = pNombre;
	}

	public boolean Delete(int pIdMunicipio) throws SQLException, IOException {
		String sSql = "";
		try {
			oCnn.Open();
			sSql = "DELETE FROM Municipio WHERE IdMunicipio = " + pIdMunicipio;
			// True means no exception was raised, not that a row was removed.
			oCnn.Execute(sSql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("Error en oMunicipio.Delete: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
		return true;
	}

	public boolean Get(int pIdMunicipio) throws SQLException, IOException {
		oCnn.Open();
		String sSql = "SELECT IdMunicipio, Nombre FROM Municipio WHERE IdMunicipio = " + pIdMunicipio;
		ResultSet rs = oCnn.Execute(sSql);
		// No matching row returns false and leaves the scalar fields as they were.
		if (rs.next()) {
			this.CargaDatos(rs.getInt("IdMunicipio"), rs.getString("Nombre"));
			rs.close();
			rs = null;
			oCnn.Close();
			return true;
		}
		rs.close();
		rs = null;
		oCnn.Close();
		return false;
	}

	public VMatrix GetAll() throws SQLException, IOException {
		String saTabla[];
		// A non-empty vmMun is returned without querying; an empty one is queried again.
		if (vmMun.getNumRows() > 0) {
			return vmMun;
		}
		oCnn.Open();
		ResultSet rs = null;
		String sSql = "SELECT IdMunicipio, Nombre FROM Municipio";
		try {
			rs = oCnn.Execute(sSql);
			vmMun.setVMatrixNumCols(2);
			while (rs.next()) {
				saTabla = new String[2];
				saTabla[0] = rs.getString("IdMunicipio");
				saTabla[1] = rs.getString("Nombre");
				vmMun.setVMatrixRow(saTabla);
			}
			rs.close();
			rs = null;
		} catch (Throwable e) {
			// The error is only printed, so the caller gets the rows read before it, or none.
			System.out.println("oMunicipio.GetAll: No se ejecutó con exito  " + e + " SQL:" + sSql);
		} finally {
			if (oCnn != null)
				oCnn.Close();
		}
		return vmMun;
	}
	public int GetIdMunicipio(int iPos) {
		int iGetIdMunicipio = -1;
		try {
			try {
				// A failure here, such as an out-of-range iPos or non-numeric text, leaves -1; the
				// message below reads the same cell again.
				iGetIdMunicipio = Integer
						.parseInt(((java.util.Vector) vmMun.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
			} catch (Throwable e) {
				System.out.println("oMunicipio.GetIdMunicipio: No se ejecutó con exito " + e + " Pos:" + iPos
						+ " [data]:" + ((java.util.Vector) vmMun.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		} catch (Throwable e) {
			// un fallo al armar el mensaje de error deja el valor -1
		}
		return iGetIdMunicipio;
	}
	public int GetIdMunicipio() {
		return iIdMunicipio;
	}
	public String GetNombre(int iPos) {
		return ((java.util.Vector) vmMun.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}
	public String GetNombre() {
		return sNombre;
	}

	/**
	 * Nombre: GetPos
	 * 
	 * Tipo de Dato: int
	 * 
	 * Para qué Sirve: Obtener la posición del registro en el vector
	 **/

	public int GetPos(int pIdMunicipio) throws SQLException, IOException {
		// Searches only rows already held and doesn't load them; pIdMunicipio 7 is looked up as
		// "7" and a miss gives -1.
		return ((java.util.Vector) vmMun.getVMatrixAll().elementAt(0)).indexOf((pIdMunicipio + "").trim(), 0);
	}

	public boolean Insert(String pNombre) throws SQLException, IOException {
		String sSql = "";
		try {
			// Only Nombre is given, so IdMunicipio is left for the table to supply; failures
			// return false after closing the connection.
			oCnn.Open();
			// se duplican las comillas simples para no romper el literal SQL
			sSql = "INSERT INTO Municipio(Nombre) " + "VALUES ('"
					+ (pNombre == null ? null : pNombre.replace("'", "''")) + "' )";
			oCnn.Execute(sSql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("Error en oMunicipio.Insert: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
		return true;
	}

	public void SetIdMunicipio(int iDATA) {
		this.iIdMunicipio = iDATA;
	}

	public void SetNombre(String sDATA) {
		this.sNombre = sDATA;
	}

	public boolean Update(int pIdMunicipio, String pNombre) throws SQLException, IOException {
		String sSql = "";
		try {
			oCnn.Open();
			// se duplican las comillas simples para no romper el literal SQL
			sSql = "UPDATE Municipio SET Nombre = '" + (pNombre == null ? null : pNombre.replace("'", "''"))
					+ "' WHERE IdMunicipio = " + pIdMunicipio;
			// True means no exception was raised, not that a row changed; an unknown pIdMunicipio
			// still reports true here.
			oCnn.Execute(sSql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("Error en oMunicipio.Update: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
		return true;
	}

}
