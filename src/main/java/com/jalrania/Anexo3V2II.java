/*
 * Reads and writes the Anexo3V2II rows of one official (IdFuncionario) and renders them as an HTML
 * table into two history files. GetAll loads the rows once into the shared VMatrix cache. The
 * column getters, GetPos and setHistory all read from that cache. Insert, Update, Delete and
 * GetResumen each open the shared connection, run one statement and close it. On failure they
 * print the SQL and return false or zero instead of throwing. Once rows are cached, changes made
 * through the write methods are not reloaded into this instance's cache.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 *
 * @VMDesc     Clase para el trabajo con el Anexo3V2II
 */

public class Anexo3V2II
{
  /**
   * Column-major cache: getVMatrixAll().elementAt(c) is the Vector for column c, in the order of
   * the SELECT in GetAll (0 IdRenglon through 6 Manuales).
   */
  private VMatrix oVm;
  /**
   * Shared by every method; each one opens it before its statement and closes it afterwards,
   * including in its catch block.
   */
  private ConnectionJDBC oCnn;

  public Anexo3V2II() throws java.sql.SQLException,
                         java.io.IOException
  {
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();
  }

  /**
   * Fixed anexo id that setHistory passes to AnexoEstatus.Get and to the header writer.
   */
  public int GetIdAnexo(){ return 27; }
  public VMatrix GetVM() { return oVm; }

