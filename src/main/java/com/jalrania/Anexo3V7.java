/*
 * Stores, lists and counts rows of the Anexo3V7 table for one funcionario, and renders them as an
 * HTML annex page. Insert, Update, Delete, DeleteAll and Undo each build one SQL statement, open
 * the shared connection, run the statement and close the connection, and report any failure as
 * false. GetAll and GetResumen fill in-memory matrices on their first call, and later calls and
 * the positional getters read from those matrices. GetTipoAll builds a fixed four-entry type list.
 * setHistory ties these together: it loads the rows, maps each stored Tipo to its description and
 * writes the same table into two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3V7 
{
  /**
   * Listing rows from either GetAll, in seven columns ordered IdRenglon, Titulo, Fecha, Autores,
   * Nombre, Departamento, Tipo. The positional getters read a column by its index, so that order
   * must match the row arrays built in both GetAll overloads. Nothing in this class clears it.
   */
  private VMatrix oVm;
  private ConnectionJDBC oCnn;
  /**
   * Fixed type list from GetTipoAll: column 0 holds the type id as text and column 1 its
   * description.
   */
  private VMatrix oVmTipo;
  /**
   * Per-Tipo summary from GetResumen(int): column 0 holds the Tipo and column 1 its row count as
   * text.
   */
  private VMatrix oVmResumen;
  /**
   * Total from the count query. Only the paged GetAll sets it, so it stays 0 until that method has
   * run.
   */
  private long iGetAllCount;
  
  /**
   * Creates the connection object without opening it. Each data method opens the connection and
   * closes it again on both the success path and the failure path.
   */
  public Anexo3V7() throws SQLException, IOException
  {
    oVm               = new VMatrix();
    oVmTipo           = new VMatrix();
    oVmResumen        = new VMatrix();
    
    oCnn = new ConnectionJDBC();
    
    iGetAllCount      = 0;
  }
  
  /**
   * Removes one row by its id. It returns true once the statement has run, and false after
   * printing and closing on any Throwable. It does not touch the cached oVm rows.
   */
  public boolean Delete(int pIdRenglon) throws SQLException, IOException
  {
    String sSql = "";
    
    try
    {
      sSql = "DELETE FROM Anexo3V7 WHERE IdRenglon = " + pIdRenglon;
      
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      
      return true;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V7.Update: " + sSql + " e:" + e);
      
      if (oCnn!=null)
        oCnn.Close();
      
      return false;
    }
  }
  
  /**
   * Removes every row of one funcionario and follows the same true/false and close pattern as
   * Delete.
   */
  public boolean DeleteAll(int pIdFuncionario) throws SQLException, IOException
  {
    String sSql = "";
    
    try
    {
      sSql = "DELETE FROM Anexo3V7 WHERE IdFuncionario = " + pIdFuncionario;
      
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      
      return true;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V7.DeleteAll: " + e + " SQL:" + sSql);
      
      if (oCnn!=null)
        oCnn.Close();
      
      return false;
    }
  }
  
  /**
   * When oVm already holds rows, this returns their count without querying, whatever the arguments
   * are. Otherwise it runs the count query and then the page query on one open connection.
   */
  public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina) throws SQLException, IOException
  {
    if (oVm.getNumRows() > 0)
      return oVm.getNumRows();    
    
    ResultSet oRs = null;
    String sSql = ""; 
    
    try
    {
      oCnn.Open();
      
      sSql = "sel_Anexo3v7CountAll " + pIdFuncionario;
      oRs = oCnn.Execute(sSql);

      // If the count query returns no row, iGetAllCount keeps its earlier value.
      if (oRs.next())
        iGetAllCount = oRs.getLong("AllCount");
      
      oRs.close();
      oRs = null;

      // The funcionario id, page size and page number are appended to the statement text,
      // separated by commas.
      sSql = "sel_Anexo3v7GetAll " + pIdFuncionario + ", " + pItemsPagina + ", " + pPagina;  
      oRs = oCnn.Execute(sSql);
      
      oVm.setVMatrixNumCols(7);
      
      while(oRs.next())
      {
          String[] sTemp = { oRs.getString("IdRenglon"),
                             oRs.getString("Titulo"),
                             oRs.getString("Fecha"),
                             oRs.getString("Autores"),
                             oRs.getString("Nombre"),
                             oRs.getString("Departamento"),
                             oRs.getString("Tipo")};
          
        oVm.setVMatrixRow(sTemp);
      }
      
      oRs.close();
      oCnn.Close();
    }
    catch(Throwable e)
    {
      // Rows read before a failure stay in oVm, so the method returns however many were loaded.
      System.out.println("Error en Anexo3V7.GetAll: " + sSql + " e:" + e);
      
      if (oCnn!=null)
        oCnn.Close();
    }
    
    return oVm.getNumRows();
  }
  
  /**
   * Same caching and column layout as the paged overload, but it loads all rows through one
   * statement and leaves iGetAllCount untouched.
   */
  public int GetAll(int pIdFuncionario) throws SQLException, IOException
  {
    if (oVm.getNumRows() > 0)
      return oVm.getNumRows();
    
    String sSql = "";
    try
    {
      sSql = "sel_Anexo3v7GetAll_SP " + pIdFuncionario;
      
      oCnn.Open();
      ResultSet oRs = oCnn.Execute(sSql);
      
      oVm.setVMatrixNumCols(7);
      
      while(oRs.next())
      {
          String[] sTemp = { oRs.getString("IdRenglon"),
                             oRs.getString("Titulo"),
                             oRs.getString("Fecha"),
                             oRs.getString("Autores"),
                             oRs.getString("Nombre"),
                             oRs.getString("Departamento"),
                             oRs.getString("Tipo")};
          
        oVm.setVMatrixRow(sTemp);
      }
      
      oRs.close();
      oCnn.Close();
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V7.GetAll: " + sSql + " e:" + e);
      
      if (oCnn!=null)
        oCnn.Close();
    }
    return oVm.getNumRows();
  }
  
  public long GetAllCount()
  {
    return iGetAllCount;
  }
    
  public String GetAutores(int iPos)
  {
    // Reads column 3 of the listing. An iPos outside the loaded rows makes Vector.elementAt throw
    // ArrayIndexOutOfBoundsException, and the same holds for the other positional getters.
    return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
  }
  
  public String GetCantResumen(int iPos)
  {
    // A negative position, which is what GetResumenPos returns for an absent Tipo, yields "0"
    // instead of a lookup.
    return iPos >= 0 ? (String)((Vector)oVmResumen.getVMatrixAll().elementAt(1)).elementAt(iPos) : "0";
  }

  public String GetDepartamento(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
  }
  
  public String GetDesTipo(int iPos)
  {
    return (String)((Vector)oVmTipo.getVMatrixAll().elementAt(1)).elementAt(iPos);
  } 
  
  public String GetFecha(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
  }
  
  /**
   * Constant id passed to AnexoEstatus.Get and to the page header in setHistory.
   */
  public int GetIdAnexo()
  {
    return 32;
  }
  
  public int GetIdRenglon(int iPos)
  {
    // Integer.parseInt throws NumberFormatException if the stored IdRenglon text is null or not
    // numeric.
    return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
  }
  
  public String GetIdTipo(int iPos)
  {
    return (String)((Vector)oVmTipo.getVMatrixAll().elementAt(0)).elementAt(iPos);
  } 
  
  public String GetNombre(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
  }
  
  /**
   * Loads the full listing first, if it is not cached yet, so the search runs over every row.
   */
  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException
  {
    GetAll(pIdFuncionario);  
    
    // The id is turned into text because the column holds strings, so 15 is searched as "15". The
    // result is -1 when no row matches.
    return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"",0);
  }
  
  /**
   * Cached like GetAll. The first call groups the funcionario's rows by Tipo and stores one
   * Tipo/count pair per group.
   */
  public int GetResumen(int pIdFuncionario) throws SQLException, IOException
  {
    if (oVmResumen.getNumRows() > 0)
      return oVmResumen.getNumRows(); 
    
    String sSql = "";
    
    try
    {
      sSql = "SELECT Tipo, count(*) Cantidades FROM Anexo3V7 WHERE IdFuncionario = " + pIdFuncionario + " GROUP BY Tipo";
      
      oCnn.Open();
      ResultSet oRs = oCnn.Execute(sSql);
      
      oVmResumen.setVMatrixNumCols(2);
      
      while(oRs.next())
      {
        String[] sTemp = { oRs.getString("Tipo"),
                           oRs.getString("Cantidades") };
        
        oVmResumen.setVMatrixRow(sTemp);
      }
      
      oRs.close();
      oCnn.Close();
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V6.GetResumen: " + sSql + " e:" + e);
      
      if (oCnn!=null)
        oCnn.Close();
    }
    
    return oVmResumen.getNumRows();
  }
  
  /**
   * Chains the position lookup and the count parse. For a Tipo missing from the summary,
   * GetResumenPos gives -1, GetCantResumen gives "0", and the result is 0. Any Throwable is
   * printed and also yields 0.
   */
  public int GetResumen(String sTipo)
  {
    int iGetCantResumen = 0;
    
    try
    {
      iGetCantResumen = Integer.parseInt(GetCantResumen(GetResumenPos(sTipo)));
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V6.GetResumen: " + e);
    }
        
    return iGetCantResumen;
  }
  
  public int GetResumenPos(String pIdTipo) throws SQLException, IOException
  {   
    // pIdTipo+"" turns a null argument into the text "null" before the search.
    return ((Vector)oVmResumen.getVMatrixAll().elementAt(0)).indexOf(pIdTipo+"",0);
  }
  
  public String GetTipo(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
  }
  
  /**
   * Builds the list only once. Ids "1" to "4" sit at positions 0 to 3.
   */
  public int GetTipoAll()
  {
    if (oVmTipo.getNumRows() > 0)
      return oVmTipo.getNumRows();
    
    oVmTipo.setVMatrixNumCols(2);
    
    String[] sTemp1 = {"1","Libros"};
    oVmTipo.setVMatrixRow(sTemp1);
    
    String[] sTemp2 = {"2","Publicaciones"};
    oVmTipo.setVMatrixRow(sTemp2);
    
    String[] sTemp3 = {"3","Material Bibliografico e Informativo"};
    oVmTipo.setVMatrixRow(sTemp3);
    
    String[] sTemp4 = {"4","Otros"};
    oVmTipo.setVMatrixRow(sTemp4);
    
    return oVmTipo.getNumRows();
  }
  
  public int GetTipoPos(String pIdTipo) throws SQLException, IOException
  {
    GetTipoAll();  
    
    // For "3", indexOf returns 2, and GetDesTipo(2) then gives "Material Bibliografico e
    // Informativo". For an id not in the list it returns -1.
    return ((Vector)oVmTipo.getVMatrixAll().elementAt(0)).indexOf(pIdTipo, 0);
  } 
  
  public String GetTipoResumen(int iPos)
  {
    return (String)((Vector)oVmResumen.getVMatrixAll().elementAt(0)).elementAt(iPos);
  }
  
  public String GetTitulo(int iPos)
  {
    return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
  } 
  
  public VMatrix GetVM()
  {
    return oVm;  
  }
  
  // Doubles single quotes so a value cannot break out of its SQL string literal
  private static String sqlText(String s)
  {
    // A null value stays null, and string concatenation in Insert and Update then writes the text
    // null between the quotes. For example, O'Brien becomes O''Brien.
    return s == null ? null : s.replace("'", "''");
  }
  
  /**
   * The funcionario id goes in unquoted. Every text value is quoted after sqlText, and UltimaCarga
   * is always written as 0.
   */
  public boolean Insert(int pIdFuncionario, String pTitulo, String pFecha, String pAutores, String pNombre,
                        String pDepartamento, String pTipo) throws SQLException, IOException
  {
    String sSql = "";
    
    try
    {
      sSql = "INSERT INTO Anexo3V7 (IdFuncionario, Titulo, Fecha, Autores, Nombre, Departamento, Tipo, UltimaCarga) "+
             "VALUES (" + pIdFuncionario + ", '" + sqlText(pTitulo) + "', '" + sqlText(pFecha) + "', '" + sqlText(pAutores) + "', '" +
             sqlText(pNombre) + "', '" + sqlText(pDepartamento) + "', '" + sqlText(pTipo) + "', 0)";
      
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      
      return true;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V7.Insert: " + sSql + " e:" + e);
      
      if (oCnn!=null)
        oCnn.Close();
      
      return false;
    }    
  }
  
  /**
   * Deletes only the funcionario's rows whose UltimaCarga is 1. Rows written by Insert or Update
   * here carry 0, so Undo leaves them in place.
   */
  public boolean Undo(int pIdFuncionario) throws SQLException, IOException
  {
    String sSql = "";
    
    try
    {
      sSql = "DELETE FROM Anexo3V7 WHERE IdFuncionario = " + pIdFuncionario + " AND UltimaCarga = 1";
      
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      
      return true;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V7.Undo: " + e + " SQL:" + sSql);
      
      if (oCnn!=null)
        oCnn.Close();
      
      return false;
    }
  }  
  
  /**
   * Rewrites every text column of one row and resets its UltimaCarga to 0.
   */
  public boolean Update(int pIdRenglon, String pTitulo, String pFecha, String pAutores, String pNombre,
                        String pDepartamento, String pTipo) throws SQLException, IOException
  {
    String sSql = "";
    
    try
    {
      sSql = "UPDATE Anexo3V7 SET Titulo = '" + sqlText(pTitulo) + "', Fecha = '" + sqlText(pFecha) + "', " +
             "Autores = '" + sqlText(pAutores) + "', Nombre = '" + sqlText(pNombre) + "', Departamento = '" + sqlText(pDepartamento) + "', " +
             "Tipo = '" + sqlText(pTipo) + "', UltimaCarga = 0 " +
             "WHERE IdRenglon = " + pIdRenglon;
      
      oCnn.Open();
      oCnn.Execute(sSql);
      oCnn.Close();
      
      return true;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V7.Update: " + sSql + " e:" + e);
      
      if (oCnn!=null)
        oCnn.Close();
      
      return false;
    }
  }
  
  /**
   * Returns an empty string on success. On any failure it returns text starting with " -
   * Anexo3V7.setHistory: ", after trying to close both files.
   */
  public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach,String iProceso,  String hsClave, String hsNombreUA, 
                           String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente,
                           String sFecha)
  {
    String sArchivo = "";
    String sError = "";
    ArchivoHistorico Manejador    = null;
    ArchivoHistorico ManejadorWA  = null;
    try
    {
      AnexoEstatus    oAnexoEstatus = new AnexoEstatus();
      Manejador    = new ArchivoHistorico();
      ManejadorWA  = new ArchivoHistorico();
      
      char c         = 0x22;  // comilla
      String sSalto  = "";
      String sAnexo  = "";
      
      int     iIdAnexo = 0;
      String sEstatus = "";
      
      String sAux = "";      
      
      // Both handlers open a file of the same name in two directories. Every later write goes to
      // both, so the two files get identical content.
      Manejador.AbreArchivo(sRutaHistoria, "fAnexo3V7.html");      
      ManejadorWA.AbreArchivo(sRutaAttach, "fAnexo3V7.html");
      
      sAnexo      = "III.5.7";
      iIdAnexo    = this.GetIdAnexo();      

      // The stored status decides whether the rows are listed or a not-applicable notice is
      // written.
      oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
      sEstatus = oAnexoEstatus.GetEstatus();

      // Title row that is passed to hHeaderAnexo.SetHeader together with both handlers, so the
      // header is written before the table below.
      sAux      = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>"+
                      "&nbsp;&nbsp;ANEXO III.5.7 - RELACI\u00d3N DE LIBROS, PUBLICACIONES, MATERIAL BIBLIOGR\u00c1FICO E INFORMATIVO</TD></tr>";
      hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
      ohHeaderAnexo.SetHeader(iIdFuncionario,iIdAnexo,sAnexo,Manejador,ManejadorWA,
                              sAux,iProceso,hsClave,hsNombreUA,hsImagenUG,hsNombreUG,
                              sFuncionarioEntrante,sFuncionarioSaliente,sFecha);

      // Two header rows: "Responsable de la Custodia" spans the Nombre and Departamento
      // sub-columns of the second row, and the other four headings span both rows.
      sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
      
      sArchivo += "\n\t\t<TR align='center'>";
            
      sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>" + "T\u00edtulo" + "</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>" + "Fecha de<BR>Edici\u00f3n o<BR>Elaboraci\u00f3n" + "</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>" + "Autor(es) y Editorial<BR>(Responsable de Elabo-<BR>raci\u00f3n o Publicaci\u00f3n)" + "</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' colspan='2'>" + "Responsable de la Custodia" + "</TD>";
      sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>" + "Tipo" + "</TD>";
      
      sArchivo += "\n\t\t</TR>";  
      
      sArchivo += "\n\t\t<TR align='center'>";      
      sArchivo += "\n\t\t\t<td class='TituloMenu'>" + "Nombre" + "</td>";
      sArchivo += "\n\t\t\t<td class='TituloMenu'>" + "Departamento" + "</td>";      
      sArchivo += "\n\t\t</TR>";
      
      Manejador.Escribe(sArchivo);
      ManejadorWA.Escribe(sArchivo);
      
      // Any status other than "0" lists the rows.
      if (!sEstatus.equals("0")) 
      {
        int intContador = 0;
        String   sBackColor    = "";  
        // This call loads the listing. The loop condition then calls GetAll again on each pass and
        // gets the cached count without another query.
        this.GetAll(iIdFuncionario);

        for (int i1 = 0; i1 < this.GetAll(iIdFuncionario); i1++)
        {
          String vIdRenglon = this.GetIdRenglon(i1) != -1 ? this.GetIdRenglon(i1) + "" : "0";

          // The counter starts at 1 before the test, so the first row is #eeeeee, the second
          // #ffffff, and so on alternately.
          if ((++intContador)%2 ==0 ) 
            sBackColor = "#ffffff";
          else 
            sBackColor = "#eeeeee";

          // c, the double-quote character, wraps the onMouseOut value because that value itself
          // contains single quotes.
          sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor +"' "+
                     "onMouseOver = 'MouseDentro(this);' "+
                     "onMouseOut  = "+c+"MouseFuera(this,'" + sBackColor + "');"+c+">";

          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>"; 
          // Each stored text cell is passed through Herramientas.htmlEscape, and a null value
          // leaves the cell empty.
          sArchivo += (this.GetTitulo(i1) != null ? Herramientas.htmlEscape(this.GetTitulo(i1)) + "</a></TD>" : "</a></TD>");

          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
          sArchivo += (this.GetFecha(i1) != null ? Herramientas.htmlEscape(this.GetFecha(i1)) + "</a></TD>" : "</a></TD>");

          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
          sArchivo += (this.GetAutores(i1) != null ? Herramientas.htmlEscape(this.GetAutores(i1)) + "</a></TD>" : "</a></TD>");

          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
          sArchivo += (this.GetNombre(i1) != null ? Herramientas.htmlEscape(this.GetNombre(i1)) + "</a></TD>" : "</a></TD>");

          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
          sArchivo += (this.GetDepartamento(i1) != null ? Herramientas.htmlEscape(this.GetDepartamento(i1))  + "</a></TD>" : "</a></TD>");

          sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
          // The shown text is the description from the fixed type list, not the stored value, so
          // it is not escaped. A Tipo outside the list leaves an empty cell.
          int iTipoPos = this.GetTipoPos(this.GetTipo(i1));
          sArchivo += (iTipoPos >= 0 ? this.GetDesTipo(iTipoPos) : "") + "</a></TD>";      

          sArchivo += "\n\t\t</TR>";
          Manejador.Escribe(sArchivo);
          ManejadorWA.Escribe(sArchivo);
        }
        sArchivo = "\n\t</TABLE>";
        Manejador.Escribe(sArchivo);
        ManejadorWA.Escribe(sArchivo);
      }
      else 
      {
        // Closes the header table before the notice, because no data rows follow.
        sArchivo = "\n\t</TABLE>";  
        sArchivo += "\n\t<TABLE width='100%'>"+
                   "<TR><TD align='center'>"+
                   "<H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
            sArchivo += "\n\t</TABLE>";
        Manejador.Escribe(sArchivo);
        ManejadorWA.Escribe(sArchivo);
      }      
      
      // Closes the td, tr, table, body and html elements that this method does not open itself.
      sArchivo = "\n</td>";        
      sArchivo += "\n</tr>";        
      sArchivo += "\n</table>";
      sArchivo += "\n</body>";        
      sArchivo += "\n</html>";
      
      Manejador.Escribe(sArchivo);
      ManejadorWA.Escribe(sArchivo);
      
      // Closing the files finishes both copies. The handlers are set to null afterward so the
      // catch block will not close them again.
      Manejador.CierraArchivo();
      ManejadorWA.CierraArchivo();
      
      oAnexoEstatus    = null;
      Manejador        = null;
      ManejadorWA      = null;
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3V7.setHistory: " + e);
      sError = " - Anexo3V7.setHistory: " + e;
      // Each close has its own try, so a failure closing the first file still lets the second one
      // close.
      try { if (Manejador != null) Manejador.CierraArchivo(); } catch(Throwable e2) {}
      try { if (ManejadorWA != null) ManejadorWA.CierraArchivo(); } catch(Throwable e2) {}
    }
    return sError;
  }
}
