/*
 * Stores and renders rows of the Anexo3IV4 table, each holding a date, a name and observations for
 * one IdFuncionario. Insert, Update and Delete each build one SQL statement, open the shared
 * connection, run the statement and close the connection, and report failure as false. GetAll
 * loads one owner's rows into an in-memory matrix, and the positional getters read that matrix, so
 * GetAll must run before any getter. setHistory uses the same load to write an HTML table into two
 * files, or a notice instead when the annex status is "0".
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3IV4 {

  private ConnectionJDBC oCnn;
  /**
   * Cache filled by GetAll and read by column: element c of getVMatrixAll is a Vector holding
   * column c for every row, in the order IdRenglon, Fecha, Nombre, Observaciones.
   */
  private VMatrix oVm;
  private String sRegisto;

  public Anexo3IV4() throws SQLException, IOException {
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();
  }

  /**
   * Returns false instead of throwing if opening or executing fails. In that case the statement is
   * printed to standard output and the connection is closed.
   */
  public boolean Delete(int pIdRenglon) throws SQLException, IOException {
    String sSql = "";
    try {
      sSql = "DELETE FROM Anexo3IV4 WHERE IdRenglon = " + pIdRenglon;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      return true;
    } catch (Throwable e) {
      System.out.println("Error en Anexo3IV4.Delete: " + sSql);
      if (oCnn != null)
        oCnn.Close();
      return false;
    }
  }

  /**
   * Once the cache holds any rows, later calls return its size without querying, even for a
   * different pIdFuncionario. Only an empty cache triggers a query, so an owner with no rows is
   * queried again on every call.
   */
  public int GetAll(int pIdFuncionario) throws SQLException, IOException {
    if (oVm.getNumRows() > 0)
      return oVm.getNumRows();
    String sSql = "";
    try {
      sSql = "SELECT IdRenglon, Fecha, Nombre, Observaciones FROM Anexo3IV4" +
             " WHERE IdFuncionario = " + pIdFuncionario + " ORDER BY Fecha, Nombre, Observaciones";
      oCnn.Open();
      ResultSet oRs = oCnn.Execute(sSql);
      String[] sTemp;
      // Four columns are declared before rows are appended, so each String array is spread across
      // the four column vectors.
      oVm.setVMatrixNumCols(4);
      while (oRs.next()) {
        sTemp = new String[] {oRs.getString("IdRenglon")
            , oRs.getString("Fecha")
            , oRs.getString("Nombre")
            , oRs.getString("Observaciones")
                            };
        oVm.setVMatrixRow(sTemp);
      }
      oRs.close();
      oCnn.Close();
    } catch (Throwable e) {
      System.out.println("Error en Anexo3IV4.GetAll: " + sSql);
      // The partly filled cache is discarded so that a later call starts over instead of returning
      // a partial count.
      oVm = new VMatrix();
      if (oCnn != null)
        oCnn.Close();
      throw new SQLException("Anexo3IV4.GetAll: " + e, e);
    }
    return oVm.getNumRows();
  }

  public String GetFecha(int iPos) {
    // Throws if GetAll has loaded nothing or if iPos is outside the loaded rows.
    return (String) ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  }

  public int GetIdAnexo() {
    // Fixed annex id, used by setHistory to look up the annex status and to build the header.
    return 20;
  }

  public int GetIdRenglon(int iPos) {
    // IdRenglon is read back as text and parsed, so a non-numeric value throws
    // NumberFormatException.
    return Integer.parseInt((String)(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)));
  }

  public String GetNombre(int iPos) {
    return (String) ((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }

  public String GetObservaciones(int iPos) {
    return (String) ((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }

  public VMatrix GetVM() {
    return oVm;
  }

  /**
   * Text values go through sqlEscape so that a quote inside them stays within its literal. The id
   * is an int and is written without quotes.
   */
  public boolean Insert(int pIdFuncionario, String pFecha, String pNombre, String pObservaciones) throws SQLException, IOException {
    String sSql = "";
    try {
      sSql = "INSERT INTO Anexo3IV4(IdFuncionario, Fecha, Nombre, Observaciones) VALUES ("
              + pIdFuncionario + ", '"
              + sqlEscape(pFecha) + "', '"
              + sqlEscape(pNombre) + "', '"
              + sqlEscape(pObservaciones) + "')";
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      return true;
    } catch (Throwable e) {
      System.out.println("Error en Anexo3IV4.Insert: " + sSql);
      if (oCnn != null)
        oCnn.Close();
      return false;
    }
  }

  /**
   * Uses the same failure handling as Delete. The row is chosen only by pIdRenglon, not by owner.
   */
  public boolean Update(int pIdRenglon, String pFecha, String pNombre, String pObservaciones) throws SQLException, IOException {
    String sSql = "";
    try {
      sSql = "UPDATE Anexo3IV4 SET Fecha = '" + sqlEscape(pFecha) + "', "
              + "Nombre = '" + sqlEscape(pNombre) + "', "
              + "Observaciones = '" + sqlEscape(pObservaciones) + "' "
              + "WHERE IdRenglon = " + pIdRenglon;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      return true;
    } catch (Throwable e) {
      System.out.println("Error en Anexo3IV4.Update: " + sSql);
      if (oCnn != null)
        oCnn.Close();
      return false;
    }
  }

  /**
   * Writes the same annex body to the history file and to the attachment file. Returns an empty
   * string on success or the error text on failure, and both files are closed on either path.
   */
  public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
    String sArchivo = "";
    String sError = "";
    ArchivoHistorico oArchivo = null;
    ArchivoHistorico oArchivoAttach = null;
    try {
      AnexoEstatus oAnexoEstatus = new AnexoEstatus();
      oArchivo = new ArchivoHistorico();
      oArchivoAttach = new ArchivoHistorico();
      // The double-quote character. It wraps the onMouseOut value because that value itself
      // contains single quotes.
      char comilla = 34;
      String sSalto = "";
      String sAnexo = "";
      int iIdAnexo = 0;
      String sEstatus = "";
      String sAux = "";

      oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3IV4.html");
      oArchivoAttach.AbreArchivo(sRutaAttach, "fAnexo3IV4.html");

      sAnexo = "III.4.4";
      iIdAnexo = GetIdAnexo();
      oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
      sEstatus = oAnexoEstatus.GetEstatus();

//Title del Anexo
      sAux = "\n\t\t\t\t<tr>"
              + "<TD colspan='3' class='TituloParrafo' width='100%'>"
              + "&nbsp;&nbsp;ANEXO III.4.4 - VACACIONES DEL PERSONAL PENDIENTES DE DISFRUTAR</TD></tr>";
      hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
      // The header receives both files and the title row built above, ahead of the table opening
      // that is written next.
      ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivoAttach, sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

      sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
      sArchivo += "\n\t\t<TR align='middle'><td class='TituloMenu'>Fecha</TD><td class='TituloMenu'>Nombre</TD><td class='TituloMenu'>Observaciones</TD></TR>";
      oArchivo.Escribe(sArchivo);
      oArchivoAttach.Escribe(sArchivo);

      sArchivo = "";
      if (!sEstatus.equals("0")) { //Si el estatus es igual a 0 significa que el anexo "NO APLICA", en caso contrario se escribe el contenido.
        int intContador = 0;
        String sBackColor = "";
        GetAll(iIdFuncionario);
        // The loop bound calls GetAll on each pass. After the first load it returns the cached
        // count, so the query runs only once when rows exist.
        for (int i = 0; i < GetAll(iIdFuncionario); i++) {
          String vIdRenglon = GetIdRenglon(i) != -1 ? GetIdRenglon(i) + "" : "0";
          String vFecha = GetFecha(i) != null ? GetFecha(i) : "";
          String vNombre = GetNombre(i) != null ? GetNombre(i) : "";
          String vObservaciones = GetObservaciones(i) != null ? GetObservaciones(i) : "";

          // intContador is incremented before the test, so row shading alternates starting with
          // #eeeeee: row 1 is odd and gets #eeeeee, and row 2 gets #ffffff.
          if (++intContador % 2 == 0) {
            sBackColor = "#ffffff";
          } else {
            sBackColor = "#eeeeee";
          }
          sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor + "' onMouseOver = 'MouseDentro(this);' onMouseOut  = " + comilla + "MouseFuera(this,'" + sBackColor + "');" + comilla + ">";
          // Stored values are HTML-escaped so that any markup in them is shown as text.
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + comilla + "this.style.cursor='hand'" + comilla + " style='cursor:normal'>" + htmlEscape(vFecha) + "</a></TD>";
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + comilla + "this.style.cursor='hand'" + comilla + " style='cursor:normal'>" + htmlEscape(vNombre) + "</a></TD>";
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + comilla + "this.style.cursor='hand'" + comilla + " style='cursor:normal'>" + htmlEscape(vObservaciones) + "</a></TD>";
          sArchivo += "\n\t\t</TR>";
          oArchivo.Escribe(sArchivo);
          oArchivoAttach.Escribe(sArchivo);

          sArchivo = "";
        }
        sArchivo += "\n\t</TABLE>";
        oArchivo.Escribe(sArchivo);
        oArchivoAttach.Escribe(sArchivo);
        sArchivo = "";
      } else {
        // The open data table is closed first, and a separate table then carries the
        // not-applicable notice.
        sArchivo = "\n\t</TABLE>";
        sArchivo += "\n\t<TABLE width='100%'>";
        sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
        sArchivo += "\n\t</TABLE>";
        oArchivo.Escribe(sArchivo);
        oArchivoAttach.Escribe(sArchivo);
        sArchivo = "";
      }

      // Closes the outer layout elements and the document, after either branch.
      sArchivo = "\n</td>";
      sArchivo += "\n</tr>";
      sArchivo += "\n</table>";
      sArchivo += "\n</body>";
      sArchivo += "\n</html>";

      oArchivo.Escribe(sArchivo);
      oArchivoAttach.Escribe(sArchivo);
      sArchivo = "";
      oArchivo.CierraArchivo();
      oArchivoAttach.CierraArchivo();
      oAnexoEstatus = null;
      oArchivo = null;
      oArchivoAttach = null;
    } catch (Throwable e) {
      System.out.println("Error en Anexo3IV4.setHistory: " + e);
      // Each close is wrapped separately so that a failure closing the first file does not stop
      // the second from closing.
      if (oArchivo != null) try { oArchivo.CierraArchivo(); } catch (Throwable e2) { }
      if (oArchivoAttach != null) try { oArchivoAttach.CierraArchivo(); } catch (Throwable e2) { }
      sError = "Anexo3IV4.setHistory: " + e;
    }
    return sError;
  }

  // Duplica las comillas simples para que el valor no cierre el literal SQL
  private static String sqlEscape(String s) {
    // Null passes through unchanged. For example, It's becomes It''s.
    return s == null ? null : s.replace("'", "''");
  }

  // Codifica los caracteres especiales de HTML para mostrar el valor como texto
  private static String htmlEscape(String s) {
    // Null becomes an empty string, so the caller always gets text to embed.
    return (s == null) ? "" : Herramientas.htmlEscape(s);
  }

}
