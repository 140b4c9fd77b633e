/*
 * Reads and writes rows of the Usuario table through one ConnectionJDBC per instance, and keeps
 * the last loaded user's columns, display name and profile id in fields. Get(String) and Get(int)
 * look up the Usuario row first, then read a profile table chosen by the user type. GetAll fills
 * the VMatrix once, and every getter that takes iPos reads that matrix, so GetAll or GetPos must
 * run before those getters. The Insert* methods call selMax, which derives the next login and
 * IdUsuario for a type and retries Insert when it fails.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Usuario {
	/**
	 * Pads to four digits: format(7) gives "0007". selMax uses it for the number in a login and
	 * generaClave uses it for the number in a clave.
	 */
	private DecimalFormat dfN = new DecimalFormat("0000");

	/**
	 * A value above zero in iCountUsuario or iMaxUsuarios is returned by GetCountUsuario(int) or
	 * GetMaxUsuarios(int) without a new query, so InsertUsrLimitado resets both to zero first.
	 */
	private int iCountUsuario;
	private int iEstatus;
	private int iIdEnlace;
	private int iIdFuncionario;
	private int iIdUsrLimitado;
	private int iIdUsuario = 0;
	private int iIdUsuarioRH;
	private int iMaxUsuarios;
	/**
	 * These type codes are stored in Usuario.TipoUsuario; Get, GetAll and selMax branch on them to
	 * choose the profile table or the login series.
	 */
	private static int iTipoAdministrador = 1;
	private static int iTipoAdmonRH = 6;
	private static int iTipoEnlace = 4;
	private static int iTipoFuncionario = 2;
	private static int iTipoLimitado = 3;
	private static int iTipoRH = 7;
	private static int iTipoRepresentante = 5;
	private int iTipoUsuario;
	private ConnectionJDBC oCnn;
	private VMatrix oVm;
	private String sClave;
	/**
	 * Status codes are strings because UpdateEstatus writes them as quoted text and GetEstatusDesc
	 * compares against text; selMax inserts the int 1, which matches sEstatusActivo.
	 */
	private static String sEstatusActivo = "1";
	private static String sEstatusBaja = "0";
	private static String sEstatusReActivado = "2";
	private String sNombre;
	private static String sRevisandoAntFuncionario = "3";
	private String sUsuario = "";

	public Usuario() throws SQLException, IOException {
		this.sClave = "";
		this.iTipoUsuario = 0;
		this.iEstatus = 0;

		this.iIdFuncionario = 0;
		this.iIdUsuarioRH = 0;
		this.iIdEnlace = 0;
		this.sNombre = "";

		this.oVm = new VMatrix();
		this.oCnn = new ConnectionJDBC();
	}

	/**
	 * Sets only the five Usuario columns; the profile ids and sNombre keep earlier values unless
	 * the second lookup in Get overwrites them.
	 */
	private void CargaDatos(int pIdUsuario, String pUsuario, String pClave, int pTipoUsuario, int pEstatus) {
		this.iIdUsuario = pIdUsuario;
		this.sUsuario = pUsuario;
		this.sClave = pClave;
		this.iTipoUsuario = pTipoUsuario;
		this.iEstatus = pEstatus;
	}

	private void Close(ResultSet pRs) throws SQLException {
		pRs.close();
		// This assigns only the local parameter; the caller's reference is unchanged.
		pRs = null;

		this.oCnn.Close();
	}

	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeSql(String pValue) {
		// Example: O'Neil becomes O''Neil. String.valueOf turns a null value into the text "null",
		// which is then stored as that text.
		return String.valueOf(pValue).replace("'", "''");
	}

	/**
	 * Returns true whenever Execute does not throw; whether a row matched is not checked. Any
	 * Throwable is printed with the SQL and yields false.
	 */
	public boolean Delete(int pIdUsuario) throws SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Usuario WHERE IdUsuario = " + pIdUsuario;
			this.oCnn.Open();
			this.oCnn.Execute(sSql);

			this.oCnn.Close();

			return true;
		} catch (Throwable e) {
			System.out.println("Error en oUsuario.Delete: " + e + " SQL:" + sSql);
		} finally {
			this.oCnn.Close();
		}
		return false;
	}

	/**
	 * The login is matched case-insensitively by upper-casing both sides. With no match the method
	 * returns false and the fields keep their old values; with a match it returns true even if no
	 * profile row is found.
	 */
	public boolean Get(String pUsuario) throws SQLException, IOException {
		String sSql = "";
		try {
			this.oCnn.Open();
			sSql = "SELECT IdUsuario, Usuario, Clave, TipoUsuario, Estatus FROM Usuario WHERE UPPER(Usuario) = UPPER('"
					+ escapeSql(pUsuario) + "')";
			ResultSet oRs = this.oCnn.Execute(sSql);
			if (oRs.next()) {
				CargaDatos(oRs.getInt("IdUsuario"), oRs.getString("Usuario"), oRs.getString("Clave"),
						oRs.getInt("TipoUsuario"), oRs.getInt("Estatus"));
				oRs.close();
				oRs = null;

				// Types 1 and 2 read Funcionario, 3 UsuarioLimitado, 4 and 5 Enlace, 6 and 7
				// UsuarioRH. The groups are disjoint, so at most one of these assignments replaces
				// the Usuario query.
				if ((this.iTipoUsuario == GetTipoAdministrador()) || (this.iTipoUsuario == GetTipoFuncionario())) {
					sSql = "SELECT IdFuncionario, Nombre, ApePaterno, ApeMaterno FROM Funcionario WHERE IdUsuario = " + this.iIdUsuario;
				}
				if (this.iTipoUsuario == GetTipoLimitado())
					sSql = "SELECT IdFuncionario, IdUsuarioLimitado, Nombre, ApePaterno, ApeMaterno FROM UsuarioLimitado WHERE IdUsuario = "
							+ this.iIdUsuario;
				if ((this.iTipoUsuario == GetTipoEnlace()) || (this.iTipoUsuario == GetTipoRepresentante())) {
					sSql = "SELECT IdEnlace, Nombre, ApePaterno, ApeMaterno FROM Enlace WHERE IdUsuario = " + this.iIdUsuario;
				}
				if ((this.iTipoUsuario == GetTipoAdmonRH()) || (this.iTipoUsuario == GetTipoRH())) {
					sSql = "SELECT IdUsuarioRH, Nombre, ApePaterno, ApeMaterno FROM UsuarioRH WHERE IdUsuario = " + this.iIdUsuario;
				}
				oRs = this.oCnn.Execute(sSql);
				// Only the first profile row is used, and only the id field of the user's own
				// group is set.
				if (oRs.next()) {
					if ((this.iTipoUsuario == GetTipoAdministrador()) || (this.iTipoUsuario == GetTipoFuncionario())
							|| (this.iTipoUsuario == GetTipoLimitado())) {
						this.iIdFuncionario = oRs.getInt("IdFuncionario");
					}
					if (this.iTipoUsuario == GetTipoLimitado()) {
						this.iIdUsrLimitado = oRs.getInt("IdUsuarioLimitado");
					}

					if ((this.iTipoUsuario == GetTipoEnlace()) || (this.iTipoUsuario == GetTipoRepresentante())) {
						this.iIdEnlace = oRs.getInt("IdEnlace");
					}

					if ((this.iTipoUsuario == GetTipoAdmonRH()) || (this.iTipoUsuario == GetTipoRH())) {
						this.iIdUsuarioRH = oRs.getInt("IdUsuarioRH");
					}

					String slNombre = oRs.getString("Nombre");
					String slApePaterno = oRs.getString("ApePaterno");
					String slApeMaterno = oRs.getString("ApeMaterno");
					// Name parts are joined with single spaces and null parts are skipped: "Ana",
					// null, "Ruiz" gives "Ana Ruiz", while a null last part leaves a trailing
					// space, as in "Ana Lopez ".
					this.sNombre = ((slNombre != null ? slNombre + " " : "")
							+ (slApePaterno != null ? slApePaterno + " " : "") + (slApeMaterno != null ? slApeMaterno : ""));
				}

				Close(oRs);

				return true;
			}
			oRs.close();
		} catch (Throwable e) {
			System.out.println("Error en Usuario.Get(String): " + e + " SQL:" + sSql);
		} finally {
			this.oCnn.Close();
		}

		return false;
	}

	/**
	 * Same two-step lookup as Get(String), keyed by IdUsuario instead of the login.
	 */
	public boolean Get(int pIdUsuario) throws SQLException, IOException {
		String sSql = "";
		try {
			this.oCnn.Open();
			sSql = "SELECT IdUsuario, Usuario, Clave, TipoUsuario, Estatus FROM Usuario WHERE IdUsuario = " + pIdUsuario;

			ResultSet oRs = this.oCnn.Execute(sSql);
			if (oRs.next()) {
				CargaDatos(oRs.getInt("IdUsuario"), oRs.getString("Usuario"), oRs.getString("Clave"),
						oRs.getInt("TipoUsuario"), oRs.getInt("Estatus"));
				oRs.close();
				oRs = null;

				if ((this.iTipoUsuario == GetTipoAdministrador()) || (this.iTipoUsuario == GetTipoFuncionario())) {
					sSql = "SELECT IdFuncionario, Nombre, ApePaterno, ApeMaterno FROM Funcionario WHERE IdUsuario = " + this.iIdUsuario;
				}
				if (this.iTipoUsuario == GetTipoLimitado()) {
					sSql = "SELECT IdFuncionario, IdUsuarioLimitado, Nombre, ApePaterno, ApeMaterno FROM UsuarioLimitado WHERE IdUsuario = "
							+ this.iIdUsuario;
				}
				if ((this.iTipoUsuario == GetTipoEnlace()) || (this.iTipoUsuario == GetTipoRepresentante())) {
					sSql = "SELECT IdEnlace, Nombre, ApePaterno, ApeMaterno FROM Enlace WHERE IdUsuario = " + this.iIdUsuario;
				}
				if ((this.iTipoUsuario == GetTipoAdmonRH()) || (this.iTipoUsuario == GetTipoRH())) {
					sSql = "SELECT IdUsuarioRH, Nombre, ApePaterno, ApeMaterno FROM UsuarioRH WHERE IdUsuario = " + this.iIdUsuario;
				}
				oRs = this.oCnn.Execute(sSql);
				if (oRs.next()) {
					if ((this.iTipoUsuario == GetTipoAdministrador()) || (this.iTipoUsuario == GetTipoFuncionario())
							|| (this.iTipoUsuario == GetTipoLimitado())) {
						this.iIdFuncionario = oRs.getInt("IdFuncionario");
					}
					if (this.iTipoUsuario == GetTipoLimitado()) {
						this.iIdUsrLimitado = oRs.getInt("IdUsuarioLimitado");
					}

					if ((this.iTipoUsuario == GetTipoEnlace()) || (this.iTipoUsuario == GetTipoRepresentante())) {
						this.iIdEnlace = oRs.getInt("IdEnlace");
					}

					if ((this.iTipoUsuario == GetTipoAdmonRH()) || (this.iTipoUsuario == GetTipoRH())) {
						this.iIdUsuarioRH = oRs.getInt("IdUsuarioRH");
					}

					String slNombre = oRs.getString("Nombre");
					String slApePaterno = oRs.getString("ApePaterno");
					String slApeMaterno = oRs.getString("ApeMaterno");
					this.sNombre = ((slNombre != null ? slNombre + " " : "")
							+ (slApePaterno != null ? slApePaterno + " " : "") + (slApeMaterno != null ? slApeMaterno : ""));
				}

				Close(oRs);

				return true;
			}
			oRs.close();
		} catch (Throwable e) {
			System.out.println("Error en Usuario.Get(int): " + e + " SQL:" + sSql);
		} finally {
			this.oCnn.Close();
		}

		return false;
	}

	/**
	 * Once oVm holds rows, later calls return it without querying, so changes made after the first
	 * load are not seen by this instance. The union lists administrators with empty name columns,
	 * plus funcionarios, limitados and RH users joined to their profile tables. Types 4, 5 and 6
	 * are not selected, and UNION drops identical rows.
	 */
	public VMatrix GetAll() throws SQLException, IOException {
		if (this.oVm.getNumRows() > 0) {
			return this.oVm;
		}
		String sSql = "SELECT a.IdUsuario, Usuario, Clave, TipoUsuario, Estatus, '' Nombre, '' ApePaterno, '' ApeMaterno FROM Usuario a WHERE TipoUsuario = "
				+ GetTipoAdministrador() + " UNION " + "SELECT a.IdUsuario, Usuario, Clave, TipoUsuario, a.Estatus, Nombre, ApePaterno, ApeMaterno "
				+ "FROM Usuario a, Funcionario b WHERE TipoUsuario = " + GetTipoFuncionario() + " AND a.IdUsuario = b.IdUsuario UNION "
				+ "SELECT a.IdUsuario, Usuario, Clave, TipoUsuario, Estatus, Nombre, ApePaterno, ApeMaterno "
				+ "FROM Usuario a, UsuarioLimitado b WHERE TipoUsuario = " + GetTipoLimitado() + " AND a.IdUsuario = b.IdUsuario UNION "
				+ "SELECT a.IdUsuario, Usuario, Clave, TipoUsuario, Estatus, Nombre, ApePaterno, ApeMaterno "
				+ "FROM Usuario a, UsuarioRH b WHERE TipoUsuario = " + GetTipoRH() + " AND a.IdUsuario = b.IdUsuario ";
		try {
			this.oCnn.Open();

			ResultSet oRs = this.oCnn.Execute(sSql);
			// Column order used by the positional getters: 0 IdUsuario, 1 Usuario, 2 Clave, 3
			// TipoUsuario, 4 Estatus, 5 to 7 the name parts. All values are stored as strings,
			// which is why the getters parse them.
			this.oVm.setVMatrixNumCols(8);
			while (oRs.next()) {
				String[] sTemp = { oRs.getString("IdUsuario"), oRs.getString("Usuario"), oRs.getString("Clave"),
						oRs.getString("TipoUsuario"), oRs.getString("Estatus"), oRs.getString("Nombre"),
						oRs.getString("ApePaterno"), oRs.getString("ApeMaterno") };
				this.oVm.setVMatrixRow(sTemp);
			}

			Close(oRs);
		} catch (Throwable e) {
			System.out.println("Error en Usuario.GetAll: " + e + " SQL:" + sSql);
		} finally {
			this.oCnn.Close();
		}
		return this.oVm;
	}

	public String GetClave(int iPos) {
		// The matrix is read as a list of column vectors, indexed by column and then by row.
		return ((Vector) this.oVm.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
	}

	public String GetClave() {
		return this.sClave;
	}

	/**
	 * Delegates to UsrLimitado; a count of zero is not cached, so it is queried again on each
	 * call.
	 */
	public int GetCountUsuario(int pIdFuncionario) throws SQLException, IOException {
		if (this.iCountUsuario > 0) {
			return this.iCountUsuario;
		}
		UsrLimitado oUsrLimitado = new UsrLimitado();
		this.iCountUsuario = oUsrLimitado.GetCountUsuario(pIdFuncionario);

		return this.iCountUsuario;
	}

	public int GetCountUsuario() {
		return this.iCountUsuario;
	}

	public int GetEstatus(int iPos) {
		// A null status gives -1; text that is not numeric throws NumberFormatException.
		return ((Vector) this.oVm.getVMatrixAll().elementAt(4)).elementAt(iPos) != null
				? Integer.parseInt(((Vector) this.oVm.getVMatrixAll().elementAt(4)).elementAt(iPos) + "")
				: -1;
	}

	public int GetEstatus() {
		return this.iEstatus;
	}

	public static String GetEstatusActivo() {
		return sEstatusActivo;
	}

	public static String GetEstatusBaja() {
		return sEstatusBaja;
	}

	public String GetEstatusDesc(String sDATA) {
		// Maps "0" to "3" to their labels and any other text to ""; a null argument throws
		// NullPointerException.
		return sDATA.equals(sEstatusBaja) ? "Baja"
				: sDATA.equals(sEstatusActivo) ? "Activo"
						: sDATA.equals(sEstatusReActivado) ? "ReActivado"
								: sDATA.equals(sRevisandoAntFuncionario) ? "Revisando Anterior Funcionario"
										: "";
	}

	public static String GetEstatusReActivado() {
		return sEstatusReActivado;
	}

	public static String GetEstatusRevisandoAntFuncionario() {
		return sRevisandoAntFuncionario;
	}

	public int GetIdEnlace() {
		return this.iIdEnlace;
	}

	public int GetIdFuncionario() {
		return this.iIdFuncionario;
	}

	public int GetIdUsuario(int iPos) {
		int iGetIdUsuario = -1;
		try {
			try {
				// A null cell becomes the text "null", which fails to parse, so the method returns
				// -1.
				iGetIdUsuario = Integer.parseInt(((Vector) this.oVm.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
			} catch (Throwable e) {
				System.out.println("oUsuario.GetIdUsuario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector) this.oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		} catch (Throwable e) {
			// the diagnostic message itself fails when iPos is out of range
		}
		return iGetIdUsuario;
	}

	public int GetIdUsuario() {
		return this.iIdUsuario;
	}

	public int GetIdUsuarioLimitado() {
		return this.iIdUsrLimitado;
	}

	public int GetIdUsuarioRH() {
		return this.iIdUsuarioRH;
	}

	/**
	 * Reads the quota from the Funcionario row; a quota of zero is not cached.
	 */
	public int GetMaxUsuarios(int pIdFuncionario) throws SQLException, IOException {
		if (this.iMaxUsuarios > 0) {
			return this.iMaxUsuarios;
		}

		Funcionario oFuncionario = new Funcionario();
		oFuncionario.Get(pIdFuncionario);
		this.iMaxUsuarios = oFuncionario.GetMaxUsuarios();

		return this.iMaxUsuarios;
	}

	public int GetMaxUsuarios() {
		return this.iMaxUsuarios;
	}

	public String GetNombre() {
		// Falls back to the login when Get found no profile name.
		return this.sNombre.equals("") ? this.sUsuario : this.sNombre;
	}

	public String GetNombre(int iPos) {
		String sGetNombre = "";
		sGetNombre = (((Vector) this.oVm.getVMatrixAll().elementAt(5)).elementAt(iPos) != null
				? ((Vector) this.oVm.getVMatrixAll().elementAt(5)).elementAt(iPos).toString()
				: "");
		// Parts are joined with spaces even when they are empty, so "Ana" followed by two nulls
		// gives "Ana  ". Only an all-blank result falls back to the login.
		sGetNombre = (sGetNombre + " "
				+ (((Vector) this.oVm.getVMatrixAll().elementAt(6)).elementAt(iPos) != null
						? ((Vector) this.oVm.getVMatrixAll().elementAt(6)).elementAt(iPos).toString()
						: ""));
		sGetNombre = (sGetNombre + " "
				+ (((Vector) this.oVm.getVMatrixAll().elementAt(7)).elementAt(iPos) != null
						? ((Vector) this.oVm.getVMatrixAll().elementAt(7)).elementAt(iPos).toString()
						: ""));
		return !sGetNombre.trim().equals("") ? sGetNombre : GetUsuario(iPos);
	}

	public int GetPos(int pIdUsuario) throws SQLException, IOException {
		this.oVm = GetAll();

		// Ids are compared as strings against column 0. The result is -1 for a user that GetAll
		// does not list, such as an Enlace user.
		return ((Vector) this.oVm.getVMatrixAll().elementAt(0)).indexOf(pIdUsuario + "", 0);
	}

	public int GetTipoAdministrador() {
		return iTipoAdministrador;
	}

	public int GetTipoAdmonRH() {
		return iTipoAdmonRH;
	}

	public int GetTipoEnlace() {
		return iTipoEnlace;
	}

	public int GetTipoFuncionario() {
		return iTipoFuncionario;
	}

	public int GetTipoLimitado() {
		return iTipoLimitado;
	}

	public int GetTipoRH() {
		return iTipoRH;
	}

	public int GetTipoRepresentante() {
		return iTipoRepresentante;
	}

	public int GetTipoUsuario(int iPos) {
		return ((Vector) this.oVm.getVMatrixAll().elementAt(3)).elementAt(iPos) != null
				? Integer.parseInt(((Vector) this.oVm.getVMatrixAll().elementAt(3)).elementAt(iPos) + "")
				: -1;
	}

	public int GetTipoUsuario() {
		return this.iTipoUsuario;
	}

	public String GetUsuario(int iPos) {
		return ((Vector) this.oVm.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}

	public String GetUsuario() {
		return this.sUsuario;
	}

	public boolean Insert(int pIdUsuario, String pUsuario, String pClave, int pTipoUsuario, int pEstatus)
			throws SQLException, IOException {
		String sSql = "";
		try {
			// TipoUsuario and Estatus are sent as quoted literals here, while Update writes them
			// unquoted.
			sSql = "INSERT INTO Usuario(IdUsuario, Usuario, Clave, TipoUsuario, Estatus) VALUES ( " + pIdUsuario
					+ ", '" + escapeSql(pUsuario) + "', '" + escapeSql(pClave) + "', '" + pTipoUsuario + "', '" + pEstatus + "')";

			this.oCnn.Open();
			this.oCnn.Execute(sSql);

			// Runs only after Execute succeeds, so the fields hold the inserted values only for a
			// row that was written.
			CargaDatos(pIdUsuario, pUsuario, pClave, pTipoUsuario, pEstatus);
		} catch (Throwable e) {
			System.out.println("Error en oUsuario.Insert: " + e);
			return false;
		} finally {
			this.oCnn.Close();
		}

		return true;
	}

	public int InsertFuncionario() throws SQLException, IOException {
		return selMax(iTipoFuncionario, "F");
	}
	public int InsertUsrEnlace() throws SQLException, IOException {
		return selMax(iTipoEnlace, "E");
	}

	/**
	 * Fresh values are loaded before the quota check. With 5 existing users and a maximum of 5 the
	 * method returns 0 without inserting, and a maximum of 0 always blocks. selMax returns -1 on
	 * error, so 0 means the quota was reached.
	 */
	public int InsertUsrLimitado(int pIdFuncionario) throws SQLException, IOException {
		this.iCountUsuario = 0;
		this.iMaxUsuarios = 0;
		GetCountUsuario(pIdFuncionario);
		GetMaxUsuarios(pIdFuncionario);

		if (this.iCountUsuario >= this.iMaxUsuarios) {
			return 0;
		}
		return selMax(iTipoLimitado, "L");
	}

	public int InsertUsrRH() throws SQLException, IOException {
		return selMax(iTipoRH, "H");
	}
	public int InsertUsrRepresentante() throws SQLException, IOException {
		return selMax(iTipoRepresentante, "R");
	}

	public void SetClave(String sDATA) {
		this.sClave = sDATA;
	}

	public void SetEstatus(int iDATA) {
		this.iEstatus = iDATA;
	}

	public void SetIdUsuario(int iDATA) {
		this.iIdUsuario = iDATA;
	}

	public void SetTipoUsuario(int iDATA) {
		this.iTipoUsuario = iDATA;
	}

	public void SetUsuario(String sDATA) {
		this.sUsuario = sDATA;
	}

	/**
	 * Writes all four columns from the fields for iIdUsuario, so call Get or set every field
	 * first; unset fields write their defaults, such as an empty clave.
	 */
	public boolean Update() throws SQLException, IOException {
		String sSql = "";
		try {
			sSql = "UPDATE Usuario SET Usuario = '" + escapeSql(this.sUsuario) + "', Clave = '" + escapeSql(this.sClave)
					+ "', TipoUsuario = " + this.iTipoUsuario + ", Estatus = " + this.iEstatus + " WHERE IdUsuario = "
					+ this.iIdUsuario;
			this.oCnn.Open();
			this.oCnn.Execute(sSql);
			this.oCnn.Close();

			return true;
		} catch (Throwable e) {
			System.out.println("Error en oUsuario.Update: " + e);
		} finally {
			this.oCnn.Close();
		}
		return false;
	}

	public boolean UpdateEstatus(int pIdUsuario, String pEstatus) throws SQLException, IOException {
		// Open is outside the try, so a failure there reaches the caller as an exception instead
		// of returning false.
		this.oCnn.Open();
		String sSql = "";
		try {
			sSql = "UPDATE Usuario SET Estatus = '" + escapeSql(pEstatus) + "' WHERE IdUsuario = " + pIdUsuario;
			this.oCnn.Execute(sSql);

			this.oCnn.Close();

			return true;
		} catch (Throwable e) {
			System.out.println("Error en oFuncionario.UpdateEstatus: " + e + " SQL:" + sSql);
		} finally {
			this.oCnn.Close();
		}
		return false;
	}

	public String generaClave() {
		this.sClave = "";
		// nextDouble lies in [0,1), so the scaled value lies in [0,10000). For example, 12.3
		// formats as "0012", giving CVE0012. Rounding can turn 9999.6 into "10000", and substring
		// then keeps "1000".
		double nRandom = new SecureRandom().nextDouble();
		nRandom *= 10000.0D;
		this.sClave = ("CVE" + this.dfN.format(nRandom).substring(0, 4));
		return this.sClave + "";
	}

	/**
	 * Takes the highest number in characters 2 to 5 of this type's logins and the highest
	 * IdUsuario across all types. On an empty table both MAX values are SQL NULL, getInt returns
	 * 0, and the first login becomes, for example, F0001 with id 1.
	 */
	private int selMax(int pTipoUsuario, String sInicial) throws SQLException, IOException {
		String sSql = "";
		this.iIdUsuario = 0;
		int iMaxId = 0;
		try {
			this.oCnn.Open();
			sSql = "SELECT MAX(to_number (SUBSTR(usuario,2,4))) AS MaxId FROM usuario WHERE tipoUsuario = "
					+ pTipoUsuario;
			ResultSet oRs = this.oCnn.Execute(sSql);
			if (oRs.next()) {
				iMaxId = oRs.getInt("MaxId");
			}
			oRs.close();

			sSql = "SELECT MAX(IdUsuario) AS MaxIdUsuario FROM usuario  ";
			oRs = this.oCnn.Execute(sSql);
			if (oRs.next()) {
				this.iIdUsuario = oRs.getInt("MaxIdUsuario");
			}

			// The connection is closed here because each Insert opens and closes its own.
			Close(oRs);

			// One clave is generated and reused for every retry.
			this.sClave = generaClave();
			int iCont = 0;
			boolean bFlag = false;
			// Each try advances both the login number and the id. With F0041 as the highest login
			// and 120 as the highest id, the first try is F0042 with id 121, then F0043 with id
			// 122. iCont runs from 1 to 6, so there are at most six tries.
			do {
				iMaxId++;
				iCont++;
				this.iIdUsuario += 1;
				this.sUsuario = (sInicial + this.dfN.format(iMaxId));
				bFlag = Insert(this.iIdUsuario, this.sUsuario, this.sClave, pTipoUsuario, 1);
			} while ((!bFlag) && (iCont <= 5));

			if (bFlag) {
				return this.iIdUsuario;
			}
			return -1;
		} catch (Throwable e) {
			System.out.println("Error en oUsuario.selMax: " + e + " SQL:" + sSql);
			this.oCnn.Close();
			return -1;
		}
	}
}
