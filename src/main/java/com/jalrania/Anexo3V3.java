/*
 * Stores and reads the rows of the Anexo3V3 table for one funcionario, and renders them as an HTML
 * page. Each SQL statement is built by string concatenation and runs on one shared ConnectionJDBC,
 * which each method opens before its statement and closes afterwards. Query results are cached in
 * three VMatrix fields: GetAll fills oVm with seven columns that the per-field getters index by
 * row position, GetResumen(int) fills oVmResumen with counts per Tipo, and GetTipoAll fills the
 * in-memory four-entry type catalog in oVmTipo. Once a cache holds rows, later loads return its
 * row count without querying again. setHistory combines all three caches to write the same HTML
 * table into two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

/**
*Clase para el Anexo III.5.3 (Relación de Equipo de Video) del Formato de Entrega\Recepción
*
*/

public class Anexo3V3
{
	  /**
	   * Rows loaded by GetAll, with columns in the order IdRenglon, Clave, NumFactura, Fecha,
	   * Concepto, Importe, Tipo; the getters read getVMatrixAll() as a vector of columns and then
	   * pick the row.
	   */
	  private VMatrix oVm;
	  /**
	   * Two columns, Tipo and its row count, filled by GetResumen(int); GetResumenPos,
	   * GetCantResumen and GetTipoResumen read it.
	   */
	  private VMatrix oVmResumen;
	  /**
	   * Catalog with two columns, type id and description, filled by GetTipoAll.
	   */
	  private VMatrix oVmTipo;
	  /**
	   * One connection object shared by every method; each opens it, runs one or two statements,
	   * and closes it.
	   */
	  private ConnectionJDBC oCnn;
	  /**
	   * Total row count set only by the paginated GetAll; it stays 0 until that call reads a count
	   * row.
	   */
	  private long iGetAllCount;

	  /**
	   * Constructor del objeto.
	   */

	  public Anexo3V3()
	                 throws SQLException, IOException
	    {
	    oVm = new VMatrix();
	    oVmTipo = new VMatrix();
	    oVmResumen = new VMatrix();
	    oCnn = new ConnectionJDBC();
	    iGetAllCount = 0;
	    }

	  /**
	   * Duplica las comillas simples para usar el valor dentro de una cadena SQL.
	   */

	  private static String escapeSql(String sValor)
	    {
	    // Doubling quotes keeps a value such as 12'3 inside its SQL literal as 12''3; null passes
	    // through and is then concatenated as the text null.
	    return (sValor == null) ? null : sValor.replace("'", "''");
	    }

	  /**
	   * Codifica los caracteres especiales de HTML para mostrar el valor como texto.
	   */



	  /**
	   * Borra un registro de la tabla por su ID.
	   */

	  public boolean Delete(long pIdRenglon)
	                 throws SQLException, IOException
	    {
	    String sSql = "";

	    try
	      {
	      // The id is a long, so it goes into the statement unquoted; the number of rows deleted
	      // is not checked, so an id with no match still returns true.
	      sSql = "DELETE FROM Anexo3V3 " +
	        "WHERE IdRenglon = " +
	        pIdRenglon;

	      oCnn.Open();
	      oCnn.Execute(sSql);
	      oCnn.Close();
	      return true;
	      }
	    catch (Throwable e)
	      {
	      System.out.println("Error en Anexo3V3.Delete: "+sSql+" e:"+e);
	      // Closing on failure keeps the shared connection from staying open for the next method;
	      // every failure is reported as false, not thrown.
	      if (oCnn != null) oCnn.Close();
	        return false;
	      }
	    }

	  /**
	   * Borra los registros del funcionario.
	   */

