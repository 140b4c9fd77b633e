/*
 * Maps the Anexo3III table and renders its history page. The constructor reads the id and name of
 * the Anexo row whose Clave is 'Anexo III.3'. An instance holds one row's fields, filled by Get or
 * the setters, and a four-column VMatrix cache that GetAll loads and the positional getters read.
 * Each database method opens the shared connection before its statement and closes it in finally.
 * setHistory uses the anexo id, the AnexoEstatus result and the cached rows to write the same HTML
 * to two ArchivoHistorico files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
* <b>Uso:</b> Clase de base de datos que mapea la tabla Anexo3III<br>
*/
@SuppressWarnings("rawtypes")
public class Anexo3III 
{
  /**
   * iIdAnexo and sNombreAnexo keep 0 and "" when no Anexo row matches the key.
   */
  private int    iIdAnexo        = 0;
  private String sNombreAnexo    = "";
  private int    iIdFuncionario  = 0;
  private int    iIdRenglon      = 0; 
  private String sTitulo         = "";
  private String sAreaAplicacion = "";
  
  /**
   * Four-column cache filled by GetAll, all values held as strings: column 0 IdRenglon, 1
   * IdFuncionario, 2 Titulo, 3 AreaAplicacion. getVMatrixAll().elementAt(col) gives a whole
   * column, so elementAt(iPos) on it picks the row.
   */
  private VMatrix            vmFuncionario = new VMatrix();
  /**
   * Every database method opens this connection at its start and closes it before returning.
   */
  private ConnectionJDBC     oCnn          = new ConnectionJDBC();
  
  public
    Anexo3III() throws SQLException, IOException
  {
    oCnn.Open();
      
    ResultSet  rstAnexo = null;
    String     sSql     = "SELECT IdAnexo, Clave, Nombre "+ 
                          "FROM Anexo "+
                          "WHERE Clave = 'Anexo III.3'";
    try 
    {
      rstAnexo = oCnn.Execute(sSql);
      
      // Only the first matching row is read.
      if(rstAnexo.next()==true)
      {
        iIdAnexo     = rstAnexo.getInt("IdAnexo");
        sNombreAnexo = rstAnexo.getString("Nombre");
      }
        
      rstAnexo.close();
      rstAnexo = null;
    } 
    catch (Throwable e) 
    {
      // Errors are logged and rethrown, so construction fails when the lookup fails.
      System.out.println("Error en oAnexo3III.init: "+e+" SQL:"+sSql); 
      throw new SQLException("Error en oAnexo3III.init: "+e, e);
    } 
    finally 
    {
      // Runs whether the query succeeded or threw.
      if (oCnn != null)
        oCnn.Close(); 
    } 
  } 
   
  public int    GetIdAnexo()      { return iIdAnexo; } 
  public String GetNombreAnexo()  { return sNombreAnexo; } 
  
