package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo2II {

    private int iIdAnexo = 0;
    private String sNombreAnexo = "";
    private int iIdFuncionario = 0;
    private int iIdRenglon = 0;
    private String sDepartamento = "";
    private String sMontoTotal = "";
    private String sEfectivo = "";
    private String sComprobantes = "";
    private String sValesProvisionales = "";
    private String sOtros = "";
    private String sResponsableFondo = "";

    private VMatrix vmFuncionario = new VMatrix();
    private ConnectionJDBC oCnn = new ConnectionJDBC();

/**
 * Inicializa objeto
 *
 */
    public Anexo2II() throws SQLException, IOException {
    	
        oCnn.Open();
        ResultSet oRs = null;
        String sSql   = "SELECT IdAnexo, Clave, Nombre "+
                        "FROM Anexo WHERE Clave = 'Anexo II.2'";

        try {

            oRs = oCnn.Execute(sSql);
            if(oRs.next()) {

                this.iIdAnexo = oRs.getInt("IdAnexo");
                this.sNombreAnexo = oRs.getString("Nombre");
                
            }
            oRs.close();
            oRs = null;
            
        } catch (Throwable t) {

        	System.out.println("Error en oAnexo2II.init: "+t+" SQL:"+sSql);

        } finally {
        	
            if(oCnn != null) oCnn.Close();
            
        }
        
    } // Fin del método init

/**
 * Obtiene el IdAnexo
 *
 * @return  int.
 */
    public int GetIdAnexo() {
        return this.iIdAnexo;
    } // Fin del método GetIdAnexo

/**
 * Obtiene el NombreAnexo
 *
 * @return  String.
 */
    public String GetNombreAnexo() {
        return this.sNombreAnexo;
    } // Fin del método GetNombreAnexo

/**
 * Asigna IdRenglon.
 *
 * @param iIdRenglon
 */
    public void SetIdRenglon(int iIdRenglon) {
        this.iIdRenglon = iIdRenglon;
    } // Fin del método SetIdRenglon

/**
 * Obtiene iIdRenglon.
 *
 * @return  int.
 */
    public int GetIdRenglon() {
        return this.iIdRenglon;
    } // Fin del método GetIdRenglon

/**
 * Obtiene iIdRenglon.
 *
 * @return  int. Recibe el indice del registro.
 */
    public int GetIdRenglon(int i) {
        int resultado = -1;

        try {

            try {
                resultado = Integer.parseInt((((Vector)this.vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(i))+"");
            } catch(Throwable t) { System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito "+t+" Pos:"+i+" [data]:"+((Vector)this.vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(i));}

        } catch(Throwable ignore) {}

        return resultado;
    } // Fin del método GetIdRenglon(int)

/**
 * Asigna IdFuncionario.
 *
 * @param iIdFuncionario
 */
    public void SetIdFuncionario(int iIdFuncionario) {
        this.iIdFuncionario = iIdFuncionario;
    } // Fin del método SetIdFuncionario

/**
 * Obtiene iIdFuncionario.
 *
 * @return  int.
 */
    public int GetIdFuncionario() {
        return this.iIdFuncionario;
    } // Fin del método GetIdFuncionario

/**
 * Obtiene iIdFuncionario.
 *
 * @return  int. Recibe el indice del registro.
 */
    public int GetIdFuncionario(int i) {
        int resultado = -1;

        try {

            try {
                resultado = Integer.parseInt((((Vector)this.vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(i))+"");
            } catch(Throwable t) { System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito "+t+" Pos:"+i+" [data]:"+((Vector)this.vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(i));}

        } catch(Throwable ignore) {}

        return resultado;
    } // Fin del método GetIdFuncionario(int)

/**
 * Asigna Departamento.
 *
 * @param sDepartamento
 */
    public void SetDepartamento(String sDepartamento) {
        this.sDepartamento = sDepartamento;
    } // Fin del método SetDepartamento

/**
 * Obtiene sDepartamento.
 *
 * @return  String.
 */
    public String GetDepartamento() {
        return this.sDepartamento;
    } // Fin del método GetDepartamento

/**
 * Obtiene sDepartamento.
 *
 * @return  String. Recibe el índice del registro.
 */
    public String GetDepartamento(int i) {
        String sResult = "";

        sResult = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(2)).elementAt(i);

        return sResult;

    } // Fin del método GetDepartamento(int)

/**
 * Asigna MontoTotal.
 *
 * @param sMontoTotal
 */
    public void SetMontoTotal(String sMontoTotal) {
        this.sMontoTotal = sMontoTotal;
    } // Fin del método SetMontoTotal

/**
 * Obtiene sMontoTotal.
 *
 * @return  String.
 */
    public String GetMontoTotal() {
        return this.sMontoTotal;
    } // Fin del método GetMontoTotal

/**
 * Obtiene sMontoTotal.
 *
 * @return  String. Recibe el índice del registro.
 */
    public String GetMontoTotal(int i) {
        String sResult = "";

        sResult = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(3)).elementAt(i);

        return sResult;

    } // Fin del método GetMontoTotal(int)

/**
 * Asigna Efectivo.
 *
 * @param sEfectivo
 */
    public void SetEfectivo(String sEfectivo) {
        this.sEfectivo = sEfectivo;
    } // Fin del método SetEfectivo

/**
 * Obtiene sEfectivo.
 *
 * @return  String.
 */
    public String GetEfectivo() {
        return this.sEfectivo;
    } // Fin del método GetEfectivo

/**
 * Obtiene sEfectivo.
 *
 * @return  String. Recibe el índice del registro.
 */
    public String GetEfectivo(int i) {
        String sResult = "";

        sResult = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(4)).elementAt(i);

        return sResult;

    } // Fin del método GetEfectivo(int)

/**
 * Asigna Comprobantes.
 *
 * @param sComprobantes
 */
    public void SetComprobantes(String sComprobantes) {
        this.sComprobantes = sComprobantes;
    } // Fin del método SetComprobantes

/**
 * Obtiene sComprobantes.
 *
 * @return  String.
 */
    public String GetComprobantes() {
        return this.sComprobantes;
    } // Fin del método GetComprobantes

/**
 * Obtiene sComprobantes.
 *
 * @return  String. Recibe el índice del registro.
 */
    public String GetComprobantes(int i) {
        String sResult = "";

        sResult = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(5)).elementAt(i);

        return sResult;

    } // Fin del método GetComprobantes(int)

/**
 * Asigna ValesProvisionales.
 *
 * @param sValesProvisionales
 */
    public void SetValesProvisionales(String sValesProvisionales) {
        this.sValesProvisionales = sValesProvisionales;
    } // Fin del método SetValesProvisionales

/**
 * Obtiene sValesProvisionales.
 *
 * @return  String.
 */
    public String GetValesProvisionales() {
        return this.sValesProvisionales;
    } // Fin del método GetValesProvisionales

/**
 * Obtiene sValesProvisionales.
 *
 * @return  String. Recibe el índice del registro.
 */
    public String GetValesProvisionales(int i) {
        String sResult = "";

        sResult = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(6)).elementAt(i);

        return sResult;

    } // Fin del método GetValesProvisionales(int)

