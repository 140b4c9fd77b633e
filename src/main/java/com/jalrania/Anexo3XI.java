/*
 * Reads and writes the Anexo3XI table for one official (IdFuncionario) and renders that official's
 * history page. The constructor looks up the Anexo row whose Clave is 'Anexo III.11' to learn its
 * id and name. GetAll loads the official's rows into the oVm matrix, and the row-indexed getters
 * read from it by column, so they only reflect the most recent GetAll. Insert, Update and the
 * delete methods each build one SQL statement and run it. Each database method opens the shared
 * oCnn connection itself and closes it in a finally block, so callers need no open or close step.
 * setHistory calls GetAll internally and writes the same HTML to two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo3XI {

  /**
   * setHistory passes this id to AnexoEstatus to fetch the status for this anexo.
   */
  private int            iIdAnexo;
  private String         sNombreAnexo;

  /**
   * Single-record holders with plain setters and getters; Insert and Update take their values as
   * arguments and do not read these fields.
   */
  private int            iIdRenglon            = 0;
  private int            iIdFuncionario        = 0;
  private String         sClave                = "";
  private String         sPrograma             = "";
  private String         sMunicipio            = "";
  private String         sObservacion          = "";
  private ConnectionJDBC oCnn;
  /**
   * Result matrix filled by GetAll, indexed by column first and then by row: 0 IdAnexo3XI, 1
   * IdFuncionario, 2 Clave, 3 Programa, 4 Municipio, 5 InversionEjercida, 6 Observacion.
   */
  private VMatrix        oVm                   = new VMatrix();

  /**
   * Total from sel_Anexo3xiCountAll, set only by the paged GetAll; it keeps the previous call's
   * value when that query returns no row.
   */
  private long           iGetAllCount;

  /**
   * Second matrix, read only by the row-indexed GetTipoNvo and GetTipoDesc (columns 0 and 1), so
   * GetAll results never appear through those getters.
   */
  private VMatrix        oVm2                  = new VMatrix();
  private int            iTipoNvo              = 0;
  private String         sTipoDesc             = "";

  public Anexo3XI() throws SQLException, IOException {

    iGetAllCount = 0;
    // The connection is created once here and reused by every later method, each of which opens it
    // again before running its statement.
    oCnn = new ConnectionJDBC();
    oCnn.Open();
    String sql = "";
    ResultSet rs = null;

    sql = "SELECT IdAnexo, Clave, Nombre " + "FROM Anexo "
        + "WHERE Clave = 'Anexo III.11'";

    try {

      rs = oCnn.Execute(sql);

      // If no Anexo row has this Clave, iIdAnexo stays 0 and sNombreAnexo stays null. Errors are
      // printed and rethrown, so no object is built.
      if (rs.next()) {
        iIdAnexo = rs.getInt("IdAnexo");
        sNombreAnexo = rs.getString("Nombre");
      }

      rs.close();
      rs = null;

    } catch (Throwable e) {
      System.out.println("Error en oAnexo3XI.init: " + e + " SQL:" + sql);
      throw new SQLException("Error en oAnexo3XI.init: " + e + " SQL:" + sql, e);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }

  }

  // Escapes single quotes for use inside a quoted SQL literal
  private static String sqlText(String p_sValue) {
    // Doubling each quote keeps the text inside the literal, so it's becomes it''s.
    return p_sValue == null ? null : p_sValue.replace("'", "''");
  }

  // Closes a history file, printing any error
  private static void closeArchivo(ArchivoHistorico p_oArchivo) {
    // A null file is skipped so the error path in setHistory can call this for files that were
    // never created. Errors are swallowed so that closing the second file still runs after the
    // first one fails.
    if (p_oArchivo == null)
      return;
    try {
      p_oArchivo.CierraArchivo();
    } catch (Throwable e) {
      System.out.println("Error en Anexo3XI.closeArchivo: " + e);
    }
  }

  public int GetIdAnexo() {
    return iIdAnexo;
  }

  public String GetNombreAnexo() {
    return sNombreAnexo;
  }

  public long GetAllCount() {
    return iGetAllCount;
  }

  // iIdRenglon
  public void SetIdRenglon(int p_iIdRenglon) {
    iIdRenglon = p_iIdRenglon;
  }

  public int GetIdRenglon() {
    return iIdRenglon;
  }

  /**
   * Parses column 0 of the last GetAll result. The row must be below the count GetAll returned,
   * and a null or non-numeric cell throws NumberFormatException.
   */
  public int GetIdRenglon(int p_nRow) {
    return Integer.parseInt((String) ((Vector) oVm.getVMatrixAll().elementAt(0))
        .elementAt(p_nRow));
  }

  // IdFuncionario
  public void SetIdFuncionario(int p_iIdFuncionario) {
    iIdFuncionario = p_iIdFuncionario;
  }

  public int GetIdFuncionario() {
    return iIdFuncionario;
  }

  public int GetIdFuncionario(int p_nRow) {
    return Integer.parseInt((String) ((Vector) oVm.getVMatrixAll().elementAt(1))
        .elementAt(p_nRow));
  }

  // Clave
  public void SetClave(String p_sClave) {
    sClave = p_sClave;
  }

  public String GetClave() {
    return sClave;
  }

  public String GetClave(int p_nRow) {
    return (String) ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(p_nRow);
  }

  // Programa
  public void SetPrograma(String p_sPrograma) {
    sPrograma = p_sPrograma;
  }

  public String GetPrograma() {
    return sPrograma;
  }

  public String GetPrograma(int p_nRow) {
    return (String) ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(p_nRow);
  }

  // Municipio
  public void SetMunicipio(String p_sMunicipio) {
    sMunicipio = p_sMunicipio;
  }

  public String GetMunicipio() {
    return sMunicipio;
  }

  public String GetMunicipio(int p_nRow) {
    return (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(p_nRow);
  }

  // InversionEjercida
  public String GetInversionEjercida(int p_nRow) {
    return (String) ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(p_nRow);
  }

  // Observacion
  public void SetObservacion(String p_sObservacion) {
    sObservacion = p_sObservacion;
  }

  public String GetObservacion() {
    return sObservacion;
  }

  public String GetObservacion(int p_nRow) {
    return (String) ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(p_nRow);
  }

  public void SetTipoNvo(int p_iTipoNvo) {
    iTipoNvo = p_iTipoNvo;
  }

  public int GetTipoNvo() {
    return iTipoNvo;
  }

  public int GetTipoNvo(int p_nRow) {
    return Integer.parseInt((String) ((Vector) oVm2.getVMatrixAll().elementAt(0))
        .elementAt(p_nRow));
  }

  public void SetTipoDesc(String p_sTipoDesc) {
    sTipoDesc = p_sTipoDesc;
  }

  public String GetTipoDesc() {
    return sTipoDesc;
  }

  public String GetTipoDesc(int p_nRow) {
    return (String) ((Vector) oVm2.getVMatrixAll().elementAt(1)).elementAt(p_nRow);
  }

  /**
   * Paged load. It first stores the official's total row count in iGetAllCount, then replaces oVm
   * with the rows sel_Anexo3xiGetAll returns for p_iDesde and p_iCuantos, passed in that order,
   * and returns how many rows were loaded. RemoveAll runs first so that a call finding no rows
   * leaves the matrix empty instead of holding earlier data.
   */
  public int GetAll(int p_iIdFuncionario, int p_iDesde, int p_iCuantos)
      throws SQLException, IOException {

    oVm.RemoveAll();
    ResultSet oResult;
    String sql = "sel_Anexo3xiCountAll " + p_iIdFuncionario;

    try {
      oCnn.Open();
      oResult = null;

      oResult = oCnn.Execute(sql);
      if (oResult.next())
        iGetAllCount = oResult.getLong("AllCount");

      oResult.close();
      oResult = null;

      sql = "sel_Anexo3xiGetAll " + p_iIdFuncionario + ", " + p_iDesde
          + ", " + p_iCuantos;

      oResult = oCnn.Execute(sql);
      oVm.setVMatrixNumCols(13);
      while (oResult.next()) {
        // The array order fixes the column index each row getter uses, so reordering it means
        // changing those getters' elementAt values.
        String[] aData = { oResult.getString("IdAnexo3XI"),
            oResult.getString("IdFuncionario"), oResult.getString("Clave"),
            oResult.getString("Programa"), oResult.getString("Municipio"),
            oResult.getString("InversionEjercida"),
            oResult.getString("Observacion") };
        oVm.setVMatrixRow(aData);
      }

      oResult.close();
      oResult = null;

    } catch (Throwable e) {
      // The rows loaded before the failure are discarded and the error is passed to the caller.
      System.out.println("Error en oAnexo3XI.GetAll: " + e + " SQL:" + sql);
      oVm.RemoveAll();
      throw new SQLException("Error en oAnexo3XI.GetAll: " + e, e);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }

    return (oVm.getNumRows());
  }

  /**
   * Loads every row for the official through sel_Anexo3xiGetAll_SP, with no count and no paging;
   * GetPos and setHistory rely on this overload. Open runs before the try, so a failure there
   * propagates as thrown, without the log line.
   */
  public int GetAll(int p_iIdFuncionario) throws SQLException, IOException {

    oVm.RemoveAll();
    oCnn.Open();
    ResultSet oResult;
    String sql = "";

    try {
      oResult = null;

      sql = "sel_Anexo3xiGetAll_SP " + p_iIdFuncionario;

      oResult = oCnn.Execute(sql);
      oVm.setVMatrixNumCols(13);
      while (oResult.next()) {
        String[] aData = { oResult.getString("IdAnexo3XI"),
            oResult.getString("IdFuncionario"), oResult.getString("Clave"),
            oResult.getString("Programa"), oResult.getString("Municipio"),
            oResult.getString("InversionEjercida"),
            oResult.getString("Observacion") };
        oVm.setVMatrixRow(aData);
      }
      oResult.close();
      oResult = null;

    } catch (Throwable e) {
      System.out.println("Error en oAnexo3X.GetAll: " + e + " SQL:" + sql);
      oVm.RemoveAll();
      throw new SQLException("Error en oAnexo3XI.GetAll: " + e, e);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }

    return (oVm.getNumRows());

  }

  /**
   * Reloads the official's rows, then searches column 0 by string comparison, so id 42 is looked
   * up as "42". The result is -1 when the id is absent. Because it calls GetAll, any page
   * previously held in oVm is replaced.
   */
  public int GetPos(int p_iIdFuncionario, int p_iIdAnexo3XI)
      throws SQLException, IOException {

    GetAll(p_iIdFuncionario);
    return (((Vector) oVm.getVMatrixAll().elementAt(0))
        .indexOf(p_iIdAnexo3XI + "", 0));

  }

  /**
   * Adds one row with UltimaCarga 0. Failures are logged and reported as false instead of thrown,
   * so callers must check the result.
   */
  public boolean Insert(int p_iIdFuncionario, String p_sClave,
      String p_sPrograma, String p_sMunicipio, String p_dInversionEjercida,
      String p_sObservacion) throws SQLException, IOException {

    System.out.println("Antes " + p_dInversionEjercida);
    // A decimal comma becomes a point, so 1500,75 is stored as 1500.75; the amount is still sent
    // as a quoted string.
    p_dInversionEjercida = p_dInversionEjercida.replace(',', '.');
    System.out.println("Despues " + p_dInversionEjercida);

    try {
      String sql = "INSERT INTO Anexo3XI(IdFuncionario, Clave, "
          + "Programa, Municipio, InversionEjercida, Observacion, UltimaCarga) VALUES ("
          + p_iIdFuncionario + ", ";

      sql += "'" + sqlText(p_sClave) + "', ";
      sql += "'" + sqlText(p_sPrograma) + "', ";
      sql += "'" + sqlText(p_sMunicipio) + "', ";
      sql += "'" + sqlText(p_dInversionEjercida) + "', ";
      sql += "'" + sqlText(p_sObservacion) + "',0)";

      oCnn.Open();
      oCnn.Execute(sql);
    } catch (Throwable e) {
      System.out.println("Error en Anexo3XI.Insert: " + e);
      return (false);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }

    return (true);

  }

  /**
   * Rewrites every column of the row with the given IdAnexo3XI and resets UltimaCarga to 0. As in
   * Insert, false comes only from a thrown error.
   */
  public boolean Update(int p_iIdAnexo3XI, int p_iIdFuncionario,
      String p_sClave, String p_sPrograma, String p_sMunicipio,
      String p_dInversionEjercida, String p_sObservacion)
      throws SQLException, IOException {

    try {
      String sql = "UPDATE Anexo3XI SET " + "IdFuncionario \t \t= "
          + p_iIdFuncionario + ", ";

      sql += "Clave\t\t\t\t= '" + sqlText(p_sClave) + "', ";
      sql += "Programa\t\t\t= '" + sqlText(p_sPrograma) + "', ";
      sql += "Municipio\t\t\t\t= '" + sqlText(p_sMunicipio) + "', ";
      // Like Insert, a decimal comma in the amount is turned into a point.
      sql += "InversionEjercida\t\t= '" + sqlText(p_dInversionEjercida == null ? null
          : p_dInversionEjercida.replace(',', '.')) + "', ";
      sql += "Observacion\t\t= '" + sqlText(p_sObservacion) + "' ";
      sql += ", UltimaCarga = 0 WHERE IdAnexo3XI = " + p_iIdAnexo3XI;

      oCnn.Open();
      oCnn.Execute(sql);
    } catch (Throwable e) {
      System.out.println("Error en Anexo3XI.Update: " + e);
      return (false);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }

    return (true);

  }

  /**
   * Removes only the official's rows flagged UltimaCarga = 1; rows written by Insert or Update
   * carry 0 and are left in place.
   */
  public boolean Undo(int p_iIdFuncionario) throws SQLException, IOException {

    String sql = "";

    try {
      sql = "DELETE FROM Anexo3XI " + "WHERE IdFuncionario = "
          + p_iIdFuncionario + " " + "AND UltimaCarga = 1";

      oCnn.Open();
      oCnn.Execute(sql);
    } catch (Throwable e) {
      System.out.println("Error en Anexo3XI.Undo: " + e + " SQL:" + sql);
      return (false);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }
    return (true);

  }

  /**
   * Removes all of the official's rows, whatever their UltimaCarga value.
   */
  public boolean DeleteAll(int p_iIdFuncionario) throws SQLException,
      IOException {

    String sql = "";

    try {
      sql = "DELETE FROM Anexo3XI " + "WHERE IdFuncionario = "
          + p_iIdFuncionario;

      oCnn.Open();
      oCnn.Execute(sql);
    } catch (Throwable e) {
      System.out.println("Error en Anexo3XI.DeleteAll: " + e + " SQL:" + sql);
      return (false);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }

    return (true);

  }

  /**
   * Deletes a single row by its key, returning false only when the statement throws.
   */
  public boolean Delete(int p_iIdAnexo3XI) throws SQLException, IOException {

    try {
      String sql = "DELETE FROM Anexo3XI " + "WHERE IdAnexo3XI = "
          + p_iIdAnexo3XI;
      oCnn.Open();
      oCnn.Execute(sql);
    } catch (Throwable e) {
      System.out.println("Error en Anexo3XI.Update: " + e);
      return (false);
    } finally {
      if ( oCnn != null )
        oCnn.Close();
    }

    return (true);

  }

  /**
   * Writes the official's history page to two files, both named fAnexo3XI.html, under p_sPath and
   * p_sPath2, with identical content. The page holds the header from hHeaderAnexo, a fixed table
   * heading, then a body chosen by the AnexoEstatus status. It returns an empty string on success,
   * or a message starting with " - Anexo3XI.setHistory: " when anything throws; errors are never
   * propagated to the caller.
   */
  public String setHistory(int p_iIdFuncionario, String p_sPath,
      String p_sPath2, String iProceso, String hsClave,
      String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante,
      String sFuncionarioSaliente, String p_sFecha) {

    String sMsgError = "";
    ArchivoHistorico oArchivo = null;
    ArchivoHistorico oArchivo2 = null;

    try {
      AnexoEstatus oAnexoEstatus = new AnexoEstatus();
      oArchivo = new ArchivoHistorico();
      oArchivo2 = new ArchivoHistorico();
      String sTmp = "";
      int iQuote = 34;
      String sClass = "";

      int iStrCount = 0, iStrTCount = 0, iRows = 0;

      // Both files are opened before any write, so the error path must close both; closeArchivo
      // tolerates the null left when construction failed earlier.
      oArchivo.AbreArchivo(p_sPath, "fAnexo3XI.html");
      oArchivo2.AbreArchivo(p_sPath2, "fAnexo3XI.html");

      DecimalFormat oForm = new DecimalFormat("###,##0.00");

      String sCedulaId = "VII.2";
      int iIdAnexo = GetIdAnexo();
      // Gets the status for this official and the anexo id found by the constructor; the string
      // "0" selects the not-applicable branch below.
      oAnexoEstatus.Get(p_iIdFuncionario, iIdAnexo);
      String sEstatus = oAnexoEstatus.GetEstatus();
      iStrCount = 0;

      hHeaderAnexo oHead = new hHeaderAnexo();

      oHead.SetHeader(
          p_iIdFuncionario,
          iIdAnexo,
          sCedulaId,
          oArchivo,
          oArchivo2,
          "\n\t\t\t\t<tr><TD class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO VII.2 - RELACIÓN DE PROGRAMAS Y OBRAS TERMINADAS EN EL EJERCICIO&nbsp;&nbsp;</TD></tr>",
          iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante,
          sFuncionarioSaliente, p_sFecha);

      String ss = "\n\t<TABLE cellPadding='0' cellSpacing='0' "
          + "width='100%' BORDER='1' BORDERCOLOR='white'>";

      ss += "\n\t\t<TR align='middle'>";

      ss += "\n\t\t\t<td class='TituloMenu'>Relación de Programas y Obras Terminadas en el Ejercicio</TD>";

      ss += "\n\t\t</TR>";

      ss += "\n  <TR ><TD>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</TD>";

      oArchivo.Escribe(ss);
      oArchivo2.Escribe(ss);

      // Any status other than "0", including an empty string, takes this branch; a null status
      // throws here and ends in the catch.
      if (!sEstatus.equals("0")) {

        iStrTCount = 0;
        int iPos = 0;
        String s = "";

        int iIdRenglon = 0;
        String sClave = "";
        String sPrograma = "";
        String sMunicipio = "";
        String sInversionEjercida = "";
        String sObservacion = "";

        // Loads all rows, replacing whatever oVm held before.
        iRows = GetAll(p_iIdFuncionario);

        for (int i = 0; i < iRows; i++) {
          iIdRenglon = GetIdRenglon(i) != -1 ? GetIdRenglon(i) : 0;
          sClave = GetClave(i) != null ? GetClave(i) + "" : "";
          sPrograma = GetPrograma(i) != null ? GetPrograma(i) + "" : "";
          sMunicipio = GetMunicipio(i) != null ? GetMunicipio(i) + "" : "";
          sInversionEjercida = GetInversionEjercida(i) != null ? GetInversionEjercida(i)
              : "";
          sObservacion = GetObservacion(i) != null ? GetObservacion(i) : "";

          // The pre-increment makes the first row odd: row 1 gets #eeeeee, row 2 #ffffff, and so
          // on alternating.
          sTmp = (++iStrTCount % 2 == 0) ? "#ffffff" : "#eeeeee";

        } // fin del for (i = 0; i < iRows; i++)
        // Closes the table whose opening tag was written before the branch.
        ss = "\n\t</TABLE>";
        oArchivo.Escribe(ss);
        oArchivo2.Escribe(ss);

      } else {
        // The open table is closed first, then a separate table carries the not-applicable notice.
        ss = "\n\t</TABLE>";
        ss += "\n\t<TABLE width='100%'>";
        ss += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>"
            + "ESTE ANEXO NO APLICA</H1></TD></TR>";
        ss += "\n\t</TABLE>";

        oArchivo.Escribe(ss);
        oArchivo2.Escribe(ss);

      }

      // These closing tags end the page in both branches, so they are written after the if/else.
      ss = "\n</td>";

      ss += "\n</tr>";

      ss += "\n</table>";

      ss += "\n</body>";
      ss += "\n</html>";

      oArchivo.Escribe(ss);
      oArchivo2.Escribe(ss);
      // Both files are closed here on success, so the catch only needs closeArchivo for the
      // failure case.
      oArchivo.CierraArchivo();
      oArchivo2.CierraArchivo();

      oArchivo = null;
      oArchivo2 = null;
      oAnexoEstatus = null;

    } catch (Throwable e) {
      System.out.println("Error en Anexo3XI.setHistory: " + e);
      sMsgError = " - Anexo3XI.setHistory: " + e;
      closeArchivo(oArchivo);
      closeArchivo(oArchivo2);
    }

    return sMsgError;

  }

}
