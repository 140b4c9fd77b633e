/*
 * Reads and edits the rows of one annex table for a given official, and writes them out as an HTML
 * page. The constructor looks up the annex record whose key is 'Anexo I.1' and keeps its id and
 * name. GetAll loads the official's rows from table Anexo1I into the oVm matrix, and the
 * per-column getters read that matrix by row index, so GetAll must run before them. Insert, Update
 * and Delete each send one statement, with quotes doubled by sqlEscape. setHistory combines the
 * annex status, a shared header and the cached rows into two identical HTML files, and every
 * database method opens the shared oCnn and closes it in a finally block.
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
 * Instances keep the annex id and name read at construction, and the rows from the first GetAll
 * that finds any, for as long as they live.
 */
public class Anexo1I
{

  /**
   * Stays 0 when no annex row has the key 'Anexo I.1'; setHistory passes it on to the status
   * lookup and the header.
   */
  private int iIdAnexo = 0;
  /**
   * Stays empty when no annex row matched.
   */
  private String sNombreAnexo = "";
  /**
   * Row cache filled by GetAll with 11 columns: getVMatrixAll().elementAt(c) gives column c as a
   * Vector indexed by row, in the order IdRenglon, IdFuncionario, Ley, Nombre, ObjetivoGeneral,
   * Fideicomitente, Fiduciario, Fideicomisario, FechaCreacion, FechaPublicacion, PeriodicoOficial.
   */
  private VMatrix oVm;
  /**
   * One connection object reused by every method; each opens it before its statement and closes it
   * in finally, so it is not held open between calls.
   */
  private ConnectionJDBC oCnn;
  /**
  * Constructor de la clase
  *
  * @throws java.sql.SQLException
  * @throws java.io.IOException
  */
  public Anexo1I() throws java.sql.SQLException, java.io.IOException
  {
    // Starts empty, so the first GetAll call always queries the database.
    oVm = new VMatrix();
    oCnn = new ConnectionJDBC();

    //
    // obtiene el identificador y nombre del anexo
    //
    oCnn.Open();
    ResultSet rs = null;
    // The key is fixed, so every instance resolves the same annex record, and only the first
    // matching row is read.
    String sSQL = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo I.1'";
    try
    {
      rs = oCnn.Execute(sSQL);
      // If no Anexo matches, iIdAnexo stays 0 and sNombreAnexo stays "". Query errors are printed
      // and rethrown as SQLException, so construction fails.
      if(rs.next())
      {
        iIdAnexo = rs.getInt("IdAnexo");
        sNombreAnexo = rs.getString("Nombre");
      }
      rs.close();
      rs = null;
    }
    catch(Throwable e)
    {
      System.out.println("Error en oAnexo3VII.init: " + e + " SQL:" + sSQL);
      throw new SQLException("Error en Anexo1I.init: " + e, e);
    }
    finally
    {
      // Runs on success and on failure, so the connection is closed before the rethrown
      // SQLException leaves the constructor.
      if(oCnn != null)
        oCnn.Close();
    }
  }

  /**
   * Value read once in the constructor; 0 means the lookup found nothing.
   */
  public int GetIdAnexo()
  {
    return iIdAnexo;
  }

