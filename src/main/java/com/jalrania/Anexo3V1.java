/*
 * Keeps one inventory table per funcionario. Rows come in through stored procedures and are cached
 * in a 10-column VMatrix that the Get… accessors read by row index. Insert, Update and the delete
 * methods send SQL text built from their arguments. A second cache holds row counts per Tipo, and
 * setHistory writes an HTML report to two files. Each cache (oVm, oVmTipo, oVmResumen) is filled
 * on first use and then reused, so GetAll must run before the row accessors and GetResumen(int)
 * before GetResumen(String) or GetResumenPos. oCnn is opened and closed inside every database
 * method.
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

public class Anexo3V1
{
	/**
	 * Row cache filled by either GetAll. Outer element c is the column vector for field c, in the
	 * sFila order (0 IdRenglon … 9 Tipo), and each column vector is indexed by row.
	 */
	private VMatrix    oVm      = new VMatrix();
    /**
     * Fixed id/description pairs, filled only by GetTipoAll.
     */
    private VMatrix    oVmTipo  = new VMatrix();
    /**
     * Tipo/count pairs filled once by GetResumen(int); column 0 holds Tipo as text and column 1
     * holds the count as text.
     */
    private VMatrix    oVmResumen = new VMatrix();
	/**
	 * Set only by the three-argument GetAll and never reset. It stays 0 if only the one-argument
	 * GetAll runs, and it keeps its previous value when the count query returns no row.
	 */
	private long       iGetAllCount = 0;
    /**
     * One connection object shared by every method. Each database method opens it and closes it
     * again on both success and failure.
     */
    private ConnectionJDBC oCnn = new ConnectionJDBC();

    public Anexo3V1() throws SQLException, IOException
    {
    }

    /**
     * setHistory passes this fixed id to the status lookup and to the report header.
     */
    public int GetIdAnexo()
    {
        return 24;
    }
    
    public long GetAllCount()
    {
        return iGetAllCount;
    }

	public VMatrix GetVM()
	{
		return oVm;
	}

	public long GetIdRenglon(int iPos)
	{
		// Requires GetAll first and iPos in 0..rows-1. A null or non-numeric IdRenglon makes
		// Long.parseLong throw NumberFormatException.
		return Long.parseLong((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}

	public String GetNoInventario(int iPos)
	{
		// This and the following row getters read columns 1 to 9 in the same order as sFila in
		// GetAll. An iPos outside the loaded rows makes Vector.elementAt throw, and a value is
		// null when the database column was null.
		return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}

	public String GetDescripcion(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}

	public String GetMarca(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}

	public String GetModelo(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}

	public String GetSerie(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}

	public String GetValor(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}

	public String GetUbicacion(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
	}

	public String GetResguardante(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
	}

	public String GetTipo(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
	}

    public String GetIdTipo(int iPos)
    {
        // Reads the list built by GetTipoAll; call that (or GetTipoPos) first.
        return (String)((Vector)oVmTipo.getVMatrixAll().elementAt(0)).elementAt(iPos);
    }
    
    public String GetDesTipo(int iPos)
    {
        return (String)((Vector)oVmTipo.getVMatrixAll().elementAt(1)).elementAt(iPos);
    }

	public String GetTipoResumen(int iPos)
	{
		return (String)((Vector)oVmResumen.getVMatrixAll().elementAt(0)).elementAt(iPos);
	}

    public String GetCantResumen(int iPos)
    {
        // A negative position is what indexOf returns for a missing Tipo, so a Tipo that is absent
        // from the summary reads as "0" instead of failing.
        if(iPos >= 0)
            return (String)((Vector)oVmResumen.getVMatrixAll().elementAt(1)).elementAt(iPos);
        else
            return "0";
    }
    
    /**
     * Worked example: if oVmResumen holds {"3","5"}, then GetResumen("3") finds position 0, reads
     * "5" and returns 5, while "7" gives -1, then "0", then 0. Any Throwable, including a
     * non-numeric count, is logged and yields 0.
     */
    public int GetResumen(String sTipo)
    {
        int iCantidad = 0;
        try
        {
            iCantidad = Integer.parseInt(GetCantResumen(GetResumenPos(sTipo)));
        }
        catch(Throwable e)
        {
            iCantidad = 0;
            System.out.println("Error en Anexo3V1.GetResumen: sTipo=" + sTipo + " e=" + e);
        }
        return iCantidad;
    }
	/**
	 * Once oVm holds rows, later calls return the cached count without querying, whatever
	 * iIdFuncionario is passed. On an error the cache is cleared and an SQLException is thrown.
	 */
	public int GetAll(int iIdFuncionario) throws SQLException, IOException
	{
		if(oVm.getNumRows() > 0)
		{
			return oVm.getNumRows();
		}
		String sSql = "";
		try
		{
			oCnn.Open();
			sSql = "sel_Anexo3v1GetAll_SP " + iIdFuncionario;
			ResultSet rsDatos = oCnn.Execute(sSql);
            oVm.setVMatrixNumCols(10);
			while(rsDatos.next())
			{
				String sFila[] = {rsDatos.getString("IdRenglon"),
						rsDatos.getString("NoInventario"),
						rsDatos.getString("Descripcion"),
						rsDatos.getString("Marca"),
						rsDatos.getString("Modelo"),
						rsDatos.getString("Serie"),
						rsDatos.getString("Valor"),
						rsDatos.getString("Ubicacion"),
						rsDatos.getString("Resguardante"),
						rsDatos.getString("Tipo")};
				oVm.setVMatrixRow(sFila);
			}
            rsDatos.close();
			oCnn.Close();
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3V1.GetAll: " + e + " SQL:" + sSql);
			oVm = new VMatrix();
			if(oCnn != null)
			{
				oCnn.Close();
			}
			throw new SQLException("Anexo3V1.GetAll: " + e, e);
		}
		return oVm.getNumRows();
	}

	/**
	 * Shares the oVm cache with the one-argument GetAll. If either version has already loaded
	 * rows, this returns the cached count without querying, so iOrderBy and iFilterOn have no
	 * effect then. Otherwise it runs two statements on one open connection: a count into
	 * iGetAllCount, then the ordered and filtered row load. The count comes from its own query and
	 * is not derived from the rows stored.
	 */
	public int GetAll(int iIdFuncionario, int iOrderBy, int iFilterOn) throws SQLException, IOException
	{
		if(oVm.getNumRows() > 0)
		{
			return oVm.getNumRows();
		}
		String sSql = "";
		try
		{
			oCnn.Open();
			sSql = "sel_Anexo3v1CountAll " + iIdFuncionario;
			ResultSet rsDatos = oCnn.Execute(sSql);
			if(rsDatos.next())
			{
                iGetAllCount = rsDatos.getLong("AllCount");
			}
            rsDatos.close();
            // The first result set is closed before the same connection runs the second statement.
            rsDatos = null;
			sSql = "sel_Anexo3v1GetAll " + iIdFuncionario + ", " + iOrderBy + ", " + iFilterOn;
			rsDatos = oCnn.Execute(sSql);
            // The column count must be set before setVMatrixRow adds the 10-value rows.
            oVm.setVMatrixNumCols(10);
			while(rsDatos.next())
			{
				String sFila[] = {rsDatos.getString("IdRenglon"),
						rsDatos.getString("NoInventario"),
						rsDatos.getString("Descripcion"),
						rsDatos.getString("Marca"),
						rsDatos.getString("Modelo"),
						rsDatos.getString("Serie"),
						rsDatos.getString("Valor"),
						rsDatos.getString("Ubicacion"),
						rsDatos.getString("Resguardante"),
						rsDatos.getString("Tipo")};
				oVm.setVMatrixRow(sFila);
			}
            rsDatos.close();
			oCnn.Close();
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3V1.GetAll: " + e + " SQL:" + sSql);
			// Any rows added before the failure are dropped, so the next call queries again.
			oVm = new VMatrix();
			if(oCnn != null)
			{
				oCnn.Close();
			}
			throw new SQLException("Anexo3V1.GetAll: " + e, e);
		}
		return oVm.getNumRows();
	}

    // Escapes single quotes so the value can be placed inside a SQL string literal.
    private static String sqlTexto(String sValor)
    {
        // Doubling each quote keeps the value inside its SQL literal; for example it's becomes
        // it''s. A null comes back as null, and string concatenation then writes the four-letter
        // text null between the quotes.
        return sValor == null ? null : sValor.replace("'", "''");
    }

	/**
	 * Writes UltimaCarga = 0. Any failure is logged and returns false instead of throwing. The oVm
	 * cache is not updated, so a later GetAll on this instance still returns the old rows.
	 */
	public boolean Insert(int iIdFuncionario, String sNoInventario, String sDescripcion, String sMarca,
        String sModelo, String sSerie, String sValor, String sUbicacion, String sResguardante,
        String sTipo) throws SQLException, IOException
	{
        String sSql = "";
        try
        {
            sSql = "INSERT INTO Anexo3V1(IdFuncionario, NoInventario, Descripcion, Marca, Modelo, " +
                    "Serie, Valor, Ubicacion, Resguardante, Tipo, UltimaCarga)" +
                    " VALUES (" + iIdFuncionario + ", '" + sqlTexto(sNoInventario) + "', '" + sqlTexto(sDescripcion) +
                    "', '" + sqlTexto(sMarca) + "', '" + sqlTexto(sModelo) + "', '" + sqlTexto(sSerie) + "', '" + sqlTexto(sValor) +
                    "', '" + sqlTexto(sUbicacion) + "', '" + sqlTexto(sResguardante) + "', '" + sqlTexto(sTipo) + "', 0)";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V1.Insert: " + e + " SQL:" + sSql);
            if(oCnn != null)
            {
                oCnn.Close();
            }
	        return false;
        }
	}

	/**
	 * Rewrites every editable column of the row with this IdRenglon and sets UltimaCarga back to
	 * 0. Failures return false, as in Insert, and the caches are left unchanged.
	 */
	public boolean Update(int iIdRenglon, String sNoInventario, String sDescripcion, String sMarca,
        String sModelo, String sSerie, String sValor, String sUbicacion, String sResguardante,
        String sTipo) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "UPDATE Anexo3V1 SET NoInventario = '" + sqlTexto(sNoInventario) + "', Descripcion = '" +
                sqlTexto(sDescripcion) + "', " + "Marca = '" + sqlTexto(sMarca) + "', Modelo = '" + sqlTexto(sModelo) +
                "', Serie = '" + sqlTexto(sSerie) + "', Valor = '" + sqlTexto(sValor) + "', " +
                "Ubicacion = '" + sqlTexto(sUbicacion) + "', Resguardante = '" + sqlTexto(sResguardante) + "', " +
                "Tipo = '" + sqlTexto(sTipo) + "', UltimaCarga = 0 " + "WHERE IdRenglon = " + iIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3V1.Update: " + e + " SQL:" + sSql);
			if(oCnn != null)
			{
				oCnn.Close();
			}
			return false;
		}
	}

	/**
	 * Removes one row by IdRenglon; the cached rows in oVm are not updated.
	 */
	public boolean Delete(long iIdRenglon) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "DELETE FROM Anexo3V1 WHERE IdRenglon = " + iIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true; 
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3V1.Delete: " + e + " SQL:" + sSql);
			if(oCnn != null)
			{
				oCnn.Close();
			}
			return false;
		}
	}

	/**
	 * Deletes only this funcionario's rows marked UltimaCarga = 1. Insert and Update here always
	 * write 0, so rows last written by them are not selected.
	 */
	public boolean Undo(int iIdFuncionario) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "DELETE FROM Anexo3V1 WHERE IdFuncionario = " +
				iIdFuncionario + " AND UltimaCarga = 1";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close(); 
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3V1.Undo: " + e + " SQL:" + sSql);
			if(oCnn != null)
			{
				oCnn.Close();
			}
			return false;
		}
	}

	/**
	 * Deletes every row of the funcionario, whatever their UltimaCarga value.
	 */
	public boolean DeleteAll(int iIdFuncionario) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			sSql = "DELETE FROM Anexo3V1 WHERE IdFuncionario = " +
				iIdFuncionario;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close(); 
			return true;
		}
		catch (Throwable e)
		{
			System.out.println("Error en Anexo3V1.DeleteAll: " + e + " SQL:" + sSql);
			if(oCnn != null)
			{
				oCnn.Close();
			}
			return false;
		}
	}

    /**
     * Builds the seven fixed types "1" to "7" on the first call only; later calls return 7 without
     * adding duplicates.
     */
    public int GetTipoAll()
    {
        if(oVmTipo.getNumRows() > 0)
        {
            return oVmTipo.getNumRows();
        }
        oVmTipo.setVMatrixNumCols(2);
        String sFila[] = {"1", "Escritorios"};
        oVmTipo.setVMatrixRow(sFila);
        String sFila2[] = {"2", "Sillería"};
        oVmTipo.setVMatrixRow(sFila2);
        String sFila3[] = {"3", "Archivero"};
        oVmTipo.setVMatrixRow(sFila3);
        String sFila4[] = {"4", "Máquina Escribir"};
        oVmTipo.setVMatrixRow(sFila4);
        String sFila5[] = {"5", "Fotocopiadora"};
        oVmTipo.setVMatrixRow(sFila5);
        String sFila6[] = {"6", "Fax"};
        oVmTipo.setVMatrixRow(sFila6);
        String sFila7[] = {"7", "Otros"};
        oVmTipo.setVMatrixRow(sFila7);
        return oVmTipo.getNumRows();
    }
    
    /**
     * Ensures the list exists, then finds the id by String equality. For example "3" gives 2, and
     * an unknown id or "03" gives -1.
     */
    public int GetTipoPos(String sIdTipo) throws SQLException, IOException
    {
        GetTipoAll();
        return ((Vector)oVmTipo.getVMatrixAll().elementAt(0)).indexOf(sIdTipo, 0);
    }
    
    /**
     * Cached like GetAll, so iIdFuncionario is ignored once counts exist. Unlike GetAll, a failure
     * is only logged: rows read before it stay in the cache, and the partial count is returned
     * without an exception.
     */
    public int GetResumen(int iIdFuncionario) throws SQLException, IOException
    {
        if(oVmResumen.getNumRows() > 0)
        {
            return oVmResumen.getNumRows();
        }
        String sSql = "";
        try
        {
            sSql = "SELECT Tipo, count(*) Cantidades FROM Anexo3V1 WHERE IdFuncionario = " +
              iIdFuncionario + " GROUP BY Tipo";
            oCnn.Open();
            ResultSet rsDatos = oCnn.Execute(sSql);
            oVmResumen.setVMatrixNumCols(2);
            while(rsDatos.next())
            {
                String sFila[] = {rsDatos.getString("Tipo"), rsDatos.getString("Cantidades")};
                oVmResumen.setVMatrixRow(sFila);
            }
            rsDatos.close();
            // Cerrar objetos.
            oCnn.Close();
        }
        catch (Throwable e)
        {
            System.out.println("Error en Anexo3V1.GetResumen: " + e + " SQL:" + sSql);
            if(oCnn != null)
            {
                oCnn.Close();
            }
        }
        return oVmResumen.getNumRows();
    }

    public int GetResumenPos(String sTipo) throws SQLException, IOException
    {
        // Appending "" turns a null sTipo into the text "null" before the equals-based indexOf.
        // The result is -1 when there is no match, which GetCantResumen maps to "0".
        return ((Vector)oVmResumen.getVMatrixAll().elementAt(0)).indexOf(sTipo + "", 0);
    }    

    /**
     * Every fragment is written to both sRuta and sRutaCopia, so the two files get identical HTML.
     * When the anexo status is "0" a not-applicable notice replaces the rows. It returns "" on
     * success or an error text on failure, and never throws.
     */
    public String setHistory(int iIdFuncionario, String sRuta, String sRutaCopia, 
        String iProceso, String hsClave, String hsNombreUA,
        String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, 
        String sFuncionarioSaliente, String sFecha) 
    {
        String sMensaje = "";
        ArchivoHistorico oHis = null;
        ArchivoHistorico oHisCopia = null;
        try 
        {
            AnexoEstatus oEstatus = new AnexoEstatus();
            oHis = new ArchivoHistorico();
            oHisCopia = new ArchivoHistorico();
            // Character code of the double quote used in the HTML attributes.
            int chrComillas = 34;
            String sNomRanuras = "";
            String sNomPartidas = "";
            int iPosUso = 0;
            String sPosIniRan = "";
            String sPosFinRan = "";
            oHis.AbreArchivo(sRuta, "fAnexo3V1.html");
            oHisCopia.AbreArchivo(sRutaCopia, "fAnexo3V1.html");
            String sIndice = "II.1";
            DecimalFormat nf = new DecimalFormat("###,##0.00");
            int iIdAnexo = GetIdAnexo();
            // Loads the status for this funcionario and anexo id 24; GetEstatus decides which body
            // is written below.
            oEstatus.Get(iIdFuncionario, iIdAnexo);
            String sEstatus = oEstatus.GetEstatus();
            hHeaderAnexo oHeader = new hHeaderAnexo();
            String sEncabezado = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>" +
                "&nbsp;&nbsp;ANEXO II.1 - RESUMEN DE INVENTARIOS</TD></tr>";
            // The header helper writes the page start and title to both files before any table
            // content, so this call must come first.
            oHeader.SetHeader(iIdFuncionario, iIdAnexo, sIndice, oHis, oHisCopia, sEncabezado, 
                iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
            StringBuffer Texto = new StringBuffer();
            Texto.delete(0, Texto.length());
            String sTabla = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' " +
                "BORDER='1' BORDERCOLOR='white'>";
            Texto.append(sTabla);
            Texto.append("\n\t\t<TR align='middle'>");
			Texto.append("\n\t\t\t<td class='TituloMenu' style='font-size:9px;'>Indice</TD>");
            Texto.append("\n\t\t</TR>");
            String sTabla1 = Texto.toString();
            oHis.Escribe(sTabla1);
            oHisCopia.Escribe(sTabla1);
            // If GetEstatus returned null, equals would throw here; the outer catch logs it and
            // returns the error text.
            if(!sEstatus.equals("0"))
            {
                int iContFilas = 0;
                String sIdRenglon = "";
                // The first call loads the rows. The loop condition calls GetAll again on every
                // pass, but that only returns the cached count. A database failure in either call
                // reaches the outer catch, which closes both files.
                GetAll(iIdFuncionario);
                for(int iReng = 0; iReng < GetAll(iIdFuncionario); iReng++)
                {
                    sIdRenglon = GetIdRenglon(iReng) != -1 ? GetIdRenglon(iReng) + "" : "0";
                    String sBGColor = "#eeeeee";
                    // The counter starts at 0 and is incremented before the test, so the first row
                    // is #eeeeee, the second #ffffff, and so on.
                    if(++iContFilas % 2 == 0)
                    {
                        sBGColor = "#ffffff";
                    }
                    Texto.delete(0, Texto.length());
                    Texto.append("\n\t\t<TR align='left' bgcolor='" + sBGColor + "' onMouseOver = " +
                        "'MouseDentro(this);' onMouseOut  = " + (char)chrComillas + 
                        "MouseFuera(this,'" + sBGColor + "');" + (char)chrComillas + ">");
                    Texto.append("\n\t\t\t<TD>&nbsp;<a onmouseover=" + (char)chrComillas + 
                        "this.style.cursor='hand'" + (char)chrComillas + " style='cursor:normal'>");
                    // Only the Resguardante column is shown, HTML-escaped; a null value leaves the
                    // cell's link empty.
                    Texto.append(GetResguardante(iReng) != null ? 
                        Herramientas.htmlEscape(GetResguardante(iReng)) + "</a></TD>" : "</a></TD>");
                    Texto.append("\n\t\t</TR>");
                    String sLinea = Texto.toString();
                    oHis.Escribe(sLinea);
                    oHisCopia.Escribe(sLinea);
                }
                Texto.delete(0, Texto.length());
                Texto.append("\n\t</TABLE>");
                String sFin = Texto.toString();
                oHis.Escribe(sFin);
                oHisCopia.Escribe(sFin);
            }
            else
            {
                // This branch ends the index table at once, then adds a separate table holding the
                // notice.
                Texto.delete(0, Texto.length());
                Texto.append("\n\t</TABLE>");
                Texto.append("\n\t<TABLE width='100%'>");
                Texto.append("\n\t\t<TR><TD align='center'><H1 style='size=+2'>" +
                    "<br>ESTE ANEXO NO APLICA</H1></TD></TR>");
                Texto.append("\n\t</TABLE>");
                String sFin = Texto.toString();
                oHis.Escribe(sFin);
                oHisCopia.Escribe(sFin);
            }
            // Closes the cell, row, table, body and html elements that remain open from the
            // header, the same way in both branches.
            Texto.delete(0, Texto.length());
            Texto.append("\n</td>");
            Texto.append("\n</tr>");
            Texto.append("\n</table>");
            Texto.append("\n</body>");
            Texto.append("\n</html>");
            String sFin = Texto.toString();
            oHis.Escribe(sFin);
            oHisCopia.Escribe(sFin);
            oHis.CierraArchivo();
            oHisCopia.CierraArchivo();
            oHis = null;
            oHisCopia = null;
            oEstatus = null;
        }
        catch(Throwable e)
        {
            System.out.println("Error en Anexo3V1.setHistory: " + e);
            // Each file that was created is closed separately, and errors on close are swallowed
            // so that the original error becomes the returned message.
            if(oHis != null)
            {
                try { oHis.CierraArchivo(); } catch(Throwable e2) { }
            }
            if(oHisCopia != null)
            {
                try { oHisCopia.CierraArchivo(); } catch(Throwable e2) { }
            }
            sMensaje += " - Anexo3V1.setHistory: " + e;
        }
        return sMensaje;
    }

}
