/*
 * Builds one funcionario's HTML history page for the anexo whose Clave is 'Anexo II.5' and writes
 * it twice, once under the history folder and once under the attachment folder. The constructor
 * only looks up that anexo's id. setHistory opens both files and has hHeaderAnexo write the page
 * header. It then adds a six-column debtor table, filled from sel_Anexo2vGetAll_SP unless the
 * anexo's estatus is "0", and closes the page. Any failure is reported through the returned string
 * rather than thrown.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Writes the HTML history page of table Anexo2V (situation of the office at the start of the
 * term), whose rows Actividades keeps.
 */
public class Anexo2V{

	/**
	 * Stays 0 when no Anexo row has Clave 'Anexo II.5'; setHistory passes it on unchanged to
	 * AnexoEstatus.Get and to the header.
	 */
	private int iIdAnexo = 0;
	/**
	 * Shared by the constructor and setHistory, which each open it and close it again, so it is
	 * not left open between calls.
	 */
	private ConnectionJDBC oCnn = new ConnectionJDBC();

	/**
	 * Carga el identificador del anexo
	 */
	public Anexo2V() throws SQLException, IOException
	{
		// Open runs before the try, so an exception from it reaches the caller as thrown, without
		// the wrapping below and without the finally's Close.
		this.oCnn.Open();
		String sSQL = "";
		try{
			sSQL = "SELECT IdAnexo FROM Anexo WHERE Clave = 'Anexo II.5'";
			ResultSet rs = oCnn.Execute(sSQL);
			if(rs.next()){
				this.iIdAnexo = rs.getInt("IdAnexo");
			}
			rs.close();
		}catch(Throwable e){
			System.out.println("Error en oAnexo2V.init: "+e+" SQL:"+sSQL);
			// Any Throwable, checked or not, becomes an SQLException with the original as cause;
			// the finally still closes the connection first.
			throw new SQLException("Error en oAnexo2V.init: "+e, e);
		}finally{
			if(oCnn != null)
				oCnn.Close();
		}
	}

	/**
	 * A null column value becomes an empty cell; any other value passes through
	 * Herramientas.htmlEscape before it enters a cell.
	 */
	private static String htmlText(String sTexto){
		return (sTexto == null) ? "" : Herramientas.htmlEscape(sTexto);
	}

	/*   ************************************************************   */
	/*	Realiza el Historial HTML de los datos de esta clase.	  */
	/*   ************************************************************	 */

