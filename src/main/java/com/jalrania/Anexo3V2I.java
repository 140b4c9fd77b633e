/*
 * Stores and reads rows of the Anexo3V2I table filtered by IdFuncionario, and renders them as an
 * HTML report. Insert, Update and Delete each open the shared connection, run one SQL statement
 * built by concatenation, and close the connection again. They report failure as false rather than
 * throwing. GetAll loads rows into the in-memory matrix oVm, and the position-based getters read
 * one column of that matrix, so GetAll (or GetPos, which calls it) must run before them.
 * setHistory combines these: it looks up the annex status, writes a header, then writes either one
 * HTML row per loaded record or a not-applicable notice, sending every write to two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;


public class Anexo3V2I{

	/**
	 * Shared by every database method; each call opens it and closes it again, including on
	 * failure.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Row cache in SELECT order: column 0 IdRenglon, 1 Sistema, 2 Programa, 3 Tablas, 4
	 * ManualTecnico, 5 ManualOperacion, 6 Ubicacion. getVMatrixAll yields one Vector per column,
	 * indexed by row position.
	 */
	private VMatrix oVm = new VMatrix();
	
	public Anexo3V2I() throws SQLException,IOException{

	  	oCnn = new ConnectionJDBC();
	}

	// Doubles single quotes so a value can be embedded in a quoted SQL literal.
	private static String sqlText(String pValor){

		// Example: it's becomes it''s, which the database reads back as it's inside '...'.
		return pValor == null ? null : pValor.replace("'", "''");
	}

	// Accepts only an integer value so it can be embedded as a numeric SQL literal.
	private static String sqlNumero(String pValor){

		// Example: " 12 " becomes 12. Input such as 1.5 or empty text throws
		// NumberFormatException, which Insert and Update catch and turn into false. A null value
		// is concatenated as the word null, which SQL reads as NULL.
		return pValor == null ? null : String.valueOf(Long.parseLong(pValor.trim()));
	}

	public boolean Delete(int pIdRenglon) throws SQLException,IOException{

		String sSql = "";

		try{

			// pIdRenglon is an int, so it is concatenated without quoting.
			sSql = "DELETE FROM Anexo3V2I WHERE IdRenglon = " + pIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;

		}
		catch(Throwable e){

			System.out.println("Error en Anexo3V2I.Update: " + sSql + " e:" + e);

			// Closing here keeps a failed statement from leaving the connection open for the next
			// call.
			if(oCnn != null){

				oCnn.Close();
			}

			return false;
		}
	}

	public int GetAll(int pIdFuncionario) throws SQLException,IOException{

		// Once rows are cached, their count is returned without querying, whatever pIdFuncionario
		// is passed. An empty result is not cached, so the next call queries again.
		if(oVm.getNumRows() > 0){

			return oVm.getNumRows();
		}

		ResultSet oRs;
		String[] sTemp;

		String sSql = "";

		try{

			sSql = "SELECT IdRenglon, Sistema, Programa, Tablas, ManualTecnico, ManualOperacion, Ubicacion " +
				"FROM Anexo3V2I " +
				"WHERE IdFuncionario = " + pIdFuncionario + " " +
				"ORDER BY Sistema, Programa, Tablas";
			oCnn.Open();
			oRs = oCnn.Execute(sSql);

			// Seven columns, matching the SELECT list and the column indexes used by the getters.
			oVm.setVMatrixNumCols(7);

			while(oRs.next()){

				sTemp = new String[]{oRs.getString("IdRenglon"),
						     oRs.getString("Sistema"),
						     oRs.getString("Programa"),
						     oRs.getString("Tablas"),
						     oRs.getString("ManualTecnico"),
						     oRs.getString("ManualOperacion"),
						     oRs.getString("Ubicacion")};
				oVm.setVMatrixRow(sTemp);
			}

			oRs.close();
			oCnn.Close();
		}
		catch(Throwable e){

			System.out.println("Error en Anexo3V2I.GetAll: " + sSql + " e:" + e);
			// Discards any partially filled matrix so a later call queries again instead of
			// returning incomplete rows.
			oVm = new VMatrix();

			if(oCnn != null){

				oCnn.Close();
			}

			// Unlike the write methods, GetAll rethrows, keeping the original error as the cause.
			throw new SQLException("Anexo3V2I.GetAll: " + e, e);
		}

		return oVm.getNumRows();
	}

	public int GetIdAnexo(){ return 26; }

	/**
	 * iPos must be below the count returned by GetAll, otherwise Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException. The stored text is parsed back to int here.
	 */
	public int GetIdRenglon(int iPos){ return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)); }

	public String GetManualOperacion(int iPos){ return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos); }

	public String GetManualTecnico(int iPos){ return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos); }

	public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException,IOException{

		GetAll(pIdFuncionario);

		// The matrix holds strings, so id 7 is searched as "7". The result is -1 when absent;
		// otherwise it is the position the getters expect.
		return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
	}

	public String GetPrograma(int iPos){ return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos); }

	public int GetResumen(int pIdFuncionario) throws SQLException,IOException{

		ResultSet oRs;
		int iGetResumen = 0;
		String sSql = "";

		try{

			sSql = "SELECT count(*) Cantidades " +
				"FROM Anexo3V2I " +
				"WHERE IdFuncionario = " + pIdFuncionario;
			oCnn.Open();
			oRs = oCnn.Execute(sSql);
			// count(*) returns one row. Because errors are only logged, a failure also yields 0,
			// the same as having no rows.
			iGetResumen = oRs.next() ? oRs.getInt("Cantidades") : 0;
			oRs.close();
			oCnn.Close();
		}
		catch(Throwable e){

			System.out.println("Error en Anexo3V2I.GetResumen: " + sSql + " e:" + e);

			if(oCnn != null){

				oCnn.Close();
			}
		}

		return iGetResumen;
	}

	public String GetSistema(int iPos){ return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos); }

	public String GetTablas(int iPos){ return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos); }

	public String GetUbicacion(int iPos){ return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos); }

	/**
	 * Returns the cached matrix itself, so changes made through it are seen by the getters.
	 */
	public VMatrix GetVM(){ return oVm; }

	public boolean Insert(int pIdFuncionario, String pSistema, String pPrograma, String pTablas, String pManualTecnico, String pManualOperacion, String pUbicacion) throws SQLException,IOException{

		String sSql = "";

		try{

			// Text columns are escaped and quoted; the two manual columns are written as integers.
			sSql = "INSERT INTO Anexo3V2I (IdFuncionario, Sistema, Programa, Tablas, ManualTecnico, ManualOperacion, Ubicacion) " +
				"VALUES (" + pIdFuncionario + ", " +
				"'" + sqlText(pSistema) + "', " +
				"'" + sqlText(pPrograma) + "', " +
				"'" + sqlText(pTablas) + "', " +
				sqlNumero(pManualTecnico) + ", " +
				sqlNumero(pManualOperacion) + ", " +
				"'" + sqlText(pUbicacion) + "')";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;

		}
		catch(Throwable e){

			System.out.println("Error en Anexo3V2I.Insert: " + sSql + " e:" + e);

			if(oCnn != null){

				oCnn.Close();
			}

			return false;
		}
	}

	public boolean Update(int pIdRenglon, String pSistema, String pPrograma, String pTablas, String pManualTecnico, String pManualOperacion, String pUbicacion) throws SQLException,IOException{

		String sSql = "";

		try{

			// Matches on IdRenglon only; the row's IdFuncionario is left unchanged.
			sSql = "UPDATE Anexo3V2I SET " +
				"Sistema = '" + sqlText(pSistema) + "', " +
				"Programa = '" + sqlText(pPrograma) + "', " +
				"Tablas = '" + sqlText(pTablas) + "', " +
				"ManualTecnico = " + sqlNumero(pManualTecnico) + ", " +
				"ManualOperacion = " + sqlNumero(pManualOperacion) + ", " +
				"Ubicacion = '" + sqlText(pUbicacion) + "' " +
				"WHERE IdRenglon = " + pIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
			return true;
		}
		catch(Throwable e){

			System.out.println("Error en Anexo3V2I.Update: " + sSql + " e:" + e);

			if(oCnn != null){

				oCnn.Close();
			}

			return false;
		}
	}
        
	/**
	 * Returns an empty string on success, or the error text. On success both files end with the
	 * same content.
	 */
	public String setHistory(int iIdFuncionario,  String sRutaHistoria, String sRutaAttach,String iProceso,String hsClave,String hsNombreUA,String hsImagenUG,String hsNombreUG,String sFuncionarioEntrante,String sFuncionarioSaliente,String sFecha){
        String sArchivo = "";
        
        String sError = "";
        ArchivoHistorico  oArchivo      = null;
        ArchivoHistorico  oArchivowa      = null;
        
        try
        {
        String sAnexo    = "";
        int    iIdAnexo  = 0;
        String sEstatus  = "";
        String sAux  = "";
        // Character 34 is the double quote. It wraps attribute values whose JavaScript contains
        // single quotes.
        char chDQ = 34;
        
        AnexoEstatus      oAnexoEstatus = new AnexoEstatus();
        oArchivo      = new ArchivoHistorico();
        oArchivowa      = new ArchivoHistorico();
                
    
        // Opens the same file name in two directories; every Escribe below is made on both.
        oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3V2I.html");
        oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3V2I.html");

        
        sAnexo = "III.5.2.1";
          
        iIdAnexo = this.GetIdAnexo();
        
        // The status is fetched with the id from GetIdAnexo. A status of "0" selects the
        // not-applicable branch below.
        oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
        sEstatus = oAnexoEstatus.GetEstatus();
           sAux = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO III.5.2.1 - RELACI\u00d3N DE SISTEMAS DESARROLLADOS INTERNAMENTE</TD></tr>";
        hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
        // The header receives both files and the title row in sAux, so it writes before the column
        // headings.
        ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo,oArchivowa,sAux,iProceso,hsClave,hsNombreUA,hsImagenUG,hsNombreUG,sFuncionarioEntrante,sFuncionarioSaliente,sFecha);

        // Opens the data table that both branches must close.
        sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
        sArchivo = sArchivo + "\n\t\t<TR align='middle'>";
        sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu' width='20%'>Sistema</TD>";
        sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu' width='14%'>Programa<br>Fuente</TD>";
        sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu' width='14%'>Tablas</TD>";
        sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu' width='14%'>Manual<BR>T\u00e9cnico</TD>";
        sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu' width='14%'>Manual<BR>Operaci\u00f3n</TD>";
        sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu' width='24%'>Ubicaci\u00f3n</TD>";
        sArchivo = sArchivo + "\n\t\t</TR>";
  
        oArchivo.Escribe(sArchivo);
        oArchivowa.Escribe(sArchivo);

        if(!sEstatus.equals("0"))
        {
          int intContador     = 0;
          String sBackColor   = "";
          
          this.GetAll(iIdFuncionario);
          for(int i=0; i< this.GetAll(iIdFuncionario); i++)
          {
          String vIdRenglon = this.GetIdRenglon(i) != -1 ? this.GetIdRenglon(i) + "" : "0";
 
          // The counter is pre-incremented: row 1 (count 1, odd) gets #eeeeee, row 2 gets #ffffff,
          // and so on.
          if(++intContador % 2 == 0)
          sBackColor = "#ffffff";
          else
          sBackColor = "#eeeeee";
            sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor + "' onMouseOver = 'MouseDentro(this);' onMouseOut  = " + chDQ + "MouseFuera(this,'" + sBackColor + "');" + chDQ + ">";

          
          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + chDQ +"this.style.cursor='hand'" + chDQ + " style='cursor:normal'>";
          // Text values are HTML-escaped before output; a null value leaves the cell empty.
          sArchivo = sArchivo + ( this.GetSistema(i) != null ? Herramientas.htmlEscape(this.GetSistema(i)) + "</a></TD>"  : "</a></TD>");

          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + chDQ +"this.style.cursor='hand'" + chDQ + " style='cursor:normal'>";
          sArchivo = sArchivo + ( this.GetPrograma(i) != null ? Herramientas.htmlEscape(this.GetPrograma(i)) + "</a></TD>"  : "</a></TD>");

          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + chDQ +"this.style.cursor='hand'" + chDQ + " style='cursor:normal'>";
          sArchivo = sArchivo + ( this.GetTablas(i) != null ? Herramientas.htmlEscape(this.GetTablas(i)) + "</a></TD>"  : "</a></TD>");

          sArchivo = sArchivo + "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover=" + chDQ +"this.style.cursor='hand'" + chDQ + " style='cursor:normal'>";
          // Only the value "1" prints Sí; any other value prints No.
          sArchivo = sArchivo +(this.GetManualTecnico(i).equals("1") ? "S\u00ed</a></TD>" : "No</a></TD>");
          
          sArchivo = sArchivo + "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover=" + chDQ +"this.style.cursor='hand'" + chDQ + " style='cursor:normal'>";
          sArchivo = sArchivo + (this.GetManualOperacion(i).equals("1") ? "S\u00ed</a></TD>" : "No</a></TD>");

          sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + chDQ +"this.style.cursor='hand'" + chDQ + " style='cursor:normal'>";
          sArchivo = sArchivo + ( this.GetUbicacion(i) != null ? Herramientas.htmlEscape(this.GetUbicacion(i)) + "</a></TD>"  : "</a></TD>");


          sArchivo = sArchivo + "\n\t\t</TR>";
          
          oArchivo.Escribe(sArchivo);
          oArchivowa.Escribe(sArchivo);

          }
          
          // Closes the data table opened before the rows.
          sArchivo = "\n\t</TABLE>";
          oArchivo.Escribe(sArchivo);
          oArchivowa.Escribe(sArchivo);
        }
        else
        {
        
        // With no rows to show, the heading table is closed before the notice is written in its
        // own table.
        sArchivo = "\n\t</TABLE>";
        sArchivo = sArchivo + "\n\t<TABLE width='100%'>";
        sArchivo = sArchivo + "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
        sArchivo = sArchivo + "\n\t</TABLE>";
        
        
        oArchivo.Escribe(sArchivo);
        oArchivowa.Escribe(sArchivo);
        }
        
        // Closes the enclosing cell, row, table, body and html elements that are not opened in
        // this method.
        sArchivo = "\n</td>";
        sArchivo = sArchivo + "\n</tr>";
        sArchivo = sArchivo + "\n</table>";
        sArchivo = sArchivo + "\n</body>";
        sArchivo = sArchivo + "\n</html>"; 
        oArchivo.Escribe(sArchivo);
        oArchivowa.Escribe(sArchivo);
        
        // Both files must be closed here for their content to be completed.
        oArchivo.CierraArchivo();
        oArchivowa.CierraArchivo();
        
        oAnexoEstatus = null;
        oArchivo      = null; 
        oArchivowa      = null; 
    
        }
        catch(Throwable e)
		{
  	      System.out.println("Error en Anexo3V2I.setHistory: " + e);
  	      sError = "Anexo3V2I.setHistory: " + e;
  	      // Close errors are ignored so the second file is still closed and the message is still
  	      // returned.
  	      if(oArchivo != null){ try{ oArchivo.CierraArchivo(); }catch(Throwable t){} }
  	      if(oArchivowa != null){ try{ oArchivowa.CierraArchivo(); }catch(Throwable t){} }
        }
        
        return sError;
	}


}
