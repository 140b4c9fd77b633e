/*
 * Writes one funcionario's real-estate history page for the anexo whose Clave is 'Anexo III.9'.
 * The same HTML goes to a history copy and an attachment copy. The constructor resolves the anexo
 * id once. setHistory then writes the header through hHeaderAnexo and an eight-column table. The
 * table's rows come from sel_Anexo3ixGetAll_SP, or it is replaced by a "no aplica" notice when
 * AnexoEstatus reports "0". Errors are caught, both files are closed, and a message string is
 * returned instead of an exception.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Writes the HTML history page of table Anexo3IX (real estate) for one funcionario.
 */
public class Anexo3IX{

	/**
	 * Left at 0 when no Anexo row has Clave 'Anexo III.9'.
	 */
	private int 	iIdAnexo;
	/**
	 * Created here and reused by setHistory, which opens it again just for its row query and
	 * closes it afterwards.
	 */
	private ConnectionJDBC	oCnn;

	/**
	 * Loads the id of the anexo whose Clave is 'Anexo III.9'.
	 */
	public Anexo3IX() throws SQLException, IOException
	{
		String		sSql;
		ResultSet	oRs;
		oCnn	= new ConnectionJDBC();
		// Open happens before the try, so a failure to open is thrown to the caller unwrapped and
		// the finally's Close is not reached.
		oCnn.Open();
		sSql = "SELECT IdAnexo FROM Anexo WHERE Clave = 'Anexo III.9'";
		try{
			oRs = oCnn.Execute(sSql);
			if (oRs.next()){
				iIdAnexo	 	= oRs.getInt("IdAnexo");
			}
			oRs.close();
		}catch(Throwable e){
			System.out.println("Error en oAnexo3IX.init: "+e+" SQL:"+sSql);
			// Wraps any Throwable, including runtime errors, in an SQLException that keeps the
			// original as cause.
			throw new SQLException("Error en oAnexo3IX.init: "+e, e);
		}
		finally{
			if(oCnn != null) oCnn.Close();
		}
	}

	/**
	 * Null values become empty cells; other values are escaped by Herramientas.htmlEscape before
	 * being placed in the page.
	 */
	private static String htmlText(String sTexto){
		return (sTexto == null) ? "" : Herramientas.htmlEscape(sTexto);
	}

	public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso,
                             String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,
                             String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha){
		String sArchivo = "";
		// Empty unless something fails, in which case it carries " - Anexo3IX.setHistory: " and
		// the exception text.
		String sError 	= "";
		String sSql		= "";
		ArchivoHistorico		oArchivo		   = null;
		ArchivoHistorico		oArchivowa	   = null;
		try{
		  AnexoEstatus			oAnexoEstatus	   = new AnexoEstatus();
		  oArchivo		   = new ArchivoHistorico();
		  oArchivowa	   = new ArchivoHistorico();
		  // "II.2" is both the key handed to SetHeader and the number shown in the title row built
		  // below.
		  String				sAnexo		= "II.2";
		  String				sEstatus	= "";
		  String				sAux		= "";

		  // Same file name in two folders; each later Escribe goes to both so the copies stay
		  // identical.
		  oArchivo.AbreArchivo( sRutaHistoria, "fAnexo3IX.html");
		  oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3IX.html");

		  oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
		  sEstatus 	 = oAnexoEstatus.GetEstatus();
		  sAux		 = "\n\t\t\t\t<tr><td class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO "+sAnexo+" - RELACI&Oacute;N DE BIENES INMUEBLES&nbsp;&nbsp;</td></tr>";

		  hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
		  // Must run before the column headers, since this method appends its table after whatever
		  // the header wrote.
		  ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso,
                                  hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante,
                                  sFuncionarioSaliente, sFecha);

		  sArchivo 	 = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
		  sArchivo	+= "\n\t\t<TR align='middle'>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>No. de Expediente</TD>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>No. Progresivo</TD>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Nombre</TD>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Destino</TD>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Estado del Inmueble</TD>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Tipo de Inmueble</TD>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Tipo de Acci&oacute;n</TD>";
		  sArchivo	+= "\n\t\t\t<td class='TituloMenu'>Observaciones</TD>";
		  sArchivo	= sArchivo+"\n\t\t</TR>";
		  oArchivo.Escribe(sArchivo);
		  oArchivowa.Escribe(sArchivo);

		  // An estatus of "0" means the anexo does not apply: a notice is written instead of rows.
		  if( !sEstatus.equals("0") )
		  {
			  int intContador		= 0;
			  String sBackColor		= "";
			  // Reopened only for the row query; sSql is set before Execute so the catch can log
			  // the statement that failed.
			  oCnn.Open();
			  ResultSet oRs = null;
			  try{
			  sSql = "sel_Anexo3ixGetAll_SP "+iIdFuncionario;
			  oRs = oCnn.Execute(sSql);
			  while (oRs.next()) {
				  // The pre-increment makes the first row odd, so rows alternate #eeeeee, #ffffff,
				  // #eeeeee from the top.
				  if (++intContador%2==0)
					  sBackColor = "#ffffff";
				  else
					  sBackColor = "#eeeeee";
				  sArchivo = "\n\t\t<TR align='left' bgcolor='"+sBackColor+"'>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("NoExpediente"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("NoProgresivo"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("Nombre"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("Destino"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("EstadoInmueble"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("TipoInmueble"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("TipoAccion"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;"+htmlText(oRs.getString("Observaciones"))+"</TD>";
				  sArchivo = sArchivo + "\n\t\t</TR>";
				  oArchivo.Escribe(sArchivo);
				  oArchivowa.Escribe(sArchivo);
			  }
			  }finally{
				  // The nested finally closes the connection even when closing the result set
				  // throws; oRs is still null if Execute itself failed.
				  try{
					  if (oRs != null) oRs.close();
				  }finally{
					  oCnn.Close();
				  }
			  }

			  sArchivo = "\n\t</TABLE>";
			  oArchivo.Escribe(sArchivo);
			  oArchivowa.Escribe(sArchivo);
		  } else{ //caso no aplica
			// Closes the empty column-header table before adding a separate table with the notice.
			sArchivo = "\n\t</TABLE>";
			sArchivo = sArchivo + "\n\t<TABLE width='100%'>";
			sArchivo = sArchivo + "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
			sArchivo = sArchivo + "\n\t</TABLE>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
		  }

		// Shared ending of both branches: closes a cell, row and table not opened in this method,
		// then the body and html.
		sArchivo  = "\n</td>";
		sArchivo += "\n</tr>";
		sArchivo += "\n</table>";
		sArchivo += "\n</body>";
		sArchivo += "\n</html>";
		oArchivo.Escribe(sArchivo);
		oArchivowa.Escribe(sArchivo);

		oArchivo.CierraArchivo();
		oArchivowa.CierraArchivo();
		}catch(Throwable e){
			System.out.println("Error en Anexo3IX.setHistory: "+e+" SQL:"+sSql);
			sError = " - Anexo3IX.setHistory: " + e;
			// Each file gets its own guarded close, and errors while closing are dropped so sError
			// keeps the first failure.
			try{ if (oArchivo != null) oArchivo.CierraArchivo(); }catch(Throwable t){}
			try{ if (oArchivowa != null) oArchivowa.CierraArchivo(); }catch(Throwable t){}
		}
		return sError;
	}
}
