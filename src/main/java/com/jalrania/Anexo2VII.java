/*
 * Builds one record of financial-statement answers per official: the constructor finds the annex's
 * id and name in table Anexo, and Get, Insert, Update and Delete read and write table Anexo2VII,
 * keyed by IdFuncionario. All of these share one ConnectionJDBC and open and close it on each
 * call. Get copies a row into the fields through CargaDatos, and the getters return those fields.
 * setHistory reloads the row and writes the same HTML page into a history directory and an
 * attachment directory. In that page a value of "1" or "2" marks the Sí or No column, and three
 * date fields fill the last column.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The constructor creates the shared connection, so it must run before any other method. Each
 * database method reopens that connection.
 */
public class Anexo2VII {

    /**
     * Set only by the constructor's lookup. If no Anexo row has the wanted Clave, these stay 0 and
     * "".
     */
    private int iIdAnexo = 0;
    private String sNombreAnexo = "";
    /**
     * Key of the Anexo2VII row. Get overwrites it with the IdFuncionario value that comes back
     * from the database.
     */
    private int iIdFuncionario = 0;
    /**
     * These text fields start as "" and are replaced only by Get or by the setters. Get may store
     * null when a column is null, which is why setHistory checks each getter for null.
     */
    private String sBalanceGeneral = "";
    private String sEstadoResultados = "";
    private String sEstadoOrigen = "";
    private String sLibrosRegistros = "";
    private String sEstadosFinancieros = "";
    private String sVariacionPat = "";
    private String sBalanzaCom = "";
    private String sNotasEstadFin = "";
    private String sQuienAudito = "";
    private String sFechaCierre = "";
    private String sFechaAuditoria = "";
    private String sSituaFinan = "";
    private String sFechaDictacp = "";
    /**
     * Shared by the constructor, Get, Insert, Update, Delete and setHistory. Each of them calls
     * Open before Execute and Close afterwards.
     */
    private ConnectionJDBC oCnn;

