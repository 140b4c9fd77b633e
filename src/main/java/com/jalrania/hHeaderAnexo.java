/*
 * Writes the opening markup of an annex page into two outputs at once, where f and fMail receive
 * the same chunks except for an attachment list that only fMail gets. SetHeader builds each piece
 * of HTML in the field sArchivo and passes it to Escribe on f and then on fMail before starting
 * the next piece. That keeps the two files in step up to any failure. The order is head and script
 * helpers, a title block with unit data, a fixed left menu of annex links, the start of the annex
 * content table, and the attachments that AnexoArchivo.GetAll returns for the annex and official.
 * The markup stops with the outer layout table and its row, the right-hand cell, body and html
 * still open.
 */
package com.jalrania;

import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.util.Vector;

/**
 * Holds no per-page data between calls except the last chunk and the last attachment matrix. The
 * constructor does nothing, so an instance is ready for SetHeader as soon as it is made.
 */
public class hHeaderAnexo {

	/**
	 * The chunk being assembled. Each group of steps resets it, with "" or a new literal, only
	 * after the previous content has gone to both outputs. Writing before the reset is what keeps
	 * text from being lost or repeated.
	 */
	private String sArchivo = "";	
	/**
	 * Wraps event-handler attribute values whose JavaScript uses single-quoted strings. Because
	 * the left operand of + is always a String, the char is appended as the quote character and
	 * not as the number.
	 */
	private char c = 34;  /* carácter '"' */
	private String sSalto = "";
	/**
	 * Set by AnexoArchivo.GetAll during SetHeader. It is emptied and set to null at the end of a
	 * run that succeeds. After an exception it keeps the previous matrix until the next call
	 * replaces it.
	 */
	private VMatrix vArchivoA;
	/**
	 * The separators are backslashes, and the annex id is appended straight after "Anexo" when
	 * links are built.
	 */
	private String  sLinkAttach= "Attach\\Anexo";

	/**
	 * No setup is needed because every field has an initializer or is assigned inside SetHeader
	 * before use.
	 */
	public hHeaderAnexo(){		
	}		