  public void   SetIdRenglon(int iIdRenglon)   { this.iIdRenglon = iIdRenglon; }
  public int    GetIdRenglon()   { return iIdRenglon; } 
  public int    GetIdRenglon(int iPos)
  {
    int iRenglon=-1;
    try
    {
      try
      {
        // The +"" turns a null cell into "null", which fails to parse and leaves -1. Example: a
        // stored "17" returns 17.
        iRenglon = Integer.parseInt( ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos)+"" );
      }
      catch(Throwable e)
      {
        // When iPos is out of range the log line evaluates elementAt(iPos) again and throws. The
        // outer catch absorbs that, so the method still returns -1 without printing.
        System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+ ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(iPos));
      }
    }
    catch(Throwable e)
    {
      
    }
    return iRenglon;
  }  
  
  //Relaciona el funcionario con el renglon al que pertenece la informacion
  public void SetIdFuncionario(int iIdFuncionario) { this.iIdFuncionario = iIdFuncionario; }  
  public int GetIdFuncionario() {return iIdFuncionario; }    
  public int    GetIdFuncionario(int iPos) 
  { 
    int iIdFunc = -1;
     
    try
    {
      try
      {
        // Same scheme as GetIdRenglon(int), on column 1.
        iIdFunc = Integer.parseInt( ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos)+"" );
      }
      catch(Throwable e)
      {
        System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+ ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(iPos));
      }
    }
    catch(Throwable e)
    {
      
    }
    return iIdFunc; 
  }   
  
  public void    SetTitulo (String  sTitulo)    { this.sTitulo = sTitulo; }
  public String  GetTitulo ()                   { return sTitulo; }     
  /**
   * No guard here: an unloaded cache or an out-of-range iPos throws
   * ArrayIndexOutOfBoundsException.
   */
  public String  GetTitulo (int iPos)           { return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(2)).elementAt(iPos); } 
  
  public void    SetAreaAplicacion (String  sAreaAplicacion)   { this.sAreaAplicacion = sAreaAplicacion; }
  public String  GetAreaAplicacion ()                          { return sAreaAplicacion; } 
  public String  GetAreaAplicacion (int iPos)   { return (String) ((Vector)vmFuncionario.getVMatrixAll().elementAt(3)).elementAt(iPos); } 
  
  //Lectura 
  public boolean Get(int iRenglon) throws SQLException, IOException
  {
    oCnn.Open();
    
    ResultSet  rstFuncionario = null;
    boolean    uStatus        = false;     
    
    String     sSql           = "SELECT  IdRenglon, IdFuncionario, Titulo, AreaAplicacion FROM Anexo3III WHERE IdRenglon = "+iRenglon;
        
    try
    {
    rstFuncionario = oCnn.Execute( sSql );
    // On no match the fields keep their previous values and false is returned.
    if(rstFuncionario.next()==true)
    {
      CargaDatos( rstFuncionario.getInt("IdFuncionario"),         rstFuncionario.getInt("IdRenglon"), 
                  rstFuncionario.getString("Titulo"),             rstFuncionario.getString("AreaAplicacion")
                );
      rstFuncionario.close();
      rstFuncionario = null;
      uStatus        = true;
    }
    else
    {
      rstFuncionario.close();
      rstFuncionario = null;      
    }
    }
    finally
    {
      oCnn.Close();
    }
    return uStatus;
  } 
    
  public int GetAll(int iIdFuncionario) throws SQLException, IOException
  {
    // Once any rows are cached the stored count is returned without a query, whatever
    // iIdFuncionario is passed.
    if(vmFuncionario.getNumRows()>0)
      return vmFuncionario.getNumRows();
    
    ResultSet  rstFuncionario = null;      
    oCnn.Open();
    
    String    sSql  = "SELECT IdRenglon, IdFuncionario, Titulo, AreaAplicacion "+
                      "FROM Anexo3III "+
                      "WHERE IdFuncionario = "+iIdFuncionario+" "+
                      "ORDER BY Titulo, AreaAplicacion ";
    try 
    { 
      rstFuncionario = oCnn.Execute( sSql );
      // Sets the column count before any row is added.
      vmFuncionario.setVMatrixNumCols(4); 
      while(rstFuncionario.next()==true)
      {
        String [] aRenglon = new String [4];
        // Read as strings, so a numeric id is stored as text such as "17". GetPos relies on this
        // by searching for iIdRenglon+"".
        aRenglon[0] = rstFuncionario.getString("IdRenglon");
        aRenglon[1] = rstFuncionario.getString("IdFuncionario");
        aRenglon[2] = rstFuncionario.getString("Titulo");
        aRenglon[3] = rstFuncionario.getString("AreaAplicacion");
        
        vmFuncionario.setVMatrixRow(aRenglon); 
      }
  
      rstFuncionario.close();
      rstFuncionario = null;
    } 
    catch (Throwable e) 
    {
      System.out.println("Error en Funcionario.GetAll: "+e+" SQL:"+sSql);
      // Resets the cache to empty so the next call runs the query again instead of returning
      // partial rows.
      vmFuncionario = new VMatrix();
      throw new SQLException("Error en Anexo3III.GetAll: "+e, e);
    } 
    finally 
    {
      if (oCnn != null)
        oCnn.Close(); 
    } 
    return vmFuncionario.getNumRows();
  } 
  
  public int GetPos(int iIdFuncionario, int iIdRenglon) throws SQLException, IOException
  {
    GetAll(iIdFuncionario); 
    // indexOf searches column 0 from position 0 and gives -1 when absent. Example: cached ids
    // "5","9" and iIdRenglon 9 give 1.
    return ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).indexOf(iIdRenglon+"",0);
  }
  
  //Duplica las comillas simples para usar el texto dentro de una literal SQL
  private static String EscapaComillas(String sTexto)
  {
    // Example: O'Hara becomes O''Hara; null returns null.
    return sTexto == null ? null : sTexto.replace("'", "''");
  }
  
  public boolean Insert(int iIdFuncionario, String sTitulo,  String sAreaAplicacion) throws SQLException, IOException
  {    
    // Text values pass through EscapaComillas; the funcionario id is inserted as a bare number.
    String sSql = ""+
      "INSERT INTO Anexo3III(IdFuncionario, Titulo, AreaAplicacion) "+
      "VALUES ("+iIdFuncionario+", "+
              "'"+EscapaComillas(sTitulo)+"', "+
              "'"+EscapaComillas(sAreaAplicacion)+"')";

    oCnn.Open();
   
    try
    {
      oCnn.Execute(sSql); 
    }
    finally
    {
      oCnn.Close();
    }
    
    // Reached only when Execute did not throw; failures propagate after the connection is closed.
    return true;
  }
  
  public boolean Update(int iRenglon, String sTitulo, String sAreaAplicacion) throws SQLException, IOException
  {
    // Unlike Insert and Delete, every failure here is caught, only a fixed message is printed, and
    // false is returned.
    try
    {
      String sSql = "" +
              "UPDATE Anexo3III SET "+
                    "Titulo = '"+EscapaComillas(sTitulo)+"', "+
                    "AreaAplicacion = '"+EscapaComillas(sAreaAplicacion)+"' " +
              "WHERE IdRenglon = "+iRenglon;
        
  
      oCnn.Open();
      oCnn.Execute(sSql);
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3III.Update: ");
      return false;
    }
    finally
    {
      oCnn.Close();
    }
    
    return true;
  }
  

  public boolean Delete( int iRenglon ) throws SQLException, IOException
  {
    String sSql = "DELETE FROM Anexo3III WHERE IdRenglon = "+iRenglon;
          
    oCnn.Open();
    try
    {
      oCnn.Execute(sSql);
    }
    finally
    {
      oCnn.Close();
    }
 
    // True even when no row had that IdRenglon.
    return true;
  }  
  
  //Carga generica de datos a los atributos
  private void CargaDatos( int iIdFuncionario,    int iIdRenglon,  
                           String  sTitulo,       String  sAreaAplicacion 
                          )
  {
    // Called only by Get, with values taken from the current result row.
    this.iIdFuncionario     = iIdFuncionario;    
    this.iIdRenglon         = iIdRenglon;    
    this.sTitulo            = sTitulo;    
    this.sAreaAplicacion    = sAreaAplicacion;  
  }
  
  /**
   * Returns "" on success or the error text on failure; exceptions are not thrown to the caller.
   * Both files receive identical content.
   */
  public String setHistory(int iIdFuncionario, String sRutaHtm, String sRutaHtmAdic, String iProceso, String hsClave,
      String hsNombreUA, String hsImagenUG, String hsNombreUG,
      String sFuncionarioEntrante, String sFuncionarioSaliente, String sFechaHistoria)
  {
    String  sHtml     = "";
    String  sError    = "";
    ArchivoHistorico           oFAnexo3III      = null;
    ArchivoHistorico           oFAnexo3IIIAdic  = null;

    try {

      AnexoEstatus               oAnexoEstatus    = new AnexoEstatus();
     
      oFAnexo3III      = new ArchivoHistorico ();
      oFAnexo3IIIAdic  = new ArchivoHistorico ();
      
      int     iFS            = 34;
      String  sFuncionario   = "";
   
      String  sFecha         = "";
      int     iHora          = 0;      
      
      String  sNombreCompleto= "";
      String  sTipoRenglon   = "";

      // Both files share one name and differ only by directory.
      oFAnexo3III.AbreArchivo(sRutaHtm, "fAnexo3III.html");
      oFAnexo3IIIAdic.AbreArchivo(sRutaHtmAdic, "fAnexo3III.html");
      
      String sClaveAnexo  = "I.4";
      int    iIdAnexoAct  = GetIdAnexo();
      
      // The status decides the branch below: "0" writes the not-applicable notice, any other value
      // goes through the cached rows.
      oAnexoEstatus.Get(iIdFuncionario, iIdAnexoAct );
      String sEstatusAnexo = oAnexoEstatus.GetEstatus();
      
      (new hHeaderAnexo()).SetHeader(iIdFuncionario, iIdAnexoAct, sClaveAnexo, oFAnexo3III, oFAnexo3IIIAdic,
              "\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO I.4 - SITUACI&Oacute;N DEL DESPACHO A LA FECHA DE RETIRO O T&Eacute;RMINO DE LA GESTI&Oacute;N</TD></tr>",
              iProceso,  hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, 
              sFuncionarioSaliente, sFechaHistoria);

      String sC = ""+
      "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>"+
        "\n\t\t<TR align='middle'>"+
          "\n\t\t\t<td class='TituloMenu' align='center'>Situaci&oacute;n del despacho a la fecha de retiro o t&eacute;rmino de la gesti&oacute;n</TD>"+
        "\n\t\t</TR>"+
        "\n\t\t<TR align='middle'>"+
          "\n\t\t\t<td class='TituloMenu'>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</TD>"+
        "\n\t\t</TR>";  
         
      oFAnexo3III.Escribe(sC);        
      oFAnexo3IIIAdic.Escribe(sC);  

      if(!sEstatusAnexo.equals("0"))
      {
        int    iCont    = 0;
        String sRenglon = "";    
     
        // Loads the cache once, so the loop condition's repeated GetAll calls return the cached
        // count without querying.
        GetAll(iIdFuncionario);
        for(int iPos=0; iPos < GetAll(iIdFuncionario); iPos++)
        { 
          // Calls the getter twice; -1 from a failed parse becomes "0".
          String sIdRenglon       = GetIdRenglon(iPos) != -1 ? GetIdRenglon(iPos)+"" : "0";
          String sTituloRen       = GetTitulo(iPos) !=null?GetTitulo(iPos):"";         
          String sAreaAplicacion  = GetAreaAplicacion(iPos)!=null?GetAreaAplicacion(iPos):""; 
    
          iCont++;
          // Odd counts give #eeeeee and even counts #ffffff. Example: the first row, iCont 1, gets
          // #eeeeee.
          String sClass = iCont % 2 == 0 ? "#ffffff" : "#eeeeee";
            
        } 
     
        String sTablaFin = "" +
        "\n</TABLE>"+
        "";
    
        oFAnexo3III.Escribe( sTablaFin );
        oFAnexo3IIIAdic.Escribe( sTablaFin );
      }
      else
      {
        // Closes the table opened by sC before adding a separate notice table.
        String sNoAplica = ""+
          "\n\t</TABLE>"+
          "\n\t<TABLE width='100%'>"+
            "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>"+
          "\n\t</TABLE>";
          
      oFAnexo3III.Escribe( sNoAplica );
      oFAnexo3IIIAdic.Escribe( sNoAplica );
      } 
    
      // Closes the remaining page markup and ends the document.
      String sFinP = ""+
          "\n</td>"+
        "\n</tr>"+      
      "\n</table>"+
      "\n</body>"+
    "\n</html>";
    
       
    oFAnexo3III.Escribe( sFinP );
    oFAnexo3IIIAdic.Escribe(sFinP);     
      
    // Closes both files on the normal path.
    oFAnexo3III.CierraArchivo();
    oFAnexo3IIIAdic.CierraArchivo();

    oAnexoEstatus = null;
    oFAnexo3III = null;
    oFAnexo3IIIAdic = null;
      
    }
    catch(Throwable e)
    {
      System.out.println("Error en Anexo3III.setHistory: "+e);
      sError="Anexo3III.setHistory: "+e;
    }
    finally
    {
      // Runs after success or failure; any error while closing is ignored, so sError is still
      // returned.
      try { if (oFAnexo3III != null) oFAnexo3III.CierraArchivo(); } catch (Throwable e) { }
      try { if (oFAnexo3IIIAdic != null) oFAnexo3IIIAdic.CierraArchivo(); } catch (Throwable e) { }
    }
    return sError;
  }
}