	public String setHistory(	int idFuncionario,
			 					String sRutaHistorico, String sRutaAttach,
			 					String iProceso, String hsClave, String hsNombreUA, String hsImagenUG,
			 					String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha){

		// Stays empty on success; on any failure it holds a single " - Anexo2V.setHistory: "
		// message followed by the exception.
		String toReturn = "";
		String HTML_Body = "";
		String sSQL = "";
		ArchivoHistorico oHistorico = null;
		ArchivoHistorico oHistoricoPublico = null;

		try
		{
			AnexoEstatus oAnexoEstatus = new AnexoEstatus();
			oHistorico = new ArchivoHistorico();
			oHistoricoPublico = new ArchivoHistorico();

			// Both pages get the same file name in different folders, and every later piece is
			// written to both, so their contents match.
			oHistorico.AbreArchivo(sRutaHistorico, "fAnexo2V.html");
			oHistoricoPublico.AbreArchivo(sRutaAttach, "fAnexo2V.html");

			String sClaveTabla = "I.2";
			int idAnexo = this.iIdAnexo;

			oAnexoEstatus.Get(idFuncionario, idAnexo);
			String sEstatus = oAnexoEstatus.GetEstatus();

			hHeaderAnexo oHeaderAnexo = new hHeaderAnexo();
			// The header is written before the table, and the title row passed here goes into it;
			// "I.2" is the table key handed to SetHeader.
			oHeaderAnexo.SetHeader(idFuncionario, idAnexo, sClaveTabla, oHistorico, oHistoricoPublico, "\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO I.2 - SITUACI&Oacute;N DEL DESPACHO A LA FECHA DE INICIO DE LA GESTI&Oacute;N</TD></tr>", iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

			HTML_Body = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>"
				 +"\n\t\t<TR align='middle'>"
				 +"\n\t\t\t<td class='TituloMenu'>N&uacute;mero de Documento</TD>"
				 +"\n\t\t\t<td class='TituloMenu'>Nombre del Deudor</TD>"
				 +"\n\t\t\t<td class='TituloMenu'>Concepto</TD>"
				 +"\n\t\t\t<td class='TituloMenu'>Fecha de Vencimiento</TD>"
				 +"\n\t\t\t<td class='TituloMenu'>Importe</TD>"
				 +"\n\t\t\t<td class='TituloMenu'>Saldo</TD>"
				 +"\n\t\t</TR>";
			oHistorico.Escribe(HTML_Body);
			oHistoricoPublico.Escribe(HTML_Body);

			// A status of "0" produces the "no aplica" page instead of the rows.
			if(!sEstatus.equals("0")){
				int iFila = 0;
				String sColor = "";
				// The connection is reopened only for the row query, and the finally closes it
				// even if reading a row throws; that error then reaches the outer catch.
				this.oCnn.Open();
				try{
				sSQL = "sel_Anexo2vGetAll_SP "+idFuncionario;
				ResultSet rs = oCnn.Execute(sSQL);
				while(rs.next()){
					iFila++;
					// iFila is incremented before the test, so row 1 gets #eeeeee, row 2 #ffffff,
					// row 3 #eeeeee again.
					if((iFila % 2) == 0)
						sColor = "#ffffff";
					else
						sColor = "#eeeeee";
					HTML_Body = "\n\t\t<TR align='left' bgcolor='"+sColor+"'>"
						+"\n\t\t\t<TD>&nbsp;"+htmlText(rs.getString("NumeroDocumento"))+"</TD>"
						+"\n\t\t\t<TD>&nbsp;"+htmlText(rs.getString("NombreDeudor"))+"</TD>"
						+"\n\t\t\t<TD>&nbsp;"+htmlText(rs.getString("Concepto"))+"</TD>"
						+"\n\t\t\t<TD>&nbsp;"+htmlText(rs.getString("FechaVencimiento"))+"</TD>"
						+"\n\t\t\t<TD align='right'>&nbsp;"+htmlText(rs.getString("Importe"))+"</TD>"
						+"\n\t\t\t<TD align='right'>&nbsp;"+htmlText(rs.getString("Saldo"))+"</TD>"
						+"\n\t\t</TR>";
					oHistorico.Escribe(HTML_Body);
					oHistoricoPublico.Escribe(HTML_Body);
				}
				rs.close();
				}finally{
					this.oCnn.Close();
				}

				HTML_Body = "\n</TABLE>";
				oHistorico.Escribe(HTML_Body);
				oHistoricoPublico.Escribe(HTML_Body);
			}else{
				// The column-header table is closed first, so the notice sits in a table of its
				// own with no data rows.
				HTML_Body = "\n\t</TABLE>"
					 +"\n\t<TABLE width='100%'>"
					 +"\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>"
					 +"\n\t</TABLE>";
				oHistorico.Escribe(HTML_Body);
				oHistoricoPublico.Escribe(HTML_Body);
			}

			// Both branches end here; it closes a cell, row and table that this method never
			// opened, then the body and the document.
			HTML_Body = "\n</td>" +"\n</tr>" +"\n</table>"+ "\n</body>" +"\n</html>";
			oHistorico.Escribe(HTML_Body);
			oHistoricoPublico.Escribe(HTML_Body);

			oHistorico.CierraArchivo();
			oHistoricoPublico.CierraArchivo();
		}
		catch(Throwable e)
		{
			System.out.println("Error en Anexo2V.setHistory: " +e+" SQL:"+sSQL);
			toReturn += " - " + "Anexo2V.setHistory: " +e;
			// Closing errors are swallowed so the original error is the one returned, and each
			// file gets its own attempt even if the other fails.
			try{ if(oHistorico != null) oHistorico.CierraArchivo(); }catch(Throwable t){}
			try{ if(oHistoricoPublico != null) oHistoricoPublico.CierraArchivo(); }catch(Throwable t){}
		}

		return toReturn;
	}
}