  public String GetNombreAnexo()
  {
    return sNombreAnexo;
  }
  
  
  /**
   * Returns column 0 of the cached row parsed as an int, or -1 when it can't be read; a stored
   * "15" gives 15. With an index past the last row, the inner catch's message repeats the same
   * elementAt call, which throws again, and the outer empty catch absorbs that, so -1 comes back
   * either way.
   */
  public int GetIdRenglon(int iRenglon)
  {
     int iRet = -1;
     try
     {
         try
         {
        iRet = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iRenglon)+"");
         }
         catch(Throwable e)
         {
        System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + e + " Pos:" + iRenglon + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iRenglon));
         }
     }
     catch(Throwable e)
     {
     }
     return iRet;
  }
  
  /**
   * Same pattern as GetIdRenglon on column 1: a null, non-numeric or missing cell yields -1.
   */
  public int GetIdFuncionario(int iRenglon)
  {
     int iRet = -1;
     try
     {
         try
         {
        iRet = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iRenglon)+"");
         }
         catch(Throwable e)
         {
        System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + iRenglon + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iRenglon));
         }
     }
     catch(Throwable e)
     {
     }
     return iRet;
  }
  
  /**
   * Reads column 2 of the cached row with no bounds check, so an index outside the loaded rows
   * makes Vector.elementAt throw ArrayIndexOutOfBoundsException; the getters below follow the same
   * rule for columns 3 to 10.
   */
  public String GetLey(int iRenglon)
  {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iRenglon);
  }

  public String GetNombre(int iRenglon)
  {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iRenglon);
  }

  public String GetObjetivoGeneral(int iRenglon)
  {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iRenglon);
  }

  public String GetFideicomitente(int iRenglon)
  {
     return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iRenglon);
  }

  public String GetFiduciario(int iRenglon)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iRenglon);
  }

  public String GetFideicomisario(int iRenglon)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iRenglon);
  }

  public String GetFechaCreacion(int iRenglon)
  {
    // Column 8, returned in the database's string form, since GetAll reads every column with
    // getString.
    return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iRenglon);
  }

  public String GetFechaPublicacion(int iRenglon)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iRenglon);
  }

  public String GetPeriodicoOficial(int iRenglon)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(iRenglon);
  }

  /**
  * <p>Obtiene todos los Datos de Renglón del Anexo I.1</p>
  *
  * @param iIdFuncionario int
  * @return int
  * @throws java.sql.SQLException
  * @throws java.io.IOException
  */
  public int GetAll(int iIdFuncionario) throws java.sql.SQLException, java.io.IOException
  {
    // Once rows are loaded, the stored count is returned without a query, whatever iIdFuncionario
    // is passed. An empty result leaves zero rows, so the next call queries again.
    if(oVm.getNumRows() > 0)
      return oVm.getNumRows();

    oCnn.Open();
    ResultSet rs = null;
    // The id is an int, so it adds only digits. Rows come sorted by Ley, then Nombre, then
    // ObjetivoGeneral, and that order becomes the row index the getters use.
    String sSQL = "SELECT IdRenglon, IdFuncionario, Ley, Nombre, ObjetivoGeneral, Fideicomitente, Fiduciario, Fideicomisario, FechaCreacion, FechaPublicacion, PeriodicoOficial FROM Anexo1I WHERE IdFuncionario = " + iIdFuncionario + " ORDER BY Ley, Nombre, ObjetivoGeneral";
    try
    {
      rs = oCnn.Execute(sSQL);
      // The column count is set before any row is added and must match the 11 values in sData.
      oVm.setVMatrixNumCols(11);
      while(rs.next())
      {
        // Array position is the column index the getters read: index 2 is Ley for GetLey, and
        // index 10 is PeriodicoOficial for GetPeriodicoOficial.
        String sData [] = {
                          rs.getString("IdRenglon"),
                          rs.getString("IdFuncionario"),
                          rs.getString("Ley"),
                          rs.getString("Nombre"),
                          rs.getString("ObjetivoGeneral"),
                          rs.getString("Fideicomitente"),
                          rs.getString("Fiduciario"),
                          rs.getString("Fideicomisario"),
                          rs.getString("FechaCreacion"),
                          rs.getString("FechaPublicacion"),
                          rs.getString("PeriodicoOficial")
                          };
        oVm.setVMatrixRow(sData);
      }
      rs.close();
      rs = null;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSQL);
      // Discards rows added before the failure, so a half-read result is never served as the cache
      // and the next GetAll queries again.
      oVm = new VMatrix();
      throw new SQLException("Error en Anexo1I.GetAll: " + e, e);
    }
    finally
    {
      if(oCnn != null)
        oCnn.Close();
    }
    // Row count, e.g. 3 when the official has three rows, or 0 when there are none.
    return oVm.getNumRows();
  }

  //
  // Duplica las comillas simples para usar el valor dentro de una literal SQL
  //
  private static String sqlEscape(String sValor)
  {
    // Doubles each single quote so the value stays inside its SQL literal, e.g. l'acta becomes
    // l''acta; null is passed through unchanged.
    return sValor == null ? null : sValor.replace("'", "''");
  }

  /**
   * Adds one row for the official; IdRenglon is not in the column list, so its value is left to
   * the table's definition. Any failure, including one in Open, is printed and returned as false
   * instead of thrown. oVm is not touched, so GetAll on this instance keeps returning the rows it
   * loaded before.
   */
  public boolean Insert(int iIdFuncionario, String sLey, String sNombre, String sObjetivoGeneral, String sFideicomitente, String sFiduciario, String sFideicomisario, String sFechaCreacion, String sFechaPublicacion, String sPeriodicoOficial) throws SQLException, IOException
  {
    String sSQL = "";
    try
    {
        // Every text value is wrapped in single quotes after sqlEscape; only iIdFuncionario goes
        // in unquoted.
        sSQL = "INSERT INTO Anexo1I(IdFuncionario, Ley, Nombre, ObjetivoGeneral, Fideicomitente, Fiduciario, Fideicomisario, FechaCreacion, FechaPublicacion, PeriodicoOficial) VALUES (" +
                iIdFuncionario                 + ", '" +
                sqlEscape(sLey)                + "', '" +
                sqlEscape(sNombre)             + "', '" +
                sqlEscape(sObjetivoGeneral)    + "', " +
                "'" + sqlEscape(sFideicomitente) + "', '" +
                sqlEscape(sFiduciario)         + "', '" +
                sqlEscape(sFideicomisario)     + "', '" +
                sqlEscape(sFechaCreacion)      + "', " +
                "'" + sqlEscape(sFechaPublicacion) + "', '" +
                sqlEscape(sPeriodicoOficial)   + "')";
      
      oCnn.Open();
      oCnn.Execute(sSQL);
      // true only means Execute returned without throwing; the number of affected rows is not
      // checked.
      return true;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo1I.Insert: " + e + " SQL:" + sSQL);
      return false;
    }
    finally
    {
      if(oCnn != null)
        oCnn.Close();
    }
  }

  /**
   * Rewrites all nine text columns of the row whose IdRenglon matches, leaving IdFuncionario as it
   * was; failures are printed and returned as false, and oVm is not refreshed.
   */
  public boolean Update(int iIdRenglon, String sLey, String sNombre, String sObjetivoGeneral, String sFideicomitente, String sFiduciario, String sFideicomisario, String sFechaCreacion, String sFechaPublicacion, String sPeriodicoOficial) throws SQLException, IOException
  {
    String sSQL = "";
    try
    {
        sSQL = "UPDATE Anexo1I SET " +
                "Ley = '"              + sqlEscape(sLey)               + "', " +
                "Nombre = '"           + sqlEscape(sNombre)            + "', " +
                "ObjetivoGeneral = '"  + sqlEscape(sObjetivoGeneral)   + "', " +
                "Fideicomitente = '"   + sqlEscape(sFideicomitente)    + "', " +
                "Fiduciario = '"       + sqlEscape(sFiduciario)        + "', " +
                "Fideicomisario = '"   + sqlEscape(sFideicomisario)    + "', " +
                "FechaCreacion = '"    + sqlEscape(sFechaCreacion)     + "', " +
                "FechaPublicacion = '" + sqlEscape(sFechaPublicacion)  + "', " +
                "PeriodicoOficial = '" + sqlEscape(sPeriodicoOficial)  + "' " +
                "WHERE IdRenglon = "   + iIdRenglon;

      oCnn.Open();
      oCnn.Execute(sSQL);
      return true;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo1I.Update: " + e + " SQL:" + sSQL);
      return false;
    }
    finally
    {
      if(oCnn != null)
        oCnn.Close();
    }
  }

    /**
    * Elimina un renglón del Anexo I.1
    *
    * @param iIdRenglon int
    * @return boolean
    * @throws java.sql.SQLException
    * @throws java.io.IOException
    */
  public boolean Delete(int iIdRenglon) throws SQLException, IOException
  {
      String sSQL = "";
      try
      {
        // The id is an int, so no quoting is needed. As in Insert and Update, errors become false,
        // and the connection is closed in finally.
        sSQL = "DELETE FROM Anexo1I WHERE IdRenglon = "  + iIdRenglon;
        oCnn.Open();
        oCnn.Execute(sSQL);
        return true;
      }
      catch(Throwable e)
        {
        System.out.println("Error en Anexo1I.Delete: " + e + " SQL:" + sSQL);
        return false;
        }
      finally
        {
        if(oCnn != null)
          oCnn.Close();
        }
  }
  
  /**
   * Metodo que genera el Archivo historico y Entregables
   * @param iIdFuncionario número de oFuncionario
   * @param sPathHistorico dirección donde se guardará el archivo historico
   * @param sPathEntregables dirección donde se guardará el archivo entregables
   * @return Cadena con posibles errores
   */
  public String setHistory(int iIdFuncionario,
                                 String  sPathHistorico,
                                 String  sPathEntregables,
                                 String  iProceso,
                                 String  hsClave,
                                 String  hsNombreUA,
                                 String  hsImagenUG,
                                 String  hsNombreUG,
                                 String  sFuncionarioEntrante,
                                 String  sFuncionarioSaliente,
                                 String  sFecha)
  {
      // Stays "" on success; only the catch fills it, making it the method's sole error signal.
      String sError       = "";
      String sTmp         = "";
      // Declared outside the try so the catch can close whichever files were already created.
      ArchivoHistorico oHistorico = null;
      ArchivoHistorico oEntregables = null;

      try
      {
        AnexoEstatus           oEstatus       = new AnexoEstatus();
                               oHistorico     = new ArchivoHistorico();
                               oEntregables   = new ArchivoHistorico();
        // Character 34 is the double quote; it delimits the onMouseOut attribute, whose value
        // already uses single quotes around the color.
        char                   cSc            = 34;

        int i                                 = 0;
        int iIdTmp                            = 0;
        String sDatosEncabezado1              = "";
        String sDatosEncabezado10              = "";
        String sColor                         = "";
        String sTitulo1                       = "";
        String sIdRenglon                    = "";
        String sLey                           = "";
        String sNombre                        = "";
        String sObjetivoGeneral               = "";
        String sFideicomitente                = "";
        String sFiduciario                    = "";
        String sFideicomisario                = "";
        String sFechaCreacion                 = "";
        String sFechaPublicacion              = "";
        String sPeriodicoOficial              = "";

        // Both files get the same name, each in its own directory, and every chunk below is
        // written to both in the same order, so their contents match.
        oHistorico.AbreArchivo(sPathHistorico, "fAnexo1I.html");
        oEntregables.AbreArchivo(sPathEntregables, "fAnexo1I.html");
         //
        // Obtiene el status del Anexo
        //
        String sClaveAnexo = "IX.1";
        DetalleAnexo1I oDetalle = new DetalleAnexo1I();
        int iIdAnexo = this.GetIdAnexo();
        // The status string picks the layout further down: "0" writes the not-applicable notice,
        // and any other value writes the rows.
        oEstatus.Get(iIdFuncionario, iIdAnexo);
        String sStatus = oEstatus.GetEstatus();
        //
        // Genera encabezado del archivo historico
        //
        hHeaderAnexo oHeader = new hHeaderAnexo();
         // Starts with a newline and tab indentation like every written chunk, and becomes the
         // first header field.
         sTitulo1 = "\n" +
            "\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>ANEXO IX.1 - MARCO DE ACTUACI&Oacute;N</TD></tr>";
         sDatosEncabezado1 = sTitulo1;
         // sTitulo1 takes the first header position, and sFecha is passed in the last
         // one under the name sDatosEncabezado10.
         sDatosEncabezado10 = sFecha;
        oHeader.SetHeader(iIdFuncionario, iIdAnexo, sClaveAnexo, oHistorico, oEntregables, sDatosEncabezado1,iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sDatosEncabezado10);
          //
        // Titulos de la tabla.
        //
        sTmp = "\n" +
            "\t\t\t\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>" +
            "\n" +
            "\t\t\t\t\t<TR align='center' valign='middle'>";
        // The visible header cells are Nombre Descriptivo, Vigencia a Patir de and a nested
        // Publicación cell split into Fecha and Periódico Oficial No., matching the four values
        // each row writes.
        sTmp += "\n" +
            "\t\t\t\t\t\t<td class='TituloMenu'>Nombre Descriptivo</TD>" +
            "<!--td class='TituloMenu'>Objetivo General</TD>" +
            "<td class='TituloMenu'>Fideicomitente</TD>" +
            "<td class='TituloMenu'>Fiduciario</TD>" +
            "<td class='TituloMenu'>Fideicomisario</TD Eliminar estas lineas para activar de nuevo [23-09-2006]-->" +
            "<td class='TituloMenu'>Vigencia a Patir de</TD>";
            sTmp += "\n" +
            "\t\t\t\t\t\t<td class='TituloMenu' height='100%'>";
            sTmp += "\n" +
            "\t\t\t\t\t\t\t<table cellPadding='0' cellSpacing='0' width='100%'  height='100%'>";
            sTmp += "\n" +
            "\t\t\t\t\t\t\t\t<tr align='middle'><td class='TituloMenu' colspan='2'>Publicación</td></tr>";
            sTmp += "\n" +
            "\t\t\t\t\t\t\t\t<tr align='middle'><td width='50%' class='TituloMenu'>Fecha</td><td width='50%' class='TituloMenu'>Periódico Oficial No.</td></tr>";
            sTmp += "\n" +
            "\t\t\t\t\t\t\t</table>";
            sTmp += "\n" +
            "\t\t\t\t\t\t</TD>";
            sTmp += "\n" +
            "\t\t\t\t\t</TR>";
         // The header row goes to both files before the status branch, so it appears even when the
         // annex does not apply.
         oHistorico.Escribe(sTmp); oEntregables.Escribe(sTmp);
         if(!sStatus.equals("0"))
           {
           //
           // Llena la lista de renglones del anexo
           //

            int j = 0;
            String  sClaveArchivoModificado = "";
            // Loads the rows; after this the loop bound reads the cached count without another
            // query, and with zero rows the condition queries once more and gets 0.
            GetAll(iIdFuncionario);
            for(i = 0; i < GetAll(iIdFuncionario); i++)
            {
        
                 // GetIdRenglon already maps unreadable ids to -1, which is written out here as
                 // "0".
                 sIdRenglon = GetIdRenglon(i) != -1 ? GetIdRenglon(i ) + "" : "0";
                // Null cells become "", so the written cells never receive null.
                sLey = GetLey(i ) != null ? GetLey(i ) : "";
                sNombre = GetNombre(i ) != null ? GetNombre(i ) : "";
                sObjetivoGeneral = GetObjetivoGeneral(i ) != null ? GetObjetivoGeneral(i ) : "";
                sFideicomitente = GetFideicomitente(i ) != null ? GetFideicomitente(i ) : "";
                sFiduciario = GetFiduciario(i ) != null ? GetFiduciario(i ) : "";
                sFideicomisario = GetFideicomisario(i ) != null ? GetFideicomisario(i ) : "";
                sFechaCreacion = GetFechaCreacion(i ) != null ? GetFechaCreacion(i ) : "";
                sFechaPublicacion = GetFechaPublicacion(i ) != null ? GetFechaPublicacion(i ) : "";
                sPeriodicoOficial = GetPeriodicoOficial(i ) != null ? GetPeriodicoOficial(i ) : "";
        
                //  Escribe el renglon del anexo
                //
                sColor = ++j % 2 == 0 ? "#ffffff" : "#eeeeee";
                // Rows alternate colors through the counter j: the first row makes j 1, odd,
                // giving #eeeeee, and the second makes j 2, giving #ffffff. MouseFuera gets the
                // same color so it can restore it.
                sTmp = "\n" +
                       "\t\t\t\t\t<TR valign='top' align='left' bgcolor='" + sColor + "' onMouseOver = 'MouseDentro(this);' onMouseOut  = " + cSc + "MouseFuera(this,'" + sColor + "');" + cSc + ">";
                // Only Nombre, FechaCreacion, FechaPublicacion and PeriodicoOficial are written,
                // each passed through Herramientas.htmlEscape before going into the markup.
                sTmp += "\n" +
                        "\t\t\t\t\t\t<TD>&nbsp;" + Herramientas.htmlEscape(sNombre) +  "</TD>";
                sTmp += "\n" +
                        "\t\t\t\t\t\t<TD>&nbsp;" + Herramientas.htmlEscape(sFechaCreacion) +  "</TD>";
                sTmp += "\n" +
                             "\t\t\t\t\t\t<TD height='100%'>";
                sTmp += "\n" +
                             "\t\t\t\t\t\t\t<table cellPadding='0' cellSpacing='0' width='100%' border='0'width='100%' height='100%'> ";
                sTmp += "\n" +
                             "\t\t\t\t\t\t\t\t<tr align='middle' valign='top'>";
                sTmp += "\n" +
                             "\t\t\t\t\t\t\t\t\t<td width='50%'>&nbsp;" + Herramientas.htmlEscape(sFechaPublicacion) + "</td><td width='50%'>&nbsp;" + Herramientas.htmlEscape(sPeriodicoOficial) +  "</td>";
                sTmp += "\n" +
                             "\t\t\t\t\t\t\t\t</tr>";
                sTmp += "\n" +
                             "\t\t\t\t\t\t\t</table>";
                sTmp += "\n" +
                             "\t\t\t\t\t\t</TD>";
                sTmp += "\n" +
                        "\t\t\t\t\t</TR>";
                oHistorico.Escribe(sTmp); oEntregables.Escribe(sTmp);
            }
            // Closes the rows table and opens a second, centered table that the next chunk closes.
            sTmp = "\n" +
                   "\t\t\t\t</TABLE>" +
                   "\n" +
                   "\t\t\t\t<br>";
            sTmp += "\n" +
              "\t\t\t\t<br>";
            sTmp += "\n" +
                "\t\t\t\t<TABLE cellPadding='0' cellSpacing='0' width='80%' BORDER='1' BORDERCOLOR='white' align='center'>";
         oHistorico.Escribe(sTmp); oEntregables.Escribe(sTmp);
         //
       // Obtiene la integracion y las actas de sesion
       //
         oDetalle.Get(iIdFuncionario);
         // oDetalle.Get must run for the official before its two values are read; null values
         // become "".
         String sIntegracion   = oDetalle.GetIntegracion() != null ? oDetalle.GetIntegracion() : "";
         String sActasSesion   = oDetalle.GetActasSesion() != null ? oDetalle.GetActasSesion() : "";

         sTmp  = "\n" +
                 "\t\t\t\t\t<TR align='left' bgcolor='" + "#ffffff" + "'>";
         
         sTmp  += "\n" +
                  "\t\t\t\t</TABLE> ";
         // Written only in the applicable branch; the not-applicable branch writes its own closing
         // markup instead.
         oHistorico.Escribe(sTmp); oEntregables.Escribe(sTmp);
     }
    else
     {
           //
           // Este anexo no aplica
           //
      sTmp = "\n" +
             "\t\t\t</TABLE>" +
             "\n" +
              "\t\t\t<TABLE width='100%'>" +
             "\n" +
              "\t\t\t\t<TR>";
      // Replaces the rows with a single centered notice.
      sTmp += "\n" +
             "\t\t\t\t\t<TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD>";
      sTmp += "\n" +
             "\t\t\t\t</TR>";
      sTmp += "\n" +
             "\t\t\t</TABLE>";

      oHistorico.Escribe(sTmp); oEntregables.Escribe(sTmp);
     }
     //
     // Pie de la tabla
     //
      sTmp = "\n" +
             "\t\t</td>" +   
             "\n" +  
             "\t</tr>";                                       
      sTmp += "\n" +                                                    
             "</table>";                                         
      sTmp += "\n" +
             "</body>";
      sTmp += "\n" +
             "</html>";

        // The footer closes the outer cell, row and table and ends the page; it is written after
        // either branch.
        oHistorico.Escribe(sTmp); oEntregables.Escribe(sTmp);

      // On success the files are closed only here; if any earlier step throws, the catch closes
      // them.
      oHistorico.CierraArchivo();
      oEntregables.CierraArchivo();
      oHistorico      = null;
      oEntregables     = null;
      oDetalle        = null;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo1I.setHistory: " + e);
      sError = "Anexo1I.setHistory: " + e;
      // Each close has its own try, so a failing close does not skip the other one or replace the
      // message in sError.
      if(oHistorico != null)
        try { oHistorico.CierraArchivo(); } catch(Throwable t) { }
      if(oEntregables != null)
        try { oEntregables.CierraArchivo(); } catch(Throwable t) { }
    }
    // Empty on success, otherwise "Anexo1I.setHistory: " followed by the exception text.
    return sError;
    }
    }