/**
 * Asigna Otros.
 *
 * @param sOtros
 */
    public void SetOtros(String sOtros) {
        this.sOtros = sOtros;
    } // Fin del método SetOtros

/**
 * Obtiene sOtros.
 *
 * @return  String.
 */
    public String GetOtros() {
        return this.sOtros;
    } // Fin del método GetOtros

/**
 * Obtiene sOtros.
 *
 * @return  String. Recibe el índice del registro.
 */
    public String GetOtros(int i) {
        String sResult = "";

        sResult = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(7)).elementAt(i);

        return sResult;

    } // Fin del método GetOtros(int)

/**
 * Asigna ResponsableFondo.
 *
 * @param sResponsableFondo
 */
    public void SetResponsableFondo(String sResponsableFondo) {
        this.sResponsableFondo = sResponsableFondo;
    } // Fin del método SetResponsableFondo

/**
 * Obtiene sResponsableFondo.
 *
 * @return  String.
 */
    public String GetResponsableFondo() {
        return this.sResponsableFondo;
    } // Fin del método GetResponsableFondo

/**
 * Obtiene sResponsableFondo.
 *
 * @return  String. Recibe el índice del registro.
 */
    public String GetResponsableFondo(int i) {
        String sResult = "";

        sResult = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(8)).elementAt(i);

        return sResult;

    } // Fin del método GetResponsableFondo(int)

