/*
 * Keeps the warehouse-inventory rows of one official in table Anexo3VI and renders them as an HTML
 * annex. The write methods (Insert, Update, Delete, DeleteAll, Undo) each open the shared
 * connection, run one statement and close it, logging and returning false on failure. GetAll loads
 * rows into the VMatrix field oVm, and the positional getters read from it, so GetAll must run
 * before any getter. setHistory combines these: it loads the rows and writes the same HTML to two
 * files.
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

public class Anexo3VI {
	/**
	 * Single connection reused by every method; each method opens it before its statements and
	 * closes it after them.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Row cache filled by GetAll and stored by column: getVMatrixAll().elementAt(c) is column c in
	 * SELECT order (0 IdRenglon through 6 Observacion), and elementAt(iPos) on that column is the
	 * row.
	 */
	private VMatrix oVm = new VMatrix();
  /**
   * Total rows reported by the count procedure in the paged GetAll; it stays 0 until that method
   * runs.
   */
  private long iGetAllCount;

	public Anexo3VI() throws java.sql.SQLException, IOException {
		oCnn = new ConnectionJDBC();
    this.iGetAllCount = 0;
	}

	/**
	 * Removes one row by its key; when the statement fails it closes the connection and returns
	 * false instead of throwing.
	 */
	public boolean Delete(int pIdRenglon) throws java.sql.SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Anexo3VI WHERE IdRenglon = " + pIdRenglon;
			oCnn.Open();
	    oCnn.Execute(sSql);
      oCnn.Close();  
      return true;
		} catch (Throwable e) {
      System.out.println("Error en Anexo3VI.Update: " + sSql + " e:" + e);
			if (oCnn != null) { oCnn.Close(); }
      return false;
		}
	}

	/**
	 * Removes every row of one official, with the same false-on-failure contract as Delete.
	 */
	public boolean DeleteAll(int pIdFuncionario) throws java.sql.SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Anexo3VI WHERE IdFuncionario = " + pIdFuncionario;
			oCnn.Open();
	    oCnn.Execute(sSql);
			oCnn.Close();
      return true;
		} catch (Throwable e) {
			System.out.println("Error en Anexo3VI.DeleteAll: " + e + " SQL:" + sSql);
			if (oCnn != null) { oCnn.Close(); }
      return false;
		}
	}

	/**
	 * Returns the number of rows loaded. A matrix that already holds rows is returned as is,
	 * whatever pIdFuncionario is, so the first successful load fixes the data for this instance.
	 * Rows come ordered by name, unit and unit price.
	 */
	public int GetAll(int pIdFuncionario) throws java.sql.SQLException, IOException {
		String[] sTemp;
    if (oVm.getNumRows() > 0) {
      return oVm.getNumRows();
    }
    String sSql = "";
		try {
			sSql = "SELECT IdRenglon, NoNombre, Unidad, PrecioUnitario, Existencia, Importe, Observacion FROM Anexo3VI WHERE IdFuncionario = " + pIdFuncionario + " ORDER BY NoNombre, Unidad, PrecioUnitario";
			oCnn.Open();
	    ResultSet oRs = oCnn.Execute(sSql);
      // Seven columns, matching the seven values that each row array carries in this order.
      oVm.setVMatrixNumCols(7);
			while (oRs.next()) {
				sTemp = new String[] {
          oRs.getString("IdRenglon"), 
					oRs.getString("NoNombre"), 
          oRs.getString("Unidad"), 
          oRs.getString("PrecioUnitario"), 
          oRs.getString("Existencia"), 
          oRs.getString("Importe"), 
          oRs.getString("Observacion")
        };
				oVm.setVMatrixRow(sTemp);
      }
			oRs.close();
			oCnn.Close();
		} catch (Throwable e) {
      System.out.println("Error en Anexo3VI.GetAll: " + sSql + " e:" + e);
			if (oCnn != null) { oCnn.Close(); }
			// On failure any partial rows are dropped, so the next call queries again, and the
			// error is rethrown as SQLException.
			oVm = new VMatrix();
			throw new java.sql.SQLException("Error en Anexo3VI.GetAll: " + e);
		}
		return oVm.getNumRows();		
	}

	/**
	 * Paged load through two stored procedures on one open connection: the first gives the total
	 * count kept for GetAllCount, and the second gives the requested page. The same cache rule
	 * applies, so if rows are already loaded neither procedure runs and the count is not
	 * refreshed.
	 */
	public int GetAll(int pIdFuncionario, int pItemsPagina, int pPagina) throws java.sql.SQLException, IOException {
		String[] sTemp;
    if (oVm.getNumRows() > 0) {
      return oVm.getNumRows();
    }
    String sSql = "";
		try {
      sSql = "sel_Anexo3viCountAll " + pIdFuncionario;
      oCnn.Open();
      ResultSet oRs = oCnn.Execute(sSql);
      if (oRs.next()) {
        // Only the first result row is read; if the procedure returns none, the previous count
        // stays.
        iGetAllCount = oRs.getLong("AllCount");
      }
      oRs.close();
      oRs = null;
			sSql = "sel_Anexo3viGetAll " + pIdFuncionario + ", " + pItemsPagina + ", " + pPagina;
	    oRs = oCnn.Execute(sSql);
      oVm.setVMatrixNumCols(7);
			while (oRs.next()) {
				sTemp = new String[] {
          oRs.getString("IdRenglon"), 
					oRs.getString("NoNombre"), 
          oRs.getString("Unidad"), 
          oRs.getString("PrecioUnitario"), 
          oRs.getString("Existencia"), 
          oRs.getString("Importe"), 
          oRs.getString("Observacion")
        };
				oVm.setVMatrixRow(sTemp);
      }
			oRs.close();
			oCnn.Close();
		} catch (Throwable e) {
      System.out.println("Error en Anexo3VI.GetAll: " + sSql + " e:" + e);
			if (oCnn != null) { oCnn.Close(); }
			oVm = new VMatrix();
			throw new java.sql.SQLException("Error en Anexo3VI.GetAll: " + e);
		}
		return oVm.getNumRows();		
	}

  public long GetAllCount() {
    return this.iGetAllCount;
  }  

	public String GetExistencia(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}

  /**
   * Fixed annex identifier that setHistory uses to look up the status and build the header.
   */
  public int GetIdAnexo() {
    return 33;
  }

  /**
   * Parses the key stored as text; a value that is not an integer throws NumberFormatException.
   */
  public int GetIdRenglon(int iPos) {
		return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
	}

	public String GetImporte(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}

	public String GetNoNombre(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
	}

	public String GetObservacion(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}

	/**
	 * Loads rows if needed, then looks for the key as decimal text in column 0 and returns -1 when
	 * it is absent, e.g. key 15 is searched as "15".
	 */
	public int GetPos(int pIdFuncionario, int pIdRenglon) throws java.sql.SQLException, IOException {
	  GetAll(pIdFuncionario);
		return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
	}

	public String GetPrecioUnitario(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}

	public String GetUnidad(int iPos) {
		return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}

	public VMatrix GetVM() {
		return oVm;
	}

	/**
	 * Text values are escaped and quoted. New rows get UltimaCarga 0, so Undo, which deletes only
	 * rows with UltimaCarga = 1, leaves them in place.
	 */
	public boolean Insert(int pIdFuncionario, String pNoNombre, String pUnidad, String pPrecioUnitario, String pExistencia, String pImporte, String pObservacion) throws java.sql.SQLException, IOException {
		String sSql = "";
		try {
			sSql = "INSERT INTO Anexo3VI (IdFuncionario, NoNombre, Unidad, PrecioUnitario, Existencia, Importe, Observacion, UltimaCarga) VALUES (" +
				pIdFuncionario + ", '" + 
        escapeSql(pNoNombre) + "', '" + 
        escapeSql(pUnidad) + "', '" + 
        escapeSql(pPrecioUnitario) + "', '" + 
        escapeSql(pExistencia) + "', '" + 
        escapeSql(pImporte) + "', '" + 
        escapeSql(pObservacion) + "', 0)";
			oCnn.Open();
  	  oCnn.Execute(sSql);
			oCnn.Close();
      return true;
		} catch (Throwable e) {
			System.out.println("Error en Anexo3VI.Insert: " + sSql + " e:" + e);
			if (oCnn != null) { oCnn.Close(); }
      return false;
		}
	}

	/**
	 * Deletes this official's rows flagged UltimaCarga = 1. Rows written by Insert or Update in
	 * this class carry 0, so Undo does not remove them.
	 */
	public boolean Undo(int pIdFuncionario) throws java.sql.SQLException, IOException {
		String sSql = "";
		try {
			sSql = "DELETE FROM Anexo3VI WHERE IdFuncionario = " + pIdFuncionario + " AND UltimaCarga = 1";
			oCnn.Open();
	    oCnn.Execute(sSql);
			oCnn.Close();
      return true;
		} catch (Throwable e) {
      System.out.println("Error en Anexo3VI.Undo: " + e + " SQL:" + sSql);
			if (oCnn != null) { oCnn.Close(); }
      return false;      
		}
	}

  
	/**
	 * Overwrites all six text columns of the row and resets UltimaCarga to 0.
	 */
	public boolean Update(int pIdRenglon, String pNoNombre, String pUnidad, String pPrecioUnitario, String pExistencia, String pImporte, String pObservacion) throws java.sql.SQLException, IOException {
		String sSql = "";
		try {
			sSql = "UPDATE Anexo3VI SET NoNombre = '" + escapeSql(pNoNombre) + "', Unidad = '" + escapeSql(pUnidad) + "', " +
				"PrecioUnitario = '" + escapeSql(pPrecioUnitario) + "', Existencia = '" + escapeSql(pExistencia) + "', Importe = '" + escapeSql(pImporte) + "', Observacion = '" + escapeSql(pObservacion) + "', UltimaCarga = 0 " +
				"WHERE IdRenglon = " + pIdRenglon;
			oCnn.Open();
	    oCnn.Execute(sSql);
			oCnn.Close();
      return true;
		} catch (Throwable e) {
      System.out.println("Error en Anexo3VI.Update: " + sSql + " e:" + e);
			if (oCnn != null) { oCnn.Close(); }
      return false;      
		}
	}

  // Duplica las comillas simples para que el valor quede dentro de la literal SQL
  private static String escapeSql(String sValor) {
    return sValor == null ? null : sValor.replace("'", "''");
  }

  /**
   * Writes the annex as HTML to two files with the same content, one under sRutaHistoria and one
   * under sRutaAttach. Returns an empty string on success, or text beginning " -
   * Anexo3VI.setHistory: " on any failure; it never throws.
   */
  public String setHistory(int iIdFuncionario, 
                           String sRutaHistoria, 
                           String sRutaAttach, 
                           String iProceso, 
                           String hsClave, 
                           String hsNombreUA, 
                           String hsImagenUG, 
                             String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente,
                             String sFecha) {
		AnexoEstatus oAnexoEstatus;
		ArchivoHistorico oArchivo = null;
    ArchivoHistorico oArchivowa = null;

		// Double-quote character, used to wrap attribute values that themselves contain single
		// quotes.
		char c = 34;
		String sArchivo = "";
    String sError = "";
		String sSalto = "";
		String sAnexo = "";
    String sAux = "";
    int iIdAnexo = 0;
		String sEstatus = "";

		try {
			oAnexoEstatus = new AnexoEstatus();
			oArchivo = new ArchivoHistorico();
			oArchivowa = new ArchivoHistorico();
			// Both files are opened first because the header step below receives them and every
			// later write goes to both.
			oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3VI.html");
			oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3VI.html");
      // Grouping with two fixed decimals, e.g. 1234.5 becomes 1,234.50 where the default locale
      // uses comma grouping and a point for decimals.
      DecimalFormat FormatoDecimal = new DecimalFormat("###,##0.00"); 
			
			// Se indica el número de anexo que se imprime
			sAnexo = "III.6"; 
      // Se obtiene el identificador del anexo para obtener el estatus
			iIdAnexo = GetIdAnexo();
			// Se obtiene el estatus del anexo
			oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
			// Status "0" selects the not-applicable branch below; any other value lists the rows.
			sEstatus = oAnexoEstatus.GetEstatus();
      // Se prepara el nombre del anexo
      sAux = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO " + sAnexo + " - INVENTARIO DE ALMACEN</TD></tr>";
			// Se obtiene el encabezado del anexo		
			hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
			ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

			// Se genera el archivo HTML
			sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";				
			sArchivo += "\n\t\t<TR align='center'>";
			sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>No. y Nombre del Artículo</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>Unidad de<BR>Medida</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>Precio<BR>Unitario</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu' colspan='2'>Inventario Físico</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu' rowspan='2'>Observaciones</TD>";
			sArchivo += "\n\t\t</TR>";
			sArchivo += "\n\t\t<TR align='center'>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Existencia</td>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Importe Total</td>";
			sArchivo += "\n\t\t</TR>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			if (!sEstatus.equals("0")) {
				int intContador=0;				
				String sBackColor="";			
        String vIdRenglon;

				GetAll(iIdFuncionario);
				// The loop bound calls GetAll on each pass; once rows are cached, it returns the
				// count without querying.
				for (int i = 0; i < GetAll(iIdFuncionario); i++) {
					vIdRenglon = (GetIdRenglon(i) != -1 ? GetIdRenglon(i)+"" : "0");      
					// The counter is incremented before the test, so the first row (count 1) gets
					// #eeeeee, the second #ffffff, and so on.
					if (++intContador % 2 == 0) {
						sBackColor="#ffffff";
					} else {
						sBackColor="#eeeeee";
					}
					sArchivo = "\n\t\t<TR align='left' bgcolor='"+sBackColor+"' onMouseOver = 'MouseDentro(this);' onMouseOut  = "+c+"MouseFuera(this,'"+sBackColor+"');"+c+">";
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + "  style='cursor:normal'>";
					// Text columns are HTML-escaped; a null value leaves the cell empty but keeps
					// the closing tags.
					sArchivo += (GetNoNombre(i)!=null ? Herramientas.htmlEscape(GetNoNombre(i)) + "</a></TD>" : "</a></TD>");
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + "  style='cursor:normal'>";
					sArchivo += (GetUnidad(i)!=null ? Herramientas.htmlEscape(GetUnidad(i)) + "</a></TD>" : "</a></TD>");
					sArchivo += "\n\t\t\t<TD align='right'><a onmouseover=" + c + "this.style.cursor='hand'" + c + "  style='cursor:normal'>";
          // Price and amount are parsed as Double before formatting; text that is not a number
          // throws, and the catch below ends the whole method.
          sArchivo += (GetPrecioUnitario(i)!=null ? FormatoDecimal.format(new Double(GetPrecioUnitario(i))) + "</a>&nbsp;</TD>" : "</a>&nbsp;</TD>");
					sArchivo += "\n\t\t\t<TD align='right'><a onmouseover=" + c + "this.style.cursor='hand'" + c + "  style='cursor:normal'>";
					sArchivo += (GetExistencia(i)!=null ? Herramientas.htmlEscape(GetExistencia(i)) + "</a>&nbsp;</TD>" : "</a>&nbsp;</TD>");
					sArchivo += "\n\t\t\t<TD align='right'><a onmouseover=" + c + "this.style.cursor='hand'" + c + "  style='cursor:normal'>";
          sArchivo += (GetImporte(i)!=null ? FormatoDecimal.format(new Double(GetImporte(i))) + "</a>&nbsp;</TD>" : "</a>&nbsp;</TD>");
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + "  style='cursor:normal'>";
					sArchivo += (GetObservacion(i)!=null ? Herramientas.htmlEscape(GetObservacion(i)) + "</a></TD>" : "</a></TD>");
					sArchivo += "\n\t\t</TR>";
					oArchivo.Escribe(sArchivo);
					oArchivowa.Escribe(sArchivo);
				}		
				sArchivo = "\n\t</TABLE>";
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
      } else {
				// Closes the header-only table before the notice, so the markup stays balanced in
				// either branch.
				sArchivo = "\n\t</TABLE>";
				sArchivo += "\n\t<TABLE width='100%'>";
				sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sArchivo += "\n\t</TABLE>";
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			}
			// Se indica que genere el resto del HTML
			sArchivo = "\n</td>";
			sArchivo += "\n</tr>";
			sArchivo += "\n</table>";
			sArchivo += "\n</body>";
			sArchivo += "\n</html>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();
			oAnexoEstatus = null;
			oArchivo = null;
			oArchivowa = null;			
    } catch (Throwable e) {
      System.out.println("Error en Anexo3VI.setHistory: " + e);
      sError = " - Anexo3VI.setHistory: " + e;
      // Each close is guarded separately, so a failure closing one file does not skip the other.
      try { if (oArchivo != null) { oArchivo.CierraArchivo(); } } catch (Throwable t) { }
      try { if (oArchivowa != null) { oArchivowa.CierraArchivo(); } } catch (Throwable t) { }
    }

		return sError;
	}

}