	/**
	 * Builds the page head, the title block, the left annex menu and the opening of the annex
	 * table. Each chunk goes to f and then to fMail, so both outputs get the same markup. The one
	 * difference is the attachment row, which only fMail receives. sAnexo, iProceso and sFecha must
	 * not be null, because equals and toUpperCase are called on them.
	 */
	public void SetHeader(int iIdFuncionario, int iIdAnexo, String sAnexo, ArchivoHistorico f, ArchivoHistorico fMail, String sTituloAnexo, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha){

		// Everything that writes output sits in this try. An exception part way through stops the
		// writing at that point in both files.
		try{
			
			// f always gets a chunk before fMail. If f.Escribe throws, that chunk never reaches
			// fMail, so the mail file can be one chunk shorter than f.
			sArchivo = "<html>";
			f.Escribe(sArchivo);
			fMail.Escribe(sArchivo);

			sArchivo = "";
			sArchivo += "<head>";		
			f.Escribe(sArchivo);
			fMail.Escribe(sArchivo);

			sArchivo = "";
			// An empty sAnexo gives the Addendum title instead of an annex title. sAnexo is
			// escaped because it comes from the caller.
			if (!sAnexo.equals("")){
				sArchivo += "	<title>Entrega - Recepción : Anexo " + Herramientas.htmlEscape(sAnexo) + "</title>";
			}
			else{
				sArchivo += "	<title>Entrega - Recepción : Addendum</title>";
			}
			// The stylesheet path is relative, so it resolves against wherever the written page is
			// stored, as the Images paths do.
			sArchivo += "	<link rel='stylesheet' type='text/css' href='Styles/Gobierno.css'>";
			f.Escribe(sArchivo);		
			fMail.Escribe(sArchivo);
			

			sArchivo = "";
			// MouseDentro paints a hovered element grey and MouseFuera restores the colour it is
			// given. The menu rows below call both. The script tag stays open across this chunk
			// and the next one and is closed together with irA.
			sArchivo += "<script language='JavaScript'>";		
			sArchivo += "	function MouseDentro(texto){ ";
			sArchivo += "	texto.style.background = '#bebebe'; ";
			sArchivo += "} ";
			sArchivo += "function MouseFuera(texto,color){ ";
			sArchivo += "	texto.style.background = color;";
			sArchivo += "}";

			f.Escribe(sArchivo);		
			fMail.Escribe(sArchivo);
			
			sArchivo = "";
			// irA loads the given address into the same window through the '_self' target. Every
			// menu row passes it a fixed file name.
			sArchivo += "function irA(sDireccion){ ";
			sArchivo += "	window.open( sDireccion, '_self' )";
			sArchivo += "}";

			sArchivo += "</script>";

			sArchivo += "</head>";

			// The outer layout table has two columns. This first row spans both for the title
			// block, and its cell stays open until the left-menu chunk closes it.
			sArchivo += "<body topmargin='0' leftmargin='0'>";		
			sArchivo += "<table border='0' cellspacing='0' cellpadding='0' width='100%'>";		
			sArchivo += "	<tr><td colspan='2'>";		
			f.Escribe(sArchivo);
			fMail.Escribe(sArchivo);

			// A nested table for the crest, the government heading and the unit logo, in three
			// cells of one row.
			sArchivo = "<TABLE border='0' cellpadding='0' cellspacing='0' width='100%'>";
			sArchivo += "<TR>";
			sArchivo += "<TD width='100%'>";
			
			sArchivo += "	<TABLE border='0' cellpadding='0' cellspacing='0' width='100%'>";
			sArchivo += "	<TR>";
			sArchivo += "	<TD><img name='gob' id='gob' width='97' height='85' src='Images/EscudoDelEstado.jpg'></TD>";
			sArchivo += "	<TD align='center'>";
			sArchivo += "	<br><font class='AnexosTitulo'>Gobierno del Estado de Baja California<br>";
			// hsNombreUG is escaped because it is caller-supplied text.
			sArchivo += "	"+Herramientas.htmlEscape(hsNombreUG)+"<br>&nbsp;</font></TD>";

			// The third cell is opened here, but its content, the logo image or nothing, comes in
			// the next chunk after the path is cleaned.
			sArchivo += "	<TD>";
			f.Escribe(sArchivo);
			fMail.Escribe(sArchivo);
			
			sArchivo = "";	

			// Starts empty so that both a null and an empty hsImagenUG end in the same test below
			// and write no image.
			String rutaLogoUnidad = "";
			// A null hsImagenUG is treated as empty, so no logo image is written and the cell stays
			// blank.
			if (null != hsImagenUG){
				rutaLogoUnidad = hsImagenUG;									
			}

			//-- [ Se quitan los acentos de la ruta del nombre del archivo del logo de la U.A. ]-----
			String logoUdepurado = rutaLogoUnidad.replace('á', 'a').replace('é', 'e').replace('í', 'i')
			                                     .replace('ó', 'o').replace('ú', 'u').replace('ñ', 'n')
			                                     .replace('Á', 'A').replace('É', 'E').replace('Í', 'I')
			                                     .replace('Ó', 'O').replace('Ú', 'U').replace('Ñ', 'N');
			
			// The path has already had only á é í ó ú ñ and their capitals replaced. Any other
			// character, such as ü, is kept. For example, "../Logos/Educación.jpg" becomes
			// "../Logos/Educacion.jpg" and then the src "Logos/Educacion.jpg".
			if (!logoUdepurado.equals("")){
				// The first three characters of the cleaned logo path are dropped before it
				// becomes the src. For example, "../img/logo.jpg" becomes "img/logo.jpg". A
				// non-empty hsImagenUG shorter than three characters throws, and the catch below then
				// ends the header early in both outputs.
				sArchivo += "<img name='logoUnidad' id='logoUnidad' height='55px' src='"+Herramientas.htmlEscape(logoUdepurado.substring(3))+"'>";
			}
			
			// Closes the logo cell and the title row, adds one spacer row, and then closes the
			// nested title table and its outer cell and row.
			sArchivo += "	</TD>";
			sArchivo += "	</TR>";
			
			sArchivo += "	<TR><TD>&nbsp;</TD></TR>";

			sArchivo += "	</TABLE>";
			sArchivo += "</TD>";
			sArchivo += "</TR>";		
			f.Escribe(sArchivo);
			fMail.Escribe(sArchivo);

			// A second row of the same table holds a labelled data table. Each label uses the
			// TituloMenu class and each value cell starts with a non-breaking space.
			sArchivo = "";
			sArchivo += "<TR>";
			sArchivo += "<TD>";
				
				sArchivo += "	<TABLE border='0' cellpadding='2' cellspacing='0' width='100%'>";
					sArchivo += "	<TR>";
					sArchivo += "	<TD class='TituloMenu'>Unidad Administrativa:</TD>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					sArchivo = "";				
					// The administrative unit name is escaped like the other caller-supplied
					// values in this table.
					sArchivo += "	<TD>&nbsp;" + Herramientas.htmlEscape(hsNombreUA) + "</TD>";
					sArchivo += "	<TD width='10PX'>&nbsp;</TD>";					
					
					sArchivo += "	</TR>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					// Empty one-cell rows like this one only add vertical space between the
					// labelled rows.
					sArchivo = "";				
					sArchivo += "	<TR>";
					sArchivo += "	<TD></TD>";
					sArchivo += "	</TR>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					sArchivo = "";				
					sArchivo += "	<TR>";
					sArchivo += "	<TD class='TituloMenu'>Fecha:</TD>";
					// The date is uppercased first and then escaped, so the escaping works on the
					// final text. A null sFecha throws here, after the earlier rows are already in
					// both files.
					sArchivo += "	<TD>&nbsp;"+Herramientas.htmlEscape(sFecha.toUpperCase())+"</TD>";
					
					sArchivo += "	</TR>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					sArchivo = "";				
					sArchivo += "	<TR>";
					sArchivo += "	<TD></TD>";
					sArchivo += "	</TR>";
					
					// This chunk ends by opening the next row, and its cells follow in the next
					// chunk. One row of markup is therefore split across two writes.
					sArchivo += "	<TR>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					sArchivo = "";				
					sArchivo += "	<TD class='TituloMenu'>Funcionario Saliente:</TD>";
					
					sArchivo += "	<TD>&nbsp;"+Herramientas.htmlEscape(sFuncionarioSaliente)+"</TD>";
					
					sArchivo += "	</TR>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					sArchivo = "";				
					sArchivo += "	<TR>";
					sArchivo += "	<TD></TD>";

					sArchivo += "	</TR>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					sArchivo = "";				
					sArchivo += "	<TR>";
					sArchivo += "	<TD class='TituloMenu'>Funcionario Entrante:</TD>";
					
					sArchivo += "	<TD>&nbsp;"+Herramientas.htmlEscape(sFuncionarioEntrante)+"</TD>";
					
					sArchivo += "	</TR>";
					f.Escribe(sArchivo);
					fMail.Escribe(sArchivo);
					
					// Closes the data table with a trailing break, then the cell, the row and the
					// table opened at the start of this block.
					sArchivo = "";				
					sArchivo += "	</TABLE><br>&nbsp;";

				sArchivo += "</TD>";
				sArchivo += "</TR>";

				sArchivo += "</TABLE>";
			
			f.Escribe(sArchivo);
			fMail.Escribe(sArchivo);
			
		// Closes the spanning cell and the first outer row, then opens the left column. Its width
		// of 135 matches the width of the menu table written next.
		sArchivo = "		</td></tr>";
		sArchivo += "	<tr><td width='135' valign='top'>";
		sArchivo += "<br>";		
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		//-- [ Menu de lado izquierdo ]------------------------------------------------------------------------------------------------
		sArchivo = "<TABLE cellSpacing=0 cellPadding=0 width='135' align=center border=0>";
		sArchivo += "	<TBODY>";
		sArchivo += "	<TR><TD class='TituloMenu' align=middle>ANEXOS</TD></TR>";
		// The Addendum entry appears only when iProceso is exactly "2". Any other value leaves
		// it out.
		if (iProceso.equals("2")) {
			sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Addendum'" + c + " onclick=" + c + "irA('fAdendum.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
			sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Addendum'" + c + " src='Images/Vineta.gif' border=0>&nbsp;Addendum</A></TD></TR>";	
		}
		//Informes de gestión
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Informes de Gesti&oacute;n</td></tr>";
		// Labels and targets are independent. For example, Anexo I.1 opens fAnexo2III.html.
		// Changing where an entry goes means editing only the irA argument, and changing what it
		// shows means editing the alt, the status text and the visible label.
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Informe Resumido de la Gestión'" + c + " onclick=" + c + "irA('fAnexo2III.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Informe Resumido de la Gestión' src='Images/Vineta.gif' border=0>&nbsp;Anexo I.1</A></TD></TR>";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Situación del Despacho a la Fecha de Inicio de la Gestión'" + c + " onclick=" + c + "irA('fAnexo2V.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Situación del Despacho a la Fecha de Inicio de la Gestión' src='Images/Vineta.gif' border=0>&nbsp;Anexo I.2</A></TD></TR>";	
		
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Actividades Emprendidas y Resultados Obtenidos Durante la Gestión'" + c + " onclick=" + c + "irA('fAnexo2VI.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Actividades Emprendidas y Resultados Obtenidos Durante la Gestión' src='Images/Vineta.gif' border=0>&nbsp;Anexo I.3</A></TD></TR>";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Situación del Despacho a la Fecha de Retiro o Termino de la Gestión'" + c + " onclick=" + c + "irA('fAnexo3III.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Situación del Despacho a la Fecha de Retiro o Termino de la Gestión' src='Images/Vineta.gif' border=0>&nbsp;Anexo I.4</A></TD></TR>";	
			
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Asuntos en Trámite'" + c + " onclick=" + c + "irA('fAnexo3XVII.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Asuntos en Trámite' src='Images/Vineta.gif' border=0>&nbsp;Anexo I.5</A></TD></TR>";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		//Recursos materiales
		sArchivo = "";				
		// Group heading rows like this one carry no event handlers, so they are shaded but do
		// nothing when clicked.
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Recursos Materiales</td></tr>";	
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Resumen de Inventarios'" + c + " onclick=" + c + "irA('fAnexo3V1.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Resumen de Inventarios' src='Images/Vineta.gif' border=0>&nbsp;Anexo II.1	</A></TD></TR>";	
		
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Bienes Inmuebles'" + c + " onclick=" + c + "irA('fAnexo3IX.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Bienes Inmuebles' src='Images/Vineta.gif' border=0>&nbsp;Anexo II.2</A></TD></TR>";
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";				
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Sistemas Informáticos '" + c + " onclick=" + c + "irA('fAnexo3V2II.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Sistemas Informáticos' src='Images/Vineta.gif' border=0>&nbsp;Anexo II.3</A></TD></TR>";	
		
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Sobre Cerrado con la Combinación de Cajas Fuertes'" + c + " onclick=" + c + "irA('fAnexo3VIII.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Sobre Cerrado con la Combinación de Cajas Fuertes' src='Images/Vineta.gif' border=0>&nbsp;Anexo II.4</A></TD></TR>";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Archivo'" + c + " onclick=" + c + "irA('fAnexo3XV.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Archivo' src='Images/Vineta.gif' border=0>&nbsp;Anexo II.5</A></TD></TR>";	
		
		//Recursos Financieros
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Recursos Financieros</td></tr>";
		// The Recursos Financieros group starts in the same chunk that ends the Recursos
		// Materiales group. Chunk limits follow no group limits, which matters only for how much
		// text a failed write leaves behind.
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Situación de Fondos Revolventes'" + c + " onclick=" + c + "irA('fAnexo2II.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Situación de Fondos Revolventes' src='Images/Vineta.gif' border=0>&nbsp;Anexo III.1</A></TD></TR>";
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";				
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Cuentas Bancarias, Inversiones, Depósitos, Títulos o  cualquier otro Contrato con Instituciones de Crédito, Casas de Bolsa u otra Institución Similar'" + c + " onclick=" + c + "irA('fAnexo2IV.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Cuentas Bancarias, Inversiones, Depósitos, Títulos o  cualquier otro Contrato con Instituciones de Crédito, Casas de Bolsa u otra Institución Similar' src='Images/Vineta.gif' border=0>&nbsp;Anexo III.2</A></TD></TR>";	
		
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Detalle de la Situación de Bancos'" + c + " onclick=" + c + "irA('fAnexo2IV1.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Detalle de la Situación de Bancos' src='Images/Vineta.gif' border=0>&nbsp;Anexo III.3</A></TD></TR>";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Cheques Expedidos sin Entregar '" + c + " onclick=" + c + "irA('fAnexo2IV2.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Cheques Expedidos sin Entregar' src='Images/Vineta.gif' border=0>&nbsp;Anexo III.4</A></TD></TR>";	
		
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Detalle de Cuentas de Inversiones '" + c + " onclick=" + c + "irA('fAnexo2IV3.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Detalle de Cuentas de Inversiones ' src='Images/Vineta.gif' border=0>&nbsp;Anexo III.5</A></TD></TR>";
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		//Estados Financieros
		sArchivo = "";				
		// The Estados Financieros and Recursos Humanos headings and their first entries share this
		// chunk.
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Estados Financieros</td></tr>";	
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Estados Financieros '" + c + " onclick=" + c + "irA('fAnexo2VII.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Estados Financieros' src='Images/Vineta.gif' border=0>&nbsp;Anexo IV.1</A></TD></TR>";	
			
		//Recursos Humanos
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Recursos Humanos</td></tr>";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Plantilla de Personal '" + c + " onclick=" + c + "irA('fAnexo3IV1.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Plantilla de Personal' src='Images/Vineta.gif' border=0>&nbsp;Anexo V.1</A></TD></TR>";
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Resumen de Plazas Autorizadas'" + c + " onclick=" + c + "irA('fAnexo3IV.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Resumen de Plazas Autorizadas' src='Images/Vineta.gif' border=0>&nbsp;Anexo V.2</A></TD></TR>";	
		
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Estructura Organizacional '" + c + " onclick=" + c + "irA('fAnexo3I.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Estructura Organizacional' src='Images/Vineta.gif' border=0>&nbsp;Anexo V.3</A></TD></TR>";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";				
		//Situación Programática Presupuestal
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Situación Programática Presupuestal</td></tr>";	
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Situación Programática Presupuestal'" + c + " onclick=" + c + "irA('fAnexo2I.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Situación Programática Presupuestal' src='Images/Vineta.gif' border=0>&nbsp;Anexo VI.1</A></TD></TR>";	
		//Programa de Inversión
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Programa de Inversión</td></tr>";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Obras en y/o Acciones en Proceso'" + c + " onclick=" + c + "irA('fAnexo3X.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Obras y/o Acciones en Proceso' src='Images/Vineta.gif' border=0>&nbsp;Anexo VII.1</A></TD></TR>";
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Relación de Programas y Obras Terminadas en el Ejercicio'" + c + " onclick=" + c + "irA('fAnexo3XI.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Programas y Obras Terminadas en el Ejercicio' src='Images/Vineta.gif' border=0>&nbsp;Anexo VII.2</A></TD></TR>";	
		
		//Marco Normativo
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Marco Normativo</td></tr>";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status = 'Marco Normativo '" + c + " onclick=" + c + "irA('fAnexo3II.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Marco Normativo' src='Images/Vineta.gif' border=0>&nbsp;Anexo VIII.1</A></TD></TR>";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);
		
		sArchivo = "";
		//Marco de Actuación
		sArchivo += "<tr><td class='SubTitulomenuNegro' align='left' bgcolor='#c2963b'>&nbsp;Marco de Actuación</td></tr>";
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status='Marco de Actuación'" + c + " onclick=" + c + "irA('fAnexo1I.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Marco de Actuación'" + c + " src='Images/Vineta.gif' border=0>&nbsp;Anexo IX.1</A></TD></TR>";
		
		sArchivo += "	<TR onmouseover=" + c + "MouseDentro(this);window.status='Relación de Acuerdos, Convenios, Contratos y Documentos Legales'" + c + " onclick=" + c + "irA('fAnexo1II.html');" + c + " onmouseout=" + c + "MouseFuera(this,'#ffffff');" + c +  ">";
		sArchivo += "	<TD><A class='OpcionMenu'><IMG alt='Relación de Acuerdos, Convenios, Contratos y Documentos Legales' src='Images/Vineta.gif' border=0>&nbsp;Anexo IX.2</A></TD></TR>";	

		// Closes the menu body and table. The left cell itself stays open until the next chunk.
		sArchivo += "	</TBODY>	";		
		sArchivo += "</TABLE>		";	
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);

		sArchivo = "";
		// Closes the left menu cell and opens the right-hand content cell at full width. It is
		// still open when SetHeader returns.
		sArchivo = "	</td>";
		sArchivo += "	<td valign='top' width='100%'>";
		
		//-- [ Información del anexo ]------------------------------------------------------------------------------------------------	
		sArchivo += "		<TABLE align=center border=0 cellPadding=0 cellSpacing=0 width='100%'><!--De attachment-->";		
		
		// sTituloAnexo is appended as-is, not escaped. It must already be markup that fits inside the
		// table opened on the line above.
		sArchivo += sTituloAnexo;

		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);

		sArchivo = "";

		//-- [ Se recuperan los archivos adjuntos que tiene el anexo ]------------------
		AnexoArchivo arch = new AnexoArchivo();
		// GetAll receives the annex id first and the official id second. The VMatrix it returns is
		// read below by column index, with one column per field and one entry per attached file.
		vArchivoA = arch.GetAll(iIdAnexo,iIdFuncionario);
		
		String sIdDocumento, sIdArchivo, sNombreArchivo, sRutaArchivo;
			int iAdelantar = 0, m = 0;

		// With no rows, neither output gets an attachment row, and the mail file matches f apart
		// from anything written before a failure.
		if(vArchivoA.getNumRows() > 0){
			// The heading and every link go into one chunk, placed side by side in a single cell
			// with no separator between the links.
			sArchivo ="	<TR>";
			sArchivo +="	<TD colspan='3'><b>Archivos Adjuntos (Attachment):</b>";				

			// getVMatrixAll gives a vector of column vectors, so elementAt(column).elementAt(m)
			// reads row m. m runs from 0 to getNumRows() minus 1.
			for(m = 0; m <vArchivoA.getNumRows(); m++){
				sIdDocumento = ("" + ((Vector)vArchivoA.getVMatrixAll().elementAt(0)).elementAt(m)).trim();
				sIdArchivo = ("" + ((Vector)vArchivoA.getVMatrixAll().elementAt(3)).elementAt(m)).trim();
				// Column 4 holds the file name. Putting "" + in front turns a null cell into the
				// text "null" before trim, so the name is never a null reference.
				sNombreArchivo = ("" + ((Vector)vArchivoA.getVMatrixAll().elementAt(4)).elementAt(m)).trim();		
				sRutaArchivo = ("" + ((Vector)vArchivoA.getVMatrixAll().elementAt(5)).elementAt(m)).trim() + ("" + ((Vector)vArchivoA.getVMatrixAll().elementAt(4)).elementAt(m)).trim();										
				// The link is sLinkAttach, then iIdAnexo with no separator, then a backslash and the
				// file name. For iIdAnexo 12 and name informe.pdf it gives
				// Attach\Anexo12\informe.pdf. The name is escaped both in href and in the visible
				// text.
				sArchivo +=	"\t<a target='new' onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal' href='" + sLinkAttach + iIdAnexo + "\\" + Herramientas.htmlEscape(sNombreArchivo) + "'>" + "<font color='Blue'>" + Herramientas.htmlEscape(sNombreArchivo) +"</font></a>";
				iAdelantar = 1;

			}//for

			// Clear runs only on this branch, after the loop has read every row it needs from the
			// matrix.
			arch.Clear();

			// Los adjuntos solo se escriben en el archivo del correo
			fMail.Escribe(sArchivo);

			// Only the mail output gets the attachment chunk and this closing row, so the two
			// files differ only between the title table and the closing tag below.
			sArchivo = "	</TR>";
			fMail.Escribe(sArchivo);
			
		}
			
		// Closes the table opened just before sTituloAnexo. It is written in both outputs, whether or
		// not there were attachments.
		sArchivo = "	</TABLE><!--De attachment-->";

		// Both outputs get this closing tag, so in each file the table around sTituloAnexo is
		// balanced whether or not attachments were listed.
		f.Escribe(sArchivo);
		fMail.Escribe(sArchivo);

		sArchivo = "";

		// RemoveAll and then null release the matrix on the path that succeeds. These steps are
		// skipped when an exception jumps to the catch.
		vArchivoA.RemoveAll();
		vArchivoA = null;
			
		}
		catch (Throwable e){
			// Every error, including a null sAnexo, sFecha or iProceso, is only printed here. The
			// caller is not told. Both outputs keep whatever chunks were already written, so the
			// pages can end inside an open table.
			System.out.println("Error en hHeaderAnexo.SetHeader(): " + e);
		}

	}

}