/**
 * Obtiene un registro de la tabla Anexo2II.
 *
 * @param  int.
 * @return  true si se localizo el registros; en caso contrario false.
 * @exception  SQLException, IOException.
 */
    public boolean Get(int iIdRenglon) throws SQLException, IOException {

        oCnn.Open();
        ResultSet oRs = null;

        String sSql = "SELECT IdFuncionario, IdRenglon, Departamento, MontoTotal, Efectivo, Comprobantes, ValesProvisionales, Otros, ResponsableFondo "+
                      "FROM Anexo2II "+
                      "WHERE IdRenglon = "+iIdRenglon+" "+
                      "ORDER BY Departamento, MontoTotal, Efectivo";

        oRs = oCnn.Execute(sSql);

        if(oRs.next()) {

            this.CargaDatos(oRs.getInt("IdFuncionario"), oRs.getInt("IdRenglon"), oRs.getString("Departamento"),
                            oRs.getString("MontoTotal"), oRs.getString("Efectivo"), oRs.getString("Comprobantes"),
                            oRs.getString("ValesProvisionales"), oRs.getString("Otros"), oRs.getString("ResponsableFondo"));

            oRs.close();
            oRs = null;

            oCnn.Close();
            return true;

        } else {

            oRs.close();
            oRs = null;
            oCnn.Close();

            return false;

        }

    } // Fin del método Get(int)

/**
 * Obtiene todos los registros de la tabla Anexo2II del funcionario.
 *
 * @return  number of rows.
 * @exception  IOException.
 */
    public int GetAll(int iIdFuncionario) throws SQLException, IOException {

        if(this.vmFuncionario.getNumRows()>0) return this.vmFuncionario.getNumRows();

        oCnn.Open();
        ResultSet oRs = null;
        String sSql   = "SELECT IdRenglon, IdFuncionario, Departamento, MontoTotal, Efectivo, Comprobantes, "+
                        "ValesProvisionales, Otros, ResponsableFondo "+
                        "FROM Anexo2II WHERE IdFuncionario = "+iIdFuncionario;

        try {

            oRs = oCnn.Execute(sSql);
            this.vmFuncionario.setVMatrixNumCols(9);
            while(oRs.next()) {

                String aData[] = {oRs.getString("IdRenglon"), oRs.getString("IdFuncionario"), oRs.getString("Departamento"),
                                  oRs.getString("MontoTotal"), oRs.getString("Efectivo"), oRs.getString("Comprobantes"),
                                  oRs.getString("ValesProvisionales"), oRs.getString("Otros"), oRs.getString("ResponsableFondo")};

                this.vmFuncionario.setVMatrixRow(aData);

            }
            oRs.close();
            oRs = null;
            
        } catch (Throwable t) {

        	System.out.println("Error en Funcionario.GetAll: "+t+" SQL:"+sSql);

        } finally {
        	
            if(oCnn != null) oCnn.Close();
            
        }

        return this.vmFuncionario.getNumRows();

    } // Fin del método GetAll

/**
 * Carga los registros del funcionario del objeto y busca el valor recibido en la columna IdRenglon.
 *
 * @return  int. Posición encontrada o -1.
 */
    public int GetPos(int iIdRenglon) throws SQLException, IOException {
        int resultado = -1;

        this.GetAll(this.iIdFuncionario);

        resultado = ((Vector)this.vmFuncionario.getVMatrixAll().elementAt(0)).indexOf(iIdRenglon+"",0);

        return resultado;
    } // Fin del método GetPos(int)

/**
 * Duplica las comillas simples para usar el valor dentro de una literal SQL.
 */
    private static String Escapa(String sValor) {
        return sValor == null ? null : sValor.replace("'", "''");
    } // Fin del método Escapa