    /**
     * SQLException and IOException from creating or opening the connection reach the caller. Any
     * failure during the query is only printed, and the object is still built with its default id
     * and name.
     */
    public Anexo2VII() throws SQLException, IOException {
        oCnn = new ConnectionJDBC();
	oCnn.Open();
	ResultSet oRsID = null;
	String sSQL =
                "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo II.7'";
	try
	{
	    oRsID = oCnn.Execute(sSQL);
	    // Only the first matching row is read. If no row matches, iIdAnexo stays 0, and setHistory
	    // then looks up its status with that 0.
	    if (oRsID.next()){
		iIdAnexo = oRsID.getInt("IdAnexo");
		sNombreAnexo = oRsID.getString("Nombre");
	    }
	    oRsID.close();
	    oRsID = null;
	}
	catch (Throwable e)
	{
	    // The early return still runs the finally block, so the connection is closed on both the
	    // success path and the error path.
	    System.out.println("Error en oAnexo2VII.init: " + e + " SQL:" + sSQL);
	    return;
	}
	finally
	{
	    if (oCnn != null) oCnn.Close();
	}
    }
    /**
     * setHistory reads the annex id through this getter to look up the status and to write the
     * page header.
     */
    public int GetIdAnexo(){
        return iIdAnexo;
    }
    public String GetNombreAnexo(){
        return sNombreAnexo;
    }
    /**
     * The setters only change memory and write nothing to the database. Insert and Update take
     * their values as parameters, not from these fields.
     */
    public void SetIdFuncionario(int iIdFuncionario){
        this.iIdFuncionario = iIdFuncionario;
    }
    public int GetIdFuncionario(){
        return this.iIdFuncionario;
    }
    public void SetBalanceGeneral(String sBalanceGeneral){
        this.sBalanceGeneral = sBalanceGeneral;
    }
    public String GetBalanceGeneral(){
        return this.sBalanceGeneral;
    }
    public void SetEstadoResultados(String sEstadoResultados){
        this.sEstadoResultados = sEstadoResultados;
    }
    public String GetEstadoResultados(){
        return this.sEstadoResultados;
    }
    public void SetEstadoOrigen(String sEstadoOrigen){
        this.sEstadoOrigen = sEstadoOrigen;
    }
    public String GetEstadoOrigen(){
        return this.sEstadoOrigen;
    }
    public void SetLibrosRegistros(String sLibrosRegistros){
        this.sLibrosRegistros = sLibrosRegistros;
    }
    public String GetLibrosRegistros(){
        return this.sLibrosRegistros;
    }
    public void SetEstadosFinancieros(String sEstadosFinancieros){
        this.sEstadosFinancieros = sEstadosFinancieros;
    }
    public String GetEstadosFinancieros(){
        return this.sEstadosFinancieros;
    }
    public void SetQuienAudito(String sQuienAudito){
        this.sQuienAudito = sQuienAudito;
    }
    public String GetQuienAudito(){
        return this.sQuienAudito;
    }
    public void SetFechaCierre(String sFechaCierre){
        this.sFechaCierre = sFechaCierre;
    }
    public String GetFechaCierre(){
        return this.sFechaCierre;
    }
    public void SetFechaAuditoria(String sFechaAuditoria){
        this.sFechaAuditoria = sFechaAuditoria;
    }
    public String GetFechaAuditoria(){
        return this.sFechaAuditoria;
    }
    public void SetVariacionPat(String sVariacionPat){
        this.sVariacionPat = sVariacionPat;
    }
    public String GetVariacionPat(){
        return this.sVariacionPat;
    }
    public void SetBalanzaCom(String sBalanzaCom){
        this.sBalanzaCom = sBalanzaCom;
    }
    public String GetBalanzaCom(){
        return this.sBalanzaCom;
    }
    public void SetNotasEstadFin(String sNotasEstadFin){
        this.sNotasEstadFin = sNotasEstadFin;
    }
    public String GetNotasEstadFin(){
        return this.sNotasEstadFin;
    }
    public void SetSituaFinan(String sSituaFinan){
        this.sSituaFinan = sSituaFinan;
    }
    public String GetSituaFinan(){
        return this.sSituaFinan;
    }
    public void SetFechaDictacp(String sFechaDictacp){
        this.sFechaDictacp = sFechaDictacp;
    }
    public String GetFechaDictacp(){
        return this.sFechaDictacp;
    }
    /**
     * Called only by Get. The parameter order follows the SELECT column list in Get and the
     * parameter lists of Insert and Update, not the order in which the fields are declared, so
     * keep all four in step when adding a column.
     */
    private void CargaDatos(int iIdFuncionario,
                            String sBalanceGeneral,
                            String sEstadoResultados,
                            String sEstadoOrigen,
                            String sLibrosRegistros,
                            String sEstadosFinancieros,
                            String sQuienAudito,
                            String sFechaCierre,
                            String sFechaAuditoria,
                            String sVariacionPat,
                            String sBalanzaCom,
                            String sNotasEstadFin,
                            String sSituaFinan,
                            String sFechaDictacp){
        this.iIdFuncionario = iIdFuncionario;
        this.sBalanceGeneral = sBalanceGeneral;
        this.sEstadoResultados = sEstadoResultados;
        this.sEstadoOrigen = sEstadoOrigen;
        this.sLibrosRegistros = sLibrosRegistros;
        this.sEstadosFinancieros = sEstadosFinancieros;
        this.sQuienAudito = sQuienAudito;
        this.sFechaCierre = sFechaCierre;
        this.sFechaAuditoria = sFechaAuditoria;
        this.sVariacionPat = sVariacionPat;
        this.sBalanzaCom = sBalanzaCom;
        this.sNotasEstadFin = sNotasEstadFin;
        this.sSituaFinan = sSituaFinan;
        this.sFechaDictacp = sFechaDictacp;
    }
    /**
     * Result: true if a row exists for iIdFuncionario, with every field loaded from it. False if
     * none exists, and then the fields keep whatever values they held before, such as "" on a
     * fresh object. A query error throws, and then this method does not reach its Close calls.
     */
    public boolean Get(int iIdFuncionario) throws SQLException, IOException {
        oCnn.Open();
        ResultSet oRsID = null;
        // The id is an int, so plain concatenation gives a numeric literal. For example, 42
        // produces "... WHERE IdFuncionario = 42".
        String sSQL =
                "SELECT IdFuncionario, BalanceGeneral, EstadoResultados, EstadoOrigen, LibrosRegistros, EstadosFinancieros, QuienAudito, FechaCierre, FechaAuditoria, VariacionPat, BalanzaCom, NotasEstadFin, SituaFinan, FechaDictacp FROM Anexo2VII WHERE IdFuncionario = " +
                iIdFuncionario;
        oRsID = oCnn.Execute(sSQL);
        // If several rows share the id, only the first row returned is loaded.
        if (oRsID.next()){
            CargaDatos(oRsID.getInt("IdFuncionario"),
                       oRsID.getString("BalanceGeneral"),
                       oRsID.getString("EstadoResultados"),
                       oRsID.getString("EstadoOrigen"),
                       oRsID.getString("LibrosRegistros"),
                       oRsID.getString("EstadosFinancieros"),
                       oRsID.getString("QuienAudito"),
                       oRsID.getString("FechaCierre"),
                       oRsID.getString("FechaAuditoria"),
                       oRsID.getString("VariacionPat"),
                       oRsID.getString("BalanzaCom"),
                       oRsID.getString("NotasEstadFin"),
                       oRsID.getString("SituaFinan"),
                       oRsID.getString("FechaDictacp"));

            // Both branches close the result set and the connection before returning, so the
            // shared connection is left closed for the next caller.
            oRsID.close();
            oRsID = null;
            oCnn.Close();
            return true;
        }else{
            oRsID.close();
            oRsID = null;
            oCnn.Close();
            return false;
        }
    }
    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String EscapaSQL(String sValor){
        // For example, the input a'b becomes a''b, which SQL reads back as a'b inside a quoted
        // literal.
        return (sValor != null) ? sValor.replace("'", "''") : null;
    }
    /**
     * The value order must match the column list in the INSERT. Any Throwable is caught, so
     * failures show up only as a false return. The declared exceptions are not thrown from the
     * body.
     */
    public boolean Insert(int iIdFuncionario,
                          String sBalanceGeneral,
                          String sEstadoResultados,
                          String sEstadoOrigen,
                          String sLibrosRegistros,
                          String sEstadosFinancieros,
                          String sQuienAudito,
                          String sFechaCierre,
                          String sFechaAuditoria,
                          String sVariacionPat,
                          String sBalanzaCom,
                          String sNotasEstadFin,
                          String sSituaFinan,
                          String sFechaDictacp) throws SQLException, IOException {
        try{
            String sSQL =
                    "INSERT INTO Anexo2VII"
                    + "(IdFuncionario, BalanceGeneral, EstadoResultados, EstadoOrigen, LibrosRegistros, EstadosFinancieros, QuienAudito, FechaCierre, FechaAuditoria, VariacionPat, BalanzaCom, NotasEstadFin, SituaFinan, FechaDictacp) "
                    + "VALUES (" + iIdFuncionario + ", ";
            // Every text value is escaped with EscapaSQL and wrapped in single quotes, so all
            // thirteen text columns are sent as string literals, dates included.
            sSQL += "'" + EscapaSQL(sBalanceGeneral) + "', ";
            sSQL += "'" + EscapaSQL(sEstadoResultados) + "', ";
            sSQL += "'" + EscapaSQL(sEstadoOrigen) + "', ";
            sSQL += "'" + EscapaSQL(sLibrosRegistros) + "', ";
            sSQL += "'" + EscapaSQL(sEstadosFinancieros) + "', ";
            sSQL += "'" + EscapaSQL(sQuienAudito) + "', ";
            sSQL += "'" + EscapaSQL(sFechaCierre) + "', ";
            sSQL += "'" + EscapaSQL(sFechaAuditoria) + "', ";
            sSQL += "'" + EscapaSQL(sVariacionPat) + "', ";
            sSQL += "'" + EscapaSQL(sBalanzaCom) + "', ";
            sSQL += "'" + EscapaSQL(sNotasEstadFin) + "', ";
            sSQL += "'" + EscapaSQL(sSituaFinan) + "', ";
            sSQL += "'" + EscapaSQL(sFechaDictacp) + "')";
            // The connection is opened only after the statement text is complete, so an error
            // while building the text never leaves it open.
            oCnn.Open();
            oCnn.Execute(sSQL);
            oCnn.Close();
        }catch(Throwable t){
            // Only the method name is printed, not the caught Throwable.
            System.out.println("Error en " + "Anexo2VII" + ".Insert: ");
            return false;
        }
        return true;
    }
    /**
     * Rewrites all thirteen text columns at once, so callers must pass every value, including ones
     * that did not change. True means no exception was thrown. The result of Execute is not
     * checked, so true does not confirm that a row matched.
     */
    public boolean Update(int iIdFuncionario,
                          String sBalanceGeneral,
                          String sEstadoResultados,
                          String sEstadoOrigen,
                          String sLibrosRegistros,
                          String sEstadosFinancieros,
                          String sQuienAudito,
                          String sFechaCierre,
                          String sFechaAuditoria,
                          String sVariacionPat,
                          String sBalanzaCom,
                          String sNotasEstadFin,
                          String sSituaFinan,
                          String sFechaDictacp) throws SQLException, IOException {
        try{
            String sSQL =
                    "UPDATE Anexo2VII SET ";
            sSQL += "BalanceGeneral = " + "'" + EscapaSQL(sBalanceGeneral) + "', ";
            sSQL += "EstadoResultados = " + "'" + EscapaSQL(sEstadoResultados) + "', ";
            sSQL += "EstadoOrigen = " + "'" + EscapaSQL(sEstadoOrigen) + "', ";
            sSQL += "LibrosRegistros = " + "'" + EscapaSQL(sLibrosRegistros) + "', ";
            sSQL += "EstadosFinancieros = " + "'" + EscapaSQL(sEstadosFinancieros) + "', ";
            sSQL += "QuienAudito = " + "'" + EscapaSQL(sQuienAudito) + "', ";
            sSQL += "FechaCierre = " + "'" + EscapaSQL(sFechaCierre) + "', ";
            sSQL += "FechaAuditoria = " + "'" + EscapaSQL(sFechaAuditoria) + "', ";
            sSQL += "VariacionPat = " + "'" + EscapaSQL(sVariacionPat) + "', ";
            sSQL += "BalanzaCom = " + "'" + EscapaSQL(sBalanzaCom) + "', ";
            sSQL += "NotasEstadFin = " + "'" + EscapaSQL(sNotasEstadFin) + "', ";
            sSQL += "SituaFinan = " + "'" + EscapaSQL(sSituaFinan) + "', ";
            sSQL += "FechaDictacp = " + "'" + EscapaSQL(sFechaDictacp) + "' ";
            // The last SET item above has no trailing comma, which keeps the statement valid
            // before this WHERE.
            sSQL += "WHERE IdFuncionario = " + iIdFuncionario;
            oCnn.Open();
            oCnn.Execute(sSQL);
            oCnn.Close();
        }catch(Throwable t){
            System.out.println("Error en " + "Anexo2VII" + ".Update: ");
            return false;
        }
        return true;
    }
    /**
     * Removes every row with this IdFuncionario. As with Update, the return value shows only
     * whether an exception occurred.
     */
    public boolean Delete(int iIdFuncionario) throws SQLException, IOException {
        try{
            String sSQL =
                    "DELETE FROM Anexo2VII WHERE IdFuncionario = " +
                    iIdFuncionario;
            oCnn.Open();
            oCnn.Execute(sSQL);
            oCnn.Close();
        }catch(Throwable t){
            System.out.println("Error en " + "Anexo2VII" + ".Delete: ");
            return false;
        }
        return true;
    }