	  public boolean DeleteAll(int pIdFuncionario)
	    throws SQLException, IOException
	    {
	    String sSql = "";

	    try
	    {
	    // Removes every row of the funcionario whatever its UltimaCarga flag, unlike Undo.
	    sSql = "DELETE FROM Anexo3V3 WHERE IdFuncionario = " +
	      pIdFuncionario;
	    oCnn.Open();
	    oCnn.Execute(sSql);
	    oCnn.Close();
	    return true;
	    }
	  catch (Throwable e)
	    {
	    System.out.println("Error en Anexo3V3.DeleteAll: "+e+" SQL:"+sSql);
	    if (oCnn != null) oCnn.Close();
	    return false;
	    }
	  }



	  /**
	   * Obtiene todos los registros de la tabla cuyo ID coincida con el parametro.
	   */

	  public int GetAll(int pIdFuncionario)
	                 throws SQLException, IOException
	    {
	    // Cached rows are reused, so an empty result is re-queried on every call while a non-empty
	    // one is never refreshed.
	    if (oVm.getNumRows() > 0)
	      return oVm.getNumRows();

	    String sSql = "";

	    try
	      {
	      oCnn.Open();

	      // The procedure name and the id are sent as one statement text; the result must expose
	      // the seven column names read below.
	      sSql = "sel_Anexo3v3GetAll_SP " +
	        pIdFuncionario
	      ;

	      ResultSet oRs = oCnn.Execute(sSql);
	      // Column order here is the contract for every oVm getter and must change together with
	      // them.
	      oVm.setVMatrixNumCols(7);

	      while (oRs.next())
	        {
	        String [] sTemp = { oRs.getString("IdRenglon"),
	          oRs.getString("Clave"),
	          oRs.getString("NumFactura"),
	          oRs.getString("Fecha"),
	          oRs.getString("Concepto"),
	          oRs.getString("Importe"),
	          oRs.getString("Tipo")
	          };
	        oVm.setVMatrixRow(sTemp);
	        }

	      oRs.close();
	      oCnn.Close();
	      }
	    catch (Throwable e)
	      {
	      System.out.println("Error en Anexo3V3.GetAll: "+sSql+" e:"+e);
	      // Discarding the partly filled matrix keeps a failed load from becoming the cache, so
	      // the next call queries again.
	      oVm = new VMatrix();
	      if (oCnn != null) oCnn.Close();
	      // Unlike the write methods, load failures are rethrown, with the original error kept as
	      // the cause.
	      throw new SQLException("Anexo3V3.GetAll: "+e, e);
	      }

	    return oVm.getNumRows();
	    }

	  /**
	   * Obtiene todos los registros de la tabla cuyo ID coincida con el parametro, paginados.
	   */

	  public int GetAll(int pIdFuncionario,int pItemsPagina,int pPagina)
	                 throws SQLException, IOException
	    {
	    // Shares the oVm cache with the unpaginated overload, so after one page loads, a request
	    // for another page returns the same count without querying; for example, after GetAll(id,
	    // 10, 1) loads 10 rows, GetAll(id, 10, 2) returns 10.
	    if (oVm.getNumRows() > 0)
	      return oVm.getNumRows();

	    String sSql = "";

	    try
	      {
	      oCnn.Open();

	      // The count query runs first so GetAllCount can report the total across all pages.
	      sSql = "sel_Anexo3v3CountAll " +
	        pIdFuncionario
	      ;
	      ResultSet oRs = oCnn.Execute(sSql);
	      if(oRs!=null){
	        // Only the first row is read; a null result set leaves iGetAllCount at its previous
	        // value.
	        if(oRs.next()) iGetAllCount = oRs.getLong("AllCount");
	        oRs.close();
	        oRs = null;
	      }else
	        System.out.println("Nulo");

	      // Arguments go in the order funcionario, items per page, page.
	      sSql = "sel_Anexo3v3GetAll " +
	        pIdFuncionario+", "+pItemsPagina+", "+pPagina
	      ;
	      oRs = oCnn.Execute(sSql);
	      oVm.setVMatrixNumCols(7);

	      while (oRs.next())
	        {
	        String [] sTemp = { oRs.getString("IdRenglon"),
	          oRs.getString("Clave"),
	          oRs.getString("NumFactura"),
	          oRs.getString("Fecha"),
	          oRs.getString("Concepto"),
	          oRs.getString("Importe"),
	          oRs.getString("Tipo")
	          };
	        oVm.setVMatrixRow(sTemp);
	        }

	      oRs.close();
	      oCnn.Close();
	      }
	    catch (Throwable e)
	      {
	      System.out.println("Error en Anexo3V3.GetAll: "+sSql+" e:"+e);
	      oVm = new VMatrix();
	      if (oCnn != null) oCnn.Close();
	      throw new SQLException("Anexo3V3.GetAll: "+e, e);
	      }

	    return oVm.getNumRows();
	    }