/**
 * Inserta un registro en la tabla.
 *
 * @return  true si se inserto el registro; en caso contraro false.
 * @exception  IOException.
 */
    public boolean Insert(int IdFuncionario, String Departamento, String MontoTotal, String Efectivo, String Comprobantes,
                          String ValesProvisionales, String Otros, String ResponsableFondo) throws SQLException, IOException {

        try {

        	String sSql = "INSERT INTO Anexo2II("+
                          "IdFuncionario, Departamento, MontoTotal, Efectivo, Comprobantes, "+
                          "ValesProvisionales, Otros, ResponsableFondo) "+
                          "VALUES ("+IdFuncionario+", ";
            sSql += "'"+Escapa(Departamento)+"', ";
            sSql += "'"+Escapa(MontoTotal)+"', ";
            sSql += "'"+Escapa(Efectivo)+"', ";
            sSql += "'"+Escapa(Comprobantes)+"', ";
            sSql += "'"+Escapa(ValesProvisionales)+"', ";                                
            sSql += "'"+Escapa(Otros)+"', ";                                                
            sSql += "'"+Escapa(ResponsableFondo)+"')";                                                                

        	oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();

            return true;

        } catch (Throwable t) { System.out.println("Error en Anexo2II.Insert: ");}

        return false;

    } // Fin del método Insert

/**
 * Actualiza un registro en la tabla ANEXO2II.
 *
 * @return  true si se actualizo el registro; en caso contraro false.
 * @exception  IOException.
 */
    public boolean Update(int IdRenglon, String Departamento, String MontoTotal, String Efectivo, String Comprobantes,
                          String ValesProvisionales, String Otros, String ResponsableFondo) throws SQLException, IOException {

    	try {

    	String sSql = "UPDATE Anexo2II SET ";
        sSql += "Departamento = '"+Escapa(Departamento)+"', ";
        sSql += "MontoTotal = '"+Escapa(MontoTotal)+"', ";                                                
        sSql += "Efectivo = '"+Escapa(Efectivo)+"', ";                                                
        sSql += "Comprobantes = '"+Escapa(Comprobantes)+"', ";                                                                
        sSql += "ValesProvisionales = '"+Escapa(ValesProvisionales)+"', ";                                                                                
        sSql += "Otros = '"+Escapa(Otros)+"', ";                                                                                                        
        sSql += "ResponsableFondo = '"+Escapa(ResponsableFondo)+"' ";                                                                                                                
        sSql += "WHERE IdRenglon = "+IdRenglon;

        oCnn.Open();
        oCnn.Execute(sSql);
        oCnn.Close();

        return true;

    } catch (Throwable t) { System.out.println("Error en Anexo2II.Update: ");}

    return false;

    } // Fin del método Update

/**
 * Elimina un registro en la tabla.
 *
 * @return  true si se elimino el registro; en caso contraro false.
 * @exception  IOException.
 */
    public boolean Delete(int iIdRenglon) throws SQLException, IOException {

        try {

            String sSql = "DELETE FROM Anexo2II WHERE IdRenglon = "+iIdRenglon;

            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();

            return true;

        } catch (Throwable t) { System.out.println("Error en Anexo2II.Delete: ");}

        return false;

    } // Fin del método Delete

/**
 * Coloca los datos recuperados en los atributos del objeto.
 */
    private void CargaDatos(int IdFuncionario, int IdRenglon, String Departamento, String MontoTotal, String Efectivo, String Comprobantes,
                            String ValesProvisionales, String Otros, String ResponsableFondo) {

        this.iIdFuncionario = IdFuncionario;
        this.iIdRenglon = IdRenglon;
        this.sDepartamento = Departamento;
        this.sMontoTotal = MontoTotal;
        this.sEfectivo = Efectivo;
        this.sComprobantes = Comprobantes;
        this.sValesProvisionales = ValesProvisionales;
        this.sOtros = Otros;
        this.sResponsableFondo = ResponsableFondo;

    } // Fin del método CargaDatos