    /**
     * Writes the annex page for official iNumFuncionario to two files, both named fAnexo2VII.html,
     * one under sRutaHistoria and one under sRutaAttach, and each chunk goes to both files. The
     * string parameters other than the two paths are handed to the header writer unchanged.
     * Returns "" on success, or "Anexo2VII.setHistory: " plus the error.
     */
    public String setHistory(int iNumFuncionario, String sRutaHistoria, String sRutaAttach,String iProceso,String hsClave,String hsNombreUA,String hsImagenUG,String hsNombreUG,String sFuncionarioEntrante,String sFuncionarioSaliente,String sFecha){
	// Stays "" unless the catch block below sets it.
	String sReturn = "";
	String sSQL = "";
	try{
            AnexoEstatus oEstatus = new AnexoEstatus();
            ArchivoHistorico oHtmlTmp = new ArchivoHistorico();
            ArchivoHistorico oHtmlAtt = new ArchivoHistorico();
            // Character code 34 is the double quote. It wraps the onmouseover value because that
            // value contains single quotes.
            char ch_34 = 34;
            String sBuffer = "";
            String sUnidadAdministrativa = "";
            int iUnidadAdministrativa = 0;
            String sRutaArchivo = "";
            String sServidor = "";
            // Creando archivo temporal
            oHtmlTmp.AbreArchivo(sRutaHistoria, "fAnexo2VII.html");
            // Creando archivo adjunto
            oHtmlAtt.AbreArchivo(sRutaAttach, "fAnexo2VII.html");
            // Inicializa variables para el manejo de la tabla
            String sNumeroAnexo = "IV.1";
            // This local copy shadows the field of the same name. Its value is 0 when the
            // constructor found no Anexo row.
            int iIdAnexo = GetIdAnexo();
            // Buscando estatus del anexo
            oEstatus.Get(iNumFuncionario, iIdAnexo);
            // Chooses the body of the page below. "0" writes the not-applicable banner, and any
            // other value writes the answer grid.
            String sEstatus = oEstatus.GetEstatus();
            // Escribiendo encabezado del anexo
            hHeaderAnexo vHeader = new hHeaderAnexo();
            // The header writer gets both open files and a ready-made title row. It must write
            // before the grid so the page parts come out in order.
            vHeader.SetHeader(iNumFuncionario, iIdAnexo, sNumeroAnexo, oHtmlTmp,
                              oHtmlAtt, "\n"
                                              + "\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO IV.1 - ESTADOS FINANCIEROS</TD></tr>",iProceso,hsClave,hsNombreUA,hsImagenUG,hsNombreUG,sFuncionarioEntrante,sFuncionarioSaliente,sFecha);

            // Cuerpo del grid
            sBuffer =
                    "\n<table align='center' cellspacing='0' cellpadding='0' border='0' width='100%'>";
            // Four columns: the concept labels, the Sí marks, the No marks, and the dates.
            sBuffer +=
                    "\n<tr><td width='450' align='center' class='TituloMenu'>Concepto</td><td  align='center' class='TituloMenu'>S\u00ed</td><td  align='center' class='TituloMenu'>No</td><td  align='center' class='TituloMenu'>Fecha de cierre de la Informaci\u00f3n</td></tr>";
            sBuffer += "\n<tr><TD valign='top' width='450'>";
            sBuffer +=
                    "\n     <TABLE cellPadding='0' cellSpacing='0' width='452' BORDER='0'>";
            // The label rows are 25 pixels high, except the last two, which are 50. The Sí and No
            // columns below repeat these heights row for row so the marks line up with their
            // labels.
            sBuffer +=
                    "\n\t\t <TR height='25'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>Balance General</a></TD></TR>";
            sBuffer +=
                    "\n\t\t <TR height='25'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>Estado de Resultados</a></TD></TR>";
            sBuffer +=
                    "\n\t\t <TR height='25'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>Estado de Cambios en la Situaci&oacute;n Financiera</a></TD></TR>";
            sBuffer +=
                    "\n\t\t <TR height='25'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>Estado de Variaci&oacute;n en el Patrimonio</a></TD></TR>";
            sBuffer +=
                    "\n\t\t <TR height='25'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>Notas a los estados financieros</a></TD></TR>";
            sBuffer +=
                    "\n\t\t <TR height='25'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>Balanza de comprobaci&oacute;n a dos niveles</a></TD></TR>";
            sBuffer +=
                    "\n\t\t <TR height='50'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>&Uacute;ltimo Ejercicio Dictaminado de Cuenta P&uacute;blica</a></TD></TR>";
            sBuffer +=
                    "\n\t\t <TR height='50'><TD class='TituloMenu'><a onmouseover=" +
                    ch_34 + "this.style.cursor='hand'" + ch_34 +
                    " style='cursor:normal'>Los Estados Financieros fueron auditados externamente</a></TD></TR>";
            sBuffer += "\n\t  </TABLE></TD>";
            // The label column is written the same way whatever the status.
            oHtmlTmp.Escribe(sBuffer);
            oHtmlAtt.Escribe(sBuffer);

            sBuffer = "";
            if (!sEstatus.equals("0")) {
                sBuffer += "\n<TD valign='top'>";
                sBuffer +=
                        "\n\t  <TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='0'>";
                // Save information
                oHtmlTmp.Escribe(sBuffer);
                oHtmlAtt.Escribe(sBuffer);
                // Reloads the row from the database on every call. Its boolean result is ignored,
                // so with no row the fields keep their current values.
                this.Get(iNumFuncionario);
                // Slot 13 is never filled. Each filled slot replaces a null field with "" so that
                // the equals checks below cannot fail on null.
                String vAux[] = new String[14];
                vAux[0] =
                        (GetBalanceGeneral() != null) ? GetBalanceGeneral() : "";
                vAux[1] =
                        (GetEstadoResultados() != null) ? GetEstadoResultados() :
                        "";
                vAux[2] =
                        (GetEstadoOrigen() != null) ? GetEstadoOrigen() : "";
                vAux[3] =
                        (GetLibrosRegistros() != null) ? GetLibrosRegistros() :
                        "";
                vAux[4] =
                        (GetEstadosFinancieros() != null) ?
                        GetEstadosFinancieros() : "";
                vAux[5] =
                        (GetVariacionPat() != null) ? GetVariacionPat() : "";
                vAux[6] =
                        (GetBalanzaCom() != null) ? GetBalanzaCom() : "";
                vAux[7] =
                        (GetNotasEstadFin() != null) ? GetNotasEstadFin() : "";
                vAux[8] =
                        (GetQuienAudito() != null) ? GetQuienAudito() : "";
                vAux[9] =
                        (GetFechaCierre() != null) ? GetFechaCierre() : "";
                vAux[10] =
                        (GetFechaAuditoria() != null) ? GetFechaAuditoria() :
                        "";
                vAux[11] =
                        (GetSituaFinan() != null) ? GetSituaFinan() : "";
                vAux[12] =
                        (GetFechaDictacp() != null) ? GetFechaDictacp() : "";
                sBuffer = "";
                // A mark appears in the Sí column only when the value is exactly "1". Any other
                // value, including "", leaves the cell empty.
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[0].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[1].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                // The slot order follows the labels, not the field order. Row three, Situación
                // Financiera, reads slot 11 (SituaFinan), and row four reads slot 5
                // (VariacionPat).
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[11].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[5].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[7].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[6].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                // The two 50-pixel rows read slot 3 (LibrosRegistros) for the last dictaminated
                // year and slot 4 (EstadosFinancieros) for the external audit.
                sBuffer +=
                        "\n\t\t\t<TR height='50'><td>" +
                        ((vAux[3].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='50'><td>" +
                        ((vAux[4].equals("1")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer += "\n       </TABLE>";
                sBuffer += "\n</td>";
                // Save information
                oHtmlTmp.Escribe(sBuffer);
                oHtmlAtt.Escribe(sBuffer);
                sBuffer = "";
                // The No column has the same row order and heights as the Sí column, with a grey
                // background.
                sBuffer += "\n<TD valign='top'>";
                sBuffer +=
                        "\n      <TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='0' bgcolor='#eeeeee'>";
                // A mark appears here only when the value is exactly "2". If a value is neither
                // "1" nor "2", both of its cells stay empty.
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[0].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[1].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[11].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[5].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[7].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td>" +
                        ((vAux[6].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='50'><td>" +
                        ((vAux[3].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer +=
                        "\n\t\t\t<TR height='50'><td>" +
                        ((vAux[4].equals("2")) ?
                         "<img src='Images/VinetaGde.gif'></td></tr>" : "</td></tr>");
                sBuffer += "\n      </TABLE></td>";
                // Save information
                oHtmlTmp.Escribe(sBuffer);
                oHtmlAtt.Escribe(sBuffer);
                sBuffer = "";
                sBuffer += "\n<TD valign='top'>";
                sBuffer +=
                        "\n      <TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='0'>";
                sBuffer +=
                        "\n        \t<TR height='25'><td align='center'>";
                // Slot 9 (FechaCierre) is shown once, beside the first label, after passing
                // through Herramientas.htmlEscape.
                sBuffer += "\n\t\t\t\t&nbsp;<a onmouseover=" + ch_34 +
                        "this.style.cursor='hand'" + ch_34 +
                        " style='cursor:normal'>" +
                        Herramientas.htmlEscape(vAux[9]) + "</a>";
                sBuffer += "\n\t\t\t</td></tr>";
                // Empty spacer rows, so that the two date boxes below sit beside the two 50-pixel
                // label rows.
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td></td></tr>";
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td></td></tr>";
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td></td></tr>";
                sBuffer +=
                        "\n\t\t\t<TR height='25'><td></td></tr>";
                sBuffer +=
                        "\n\t\t\t<TR height='20'><td></td></tr>";
                sBuffer +=
                        "\n\t\t\t<TR height='50' valign='top'><td valign='top'>";
                sBuffer +=
                        "\n\t\t\t <TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='0'>";
                // This box shows slot 12 (FechaDictacp) beside the row for the last dictaminated
                // year.
                sBuffer +=
                        "\n        \t    <TR height='25'><td align='center' width='100%' class='TituloMenu'>Fecha de Dictamen</td></tr>";
                sBuffer +=
                        "\n\t\t\t\t<TR height='25'><td  width='100%' align='center'>";
                sBuffer += "\n\t\t\t\t&nbsp;<a onmouseover=" + ch_34 +
                        "this.style.cursor='hand'" + ch_34 +
                        " style='cursor:normal'>" +
                        Herramientas.htmlEscape(vAux[12]) + "</a>";
                sBuffer +=
                        "\n\t\t\t\t</td></tr>";
                sBuffer +=
                        "\n\t\t\t </TABLE></td></tr>";
                sBuffer +=
                        "\n\t\t\t<TR height='50' valign='top'><td valign='top'>";
                sBuffer +=
                        "\n\t\t\t <TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='0'>";
                // This box shows slot 10 (FechaAuditoria) beside the external-audit row.
                sBuffer +=
                        "\n        \t    <TR height='25'><td align='center' width='100%' class='TituloMenu'>Fecha de la Auditor\u00eda</td></tr>";
                sBuffer +=
                        "\n\t\t\t\t<TR height='25'><td  width='100%' align='center'>";
                sBuffer += "\n\t\t\t\t&nbsp;<a onmouseover=" + ch_34 +
                        "this.style.cursor='hand'" + ch_34 +
                        " style='cursor:normal'>" +
                        Herramientas.htmlEscape(vAux[10]) + "</a>";
                sBuffer +=
                        "\n\t\t\t\t</td></tr>";
                sBuffer +=
                        "\n\t\t\t </TABLE></td></tr>";
                sBuffer += "\n      </TABLE></td>";
                sBuffer += "\n</tr>";
                sBuffer += "\n</table>";
                // Save information
                oHtmlTmp.Escribe(sBuffer);
                oHtmlAtt.Escribe(sBuffer);
            } else {
                // For status "0", none of the answer columns are written and the stored row is
                // never read.
                sBuffer += "\n\t</TABLE>";
                sBuffer += "\n\t<TABLE width='100%'>";
                sBuffer +=
                        "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
                sBuffer += "\n\t</TABLE>";
                // Save information
                oHtmlTmp.Escribe(sBuffer);
                oHtmlAtt.Escribe(sBuffer);
            }
            // The closing tags are written on both branches, after the body chosen above.
            sBuffer = "";
            sBuffer += "\n</td>";
            sBuffer += "\n</tr>";
            sBuffer += "\n</table>";
            sBuffer += "\n</body>";
            sBuffer += "\n</html>";

            // Salvando la información en el HtmlTmp
            oHtmlTmp.Escribe(sBuffer);

            // Salvando la información en el HtmlAtt
            oHtmlAtt.Escribe(sBuffer);

            // Cierra archivo temporal
            oHtmlTmp.CierraArchivo();

            // Cierra archivo que se adjuntara
            oHtmlAtt.CierraArchivo();

            // Destroy objects
            oEstatus = null;
            // Both files were already closed above, so dropping the references releases nothing
            // that is still open.
            oHtmlTmp = null;
            oHtmlAtt = null;
	}catch(Throwable t){
            // Any failure, including one from the header writer, the status lookup or Get, ends
            // here. Files opened before the failure are not closed on this path.
            System.out.println("Error en Anexo2VII.setHistory: " + t);
            sReturn = "Anexo2VII.setHistory: " + t;
        }
	// "" means the page was written completely. Anything else is the error text from the catch
	// block.
	return sReturn;
    }
}
