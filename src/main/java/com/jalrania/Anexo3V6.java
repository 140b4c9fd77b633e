/*
 * Manages the rows of the Anexo3V6 table kept for one IdFuncionario and renders them as an HTML
 * report. The query methods fill in-memory VMatrix caches once per instance: GetAll loads the
 * seven-column rows read by the positional getters, GetResumen(int) loads per-Tipo counts, and
 * GetTipoAll builds a fixed four-entry Tipo catalog. Each load or write opens the shared
 * connection, runs its statements and closes it again. Failures are printed and reported as false,
 * or as the number of rows loaded so far, rather than thrown. The getters assume their matching
 * load ran first, and setHistory drives GetAll, the row getters and GetTipoPos to write the same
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


public class Anexo3V6
{
    /**
     * Row cache holding columns 0 IdRenglon, 1 Clave, 2 NumFactura, 3 Fecha, 4 Concepto, 5 Importe
     * and 6 Tipo; it is filled by whichever GetAll runs first, and nothing in this class clears
     * it.
     */
    private VMatrix oVm = new VMatrix();
    /**
     * Total row count from the paged GetAll; it keeps its previous value (0 at start) when the
     * count query returns no row.
     */
    private long iGetAllCount = 0;
    /**
     * Summary cache with column 0 the Tipo and column 1 its row count, filled by GetResumen(int).
     */
    private VMatrix oVmResumen = new VMatrix();
    /**
     * Tipo catalog with column 0 the id text and column 1 its description, filled lazily by
     * GetTipoAll.
     */
    private VMatrix oVmTipo = new VMatrix();
    /**
     * Shared by every database method; each one opens it, runs its statements and closes it again
     * on both the success path and the error path.
     */
    private ConnectionJDBC oCnn = new ConnectionJDBC();

    public Anexo3V6() throws SQLException, IOException
    {
    }


    // Doubles single quotes so the value stays inside its SQL string literal
    private static String EscapaTexto(String pTexto)
    {
        // String.valueOf turns a null argument into the text "null", so that text is what gets
        // stored for a null field.
        return String.valueOf(pTexto).replace("'", "''");
    }


    public boolean Delete(long pIdRenglon)
        throws SQLException, IOException
    {
        String sSql = "";

        try
        {
            // Only numeric values are concatenated without quoting, since an int or long cannot
            // carry a quote character.
            sSql = "DELETE FROM Anexo3V6 " +
                "WHERE IdRenglon = " + pIdRenglon;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();

            return true;
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V6.Update: " + sSql +
                " e:" + e);

            if (oCnn != null)
            {
                oCnn.Close();
            }

            return false;
        }
    }


    /**
     * Removes every row of the given IdFuncionario regardless of UltimaCarga, unlike Undo, which
     * removes only rows flagged with UltimaCarga = 1.
     */
    public boolean DeleteAll(int pIdFuncionario)
        throws SQLException, IOException
    {
        String sSql = "";

        try
        {
            sSql = "DELETE FROM Anexo3V6 " +
                "WHERE IdFuncionario = " + pIdFuncionario;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();

            return true;
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V6.DeleteAll: " + e +
                " SQL:" + sSql);

            if (oCnn != null)
            {
                oCnn.Close();
            }

            return false;
        }
    }


    public int GetAll(int pIdFuncionario)
        throws SQLException, IOException
    {
        // Once rows are cached, later calls return the cached count without querying, even for a
        // different IdFuncionario; a load that found zero rows leaves the cache empty, so the next
        // call queries again.
        if (this.oVm.getNumRows() > 0)
        {
            return oVm.getNumRows();
        }

        String sSql = "";
        String[] sTemp;

        try
        {
            oCnn.Open();

            sSql = "sel_Anexo3v6GetAll_SP " + pIdFuncionario;

            ResultSet oRs = oCnn.Execute(sSql);
            // Must be set before the first setVMatrixRow so each row is spread over the seven
            // columns in the order the getters read them.
            oVm.setVMatrixNumCols(7);

            while (oRs.next())
            {
                sTemp = new String[]
                        {
                            oRs.getString("IdRenglon"), oRs.getString("Clave"),
                            oRs.getString("NumFactura"),
                            oRs.getString("Fecha"),
                            oRs.getString("Concepto"),
                            oRs.getString("Importe"), oRs.getString("Tipo")
                        };
                oVm.setVMatrixRow(sTemp);
            }

            oRs.close();
            oCnn.Close();
        }
        catch (Throwable e)
        {
            // On failure the count returned below covers only the rows added before the error.
            System.out.println("Error en Anexo3V6.GetAll: " + sSql + " e:" +
                e);

            if (oCnn != null)
            {
                oCnn.Close();
            }
        }

        return oVm.getNumRows();
    }

    /**
     * Paged variant: it first stores the full total in iGetAllCount, then loads only the requested
     * page, so a total of 25 with a page of 10 rows makes this return 10 and GetAllCount return
     * 25. It shares oVm with GetAll(int), so whichever fills it first decides the cached rows.
     */
    public int GetAll( int pIdFuncionario, int pItemsPagina, int pPagina )
        throws SQLException, IOException
    {
        if (this.oVm.getNumRows() > 0)
        {
            return oVm.getNumRows();
        }

        String sSql = "";
        String[] sTemp;

        try
        {
            oCnn.Open();

            ResultSet oRs;

            sSql = "sel_Anexo3v6CountAll " + pIdFuncionario;

            oRs = oCnn.Execute(sSql);

            // The count procedure is read as a single row with the column AllCount.
            if (oRs.next())
            {
                iGetAllCount = oRs.getLong("AllCount");
            }

            oRs.close();
            oRs = null;

            sSql = "sel_Anexo3v6GetAll " + pIdFuncionario + ", " + pItemsPagina + ", " + pPagina;

            oRs = oCnn.Execute(sSql);
            oVm.setVMatrixNumCols(7);

            while (oRs.next())
            {
                sTemp = new String[]
                        {
                            oRs.getString("IdRenglon"), oRs.getString("Clave"),
                            oRs.getString("NumFactura"),
                            oRs.getString("Fecha"),
                            oRs.getString("Concepto"),
                            oRs.getString("Importe"), oRs.getString("Tipo")
                        };
                oVm.setVMatrixRow(sTemp);
            }

            oRs.close();
            oCnn.Close();
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V6.GetAll: " + sSql + " e:" +
                e);

            if (oCnn != null)
            {
                oCnn.Close();
            }
        }

        return oVm.getNumRows();
    }

    public long GetAllCount()
    {
        return iGetAllCount;
    }

    /**
     * A negative position, which GetResumenPos returns for a Tipo absent from the summary, yields
     * "0" instead of an index error.
     */
    public String GetCantResumen(int iPos)
    {
        return (iPos >= 0)
        ? (String) ((Vector) oVmResumen.getVMatrixAll().elementAt(1)).elementAt(iPos)
        : "0";
    }


    /**
     * Row getters read column k of oVm and then element iPos, so GetAll must have loaded at least
     * iPos + 1 rows.
     */
    public String GetClave(int iPos)
    {
        return (String) ((Vector) oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
    }


    public String GetConcepto(int iPos)
    {
        return (String) ((Vector) oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
    }


    public String GetDesTipo(int iPos)
    {
        return (String) ((Vector) oVmTipo.getVMatrixAll().elementAt(1)).elementAt(iPos);
    }


    public String GetFecha(int iPos)
    {
        return (String) ((Vector) oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
    }


    /**
     * Fixed id passed to AnexoEstatus.Get and to the header writer in setHistory.
     */
    public int GetIdAnexo()
    {
        return 31;
    }


    public long GetIdRenglon(int iPos)
    {
        // The stored IdRenglon text is parsed here, so a non-numeric value throws
        // NumberFormatException.
        return Long.parseLong((String) ((Vector) oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
    }


    public String GetIdTipo(int iPos)
    {
        return (String) ((Vector) oVmTipo.getVMatrixAll().elementAt(0)).elementAt(iPos);
    }


    public String GetImporte(int iPos)
    {
        return (String) ((Vector) oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
    }


    public String GetNumFactura(int iPos)
    {
        return (String) ((Vector) oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
    }


    public int GetResumen(int pIdFuncionario)
        throws SQLException, IOException
    {
        if (this.oVmResumen.getNumRows() > 0)
        {
            return oVmResumen.getNumRows();
        }

        String sSql = "";
        String[] sTemp;

        try
        {
            // Groups the stored rows by Tipo; for rows with Tipo "1", "1" and "3" this yields
            // ("1", "2") and ("3", "1").
            sSql = "SELECT Tipo, count(*) Cantidades " +
                "FROM Anexo3V6 " +
                "WHERE IdFuncionario = " + pIdFuncionario + " " +
                "GROUP BY Tipo";
            oCnn.Open();

            ResultSet oRs = oCnn.Execute(sSql);
            oVmResumen.setVMatrixNumCols(2);

            while (oRs.next())
            {
                sTemp = new String[]
                        { oRs.getString("Tipo"), oRs.getString("Cantidades") };
                oVmResumen.setVMatrixRow(sTemp);
            }

            oRs.close();
            oCnn.Close();
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V6.GetResumen: " + sSql +
                " e:" + e);

            if (oCnn != null)
            {
                oCnn.Close();
            }
        }

        return oVmResumen.getNumRows();
    }

    /**
     * Returns the count for one Tipo from the summary loaded by GetResumen(int); a Tipo not in the
     * summary gives 0 through GetCantResumen, and any exception is printed and also gives 0.
     */
    public int GetResumen(String sTipo)
    {
        int iGetCantResumen=0;

        try
        {
            iGetCantResumen = Integer.parseInt(this.GetCantResumen(this.GetResumenPos(sTipo)));
        }
        catch(Throwable e)
        {
            System.out.println("Error en Anexo3V6.GetResumen: " + e);
        }

        return iGetCantResumen;
    }

    public int GetResumenPos(String pIdTipo)
        throws SQLException, IOException
    {
        // Appending "" makes a null argument search for the text "null"; indexOf compares with
        // equals, so "01" does not match "1".
        return ((Vector) oVmResumen.getVMatrixAll().elementAt(0)).indexOf(pIdTipo +
            "", 0);
    }

    public String GetTipoResumen(int iPos)
    {
        return (String) ((Vector) oVmResumen.getVMatrixAll().elementAt(0)).elementAt(iPos);
    }


    public String GetTipo(int iPos)
    {
        return (String) ((Vector) oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
    }

    /**
     * Builds the catalog only on the first call; ids are stored as the text "1" to "4", so Tipo
     * values must match them exactly for a lookup to succeed.
     */
    public int GetTipoAll()
    {
        if ( this.oVmTipo.getNumRows() > 0)
        {
              return this.oVmTipo.getNumRows();
        }

        this.oVmTipo.setVMatrixNumCols(2);
        this.oVmTipo.setVMatrixRow(new String[] { "1", "Cuadros" });
        this.oVmTipo.setVMatrixRow(new String[] { "2", "Murales" });
        this.oVmTipo.setVMatrixRow(new String[] { "3", "Esculturas" });
        this.oVmTipo.setVMatrixRow(new String[] { "4", "Otros" });
        return this.oVmTipo.getNumRows();
    }

    public int GetTipoPos(String pIdTipo)
        throws SQLException, IOException
    {
        // Ensures the catalog exists before searching, so GetDesTipo and GetIdTipo can then be
        // used with the position returned here.
        GetTipoAll();

        return ((Vector) oVmTipo.getVMatrixAll().elementAt(0)).indexOf(pIdTipo,
            0);
    }

    /**
     * Returns the cache object itself, so rows added through it are seen by the positional
     * getters.
     */
    public VMatrix GetVM()
    {
        return oVm;
    }


    public boolean Insert(int pIdFuncionario, String pClave,
        String pNumFactura, String pFecha, String pConcepto, String pImporte,
        String pTipo) throws SQLException, IOException
    {
        String sSql = "";

        try
        {
            // New rows get UltimaCarga 0, so Undo does not remove them.
            sSql = "INSERT INTO Anexo3V6(IdFuncionario, Clave, " +
                "NumFactura, Fecha, Concepto, Importe, Tipo, UltimaCarga) " +
                "VALUES (" + pIdFuncionario + ", '" + EscapaTexto(pClave) + "', '" +
                EscapaTexto(pNumFactura) + "', '" + EscapaTexto(pFecha) + "', '" + EscapaTexto(pConcepto) + "', '" +
                EscapaTexto(pImporte) + "', '" + EscapaTexto(pTipo) + "', 0)";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();

            return true;
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V6.Insert: " + sSql + " e:" +
                e);

            if (oCnn != null)
            {
                oCnn.Close();
            }

            return false;
        }
    }


    /**
     * Removes only rows of the IdFuncionario whose UltimaCarga is 1; rows written by Insert or
     * Update carry 0 and are kept.
     */
    public boolean Undo(int pIdFuncionario)
        throws SQLException, IOException
    {
        String sSql = "";

        try
        {
            sSql = "DELETE FROM Anexo3V6 " +
                "WHERE IdFuncionario = " + pIdFuncionario +
                " AND UltimaCarga = 1";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();

            return true;
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V6.Undo: " + e + " SQL:" +
                sSql);

            if (oCnn != null)
            {
                oCnn.Close();
            }

            return false;
        }
    }


    public boolean Update(long pIdRenglon, String pClave,
        String pNumFactura, String pFecha, String pConcepto, String pImporte,
        String pTipo) throws SQLException, IOException
    {
        String sSql = "";

        try
        {
            // Editing a row resets UltimaCarga to 0, which also puts it out of reach of Undo.
            sSql = "UPDATE Anexo3V6 " +
                "SET Clave = '" + EscapaTexto(pClave) + "', NumFactura = '" +
                EscapaTexto(pNumFactura) + "', " +
                "Fecha = '" + EscapaTexto(pFecha) + "', Concepto = '" + EscapaTexto(pConcepto) +
                "', Importe = '" + EscapaTexto(pImporte) + "', Tipo = '" + EscapaTexto(pTipo) +
                "', UltimaCarga = 0 " +
                "WHERE IdRenglon = " + pIdRenglon;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();

            return true;
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V6.Update: " + sSql +
                " e:" + e);

            if (oCnn != null)
            {
                oCnn.Close();
            }

            return false;
        }
    }

    /**
     * Writes identical HTML into fAnexo3V6.html under both sRutaHistoria and sRutaAttach; returns
     * "" on success, or text beginning " - Anexo3V6.setHistory: " followed by the error.
     */
    public String setHistory(int iIdFuncionario,String sRutaHistoria,String sRutaAttach,
                             String iProceso,String hsClave,String hsNombreUA,
                             String hsImagenUG,String hsNombreUG, String sFuncionarioEntrante,
                             String sFuncionarioSaliente, String sFecha)
    {
        String sArchivo = "";
        String sError = "";
        ArchivoHistorico oArchivo = null;
        ArchivoHistorico oArchivowa = null;

        try
        {
            AnexoEstatus oAnexoEstatus = new AnexoEstatus();
            oArchivo=new ArchivoHistorico();
            oArchivowa=new ArchivoHistorico();
            // The double quote character, used to wrap attribute values that themselves contain
            // single quotes.
            char c = 0x22;
            String sSalto = "";
            String sAnexo = "";
            int iIdAnexo = 0 ;
            String sEstatus = "";
            String sAux = "";

            oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3V6.html");
            oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3V6.html");
            // Formats Importe with grouping and two decimals, so "1234.5" becomes "1,234.50".
            DecimalFormat FormatoDecimal = new DecimalFormat("###,##0.00");

            sAnexo="III.5.6";
            iIdAnexo=GetIdAnexo();
            // The status read here decides below whether rows are listed or the not-applicable
            // notice is written.
            oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
            sEstatus=oAnexoEstatus.GetEstatus();

            sAux = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO III.5.6 - RELACI\u00d3N DE OBRAS DE ARTE Y DECORACI\u00d3N</TD></tr>";

            hHeaderAnexo ohHeaderAnexo=new hHeaderAnexo();
            // Both open files and the title row in sAux go to the header writer before the column
            // headings are written.
            ohHeaderAnexo.SetHeader(iIdFuncionario,iIdAnexo,sAnexo,oArchivo,oArchivowa,sAux,iProceso,hsClave,hsNombreUA,hsImagenUG,hsNombreUG, sFuncionarioEntrante,sFuncionarioSaliente,sFecha);

            sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
                sArchivo += "\n\t\t<TR align='middle'>";
                    sArchivo += "\n\t\t\t<td class='TituloMenu'>Clave<br>Inventario</TD>";
                    sArchivo += "\n\t\t\t<td class='TituloMenu'>N\u00famero de<br>Factura</TD>";
                    sArchivo += "\n\t\t\t<td class='TituloMenu'>Fecha<BR>Factura</TD>";
                    sArchivo += "\n\t\t\t<td class='TituloMenu'>Concepto</TD>";
                    sArchivo += "\n\t\t\t<td class='TituloMenu'>Importe</TD>";
                    sArchivo += "\n\t\t\t<td class='TituloMenu'>Tipo</TD>";
                sArchivo += "\n\t\t</TR>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);

            // Any status other than "0" lists the rows; "0" writes the notice instead.
            if(!sEstatus.equals("0"))
            {   int intContador=0;
                String sBackColor = "";
                GetAll(iIdFuncionario);

                // GetAll returns the cached count after the first call, so calling it in the loop
                // condition does not query again.
                for (int i = 0; i < GetAll(iIdFuncionario); i++)
                {
                    String vIdRenglon = (GetIdRenglon(i) != -1) ? GetIdRenglon(i) + "" : "0";
                      // The counter is incremented before the test, so the first row gets #eeeeee,
                      // the second #ffffff, and so on alternately.
                      if(++intContador % 2 == 0)
                        sBackColor = "#ffffff";
                    else
                        sBackColor = "#eeeeee";

                    sArchivo="\n\t\t<TR align='left' bgcolor='" + sBackColor + "' " +
                                  "onMouseOver = 'MouseDentro(this);' " +
                                  "onMouseOut  = " + c + "MouseFuera(this," + "'" + sBackColor + "');" +
                                  c + ">";
                        sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
                            // Text cells go through Herramientas.htmlEscape; a null value leaves
                            // an empty link in the cell.
                            sArchivo += GetClave(i) != null ? Herramientas.htmlEscape(GetClave(i))+"</a></TD>" : "</a></TD>";
                        sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
                            sArchivo += GetNumFactura(i) != null ? Herramientas.htmlEscape(GetNumFactura(i))+"</a></TD>" : "</a></TD>";
                        sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
                            sArchivo += GetFecha(i) != null ? Herramientas.htmlEscape(GetFecha(i))+"</a></TD>" : "</a></TD>";
                        sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
                            sArchivo += GetConcepto(i) != null ? Herramientas.htmlEscape(GetConcepto(i))+"</a></TD>" : "</a></TD>";
                        sArchivo+="\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
                            // A null Importe prints 0.00; a non-numeric one throws, which ends the
                            // report through the catch below.
                            sArchivo += FormatoDecimal.format(new Double(GetImporte(i) != null ? GetImporte(i) : "0"))+"</a></TD>";
                        sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>";
                            // A Tipo not in the catalog gives -1 and an empty description cell.
                            int iTipoPos = GetTipoPos(GetTipo(i));
                            sArchivo += (iTipoPos >= 0 ? GetDesTipo(iTipoPos) : "")+ "</a></TD>";                    sArchivo += "\n\t\t</TR>";
                    oArchivo.Escribe(sArchivo);
                    oArchivowa.Escribe(sArchivo);
                }
                sArchivo = "\n\t</TABLE>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
            }
            else
            {
                // Closes the heading table before the notice, so the file keeps the same nesting
                // as in the listing branch.
                sArchivo = "\n\t</TABLE>";
                sArchivo += "\n\t<TABLE width='100%'>";
                sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
                sArchivo += "\n\t</TABLE>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
            }

            // Closing markup for elements not opened in this method, written after either branch.
            sArchivo = "\n</td>";
            sArchivo += "\n</tr>";
            sArchivo += "\n</table>";
            sArchivo += "\n</body>";
            sArchivo += "\n</html>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);

            oArchivo.CierraArchivo();
            oArchivowa.CierraArchivo();

            oAnexoEstatus=null;
            oArchivo=null;
            oArchivowa=null;
        }
        catch(Throwable e)
        {
            System.out.println("Error en Anexo3V6.setHistory: " + e);
            sError = " - Anexo3V6.setHistory: " + e;

            if (oArchivo != null)
            {
                // Close errors are ignored so that the original error is the one returned.
                try { oArchivo.CierraArchivo(); } catch (Throwable eCierre) { }
            }

            if (oArchivowa != null)
            {
                try { oArchivowa.CierraArchivo(); } catch (Throwable eCierre) { }
            }
        }

        return sError;
    }
}