/**
 * Construir el historico del anexo
 *
 * @param iIdFuncionario, directorio del archivo con referencia, directorio del archivo sin referencia
 *        y datos que se pasan al encabezado del anexo.
 * @return  mensaje de error; cadena vacía si no hubo error.
 */
    public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso,
                             String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,
                             String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {

    	
		final int iQuote = 34;
        String sResult = "";

        try {

            AnexoEstatus oEstatus = new AnexoEstatus();
            ArchivoHistorico f  = new ArchivoHistorico();
            ArchivoHistorico fR = new ArchivoHistorico();
            String sTemp = "";
            String sMensaje = "";
            int iLoop = 0;
			String sClassTr = "";
			String sRowClass= "";
                
            String sHtmlSimple = "";
            String sHtmlRef = "";

            f.AbreArchivo(sRutaHistoria,"fAnexo2II.html");
            fR.AbreArchivo(sRutaAttach,"fAnexo2II.html");
            
            DecimalFormat df = new DecimalFormat("###,##0.00");
            String sNumeracionAnexo = "III.1";	

			DetalleAnexo2II oAnexo2II = new DetalleAnexo2II();            
            int iIdAnexo2II = this.GetIdAnexo();

            oEstatus.Get(iIdFuncionario, iIdAnexo2II);
            String sNA = oEstatus.GetEstatus();
            
            hHeaderAnexo oHeaderAnexo = new hHeaderAnexo();
            oHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo2II, sNumeracionAnexo, 
            		f, fR, "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>ANEXO III.1 - SITUACI\u00d3N DE FONDOS REVOLVENTES</TD></tr>",
            		iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

			sHtmlSimple += "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sHtmlSimple += 
				"\n\t\t<TR align='middle'>"+
					"<td class='TituloMenu'>Departamento</TD>"+
					"<td class='TituloMenu'>Monto Total Fondo</TD>"+
					"<td class='TituloMenu'>Efectivo</TD>"+
					"<td class='TituloMenu'>Comprobantes</TD>"+
					"<td class='TituloMenu'>Vales Provisionales</TD>"+
					"<td class='TituloMenu'>Ultimo Reembolso</TD>"+
					"<td class='TituloMenu'>Responsable del Fondo</TD>"+					    
				"</TR>";

			f.Escribe(sHtmlSimple);
            fR.Escribe(sHtmlSimple);                
            sHtmlSimple = "";                    
         
      		if (!sNA.equals("0")) {

	            sTemp = "";

				this.GetAll(iIdFuncionario);

				for(int iSource = 0; iSource < this.GetAll(iIdFuncionario); iSource++) {

	                sTemp += "";

					String sI      = this.GetIdRenglon(iSource)          !=-1 ? this.GetIdRenglon(iSource)+""+"" : "0";
					
					String sLabel00 = this.GetDepartamento(iSource)!=null ? this.GetDepartamento(iSource)        : "";
					String sLabel01 = this.GetMontoTotal(iSource)  !=null ? this.GetMontoTotal(iSource)          : "";
					String sLabel02 = this.GetEfectivo(iSource)    !=null ? this.GetEfectivo(iSource)            : "";
					String sLabel03 = this.GetComprobantes(iSource)!=null ? this.GetComprobantes(iSource)        : "";
					String sLabel04 = this.GetValesProvisionales(iSource)!=null ? this.GetValesProvisionales(iSource): "";
					String sLabel05 = this.GetOtros(iSource)       !=null ? this.GetOtros(iSource)               : "";
					String sLabel06 = this.GetResponsableFondo(iSource)    !=null ? this.GetResponsableFondo(iSource)           : "";										
					
					sRowClass = ++iLoop%2==0 ? "#ffffff":"#eeeeee"; sClassTr = "<TR align='left' bgcolor='"+sRowClass+"' ";

					sHtmlSimple += 
							"\n\t\t"+sClassTr+
							"\n\t\t\tonMouseOver = 'MouseDentro(this);'"+
							"\n\t\t\tonMouseOut  = "+(char)iQuote+"MouseFuera(this,'"+sRowClass+"');"+(char)iQuote+">"+
							"\n\t\t\t<TD>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>"+Herramientas.htmlEscape(sLabel00)+"</a></TD>"+
							"\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>"+df.format(new Double(!sLabel01.equals("") ? sLabel01:"0"))+"</a>&nbsp;&nbsp;</TD>"+
							"\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>"+df.format(new Double(!sLabel02.equals("") ? sLabel02:"0"))+"</a>&nbsp;&nbsp;</TD>"+
							"\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>"+df.format(new Double(!sLabel03.equals("") ? sLabel03:"0"))+"</a>&nbsp;&nbsp;</TD>"+
							"\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>"+df.format(new Double(!sLabel04.equals("") ? sLabel04:"0"))+"</a>&nbsp;&nbsp;</TD>"+
							"\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>"+df.format(new Double(!sLabel05.equals("") ? sLabel05:"0"))+"</a>&nbsp;&nbsp;</TD>"+																		
							"\n\t\t\t<TD>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>"+Herramientas.htmlEscape(sLabel06)+"</a></TD>"+																																
							"\n\t\t</TR>";
							
					sHtmlSimple += sTemp;

					f.Escribe(sHtmlSimple);
	                fR.Escribe(sHtmlSimple);                
	                sHtmlSimple = "";                					
					
				}
				
				sHtmlSimple += "\n</TABLE>";
				
				sHtmlSimple += "\n<br><br>";
				
				sHtmlSimple += "\n<TABLE cellPadding='0' cellSpacing='0' width='150' BORDER='1' BORDERCOLOR='white' align='left'>";
				
				sHtmlSimple += 
					"\n\t\t<TR align='middle'>"+
						"<td class='TituloMenu'>"+
							"<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'>Fecha Corte</a>"+
						"</TD>"+
					"</TR>";
					
				f.Escribe(sHtmlSimple);
	            fR.Escribe(sHtmlSimple);                
	            sHtmlSimple = "";
				
				oEstatus.Get(iIdFuncionario, iIdAnexo2II);
				String sFechaCorte = oEstatus.GetObservacion() != null ? oEstatus.GetObservacion():"";
				
				sHtmlSimple += "\n\t\t<TR align='left' bgcolor='"+"#ffffff"+"'>";
				
				sHtmlSimple += "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover="+(char)iQuote+"this.style.cursor='hand'"+(char)iQuote+" style='cursor:normal'><INPUT readonly style='BORDER:0;background-color:transparent;CURSOR:HAND;text-align:center' type='text' name='sFechaCorte' id='sFechaCorte' value='"+Herramientas.htmlEscape(sFechaCorte)+"'></a></TD>";
				
				sHtmlSimple += "\n\t\t</tr>";
				
				sHtmlSimple += "\n\t\t\t\t\t</table></TD>";                                

				sHtmlSimple += "\n\t\t</TR>";		        
		        
				f.Escribe(sHtmlSimple);
	            fR.Escribe(sHtmlSimple);                
	            sHtmlSimple = "";
								
      		} else {

				sHtmlSimple += "\n\t</TABLE>";
				
				sHtmlSimple += "\n\t<TABLE width='100%'>";

				sHtmlSimple += "\n\t\t<TR>";

				sHtmlSimple += "\n\t\t\t<TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD>";

				sHtmlSimple += "\n\t\t</TR>";		        
		        
				sHtmlSimple += "\n\t</TABLE>";

				
				f.Escribe(sHtmlSimple);
	            fR.Escribe(sHtmlSimple);                
	            sHtmlSimple = "";
      			
      		}
            
                
              
			sHtmlSimple += "\n</td>";
			sHtmlSimple += "\n</tr>";              
			sHtmlSimple += "\n</table>";
			sHtmlSimple += "\n</body>";
			sHtmlSimple += "\n</html>";

			f.Escribe(sHtmlSimple);
            fR.Escribe(sHtmlSimple);                
            sHtmlSimple = "";                                
                
			f.CierraArchivo();
			fR.CierraArchivo();
                
			f = null;
            fR = null;            

            oEstatus=null;
			oHeaderAnexo=null;
			
        } catch (Throwable t) { 

        	System.out.println("Error en Anexo2II.setHistory: "+t);
            sResult = "Anexo2II.setHistory: "+t;
            
        }

        return sResult;
            
    } // Fin del método setHistory

}