	  /**
	   * Obtiene la cuenta total.
	   */
	  public long	GetAllCount(){
	      // Holds the value from the last paginated GetAll, or 0 before one has run.
	      return iGetAllCount;
	  }

	  /**
	   * Obtiene la cantidad del resumen.
	   */

	  public String GetCantResumen(int iPos)
	  {
	  // A negative position, as GetResumenPos returns for a missing Tipo, gives "0" instead of an
	  // index error; a position past the last row still throws.
	  return (iPos >= 0) ? (String) ((Vector) oVmResumen.getVMatrixAll().elementAt(1)).elementAt(iPos) :
	    "0";
	  }




	  /**
	   * Obtiene Clave.
	   */

	  public String GetClave(int iPos)
	                 {
	    // iPos must lie between 0 and the GetAll count minus 1, or the Vector lookup throws; the
	    // same holds for every oVm getter.
	    return (String) ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	    }
	  /**
	   * Obtiene Concepto
	   */

	  public String GetConcepto(int iPos)
	                 {
	    return (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	    }

	  /**
	   * Obtiene la descripción del Tipo.
	   */

	  public String GetDesTipo(int iPos)
	  {
	    // Needs the catalog loaded by GetTipoAll; GetTipoPos loads it before returning a position.
	    return (String) ((Vector) oVmTipo.getVMatrixAll().elementAt(1)).elementAt(iPos);
	  }


	  /**
	   * Obtiene Fecha.
	   */

	  public String GetFecha(int iPos)
	                 {
	    return (String) ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	    }

	  /**
	   * Obtiene al ID de esta sección.
	   */

	  public int GetIdAnexo()
	    {
	    // Fixed section id that setHistory passes to the status lookup and the page header.
	    return 28;
	    }

	  /**
	   * Obtiene IdRenglon.
	   */

	  public long GetIdRenglon(int iPos)
	             {
	    // Parsed from the stored text, so a null or non-numeric IdRenglon throws
	    // NumberFormatException.
	    return Long.parseLong((String) ((Vector)
	      oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	  }

	  /**
	   * Obtiene Clave del Tipo.
	   */

	  public String GetIdTipo(int iPos)
	  {
	    return (String) ((Vector) oVmTipo.getVMatrixAll().elementAt(0)).elementAt(iPos);
	  }


	  /**
	   * Obtiene Importe
	   */

	  public String GetImporte(int iPos)
	                 {
	    // Returned as text; setHistory parses it as a Double to format it.
	    return (String) ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	    }

	  /**
	   * Obtiene NumFactura.
	   */
	  public String GetNumFactura(int iPos){
	    return (String) ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	  }

	  /**
	   * Obtiene un resumen de la cantidad de equipos por Tipo.
	   */
	  public int GetResumen(int pIdFuncionario) throws SQLException, IOException{
	    // One row per distinct Tipo: two monitors and one camera give the rows ("1","2") and
	    // ("3","1"). Errors are only logged here and the matrix is not reset, so the count
	    // returned covers whatever rows were read.
	    if (oVmResumen.getNumRows() > 0)
	            return oVmResumen.getNumRows();
	       String sSql = "";
	    try{
	     sSql = "SELECT Tipo, count(*) Cantidades FROM Anexo3V3 " +
	                "WHERE IdFuncionario = " +
	                pIdFuncionario +
	                " GROUP BY Tipo"
	              ;

	      oCnn.Open();
	      ResultSet oRs = oCnn.Execute(sSql);
	      oVmResumen.setVMatrixNumCols(2);
	      while (oRs.next())
	        {
	        String [] sTemp = { oRs.getString("Tipo"),
	          oRs.getString("Cantidades")
	        };
	        oVmResumen.setVMatrixRow(sTemp);
	        }

	      oRs.close();
	      oCnn.Close();
	      }
	    catch (Throwable e)
	      {
	      System.out.println("Error en Anexo3V3.GetResumen: "+sSql+" e:"+e);
	      if (oCnn != null) oCnn.Close();
	      }
	  return oVmResumen.getNumRows();
	}

	  /**
	   * Obtiene el número total de equipos con el IdTipo correspondiente.
	   */
	  public int GetResumen(String sTipo)
	  {
	    int iGetCantResumen = 0;

	    try
	    {
	      // Chains the position lookup and the count read; with the summary above, "3" is found at
	      // position 1 and gives 1, while "2" gives position -1, then "0", then 0. Any failure,
	      // including an unparsable count, is logged and yields 0.
	      iGetCantResumen = Integer.parseInt(GetCantResumen(GetResumenPos(sTipo)));
	    }
	    catch (Throwable e)
	    {
	      System.out.println("Error en Anexo3V3.GetResumen: "+e);
	    }

	  return iGetCantResumen;
	}

	 /**
	   * Devuelve la posicion en donde se encuentra el tipo equivalente dentro del resumen.
	   */
	  public int GetResumenPos(String pIdTipo)
	         throws SQLException, IOException
	    {
	    // Vector.indexOf compares with equals, so the Tipo text must match exactly ("3", not "
	    // 3"); the +"" turns a null argument into "null", which matches nothing and gives -1.
	    return ((Vector)oVmResumen.getVMatrixAll().elementAt(0)).indexOf(pIdTipo +"",0);
	    }

	 /**
	   * Obtiene Tipo.
	   */

	  public String GetTipo(int iPos)
	                 {
	    return (String) ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	  }

	  /**
	   * Obtiene los tipos posibles de equipos en una matriz.
	   */
	  public int GetTipoAll()
	  {
	    // Built in memory with no query; the row check keeps repeated calls from appending the
	    // four entries again.
	    if (oVmTipo.getNumRows() > 0)
	      return oVmTipo.getNumRows();

	    oVmTipo.setVMatrixNumCols(2);

	    String [] sTemp1 = { "1", "Monitores" };
	    oVmTipo.setVMatrixRow(sTemp1);

	    String [] sTemp2 = { "2", "Videocaseteras" };
	    oVmTipo.setVMatrixRow(sTemp2);

	    String [] sTemp3 = { "3", "Cámaras" };
	    oVmTipo.setVMatrixRow(sTemp3);

	    String [] sTemp4 = { "4", "Proyectores" };
	    oVmTipo.setVMatrixRow(sTemp4);

	    return oVmTipo.getNumRows();
	  }


	        /**
	   * Devuelve la posicion en donde se encuentra el tipo equivalente.
	   */
	  public int GetTipoPos(String pIdTipo)
	         throws SQLException, IOException
	    {
	    // Loading the catalog first lets callers use this without calling GetTipoAll; a Tipo
	    // outside "1" to "4" gives -1.
	    this.GetTipoAll();
	    return ((Vector)oVmTipo.getVMatrixAll().elementAt(0)).
	      indexOf(pIdTipo,0);
	    }



	  /**
	   * Obtiene el Tipo del resumen.
	   */

	  public String GetTipoResumen(int iPos)
	  {
	  return (String) ((Vector) oVmResumen.getVMatrixAll().elementAt(0)).elementAt(iPos);
	  }

	  /**
	  * Obtiene la VMatrix.
	  */

	  public VMatrix GetVM()
	  {
	    // Returns the cached object itself, so a change a caller makes to it shows up in every
	    // getter.
	    return oVm;
	    }



	  /**
	    * Inserta un registro en la base de datos.
	   */

	  public boolean Insert(int pIdFuncionario,
	    String pClave,
	    String pNumFactura,
	    String pFecha,
	    String pConcepto,
	    String pImporte,
	    String pTipo)
	                 throws SQLException, IOException
	    {
	    String sSql = "";

	    try
	      {
	      // Every value except the funcionario id is written as a quoted literal, Importe and Tipo
	      // included, and new rows get UltimaCarga 0.
	      sSql = "INSERT INTO Anexo3V3(IdFuncionario, Clave, NumFactura, Fecha, Concepto, Importe, Tipo, UltimaCarga) " +
	        "VALUES ("+
	        pIdFuncionario + ", '" +
	        escapeSql(pClave) + "', '" +
	        escapeSql(pNumFactura) + "', '" +
	        escapeSql(pFecha) + "', '" +
	        escapeSql(pConcepto) + "', '" +
	        escapeSql(pImporte) + "', '" +
	        escapeSql(pTipo) +
	        "', 0)";

	      oCnn.Open();
	      oCnn.Execute(sSql);
	      oCnn.Close();
	      return true;
	      }
	    catch (Throwable e)
	      {
	      System.out.println("Error en Anexo3V3.Insert: "+sSql+" e:"+e);
	      if (oCnn != null) oCnn.Close();
	      return false;
	      }
	    }

	  /**
	   * Borra los registros de la última carga del funcionario.
	  */

	  public boolean Undo(int pIdFuncionario)
	    throws SQLException, IOException
	  {
	  String sSql = "";

	  try
	    {
	    // Only rows flagged UltimaCarga = 1 are removed; Insert and Update here always write 0, so
	    // rows they touch are left in place.
	    sSql = "DELETE FROM Anexo3V3 WHERE IdFuncionario = " +
	      pIdFuncionario + " AND UltimaCarga = 1";
	    oCnn.Open();
	    oCnn.Execute(sSql);
	    oCnn.Close();
	    return true;
	    }
	  catch (Throwable e)
	    {
	    System.out.println("Error en Anexo3V3.Undo: "+e+" SQL:"+sSql);
	    if (oCnn != null) oCnn.Close();
	    return false;
	    }
	  }

	  /**
	   * Actualiza un registro en la base de datos.
	   */

	  public boolean Update(int pIdRenglon,
	    String pClave,
	    String pNumFactura,
	    String pFecha,
	    String pConcepto,
	    String pImporte,
	    String pTipo)
	                 throws SQLException, IOException
	    {
	    String sSql = "";

	    try
	      {
	      // Saving an edited row also clears its UltimaCarga flag, which keeps it out of a later
	      // Undo.
	      sSql = "UPDATE Anexo3V3 " +
	        "SET Clave = '" +
	        escapeSql(pClave) + "', " +
	        "NumFactura = '" +
	        escapeSql(pNumFactura) + "', " +
	        "Fecha = '" +
	        escapeSql(pFecha) + "', " +
	        "Concepto = '" +
	        escapeSql(pConcepto) + "', " +
	        "Importe = '" +
	        escapeSql(pImporte) + "', " +
	        "Tipo = '" +
	        escapeSql(pTipo) + "', " +
                "UltimaCarga = 0 " +
	        "WHERE IdRenglon = " +
	        pIdRenglon;

	      oCnn.Open();
	      oCnn.Execute(sSql);
	      oCnn.Close();
	      return true;
	      }
	    catch (Throwable e)
	      {
	      System.out.println("Error en Anexo3V3.Update: "+sSql+" e:"+e);
	      if (oCnn != null) oCnn.Close();
	      return false;
	      }
	    }

	    /******************************************************************    setHistory
	    /   Se encarga de crear el archivo HTML de los datos registrados en el sistema.
	    ******************************************************************/

	  public String setHistory(int iIdFuncionario,
	    String sRutaHistoria,
	    String sRutaAttach,
	    String iProceso,
	    String hsClave,
	    String hsNombreUA,
	    String hsImagenUG,
	    String hsNombreUG,
	    String sFuncionarioEntrante,
	    String sFuncionarioSaliente,
	    String sFecha)
	    {
	    // The method returns "" on success, or the error text when any step fails.
	    AnexoEstatus oAnexoEstatus;
	    ArchivoHistorico oArchivo = null;
	    ArchivoHistorico oArchivowa = null;
	    String sArchivo = "";
	    String sAnexo = "";
	    int iIdAnexo = 0;
	    int intContador = 0;
	    String sBackColor = "";
	    String sEstatus = "";
	    // Wraps the mouse handler attributes in double quotes, because their JavaScript already
	    // uses single quotes.
	    char c = 34; // ASCII de las comillas dobles
	    String sSalto = "";
	    String sAux = "";
	    String sError = "";

	    try
	      {
	      oAnexoEstatus = new AnexoEstatus();
	      oArchivo = new ArchivoHistorico();
	      oArchivowa = new ArchivoHistorico();
	      // The page is written twice, under the same file name in two folders, and every later
	      // fragment goes to both.
	      oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3V3.html");
	      oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3V3.html");

	      // Turns an Importe of "1234.5" into 1,234.50, with the grouping and decimal symbols of
	      // the default locale.
	      DecimalFormat FormatoDecimal = new DecimalFormat("###,##0.00");

	      sAnexo = "III.5.3";
	      iIdAnexo = this.GetIdAnexo();
	      oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
	      // A status of "0" selects the "ESTE ANEXO NO APLICA" block below instead of the row
	      // table; a null status makes equals throw, which goes to the catch.
	      sEstatus = oAnexoEstatus.GetEstatus();

	      sAux="\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo'" +
	        " width='100%'>&nbsp;&nbsp;ANEXO "+sAnexo+" - RELACIÓN DE EQUIPO DE VIDEO</TD></tr>";
	    hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
	      ohHeaderAnexo.SetHeader(iIdFuncionario,
	        iIdAnexo,
	        sAnexo,
	        oArchivo,
	        oArchivowa,
	        sAux,
	        iProceso,
	        hsClave,
	        hsNombreUA,
	        hsImagenUG,
	        hsNombreUG,
	        sFuncionarioEntrante,
	        sFuncionarioSaliente,
	        sFecha);

	      sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' " +
	        "BORDER='1' BORDERCOLOR='white'>";
	      sArchivo = sArchivo + "\n\t\t<TR align='middle'>";
	      sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Clave<br>" +
	        "Inventario</TD>";
	      sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Número de<br>" +
	       "Factura</TD>";
	      sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Fecha<BR>Factura</TD>";
	      sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Concepto</TD>";
	      sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Importe</TD>";
	      sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Tipo</TD>";
	      sArchivo = sArchivo + "\n\t\t</TR>";
	      oArchivo.Escribe(sArchivo);
	      oArchivowa.Escribe(sArchivo);

	      if (!sEstatus.equals("0"))
	        {
	        int i1;
	        intContador = 0;
	        sBackColor = "";

	        sEstatus = "";
	        // Loads the rows once; the loop condition calls GetAll again each time, but that
	        // returns the cached count.
	        this.GetAll(iIdFuncionario);

	        for (i1 = 0; i1 < this.GetAll(iIdFuncionario); i1++)
	          {
	          String vIdRenglon = (this.GetIdRenglon(i1) != -1)
	            ? this.GetIdRenglon(i1) + ""
	            : "0";

	          // The pre-increment makes the first row #eeeeee and the second #ffffff, alternating
	          // from there.
	          if (++intContador % 2 == 0)
	            {
	            sBackColor = "#ffffff";
	            }
	          else
	            {
	            sBackColor = "#eeeeee";
	            }

	          sArchivo = "\n\t\t<TR align='left' bgcolor='"+sBackColor+"' onMouseOver = " +
	            "'MouseDentro(this);' onMouseOut  = "+c+"MouseFuera(this,'"+sBackColor+"');"+c+
	            ">";
	          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+
	            c+" style='cursor:normal'>";
	          // Text fields are HTML-escaped before writing, and a null value leaves the cell
	          // empty.
	          sArchivo = sArchivo + (this.GetClave(i1) != null ?
	          Herramientas.htmlEscape(this.GetClave(i1))+"</a></TD>" : "</a></TD>");
	          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+
	            c+" style='cursor:normal'>";
	          sArchivo = sArchivo + (this.GetNumFactura(i1) != null ?
	          Herramientas.htmlEscape(this.GetNumFactura(i1))+"</a></TD>" : "</a></TD>");
	          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+
	            c+" style='cursor:normal'>";
	          sArchivo = sArchivo + (this.GetFecha(i1) != null ?
	          Herramientas.htmlEscape(this.GetFecha(i1))+"</a></TD>" : "</a></TD>");
	          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+
	            c+" style='cursor:normal'>";
	          sArchivo = sArchivo + (this.GetConcepto(i1) != null ?
	          Herramientas.htmlEscape(this.GetConcepto(i1))+"</a></TD>" : "</a></TD>");
	          sArchivo = sArchivo + "\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+
	            c+" style='cursor:normal'>";
	          // A null Importe is formatted as 0.00, while a non-numeric one throws and ends the
	          // page through the catch.
	          sArchivo = sArchivo + FormatoDecimal.format(new Double(this.GetImporte(i1) != null ?
	          this.GetImporte(i1) : "0")) +"</a></TD>";
	          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+
	            c+" style='cursor:normal'>";
	          // Maps Tipo to its catalog row. For example, "3" is at position 2, which gives
	          // "Cámaras". A Tipo outside 1–4 gives position -1 and leaves the cell empty.
	          int iTipoPos = this.GetTipoPos(this.GetTipo(i1));
	          sArchivo = sArchivo + (iTipoPos >= 0 ? this.GetDesTipo(iTipoPos) : "") +"</a></TD>";
	          sArchivo = sArchivo + "\n\t\t</TR>";
	          oArchivo.Escribe(sArchivo);
	          oArchivowa.Escribe(sArchivo);
	          }

	        // Closes the row table after the last row.
	        sArchivo = "\n\t</TABLE>";
	        oArchivo.Escribe(sArchivo);
	        oArchivowa.Escribe(sArchivo);
	        }
	      else
	        {
	        // The header table opened above is closed before the message table, so the page stays
	        // well nested without any rows.
	        sArchivo = "\n\t</TABLE>";
	        sArchivo = sArchivo + "\n\t<TABLE width='100%'>";
	        sArchivo = sArchivo + "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
	        sArchivo = sArchivo + "\n\t</TABLE>";
	        oArchivo.Escribe(sArchivo);
	        oArchivowa.Escribe(sArchivo);
	        }

	      // Closes the page markup and both files; this runs in both branches.
	      sArchivo = "\n</td>";
	      sArchivo = sArchivo + "\n</tr>";
	      sArchivo = sArchivo + "\n</table>";
	      sArchivo = sArchivo + "\n</body>";
	      sArchivo = sArchivo + "\n</html>";
	      oArchivo.Escribe(sArchivo);
	      oArchivowa.Escribe(sArchivo);
	      oArchivo.CierraArchivo();
	      oArchivowa.CierraArchivo();

	      oAnexoEstatus = null;
	      oArchivo = null;
	      oArchivowa = null;
	      }
	    catch (Throwable e)
	      {
	      System.out.println("Error en Anexo3V3.setHistory: "+e);
	      sError  = " - Anexo3V3.setHistory: "+e;
	      // Each close has its own guard, so a failure closing the first file does not skip the
	      // second.
	      try { if (oArchivo != null) oArchivo.CierraArchivo(); } catch (Throwable e2) { }
	      try { if (oArchivowa != null) oArchivowa.CierraArchivo(); } catch (Throwable e2) { }
	      }

	    return sError;
	    }

	  }
