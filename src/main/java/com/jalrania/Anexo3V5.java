/*
 * Keeps the armament rows (anexo III.5.5) of one funcionario in table Anexo3V5 and renders them as
 * an HTML page. Delete, Insert, Update and Undo each open the shared connection, run one
 * statement, close it, and report failure as false after logging. The GetAll overloads fill the
 * single VMatrix field, which is then read by row position through the column getters. Once that
 * matrix holds rows, later GetAll calls return the cached size without querying. setHistory loads
 * the rows that way and writes identical markup to two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3V5 {

  /**
   * One connection object reused by every method; each call opens and closes it, and on error it
   * is closed in the catch so it is not left open.
   */
  private ConnectionJDBC oCnn;
  /**
   * Row cache filled by GetAll and never cleared, so one instance holds the rows of the first
   * funcionario that loaded any.
   */
  private VMatrix        oVm = new VMatrix();
  /**
   * Total row count set only by the paged GetAll; stays 0 until that runs.
   */
  private long           iGetAllCount;

  public Anexo3V5()
  throws SQLException, IOException
  {
    oCnn        = new ConnectionJDBC();
    iGetAllCount = (long) 0;
  }

  // Doubles single quotes so a value can't break out of its SQL string literal
  private static String sqlText(String pValor)
  {
    return (pValor == null) ? null : pValor.replace("'", "''");
  }

  public boolean Delete(long pIdRenglon)
  throws SQLException, IOException
  {
    String sSql = "";
    try
    {
      // The id is a long, so concatenating it adds digits only and needs no quoting.
      sSql = "DELETE FROM Anexo3V5 WHERE IdRenglon = " + pIdRenglon;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.Update: " + sSql + " e:" + e);
      if (oCnn != null)
      {
        oCnn.Close();
      }
      return false;
    }
    return true;
  }

  public boolean DeleteAll(int pIdFuncionario)
  throws SQLException, IOException
  {
    String sSql = "";
    try
    {
      sSql = "DELETE FROM Anexo3V5 WHERE IdFuncionario = " + pIdFuncionario;
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.DeleteAll: " + e + " SQL:" + sSql);
      if (oCnn != null)
      {
        oCnn.Close();
      }
      return false;
    }
    return true;
  }

  /**
   * Returns the number of cached rows. On a first call, or while the cache is empty, it runs the
   * stored procedure and appends one six-string row per record. Otherwise it returns the cached
   * size even when pIdFuncionario differs. On an error it logs and returns however many rows were
   * appended before the failure.
   */
  public int GetAll(int pIdFuncionario)
  throws SQLException, IOException
  {
  
    if( oVm.getNumRows() > 0 ) return( oVm.getNumRows() );
  
    String sSql = "";
    try
    {
      oCnn.Open();
      sSql = "sel_Anexo3v5GetAll_SP " + pIdFuncionario;
      ResultSet oRs = oCnn.Execute(sSql);
      // Six columns; the position of each value in sTemp is the column index the getters below
      // read.
      oVm.setVMatrixNumCols(6);

      while (oRs.next())
      {
        String sTemp[] = 
        { 
                      oRs.getString("IdRenglon")
                      ,oRs.getString("Clave")
                      ,oRs.getString("Calibre")
                      ,oRs.getString("Matricula")
                      ,oRs.getString("Nombre")
                      ,oRs.getString("Cargo")
        }; 
        oVm.setVMatrixRow(sTemp);
      }
      oRs.close();
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.GetAll: " + sSql + " e:" + e);
      if (oCnn != null)
      {
        oCnn.Close();
      }
    }
    return (oVm.getNumRows());
  }

  /**
   * Same caching as the one-argument overload, but it runs two procedures on one open connection:
   * first the total count into iGetAllCount, then the requested page of pItemsPagina rows. If the
   * cache already has rows, neither query runs and iGetAllCount keeps its old value.
   */
  public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina)
  throws SQLException, IOException
  {
  
    if( oVm.getNumRows() > 0 ) return( oVm.getNumRows() );
  
    String sSql = "";
    try
    {
      oCnn.Open();
      sSql = "sel_Anexo3v5CountAll " + pIdFuncionario;
      ResultSet oRs = oCnn.Execute(sSql);
      if (oRs.next())
      {
        iGetAllCount = oRs.getLong("AllCount");
      }
      oRs.close();
      // The count result set is closed before the same variable is reused for the page query.
      oRs  = null;
      sSql = "sel_Anexo3v5GetAll " + pIdFuncionario + ", " + pItemsPagina + ", " + pPagina;
      oRs = oCnn.Execute(sSql);
      oVm.setVMatrixNumCols(6);

      while (oRs.next())
      {
        String sTemp[] = 
        { 
                  	                 oRs.getString("IdRenglon")
                                    ,oRs.getString("Clave")
                                    ,oRs.getString("Calibre")
                                    ,oRs.getString("Matricula")
                                    ,oRs.getString("Nombre")
                                    ,oRs.getString("Cargo")
        }; 
        oVm.setVMatrixRow(sTemp);
      }
      oRs.close();
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.GetAll: " + sSql + " e:" + e);
      if (oCnn != null)
      {
        oCnn.Close();
      }
    }
    return (oVm.getNumRows());
  }

  /**
   * Meaningful only after a paged GetAll has queried; otherwise it is the constructor's 0 or an
   * earlier count.
   */
  public long GetAllCount()
  {
    return (iGetAllCount);
  }

  /**
   * Reads column 2 (Calibre) at row iPos; iPos must be below GetAll's count or the Vector lookup
   * throws.
   */
  public String GetCalibre(int iPos)
  {
    return ((String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos));
  }

  public String GetCargo(int iPos)
  {
    return ((String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos));
  }

  public String GetClave(int iPos)
  {
    return ((String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
  }

  /**
   * Fixed anexo id passed to AnexoEstatus.Get and to the header in setHistory.
   */
  public int GetIdAnexo()
  {
    return (30);
  }

   public long GetIdRenglon(int iPos)
  {
    // Column 0 holds the id as text, so it is parsed here; for example "15" gives 15L.
    return (Long.parseLong((String)((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)));
  }

  public String GetMatricula(int iPos)
  {
    return ((String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos));
  }

  public String GetNombre(int iPos)
  {
    return ((String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos));
  }

  /**
   * Counts rows with a direct query each time, independent of the VMatrix cache; returns 0 when no
   * record comes back or the query fails.
   */
  public int GetResumen(int pIdFuncionario)
  throws SQLException, IOException
  {
    String sSql = "";
    int iGetResumen = 0;
    try
    {
      sSql = "SELECT count(*) Cantidades FROM Anexo3V5 WHERE IdFuncionario = " + pIdFuncionario;
      oCnn.Open();
      ResultSet oRs = oCnn.Execute(sSql);
      iGetResumen = (oRs.next()) ? oRs.getInt("Cantidades") : 0;
      oRs.close();
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.GetResumen: " + sSql + " e:" + e);
      if (oCnn != null)
      {
        oCnn.Close();
      }
    }
    return iGetResumen;
  }

  /**
   * Hands out the cached matrix itself, so changes made through it are seen by every getter.
   */
  public VMatrix GetVM()
  {
    return( oVm );
  }
  
  public boolean Insert(int pIdFuncionario, String pClave, String pCalibre, String pMatricula, String pNombre, String pCargo)
  throws SQLException, IOException
  {
  
    String sSql = new String();
    
    try
    {

      // Numbers are concatenated bare, and text goes inside single quotes after sqlText.
      // UltimaCarga is always stored as 0.
      sSql = "INSERT INTO Anexo3V5 (IdFuncionario, Clave, Calibre, Matricula, Nombre, Cargo, UltimaCarga) VALUES (" +
             pIdFuncionario + ", '" + 
             sqlText(pClave) + "', '" +
             sqlText(pCalibre) + "', '" + 
             sqlText(pMatricula) + "', '" +
             sqlText(pNombre) + "', '" +
             sqlText(pCargo) + "', " + 
             0 + ")";

      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.Insert: " + sSql + " e:" + e);
      if (oCnn != null)
      {
        oCnn.Close();
      }
      return false;
    }
    return true;
  }

  /**
   * Deletes only rows of this funcionario whose UltimaCarga is 1; Insert and Update in this class
   * store 0, so rows they write are not matched.
   */
  public boolean Undo(int pIdFuncionario)
  throws SQLException, IOException
  {
    String sSql = "";
    try
    {
      sSql = "DELETE FROM Anexo3V5 WHERE IdFuncionario = " + pIdFuncionario + " AND UltimaCarga = 1";
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.Undo: " + e + " SQL:" + sSql);
      if (oCnn != null)
      {
        oCnn.Close();
      }
      return false;
    }
    return true;
  }


  public boolean Update(int pIdRenglon, String pClave, String pCalibre, String pMatricula, String pNombre, String pCargo)
  throws SQLException, IOException
  {
    String sSql = new String();
  	
    try
    {
      // Rewrites every text column and resets UltimaCarga to 0 for the single row with this
      // IdRenglon.
      sSql = "UPDATE Anexo3V5 SET " + 
             "Clave = '" + sqlText(pClave) + "', " +
             "Calibre = '" + sqlText(pCalibre) + "', " +
             "Matricula = '" + sqlText(pMatricula) + "', " +
             "Nombre = '" + sqlText(pNombre) + "', " +
             "Cargo = '" + sqlText(pCargo) + "', " +
             "UltimaCarga = " + 0 + " " +
             "WHERE IdRenglon = " + pIdRenglon;

      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
    }
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.Update: " + sSql + " e:" + e);
      if (oCnn != null)
      {
        oCnn.Close();
      }
      return false;
    }
    return true;
  }
  /**
   * Writes the anexo page to two files named fAnexo3V5.html, one under sRutaHistoria and one under
   * sRutaAttach, each fragment going to both in the same order. Returns an empty string on success
   * and a message beginning " - Anexo3V5.setHistory: " on failure.
   */
  public String setHistory
  (
    int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso,
    String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante,
    String sFuncionarioSaliente, String sFecha
  )
  {
    String sArchivo   = "";
    String sError     = "";
    ArchivoHistorico oArchivo = null;
    ArchivoHistorico oArchivowa = null;
    try
    { 
      AnexoEstatus oAnexoEstatus = new AnexoEstatus();
      oArchivo = new ArchivoHistorico();
      oArchivowa = new ArchivoHistorico(); 
      // Character 34 is the double quote; it wraps the onMouseOut value because that value itself
      // contains single quotes.
      char c=(char)34;
      String sSalto = "";
      String sAnexo     = "";
      int iIdAnexo      = 0;
      String sEstatus   = "";
      String sAux       = "";
      oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3V5.html");
      oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3V5.html");

      
    //------ Header ------//
      sAnexo          = "III.5.5";   
      iIdAnexo        = this.GetIdAnexo();   
      // The estatus read here chooses the branch below: "0" prints the not-applicable message
      // instead of rows.
      oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
      sEstatus        = oAnexoEstatus.GetEstatus();
      sAux = "\n\t\t\t\t<tr>"
            + "<TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO III.5.5 - RELACIÓN DE ARMAMENTO</TD>"             
            + "</tr>";
      hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
      ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
      // The column-header table opened here is closed in both branches below.
      sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
      sArchivo += "\n\t\t<TR align='middle'>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>Clave<br>Inventario</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>Calibre</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>Matrícula</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' colspan='2'>Servidor Público Resguardante</TD>";
      sArchivo += "\n\t\t</TR>";
      sArchivo += "\n\t\t<TR>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' align='center'>Nombre</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' align='center'>Cargo</TD>";
      sArchivo += "\n\t\t</TR>";
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);
      

    //
    //-------- Body --------//
    //
      if(!sEstatus.equals("0")) 
      {
        int intContador = 0;
        String sBackColor = "";
        // Loads the cache once so the loop condition, which calls GetAll on every pass, returns
        // the cached count instead of querying again.
        this.GetAll(iIdFuncionario);

        for (int i = 0; i < this.GetAll(iIdFuncionario); i++)
        {
          String vIdRenglon = (this.GetIdRenglon(i) != -1) ? this.GetIdRenglon(i)+""       : "0";
           
          // The counter is incremented before the parity test, so row 1 is odd and gets #eeeeee,
          // row 2 gets #ffffff, and so on.
          intContador++;
          if (intContador % 2 == 0)  
          {
            sBackColor = "#ffffff";
          }
          else
          { 
            sBackColor = "#eeeeee";
          }
          sArchivo = "\n\t\t<TR align='left' bgcolor='"+sBackColor+ "' onMouseOver = 'MouseDentro(this);' onMouseOut  = " + c + "MouseFuera(this,"+"'" + sBackColor + "'" + ");"+ c + ">";       
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" +c+"this.style.cursor='hand'"+c+ " style='cursor:normal'>";
          // Every cell value goes through Herramientas.htmlEscape because row text is written
          // straight into the page markup.
          sArchivo += (this.GetClave(i)!=null) ? Herramientas.htmlEscape(this.GetClave(i))+"</a></TD>"             : "</a></TD>";
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" +c+"this.style.cursor='hand'"+c+ " style='cursor:normal'>";
          sArchivo += (this.GetCalibre(i)!=null) ? Herramientas.htmlEscape(this.GetCalibre(i))+"</a></TD>"             : "</a></TD>";
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" +c+"this.style.cursor='hand'"+c+ " style='cursor:normal'>";
          sArchivo += (this.GetMatricula(i)!=null) ? Herramientas.htmlEscape(this.GetMatricula(i))+"</a></TD>"             : "</a></TD>";
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" +c+"this.style.cursor='hand'"+c+ " style='cursor:normal'>";
          sArchivo += (this.GetNombre(i)!=null) ? Herramientas.htmlEscape(this.GetNombre(i))+"</a></TD>"             : "</a></TD>";
          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" +c+"this.style.cursor='hand'"+c+ " style='cursor:normal'>";
          sArchivo += (this.GetCargo(i)!=null) ? Herramientas.htmlEscape(this.GetCargo(i))+"</a></TD>"             : "</a></TD>";
          sArchivo += "\n\t\t</TR>";
          oArchivo.Escribe(sArchivo);
          oArchivowa.Escribe(sArchivo);
        }
   //----- Fin Body -----//
   //--------------------//
  
        sArchivo = "\n\t</TABLE>"; 
        oArchivo.Escribe(sArchivo);
        oArchivowa.Escribe(sArchivo);
      } 
      else 
      {
        // Closes the still-open column-header table before adding a separate table with the
        // message.
        sArchivo = "\n\t</TABLE>"; 
        sArchivo += "\n\t<TABLE width='100%'>";
        sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>"; 
        sArchivo += "\n\t</TABLE>"; 
        oArchivo.Escribe(sArchivo);
        oArchivowa.Escribe(sArchivo);
      } 
      // These end tags pair with markup written to the files before the anexo table; the method
      // never opens them itself.
      sArchivo = "\n</td>";
      sArchivo += "\n</tr>";
      sArchivo += "\n</table>";
      sArchivo += "\n</body>";
      sArchivo += "\n</html>";
      oArchivo.Escribe(sArchivo);
      oArchivowa.Escribe(sArchivo);
      // Both files are closed only here on success; the catch closes them on failure.
      oArchivo.CierraArchivo();
      oArchivowa.CierraArchivo();
 //Libera memoria    
      oAnexoEstatus     = null;
      oArchivo    = null;
      oArchivowa  = null;
    } 
    catch (Throwable e)
    {
      System.out.println("Error en Anexo3V5.setHistory: " + e);
      if (oArchivo != null)
      {
        // Errors while closing are swallowed so that the first exception is the one reported in
        // sError.
        try { oArchivo.CierraArchivo(); } catch (Throwable eCierre) { }
      }
      if (oArchivowa != null)
      {
        try { oArchivowa.CierraArchivo(); } catch (Throwable eCierre) { }
      }
      sError = " - Anexo3V5.setHistory: " + e;
    }
    return sError;
  }
}
