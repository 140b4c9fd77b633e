package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo2IV2 {
    //propiedades del anexo
    private int iIdAnexo = 0;
    private String sNombreAnexo = "";
    // propiedades de los cheques
    private int iIdFuncionario = 0;
    private int iIdRenglon = 0;
    private String sFecha = "";
    private String sNoCuenta = "";
    private String sBanco = "";
    private String sBeneficiario = "";
    private String sNoCheque = "";
    private String sImporte = "";
    private long iGetAllCount = 0;
    //matriz para manejo de datos en memoria
    private VMatrix vmFuncionario = new VMatrix();
    private ConnectionJDBC oCnn = new ConnectionJDBC();
    /**
     * crea una nueva instancia de Anexo2IV2
     */
    public Anexo2IV2() throws SQLException, IOException {
        // se abre la conexion
        oCnn.Open();
        // se obtienen Clave y Nombre de este anexo desde la base de datos
        String sql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo II.4.2'";
        ResultSet oRs = null;
        // se ejecuta el query
        try {
            oRs = oCnn.Execute(sql);
            // se obtienen los datos y se cargan en las propiedades
            if (oRs.next()) {
                iIdAnexo = oRs.getInt("IdAnexo");
                sNombreAnexo = oRs.getString("Nombre");
            }
            oRs.close();
            oRs = null;
        } catch (Throwable ex) {
            System.out.println("Error en oAnexo2IV2.init: " + ex + " SQL:" + sql);
            throw new SQLException("Error en oAnexo2IV2.init: " + ex, ex);
        } finally {
            // se cierra la conexion
            if (oCnn != null) {
                oCnn.Close();
            }
        }
    }
    public int GetIdAnexo() {
        return iIdAnexo;
    }
    public long GetAllCount() {
        return iGetAllCount;
    }
    public String GetNombreAnexo() {
        return sNombreAnexo;
    }
    /**
     * SetIdRenglon
     * actualiza propiedades con datos enviados
     *
     * @param   : int idRenglon
     * @return  : void
     */
    public void SetIdRenglon(int idRenglon) {
        iIdRenglon = idRenglon;
    }
    /**
     * GetIdRenglon
     * @param   : void
     * @return  : propiedad IdRenglon
     */
    public int GetIdRenglon() {
        return iIdRenglon;
    }
    /**
     * GetIdRenglon 
     * @param   : int pos
     * @return  : data o -1 - obtiene la propiedad IdRenglon especificada por index
     */
    public int GetIdRenglon(int pos) {
        int renglon = -1;
        try {
            try {
                renglon = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(pos) + "");
            } catch (Throwable ex) {
                System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " + ex + " Pos:" + pos +
                " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).elementAt(pos));
            }
        } catch (Throwable ex) {
        }
        return renglon;
    }
    /**
     * SetIdFuncionario
     * actualiza propiedades con datos enviados
     * @param   : int idFuncionario
     * @return  : void
     */
    public void SetIdFuncionario(int idFuncionario) {
        iIdFuncionario = idFuncionario;
    }
    /**
     * GetIdFuncionario
     * @param   : void
     * @return  : propiedad IdFuncionario
     */
    public int GetIdFuncionario() {
        return iIdFuncionario;
    }
    /**
     * GetIdFuncionario 
     * @param   : int pos
     * @return  : data o -1 - obtiene la propiedad IdFuncionario especificada por index
     */
    public int GetIdFuncionario(int pos) {
        int idFunc = -1;
        try {
            try {
                idFunc = Integer.parseInt(((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(pos) + "");
            } catch (Throwable ex) {
                System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + ex + " Pos:" + pos +
                " [data]:" + ((Vector)vmFuncionario.getVMatrixAll().elementAt(1)).elementAt(pos));
            }
        } catch (Throwable ex) {
        }
        return idFunc;
    }
    /**
     * SetFecha
     * actualiza propiedades con datos enviados
     *
     * @param   : String Fecha
     * @return  : void
     */
    public void SetFecha(String fecha) {
        sFecha = fecha;
    }
    /**
     * GetFecha
     * @param   : void
     * @return  : String - propiedad Fecha
     */
    public String GetFecha() {
        return sFecha;
    }
    /**
     * GetFecha
     * @param   : int pos
     * @return  : String - data
     */
    public String GetFecha(int pos) {
        return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(2)).elementAt(pos);
    }
    /**
     * SetNoCuenta
     * actualiza propiedades con datos enviados
     *
     * @param   : String NoCuenta
     * @return  : void
     */
    public void SetNoCuenta(String noCuenta) {
        sNoCuenta = noCuenta;
    }
    /**
     * GetNoCuenta
     * @param   : void
     * @return  : String - propiedad NoCuenta
     */
    public String GetNoCuenta() {
        return sNoCuenta;
    }
    /**
     * GetNoCuenta
     * @param   : int pos
     * @return  : String - data
     */
    public String GetNoCuenta(int pos) {
        return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(3)).elementAt(pos);
    }
    /**
     * SetBanco
     * actualiza propiedades con datos enviados
     *
     * @param   : String Banco
     * @return  : void
     */
    public void SetBanco(String banco) {
        sBanco = banco;
    }
    /**
     * GetBanco
     * @param   : void
     * @return  : String - propiedad Banco
     */
    public String GetBanco() {
        return sBanco;
    }
    /**
     * GetBanco
     * @param   : int pos
     * @return  : String - data
     */
    public String GetBanco(int pos) {
        return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(4)).elementAt(pos);
    }
    /**
     * SetBeneficiario
     * actualiza propiedades con datos enviados
     *
     * @param   : String Beneficiario
     * @return  : void
     */
    public void SetBeneficiario(String beneficiario) {
        sBeneficiario = beneficiario;
    }
    /**
     * GetBeneficiario
     * @param   : void
     * @return  : String - propiedad Beneficiario
     */
    public String GetBeneficiario() {
        return sBeneficiario;
    }
    /**
     * GetBeneficiario
     * @param   : int pos
     * @return  : String - data
     */
    public String GetBeneficiario(int pos) {
        return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(5)).elementAt(pos);
    }
    /**
     * SetNoCheque
     * actualiza propiedades con datos enviados
     *
     * @param   : String NoCheque
     * @return  : void
     */
    public void SetNoCheque(String noCheque) {
        sNoCheque = noCheque;
    }
    /**
     * GetNoCheque
     * @param   : void
     * @return  : String - propiedad NoCheque
     */
    public String GetNoCheque() {
        return sNoCheque;
    }
    /**
     * GetNoCheque
     * @param   : int pos
     * @return  : String - data
     */
    public String GetNoCheque(int pos) {
        return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(6)).elementAt(pos);
    }
    /**
     * SetImporte
     * actualiza propiedades con datos enviados
     *
     * @param   : String Importe
     * @return  : void
     */
    public void SetImporte(String importe) {
        sImporte = importe;
    }
    /**
     * GetImporte
     * @param   : void
     * @return  : String - propiedad Importe
     */
    public String GetImporte() {
        return sImporte;
    }
    /**
     * GetImporte
     * @param   : int pos
     * @return  : String - data
     */
    public String GetImporte(int pos) {
        return (String)((Vector)vmFuncionario.getVMatrixAll().elementAt(7)).elementAt(pos);
    }
    /**
     * Consulta un movimiento a través del idRenglon
     * y carga los datos obtenidos en las propiedades.
     * @param   : int idRenglon
     * @return  : boolean - true (encontrado) false (no encontrado)
     */
    public boolean Get(int idRenglon) throws SQLException, IOException {
        // se abre la conexion
        oCnn.Open();
        // se obtienen datos del registro a través de IdRenglon desde la base de datos
        String sql = "SELECT IdFuncionario, IdRenglon, Fecha, NoCuenta, Banco, Beneficiario, NoCheque, Importe" +
                      " FROM Anexo2IV2 WHERE IdRenglon = " + idRenglon;
        try {
        ResultSet oRs = oCnn.Execute(sql);
        // se recorre el recordset (aunque deberia haber sólo uno)
        if (oRs.next()) {
            // se obtienen los datos y se cargan en las propiedades
            CargaDatos(oRs.getInt("IdFuncionario"), oRs.getInt("IdRenglon"), oRs.getString("Fecha"),
            oRs.getString("NoCuenta"), oRs.getString("Banco"), oRs.getString("Beneficiario"),
            oRs.getString("NoCheque"), oRs.getString("Importe"));
            oRs.close();
            oRs = null;
            // se devuelve true indicando que se encontró el registro
            return true;
        } else {
            oRs.close();
            oRs = null;
            // se devuelve false si no se encontró el registro
            return false;
        }
        } finally {
            // se cierra la conexion
            oCnn.Close();
        }
    }
    /**
     * GetAll carga todos los registros del Idfuncionario especificado
     *
     * @param   : int Idfuncionario
     * @return  : int - NumRows
     */
    public int GetAll(int Idfuncionario) throws SQLException, IOException {
        if (vmFuncionario.getNumRows() > 0)		return vmFuncionario.getNumRows();
        oCnn.Open();
        String sql = "sel_Anexo2iv2GetAll_SP " + Idfuncionario;
        try {
            ResultSet oRs = oCnn.Execute(sql);
            String[] oData;
            // fija el numero de columnas de la matriz
            vmFuncionario.setVMatrixNumCols(8);
            while (oRs.next()) {
                oData = new String[]{oRs.getString("IdRenglon"), oRs.getString("IdFuncionario"), oRs.getString("Fecha"),
                oRs.getString("NoCuenta"), oRs.getString("Banco"), oRs.getString("Beneficiario"), oRs.getString("NoCheque"), 
                oRs.getString("Importe")};
                vmFuncionario.setVMatrixRow(oData);
            }
            oRs.close();
            oRs = null;
        } catch (Throwable ex) {
            System.out.println("Error en Funcionario.GetAll: " + ex + " SQL:" + sql);
            vmFuncionario = new VMatrix();
            throw new SQLException("Error en Anexo2IV2.GetAll: " + ex, ex);
        } finally {
            if (oCnn != null) oCnn.Close();
        }
        return vmFuncionario.getNumRows();
    }
    /**
     * GetAll carga una pagina de registros del Idfuncionario especificado
     * y obtiene el total de registros
     *
     * @param   : int Idfuncionario, int Skip, int Top
     * @return  : int - NumRows
     */
    public int GetAll(int Idfuncionario, int Skip, int Top) throws SQLException, IOException {
        if (vmFuncionario.getNumRows() > 0)		return vmFuncionario.getNumRows();
        ResultSet oRs = null;
        String sql = "";
        String[] oData;
        try {
            oCnn.Open();
            // obtiene el total de registros
            sql = "sel_Anexo2iv2CountAll " + Idfuncionario;
            oRs = oCnn.Execute(sql);
            if (oRs.next()) {
                // obtiene la cantidad de registros en el recordset
                iGetAllCount = oRs.getLong("AllCount");
            }
            oRs.close();
            oRs = null;
            sql = "sel_Anexo2iv2GetAll " + Idfuncionario + ", " + Skip + ", " + Top;
            oRs = oCnn.Execute(sql);
            // fija el numero de columnas de la matriz
            vmFuncionario.setVMatrixNumCols(8);
            while (oRs.next()) {
                oData = new String[]{oRs.getString("IdRenglon"), oRs.getString("IdFuncionario"), oRs.getString("Fecha"),
                oRs.getString("NoCuenta"), oRs.getString("Banco"), oRs.getString("Beneficiario"), oRs.getString("NoCheque"), 
                oRs.getString("Importe")};
                vmFuncionario.setVMatrixRow(oData);
            }
            oRs.close();
            oRs = null;
        } catch (Throwable ex) {
            System.out.println("Error en Anexo2IV2.GetAll: " + ex + " SQL:" + sql);
            vmFuncionario = new VMatrix();
            throw new SQLException("Error en Anexo2IV2.GetAll: " + ex, ex);
        } finally {
            if (oCnn != null) {
                oCnn.Close();
            }
        }
        return vmFuncionario.getNumRows();
    }
    /**
     * GetPos obtiene el Index del Renglon
     *
     * @param   : int IdRenglon
     * @return  : int - index del movimiento, -1 si no fue encontrado.
     */
    public int GetPos(int idRenglon) throws SQLException, IOException {
        int renglon = -1;
        // se carga el vector de datos
        GetAll(iIdFuncionario);
        // se busca el movimiento por IdRenglon
        renglon = ((Vector)vmFuncionario.getVMatrixAll().elementAt(0)).indexOf((idRenglon + ""), 0);
        return renglon;
    }
    /**
     * duplica las comillas simples para usar el valor dentro de una literal SQL
     */
    private static String EscapaSql(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }
    /**
     * Inserta un cheque en la base de datos.
     *
     * @param   : int IdFuncionario, String Fecha, NoCuenta, Banco, Beneficiario, NoCheque, Importe
     * @return  : boolean - true (se ejecutó) false (no se pudo ejecutar en la BD)
     */
    public boolean Insert(int iIdFuncionario, String sFecha, String sNoCuenta, String sBanco,
    String sBeneficiario, String sNoCheque, String sImporte) throws SQLException, IOException {
        try {
            String sql = "INSERT INTO Anexo2IV2(IdFuncionario, Fecha, NoCuenta, Banco, Beneficiario, NoCheque, Importe, UltimaCarga) ";
            sql = sql + "VALUES (" + iIdFuncionario + ", ";
            sql = sql + "'" + EscapaSql(sFecha) + "', ";
            sql = sql + "'" + EscapaSql(sNoCuenta) + "', ";
            sql = sql + "'" + EscapaSql(sBanco) + "', ";
            sql = sql + "'" + EscapaSql(sBeneficiario) + "', ";
            sql = sql + "'" + EscapaSql(sNoCheque) + "', ";
            sql = sql + "'" + EscapaSql(sImporte) + "', 0)";
            oCnn.Open();
            oCnn.Execute(sql);
            oCnn.Close();
        } catch (Throwable ex) {
            System.out.println("Error en Anexo2IV2.Insert: ");
            oCnn.Close();
            return false;
        }
        return true;
    }
    /**
     * actualiza datos de un cheque en la base de datos.
     *
     * @param   : int idRenglon, String Fecha, NoCuenta, Banco, Beneficiario, NoCheque, Importe
     * @return  : boolean - true (se ejecutó) false (no se pudo ejecutar en la BD)
     */
    public boolean Update(int iIdRenglon, String sFecha, String sNoCuenta, String sBanco,
    String sBeneficiario, String sNoCheque, String sImporte) throws SQLException, IOException {
        try {
            String sql = "UPDATE Anexo2IV2 SET ";
            sql = sql + "Fecha = '" + EscapaSql(sFecha) + "', ";
            sql = sql + "NoCuenta = '" + EscapaSql(sNoCuenta) + "', ";
            sql = sql + "Banco = '" + EscapaSql(sBanco) + "', ";
            sql = sql + "Beneficiario = '" + EscapaSql(sBeneficiario) + "', ";
            sql = sql + "NoCheque = '" + EscapaSql(sNoCheque) + "', ";
            sql = sql + "Importe = '" + EscapaSql(sImporte) + "', ";
            sql = sql + "UltimaCarga = 0 ";
            sql = sql + "WHERE IdRenglon = " + iIdRenglon;
            oCnn.Open();
            oCnn.Execute(sql);
            oCnn.Close();
        } catch (Throwable ex) {
            System.out.println("Error en Anexo2IV2.Update: ");
            oCnn.Close();
            return false;
        }
        return true;
    }
    /**
     * elimina un registro de la base de datos a través del idRenglon
     *
     * @param   : int idRenglon
     * @return  : boolean - true (se ejecutó) false (no se pudo ejecutar en la BD)
     */
    public boolean Delete(int idRenglon) throws SQLException, IOException {
        try {
            String sql = "DELETE FROM Anexo2IV2 WHERE IdRenglon = " + idRenglon;
            oCnn.Open();
            oCnn.Execute(sql);
            oCnn.Close();
        } catch (Throwable ex) {
            System.out.println("Error en Anexo2IV2.Delete: ");
            oCnn.Close();
            return false;
        }
        return true;
    }
    /**
     * Undo elimina de la base de datos los registros de la última carga
     *
     * @param   : int idFuncionario
     * @return  : boolean - true (se ejecutó) false (no se pudo ejecutar en la BD)
     */
    public boolean Undo(int idFuncionario)	throws SQLException, IOException {
        String sql = "";
        try {
            sql = "DELETE FROM Anexo2IV2 WHERE IdFuncionario = " + idFuncionario + " AND UltimaCarga = 1";
            oCnn.Open();
            oCnn.Execute(sql);
            oCnn.Close();
        } catch (Throwable ex) {
            System.out.println("Error en Anexo2IV2.Undo: " + ex + " SQL:" + sql);
            oCnn.Close();
            return false;
        }
        return true;
    }
    /**
     * DeleteAll elimina todos los registros del funcionario de la base de datos
     * 
     * @param   : int idFuncionario
     * @return  : boolean - true (se ejecutó) false (no se pudo ejecutar en la BD)
     */
    public boolean DeleteAll(int idFuncionario) throws SQLException, IOException {
        String sql = "";
        try {
            sql = "DELETE FROM Anexo2IV2 WHERE IdFuncionario = " + idFuncionario;
            oCnn.Open();
            oCnn.Execute(sql);
            oCnn.Close();
        } catch (Throwable ex) {
            System.out.println("Error en Anexo2IV2.DeleteAll: " + ex + " SQL:" + sql);
            oCnn.Close();
            return false;
        }
        return true;
    }
    /**
     * carga los datos del registro a las propiedades
     *
     * @return  : void
     */
    private void CargaDatos(int IdFuncionario, int IdRenglon, String Fecha,
        String NoCuenta, String Banco, String Beneficiario, String NoCheque, String Importe) {
        iIdFuncionario = IdFuncionario;
        iIdRenglon = IdRenglon;
        sFecha = Fecha;
        sNoCuenta = NoCuenta;
        sBanco = Banco;
        sBeneficiario = Beneficiario;
        sNoCheque = NoCheque;
        sImporte = Importe;
    }
    
    public String setHistory(int iIdFuncionario, String sRutaHistoria, 
    String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, 
    String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFechaHistoria) {
        String sCadena = "", sMensaje = "";
        ArchivoHistorico oHistorico = null;
        ArchivoHistorico oHistorico2 = null;
        try {
            AnexoEstatus oAnexoEstatus = new AnexoEstatus();
            oHistorico = new ArchivoHistorico();
            oHistorico2 = new ArchivoHistorico();
            int iItem = 34;
            String sFila = "";
            String sBgColor = "";
            int iNum = 0;
            String sDatoTmp = "";
            String sLinkDel = "";
            oHistorico.AbreArchivo(sRutaHistoria, "fAnexo2IV2.html");
            oHistorico2.AbreArchivo(sRutaAttach, "fAnexo2IV2.html");
            DecimalFormat df = new DecimalFormat("###,##0.00");
            String sClaveAjustada = "III.4";
            int iIdAnexo = GetIdAnexo();
            oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
            String sEstatus = oAnexoEstatus.GetEstatus();
            hHeaderAnexo oCabecera = new hHeaderAnexo();
            sDatoTmp = "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>ANEXO III.4 - RELACIÓN DE CHEQUES EXPEDIDOS SIN ENTREGAR</TD></tr>";
            oCabecera.SetHeader(iIdFuncionario, iIdAnexo, sClaveAjustada, oHistorico, oHistorico2, sDatoTmp,
            iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFechaHistoria);
            sCadena = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>" 
            + "\n\t\t<TR align='middle'><td class='TituloMenu'>Relaci&oacute;n de Cheques Expedidos sin Entregar</TD></TR>";
            sCadena += "\n\t\t<TR><TD>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</TD></TR>";
            oHistorico.Escribe(sCadena);
            oHistorico2.Escribe(sCadena);
            //-- Si este item aplica
            if (!sEstatus.equals("0")) {
                int iRow = 0;
                double dImporteTotal = 0;
                // carga todos los registros del funcionario
                GetAll(iIdFuncionario);
                for (int f = 0; f < GetAll(iIdFuncionario); f++) {
                    String sIdRenglon = GetIdRenglon(f) != -1 ? GetIdRenglon(f) + "" : "0";
                    String sFecha = GetFecha(f) != null ? GetFecha(f) : "";
                    String sNumeroCuenta = GetNoCuenta(f) != null ? GetNoCuenta(f) : "";
                    String sNombreBanco = GetBanco(f) != null ? GetBanco(f) : "";
                    String sBeneficiario = GetBeneficiario(f) != null ? GetBeneficiario(f) : "";
                    String sNumeroCheque = GetNoCheque(f) != null ? GetNoCheque(f) : "";
                    String sImporte = GetImporte(f) != null ? GetImporte(f) : "";
                    // determina el color de fondo de la fila
                    sBgColor = ++iRow % 2 == 0 ? "#ffffff" : "#eeeeee";
                    sFila = "\n\t\t<TR align='left' bgcolor='" + sBgColor + "'>";
                    sFila += "\n\t\t</TR>";
                    oHistorico.Escribe(sFila);
                    oHistorico2.Escribe(sFila);
                }
                sFila = "\n</TABLE>" + "\n<br><br>";
                sFila += "\n<TABLE cellPadding='0' cellSpacing='0' width='300' BORDER='1' BORDERCOLOR='WHITE' align='left'>";
                oHistorico.Escribe(sFila);
                oHistorico2.Escribe(sFila);// carga los datos
                oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
                String sComentario = oAnexoEstatus.GetObservacion() != null ? oAnexoEstatus.GetObservacion() : "";
                // determina el color de fondo de la fila
                sBgColor = "#ffffff";
                sFila = "\n\t\t<TR bgcolor='" + sBgColor + "'><TD>Comentarios: " + Herramientas.htmlEscape(sComentario) + "</TD></TR>";
                sFila += "\n</TABLE>";
                oHistorico.Escribe(sFila);
                oHistorico2.Escribe(sFila);
                //-- Si este item no aplica
            } else {
                sFila = "\n\t</TABLE>" + "\n\t<TABLE width='100%'>";
                sFila += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
                sFila += "\n\t</TABLE>";
                oHistorico.Escribe(sFila);
                oHistorico2.Escribe(sFila);
            }
            sFila = "\n</td>" + "\n</tr>";
            sFila += "\n</table>";
            sFila += "\n</body>";
            sFila += "\n</html>";
            oHistorico.Escribe(sFila);
            oHistorico2.Escribe(sFila);
            oHistorico.CierraArchivo();
            oHistorico2.CierraArchivo();
            oHistorico = null;
            oHistorico2 = null;
            oCabecera = null;
        } catch (Throwable ex) {
            System.out.println("Error en Anexo2IV2.setHistory: " + ex);
            sMensaje = " - Anexo2IV2.setHistory: " + ex;
            try {
                if (oHistorico != null) oHistorico.CierraArchivo();
                if (oHistorico2 != null) oHistorico2.CierraArchivo();
            } catch (Throwable ex2) {
            }
        }
        return sMensaje;
    }
}