  // Get de los componentes
  public int    GetIdRenglon(int intPos) { return Integer.parseInt((String) ((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(intPos)); }
  /**
   * Each getter reads the row intPos of its column (1 Software, 2 Marca, 3 Version, 4 Licencia, 5
   * Discos, 6 Manuales); values are null where the column was null, and an intPos outside the
   * loaded rows makes Vector throw.
   */
  public String GetSoftware(int intPos) { return (String) ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(intPos); }
  public String GetMarca(int intPos)    { return (String) ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(intPos); }
  public String GetVersion(int intPos)  { return (String) ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(intPos); }
  public String GetLicencia(int intPos) { return (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(intPos); }
  public String GetDiscos(int intPos)   { return (String) ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(intPos); }
  public String GetManuales(int intPos) { return (String) ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(intPos); }

  // Duplica las comillas simples para usar el valor dentro de una literal SQL
  private static String EscapaComilla(String strValor) { return strValor == null ? null : strValor.replace("'", "''"); }

  /**
   * Returns the number of cached rows, querying only when the cache is empty, so a second call
   * with a different official still returns the first official's rows.
   */
  public int GetAll(int oPidFuncionario) throws SQLException, IOException
  {
    // A non-empty cache short-circuits the query; an official with zero rows is queried again on
    // every call.
    if (oVm.getNumRows() > 0)
      return(oVm.getNumRows());

    String Cadena = "";
    try
    {
      // The id is an int, so it is concatenated without quotes; ordering by Software, Marca,
      // Version fixes the row order that setHistory prints.
      Cadena = "SELECT IdRenglon, Software, Marca, Version, Licencia, Discos, Manuales " +
               "FROM Anexo3V2II " +
               "WHERE IdFuncionario = " + oPidFuncionario + " " +
               "ORDER BY Software, Marca, Version";
      oCnn.Open();
      ResultSet oRs = oCnn.Execute(Cadena);

      // The column count must be set before setVMatrixRow adds the 7-element rows.
      oVm.setVMatrixNumCols(7);
      while (oRs.next())
      {
        String[] vCampo = new String[7];

        vCampo[0] = oRs.getString("IdRenglon");
        vCampo[1] = oRs.getString("Software");
        vCampo[2] = oRs.getString("Marca");
        vCampo[3] = oRs.getString("Version");
        vCampo[4] = oRs.getString("Licencia");
        vCampo[5] = oRs.getString("Discos");
        vCampo[6] = oRs.getString("Manuales");

        oVm.setVMatrixRow(vCampo);
      }
      oRs.close();
      oCnn.Close();
    }
    catch (Throwable ex)
    {
      // Rows added before the failure stay in the cache, so the count returned below can be
      // partial.
      System.out.println("Error en Anexo3V2II.GetAll: " + Cadena + " e:" + ex);
      if (oCnn != null) oCnn.Close();
    }
    return(oVm.getNumRows());
  }

  /**
   * Finds the cache index whose IdRenglon text equals oPidRenglon, or -1 if none matches; for
   * example, with cached ids "12","7" and oPidRenglon 7, the result is 1.
   */
  public int GetPos(int oPidFuncionario, int oPidRenglon) throws SQLException, IOException
  {
     GetAll(oPidFuncionario);

     return((Vector) oVm.getVMatrixAll().elementAt(0)).indexOf("" + oPidRenglon, 0);
  }

  /**
   * IdRenglon is not in the column list, so its value comes from the database. A null argument
   * becomes the quoted text 'null', because EscapaComilla passes null through and string
   * concatenation prints it.
   */
  public boolean Insert(int oPidFuncionario, String oPSoftware, String oPMarca, String oPVersion,
      String oPLicencia, String oPDiscos, String oPManuales)throws java.sql.SQLException,
                         java.io.IOException
  {
    String Cadena = "";
    try
    {
      Cadena = "INSERT INTO Anexo3V2II (IdFuncionario, Software, Marca, Version, Licencia, Discos, Manuales) " +
               "VALUES (" + oPidFuncionario + ", '"  + EscapaComilla(oPSoftware) + "', '" + EscapaComilla(oPMarca) + "', '" +
               		EscapaComilla(oPVersion) + "', '" + EscapaComilla(oPLicencia) + "', '" + EscapaComilla(oPDiscos) + "', "
               		+ "'" + EscapaComilla(oPManuales) + "')";
      oCnn.Open();
      oCnn.Execute(Cadena);
      oCnn.Close();
      return(true);
    }
    catch (Throwable ex)
    {
      System.out.println("Error en Anexo3V2II.Insert: " + Cadena + " e:" + ex);
      if (oCnn != null) oCnn.Close();
    }
    return(false);
  }

  /**
   * Matches only on IdRenglon, so the row is changed whichever official owns it; text values get
   * the same quoting as Insert.
   */
  public boolean Update(int oPidRenglon, String oPSoftware, String oPMarca, String oPVersion,
      String oPLicencia, String oPDiscos, String oPManuales)throws java.sql.SQLException,
                         java.io.IOException
  {
    String Cadena = "";
    try
    {
      Cadena = "UPDATE Anexo3V2II SET Software = '" + EscapaComilla(oPSoftware) + "', Marca = '" + EscapaComilla(oPMarca) + "', " +
               "Version = '" + EscapaComilla(oPVersion) + "', Licencia = '" + EscapaComilla(oPLicencia) + "', Discos = '" + EscapaComilla(oPDiscos) + "', Manuales = '" + EscapaComilla(oPManuales) + "' " +
               "WHERE IdRenglon = " + oPidRenglon;
      oCnn.Open();
      oCnn.Execute(Cadena);
      oCnn.Close();
      return(true);
    }
    catch (Throwable ex)
    {
      System.out.println("Error en Anexo3V2II.Update: " + Cadena + " e:" + ex);
      if (oCnn != null) oCnn.Close();
    }
    return(false);
  }

  /**
   * Removes a single row by IdRenglon. Returns true once the statement runs without throwing, even
   * if no row matched.
   */
  public boolean Delete(int oPidRenglon)throws java.sql.SQLException,
                         java.io.IOException
  {
    String Cadena = "";
    try
    {
      Cadena = "DELETE FROM Anexo3V2II WHERE IdRenglon = " + oPidRenglon;
      oCnn.Open();
      oCnn.Execute(Cadena);
      oCnn.Close();
      return(true);
    }
    catch (Throwable ex)
    {
      System.out.println("Error en Anexo3V2II.Update: " + Cadena + " e:" + ex);
      if (oCnn != null) oCnn.Close();
    }
    return(false);
  }

  /**
   * Returns the row count for the official, or 0 when the query fails or yields no row.
   */
  public int GetResumen(int oPidFuncionario) throws java.sql.SQLException,
                                                   java.io.IOException
  {
    String Cadena = "";
    int    intReturn = 0;
    try
    {
      Cadena = "SELECT count(*) Cantidades FROM Anexo3V2II WHERE IdFuncionario = " + oPidFuncionario;
      oCnn.Open();
      ResultSet oRs = oCnn.Execute(Cadena);
      if (oRs.next()) {
        intReturn = oRs.getInt("Cantidades");
      }
      oRs.close();
      oCnn.Close();
    }
    catch (Throwable ex)
    {
      System.out.println("Error en Anexo3V2II.GetResumen: " + Cadena + " e:" + ex);
      if (oCnn != null) oCnn.Close();
    }
    return(intReturn);
  }

  /**
   * Writes the anexo page to both history files. Returns an empty string on success or an error
   * message; it never throws.
   */
  public String setHistory(int oPidFuncionario, String oPPath, String oPPathWF, String iProceso,
          String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,
          String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha
          )
  {
    AnexoEstatus       oAE = null;
    ArchivoHistorico   fhtm = null, fhtmWF = null;
    String             strReturn = "", Cadena = "";
    // Character 0x22 is a double quote; it wraps the onMouseOut handler, whose argument already
    // uses single quotes.
    char               Comilla = 0X22;
    String             Comando = "", Estatus = "";
    int                intCont = 0, intAnexo = 0;
    String             strFondo = "", strRenglon = "";

    try
    {
      oAE = new AnexoEstatus();
      fhtm = new ArchivoHistorico();
      fhtmWF = new ArchivoHistorico();

      // The same file name is opened in two directories, and every piece of HTML below is written
      // to both in the same order.
      fhtm.AbreArchivo(oPPath, "fAnexo3V2II.html");
      fhtmWF.AbreArchivo(oPPathWF, "fAnexo3V2II.html");

      intAnexo = 0;
      intAnexo = GetIdAnexo();
      oAE.Get(oPidFuncionario, intAnexo);
      Estatus = oAE.GetEstatus();

      // "II.3" is the section label handed to the header writer along with the title row and the
      // signer data.
      hHeaderAnexo oHF = new hHeaderAnexo();
      Cadena = "II.3";
      oHF.SetHeader(oPidFuncionario, intAnexo, Cadena, fhtm, fhtmWF,
    	"\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO II.3 - RELACIÓN DE SISTEMAS DE INFORM&Aacute;TICOS</TD></tr>", 
            iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante,sFuncionarioSaliente, sFecha);

      // The table and its header row are written before the status check, so the "no aplica"
      // branch must close this table first.
      Cadena =  "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
      Cadena += "\n\t\t<TR align='middle'>";

      Cadena +=  "\n\t\t\t<td class='TituloMenu' align='center'>Nombre del Software<br>(Versión)</TD>";
      Cadena +=  "\n\t\t\t<td class='TituloMenu' align='center'>Desarrollado y/o Adquirido</TD>";
      Cadena +=  "\n\t\t\t<td class='TituloMenu' align='center'>Derechos de Autor</TD>";
      Cadena +=  "\n\t\t\t<td class='TituloMenu' align='center'>Cantidad de<br>Licencias</TD>";
      Cadena +=  "\n\t\t\t<td class='TituloMenu' align='center'>Número de<br>Discos</TD>";
      Cadena +=  "\n\t\t\t<td class='TituloMenu' align='center'>Número de<br>Manuales</TD>";
      Cadena +=  "\n\t\t</TR>";

      fhtm.Escribe(Cadena);
      fhtmWF.Escribe(Cadena);

      // Status "0" means the anexo does not apply. Any other value prints the rows, and a null
      // status throws inside equals, which the catch turns into the returned message.
      if (Estatus.equals("0") == false)
      {
        intAnexo = 0;

        GetAll(oPidFuncionario);
        // The loop bound calls GetAll again; once the cache is filled, GetAll returns the cached
        // count without querying.
        for (int i = 0; i < GetAll(oPidFuncionario); i++)
        {
          strRenglon = (GetIdRenglon(i) != -1 ?
                        GetIdRenglon(i) + "" : "0");

          // intAnexo is reused as a 1-based row counter: row 1 gets #eeeeee, row 2 gets #ffffff,
          // and so on. onMouseOut passes the same color back so the row's shading is restored.
          intAnexo++;
          if((intAnexo % 2) == 0)
            strFondo = "#ffffff";
          else
            strFondo = "#eeeeee";

          Cadena =  "\n\t\t<TR align='left' bgcolor='" + strFondo + "' onMouseOver = 'MouseDentro(this);' " +
                    "onMouseOut  = " + Comilla + "MouseFuera(this,'" + strFondo + "');" + Comilla + "> ";

          Cadena += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + Comilla + "this.style.cursor='hand'" +  Comilla +
                    " style='cursor:normal'> ";
          // Values are HTML-escaped before output; a null value still emits an empty anchor so the
          // cell keeps its structure.
          Cadena += (GetSoftware(i) != null ? Herramientas.htmlEscape(GetSoftware(i)) + "</a></TD>" : "</a></TD> ");

          Cadena += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + Comilla + "this.style.cursor='hand'" +  Comilla +
                    " style='cursor:normal'> ";
          Cadena += (GetMarca(i) != null ? Herramientas.htmlEscape(GetMarca(i)) + "</a></TD>" : "</a></TD> ");

          Cadena += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + Comilla + "this.style.cursor='hand'" +  Comilla +
                    " style='cursor:normal'> ";
          Cadena += (GetVersion(i) != null ? Herramientas.htmlEscape(GetVersion(i)) + "</a></TD>" : "</a></TD> ");
          
          Cadena += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + Comilla + "this.style.cursor='hand'" +  Comilla +
          " style='cursor:normal'> ";
          Cadena += (GetLicencia(i) != null ? Herramientas.htmlEscape(GetLicencia(i)) + "</a></TD>" : "</a></TD> ");

          // The disc and manual counts are right-aligned, unlike the text columns.
          Cadena += "\n\t\t\t<TD align='right'>&nbsp;<a onmouseover=" + Comilla + "this.style.cursor='hand'" +  Comilla +
                    " style='cursor:normal'> ";
          Cadena += (GetDiscos(i) != null ? Herramientas.htmlEscape(GetDiscos(i)) + "</a></TD>" : "</a></TD> ");
          
          Cadena += "\n\t\t\t<TD align='right'>&nbsp;<a onmouseover=" + Comilla + "this.style.cursor='hand'" +  Comilla +
          " style='cursor:normal'> ";
          Cadena += (GetManuales(i) != null ? Herramientas.htmlEscape(GetManuales(i)) + "</a></TD>" : "</a></TD>");

          Cadena += "\n\t\t</TR> ";
          fhtm.Escribe(Cadena);
          fhtmWF.Escribe(Cadena);
        }
        Cadena = "\n\t</TABLE>";

        fhtm.Escribe(Cadena);
        fhtmWF.Escribe(Cadena);
      }
      else
      {
        Cadena = "\n\t</TABLE>";
        Cadena += "\n\t<TABLE width='100%'>";
        Cadena += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
        Cadena += "\n\t</TABLE>";

        fhtm.Escribe(Cadena);
        fhtmWF.Escribe(Cadena);
      }
      // Closes the enclosing cell, row, table, body and html elements, none of which this method
      // opens itself.
      Cadena = "\n</td>";

      Cadena += "\n</tr>";
      Cadena += "\n</table>";
      Cadena += "\n</body>";
      Cadena += "\n</html>";

      fhtm.Escribe(Cadena);
      fhtmWF.Escribe(Cadena);
      // The files are closed only on this path, after every write has succeeded.
      fhtm.CierraArchivo();
      fhtmWF.CierraArchivo();

      oAE = null;
      fhtm = null;
      fhtmWF = null;
    }
    catch (Throwable ex)
    {
      // Any failure, including in AnexoEstatus, the file writers or GetAll, ends up here and is
      // reported through the return value.
      System.out.println("Error en Anexo3V2II.setHistory: " + ex);
      strReturn = "Anexo3V2II.setHistory: " + ex;
    }
    return(strReturn);
  }
}
