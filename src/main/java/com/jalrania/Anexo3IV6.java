/*
 * Keeps a per-official grid of training hours in three SQL tables and renders it as HTML. The
 * hours rows are keyed by course and employee, and the course and employee tables hold names per
 * official. Each Get*All method loads rows once into its VMatrix field and returns the row count,
 * and the position-based getters read those fields, so the matching Get*All must run first. Write
 * methods open the shared connection, run concatenated SQL, close it, and signal failure through
 * their return value. setHistory writes one identical page to two files, either an hours grid with
 * row and column totals or a not-applicable notice.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3IV6 {

    /**
     * Single connection object shared by every method; each public call opens it and closes it
     * again rather than holding it open.
     */
    private ConnectionJDBC oCnn;
    /**
     * Cache of hours rows with five columns: row ordinal, IdCurso, IdEmpleado, Horas, Ins.
     * getVMatrixAll().elementAt(col) yields the Vector for one column, so cells are read as column
     * first, then row.
     */
    private VMatrix oVm = new VMatrix();
    /**
     * Cache of the official's courses: column 0 is IdCurso and column 1 is Nombre, in the order of
     * the SELECT in GetCursoAll.
     */
    private VMatrix oVmCurso = new VMatrix();
    /**
     * Cache of the official's employees in the same two-column layout as oVmCurso, filled by
     * GetEmpleadoAll.
     */
    private VMatrix oVmEmpleado = new VMatrix();
    private int iIdFuncionario = 0;
    
    /**
     * Only builds the connection object; it is opened later, inside each method that needs it.
     */
    public Anexo3IV6() throws SQLException, IOException {
        oCnn = new ConnectionJDBC();
    }

    //Duplica las comillas simples para usar el texto dentro de una literal SQL
    private static String escapeSql(String s) {
        // Example: O'Brien becomes O''Brien. A null input returns null, and string concatenation
        // then writes the text null between the quotes.
        return s == null ? null : s.replace("'", "''");
    }

    //Convierte el texto en una literal numérica SQL
    private static String sqlNumber(String s) {
        // Example: " 1.5E2 " becomes 150. Null yields the SQL keyword null. Non-numeric text
        // throws NumberFormatException, which callers catch and turn into a false result.
        return s == null ? "null" : new BigDecimal(s.trim()).toPlainString();
    }

    //Cierra la conexión sin interrumpir el flujo
    private void cierraConexion() {
        try {
            // Used inside catch blocks, so a failure while closing cannot replace the failure
            // value the caller is about to return.
            oCnn.Close();
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.cierraConexion: " + e);
        }
    }

    //Cierra el archivo histórico si fue creado
    private static void cierraArchivo(ArchivoHistorico oArchivo) {
        if (oArchivo != null) {
            try {
                oArchivo.CierraArchivo();
            } catch (Throwable e) {
                System.out.println("Error en Anexo3IV6.cierraArchivo: " + e);
            }
        }
    }

    /**
     * Drops the connection reference without closing it, then empties and nulls all three caches.
     * Any later call on this instance dereferences a null field.
     */
    public void Close() {
        oCnn = null;
        oVm.RemoveAll();
        oVm = null;
        oVmCurso.RemoveAll();
        oVmCurso = null;
        oVmEmpleado.RemoveAll();
        oVmEmpleado = null;
    }

    /**
     * Hours rows for the course are deleted before the course row itself. The cached matrices are
     * not cleared, so rows already loaded on this instance still show the course.
     */
    public boolean DeleteCurso(int pIdCurso) throws SQLException, IOException {
        String sSql = "";
        try {
            oCnn.Open();
            //Borra en la tabla Anexo3IV6
            sSql = "DELETE FROM Anexo3IV6 WHERE IdCurso = " + pIdCurso;
            oCnn.Execute(sSql);
            //Borra en la tabla Anexo3IV6Curso
            sSql = "DELETE FROM Anexo3IV6Curso WHERE IdCurso = " + pIdCurso;
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.DeleteCurso: " + e + " SQL:" + sSql);
            cierraConexion();
            return false;
        }
    }

    /**
     * Mirrors DeleteCurso for employees: hours rows go first, then the employee row, and the
     * caches are left as they are.
     */
    public boolean DeleteEmpleado(int pIdEmpleado) throws SQLException, IOException {
        String sSql = "";
        try {
            oCnn.Open();
            //Borra en la tabla Anexo3IV6
            sSql = "DELETE FROM Anexo3IV6 WHERE IdEmpleado = " + pIdEmpleado;
            oCnn.Execute(sSql);
            //Borra en la tabla Anexo3IV6Empleado
            sSql = "DELETE FROM Anexo3IV6Empleado WHERE IdEmpleado = " + pIdEmpleado;
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.DeleteEmpleado: " + e + " SQL:" + sSql);
            cierraConexion();
            return false;
        }
    }

    /**
     * Returns the number of cached hours rows, running the stored procedure only when the cache is
     * empty. Once the cache is filled, later calls return it for any pIdFuncionario.
     */
    public int GetAll(int pIdFuncionario) throws SQLException, IOException {
        String sSql = "";
        if (oVm.getNumRows() > 0) {
            return oVm.getNumRows();
        }
        try {
            oCnn.Open();
            ResultSet rs = null;
            sSql = "sel_Anexo3iv6GetAll_SP " + pIdFuncionario;
            rs = oCnn.Execute(sSql);
            oVm.setVMatrixNumCols(5);
            int i = 0;
            while (rs.next()) {
                // Column 0 holds the running index i as text. Columns 1 to 4 copy the procedure's
                // fields, so the procedure's row order fixes every position used by GetHoras and
                // setHistory.
                String[] saTabla = {String.valueOf(i) + "", rs.getString("IdCurso"), rs.getString("IdEmpleado"),
                    rs.getString("Horas"), rs.getString("Ins")};
                oVm.setVMatrixRow(saTabla);
                i++;
            }
            rs.close();
            rs = null;
        } catch (Throwable e) {
            System.out.println("Error en oAnexo3IV6.GetAll: " + e + " SQL:" + sSql);
            // Clearing the partly filled cache means the next call queries again instead of
            // treating a partial load as complete. The error is then rethrown as SQLException.
            oVm.RemoveAll();
            throw new SQLException("Error en oAnexo3IV6.GetAll: " + e, e);
        } finally {
            if (oCnn != null) {
                oCnn.Close();
            }
        }
        return oVm.getNumRows();
    }

    /**
     * Returns the number of courses, querying only when oVmCurso is empty. Like GetAll, it returns
     * the cached rows for any pIdFuncionario once filled.
     */
    public int GetCursoAll(int pIdFuncionario) throws SQLException, IOException {
        if (oVmCurso.getNumRows() > 0) {
            return oVmCurso.getNumRows();
        }
        oCnn.Open();
        ResultSet rs = null;
        String sSql = "";
        // Ordering by name, then id, fixes the column order of courses in the page built by
        // setHistory.
        sSql = "SELECT IdCurso, Nombre "
                + "FROM Anexo3IV6Curso "
                + "WHERE IdFuncionario = " + pIdFuncionario + " "
                + "ORDER BY Nombre, IdCurso";
        try {
            rs = oCnn.Execute(sSql);
            oVmCurso.setVMatrixNumCols(2);
            while (rs.next()) {
                String[] saTabla = {rs.getString("IdCurso"), rs.getString("Nombre")};
                oVmCurso.setVMatrixRow(saTabla);
            }
            rs.close();
            rs = null;
        } catch (Throwable e) {
            System.out.println("Error en oAnexo3IV6.GetCursosAll: " + e + " SQL:" + sSql);
            oVmCurso.RemoveAll();
            throw new SQLException("Error en oAnexo3IV6.GetCursoAll: " + e, e);
        } finally {
            if (oCnn != null) {
                oCnn.Close();
            }
        }
        return oVmCurso.getNumRows();
    }

    public int GetCursoPos(int pIdFuncionario, int pIdCurso) throws SQLException, IOException {
        GetCursoAll(pIdFuncionario);
        // Looks up the id as text in column 0 of the course cache and returns its row, or -1 when
        // absent. Example: ids ["7","3"] with pIdCurso 3 gives 1.
        return ((Vector) (oVmCurso.getVMatrixAll().elementAt(0))).indexOf(pIdCurso + "", 0);
    }

    /**
     * Same caching and error handling as GetCursoAll, applied to the employee table.
     */
    public int GetEmpleadoAll(int pIdFuncionario) throws SQLException, IOException {
        if (oVmEmpleado.getNumRows() > 0) {
            return oVmEmpleado.getNumRows();
        }
        oCnn.Open();
        ResultSet rs = null;
        String sSql = "";
        sSql = "SELECT IdEmpleado, Nombre "
                + "FROM Anexo3IV6Empleado "
                + "WHERE IdFuncionario = " + pIdFuncionario + " "
                + "ORDER BY Nombre, IdEmpleado";
        try {
            rs = oCnn.Execute(sSql);
            oVmEmpleado.setVMatrixNumCols(2);
            while (rs.next()) {
                String[] saTabla = {rs.getString("IdEmpleado"), rs.getString("Nombre")};
                oVmEmpleado.setVMatrixRow(saTabla);
            }
            rs.close();
            rs = null;
        } catch (Throwable e) {
            System.out.println("Error en oAnexo3IV6.GetEmpleadoAll: " + e + " SQL:" + sSql);
            oVmEmpleado.RemoveAll();
            throw new SQLException("Error en oAnexo3IV6.GetEmpleadoAll: " + e, e);
        } finally {
            if (oCnn != null) {
                oCnn.Close();
            }
        }
        return oVmEmpleado.getNumRows();
    }

    public int GetEmpleadoPos(int pIdFuncionario, int pIdEmpleado) throws SQLException, IOException {
        GetEmpleadoAll(pIdFuncionario);
        // Returns the employee's row in the employee cache, or -1 when the id is absent, using the
        // same text match as GetCursoPos.
        return ((Vector) (oVmEmpleado.getVMatrixAll().elementAt(0))).indexOf(pIdEmpleado + "", 0);
    }

    public String GetHoras(int iPos) {
        // Returns Horas exactly as the driver gave it as text. An iPos outside the cached rows
        // makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        return ((String) (((Vector) (oVm.getVMatrixAll().elementAt(3))).elementAt(iPos)));
    }

    public int GetIdAnexo() {
        // Fixed id that setHistory passes to AnexoEstatus.Get and to the header writer.
        return (22);
    }

    public int GetIdCurso(int iPos) {
        // Parses column 0 of the course cache, so it needs GetCursoAll to have loaded the rows
        // first.
        return (Integer.parseInt(((String) (((Vector) (oVmCurso.getVMatrixAll().elementAt(0))).elementAt(iPos)))));
    }

    public int GetIdEmpleado(int iPos) {
        return (Integer.parseInt(((String) (((Vector) (oVmEmpleado.getVMatrixAll().elementAt(0))).elementAt(iPos)))));
    }

    public String GetIns(int iPos) {
        // Reads column 4 (Ins) of the hours cache as raw text.
        return ((String) (((Vector) (oVm.getVMatrixAll().elementAt(4))).elementAt(iPos)));
    }

    public String GetNombreCurso(int iPos) {
        return ((String) (((Vector) (oVmCurso.getVMatrixAll().elementAt(1))).elementAt(iPos)));
    }

    public String GetNombreEmpleado(int iPos) {
        return ((String) (((Vector) (oVmEmpleado.getVMatrixAll().elementAt(1))).elementAt(iPos)));
    }

    /**
     * Scans the hours cache in order and returns the first row whose course and employee both
     * match. It returns 0 both when row 0 matches and when no row matches.
     */
    public int GetPos(int pIdFuncionario, int pIdCurso, int pIdEmpleado) throws SQLException, IOException {
        GetAll(pIdFuncionario);
        boolean flag = true;
        int iIdCurso = 0;
        int iIdEmpleado = 0;
        int iPos = 0;
        // flag is cleared on the first match, which stops the scan so later duplicate pairs are
        // ignored.
        for (int i1 = 0; ((i1 < oVm.getNumRows()) && (flag)); i1++) {
            iIdCurso = Integer.parseInt(((String) (((Vector) (oVm.getVMatrixAll().elementAt(1))).elementAt(i1))));
            iIdEmpleado = Integer.parseInt(((String) (((Vector) (oVm.getVMatrixAll().elementAt(2))).elementAt(i1))));
            if ((iIdCurso == pIdCurso) && (iIdEmpleado == pIdEmpleado)) {
                iPos = i1;
                flag = false;
            }
        }
        return (iPos);
    }

    public VMatrix GetVM(int pIdFuncionario) throws SQLException, IOException {
        // Returns the same VMatrix object the class caches, so any change the caller makes also
        // changes what later getters read.
        GetAll(pIdFuncionario);
        return (oVm);
    }

    /**
     * sqlNumber runs while the SQL is still being built, so an invalid pHoras fails before Open
     * and the method returns false without touching the table.
     */
    public boolean Insert(int pIdCurso, int pIdEmpleado, String pHoras) throws SQLException, IOException {
        String sSql = "";
        try {
            sSql = "INSERT INTO Anexo3IV6 (IdCurso, IdEmpleado, Horas) ";
            sSql += "VALUES (" + pIdCurso + ", " + pIdEmpleado + ", " + sqlNumber(pHoras) + ")";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.Insert: " + e + " SQL:" + sSql);
            cierraConexion();
            return false;
        }
    }

    /**
     * The new id is the highest IdCurso in the whole table plus one, not per official. Example: a
     * maximum of 41 inserts and returns 42; an empty table gives 1 through ISNULL. A failure
     * returns 0.
     */
    public int InsertCurso(int pIdFuncionario, String pNombre) throws SQLException, IOException {
        //Obtiene el último IdCurso
        String sSql = "";
        int iIdCurso = 0;
        try {
            oCnn.Open();
            sSql = "SELECT ISNULL(MAX(IdCurso), 0) AS MaxId "
                    + "FROM Anexo3IV6Curso";
            ResultSet oRs = oCnn.Execute(sSql);
            // If the query returns no row, the id base falls back to 0.
            iIdCurso = oRs.next() ? oRs.getInt("MaxId") : 0;
            oRs.close();
            oRs = null;
            //Inserta el registro en Anexo3IV6Curso
            sSql = "INSERT INTO Anexo3IV6Curso(IdCurso, IdFuncionario, Nombre) ";
            sSql += "VALUES (" + (iIdCurso + 1) + ", " + pIdFuncionario + ", '" + escapeSql(pNombre) + "')";
            oCnn.Execute(sSql);
            oCnn.Close();
            return iIdCurso + 1;
        } catch (Throwable e) {
            System.out.println("Error en oAnexo3IV6.InsertCurso: " + e + " SQL:" + sSql);
            cierraConexion();
            return 0;
        }
    }

    /**
     * Uses the same max-plus-one numbering as InsertCurso over the employee table, returning the
     * new id, or 0 on failure.
     */
    public int InsertEmpleado(int pIdFuncionario, String pNombre) throws SQLException, IOException {
        //Obtiene el último IdEmpleado
        String sSql = "";
        int iIdEmpleado = 0;
        try {
            oCnn.Open();
            sSql = "SELECT ISNULL(MAX(IdEmpleado), 0) AS MaxId "
                    + "FROM Anexo3IV6Empleado";
            ResultSet oRs = oCnn.Execute(sSql);
            iIdEmpleado = oRs.next() ? oRs.getInt("MaxId") : 0;
            oRs.close();
            oRs = null;
            //Inserta el registro en Anexo3IV6Empleado
            sSql = "INSERT INTO Anexo3IV6Empleado(IdEmpleado, IdFuncionario, Nombre) ";
            sSql += "VALUES (" + (iIdEmpleado + 1) + ", " + pIdFuncionario + ", '" + escapeSql(pNombre) + "')";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return iIdEmpleado + 1;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.InsertEmpleado: " + e + " SQL:" + sSql);
            cierraConexion();
            return 0;
        }
    }

    /**
     * Returns true whenever the statement runs, including when no row matches the pair and nothing
     * changes.
     */
    public boolean Update(int pIdCurso, int pIdEmpleado, String pHoras) throws SQLException, IOException {
        String sSql = "";
        try {
            sSql = "UPDATE Anexo3IV6 SET Horas = " + sqlNumber(pHoras) + " ";
            sSql += "WHERE IdCurso = " + pIdCurso + " AND IdEmpleado = " + pIdEmpleado;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.Update: " + e + " SQL:" + sSql);
            cierraConexion();
            return false;
        }
    }

    /**
     * Renames one course by id, with the name quote-escaped. It returns false on any failure.
     */
    public boolean UpdateCurso(int pIdCurso, String pNombre) throws SQLException, IOException {
        String sSql = "";
        try {
            sSql = "UPDATE Anexo3IV6Curso SET Nombre = '" + escapeSql(pNombre) + "' WHERE IdCurso = " + pIdCurso;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.UpdateCurso: " + e + " SQL:" + sSql);
            cierraConexion();
            return false;
        }
    }

    /**
     * Renames one employee by id, with the name quote-escaped. It returns false on any failure.
     */
    public boolean UpdateEmpleado(int pIdEmpleado, String pNombre) throws SQLException, IOException {
        String sSql = "";
        try {
            sSql = "UPDATE Anexo3IV6Empleado SET Nombre = '" + escapeSql(pNombre) + "' WHERE IdEmpleado = " + pIdEmpleado;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.UpdateEmpleado: " + e + " SQL:" + sSql);
            cierraConexion();
            return false;
        }
    }
//Historico        
        public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach,
            String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG,
            String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
        // Returns an empty string when the page was written, or the error text otherwise. Every
        // fragment goes to both files in the same order, so the two copies stay identical.
        String sArchivo = "";
        String sError = "";
        ArchivoHistorico oArchivo = null;
        ArchivoHistorico oArchivowa = null;
        try {
            AnexoEstatus oAnexoEstatus = new AnexoEstatus();
            oArchivo = new ArchivoHistorico();
            oArchivowa = new ArchivoHistorico();
            // Character 34 is the double quote. It wraps the onMouseOver and onMouseOut values
            // because their JavaScript already contains single quotes.
            char c = 34;
            String sSalto = "";
            String sAnexo = "";
            int iIdAnexo = 0;
            String sEstatus = "";
            String sAux = "";
            //Rutas con nombre de archivo
            oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3IV6.html");
            oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3IV6.html");
            //Título del Anexo
            sAnexo = "III.4.6";
            //Obtiene Id del anexo
            iIdAnexo = GetIdAnexo();
            //Obtiene el estatus del Anexo para el funcionario
            oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
            sEstatus = oAnexoEstatus.GetEstatus();
            //Asigna el valor del Título del Anexo a la variable sAux
            sAux = "\t\t\t\t<tr>"
                    + "<TD colspan='3' class='TituloParrafo' width='100%'>&nbsp;&nbsp;ANEXO " + sAnexo + " - "
                    + "PROGRAMA DE AVANCE Y CAPACITACIÓN DE PERSONAL</TD></tr>";
            //Invoca el HEADER del ANEXO
            hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
            // The header writer receives both open files and the title row in sAux. The table
            // bodies below are appended after it.
            ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux,
                    iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG,
                    sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
            //Si el estatus del anexo es 0 el anexo no aplica
            if (!sEstatus.equals("0")) {
                sArchivo = "\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
                sArchivo += "\t\t<TR align='middle'>";
                sArchivo += "\t\t\t<td class='TituloMenu' rowspan='2'>Nombre del Empleado</TD>";
                sArchivo += "\t\t\t<td class='TituloMenu' ";
                // The heading spans one column per course. With no courses the colspan attribute
                // is left out and a single placeholder column is used.
                sArchivo += GetCursoAll(iIdFuncionario) > 0 ? "colspan=" + GetCursoAll(iIdFuncionario) : "";
                sArchivo += ">Horas Invertidas en cada Curso</TD>";
                sArchivo += "\t\t<td class='TituloMenu' rowspan='2'>Horas Totales Capacitación</TD>";
                sArchivo += "\t</TR>";
                sArchivo += "\t<TR align='top'>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
                // Second heading row: course names in cache order, HTML-escaped, or the single
                // word Curso when the official has no courses.
                if (GetCursoAll(iIdFuncionario) > 0) {
                    for (int i = 0; i < GetCursoAll(iIdFuncionario); i++) {
                        sArchivo = "\t\t\t<td class='TituloMenu' align='center'>" + Herramientas.htmlEscape(GetNombreCurso(i)) + "</TD>";
                        oArchivo.Escribe(sArchivo);
                        oArchivowa.Escribe(sArchivo);
                    }
                } else {
                    sArchivo = "\t\t\t<td class='TituloMenu' align='center'>Curso</TD>";
                    oArchivo.Escribe(sArchivo);
                    oArchivowa.Escribe(sArchivo);
                }
                sArchivo = "\t\t</TR>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
                // Loads the hours cache that GetHoras reads in the loop below.
                GetAll(iIdFuncionario);
                int intContador = 0;
                String sBackColor = "";
                //Totalizador por curso
                int iHorasCursos[] = new int[GetCursoAll(iIdFuncionario)];
                // iPos is one cursor through the hours rows, advanced once per cell across all
                // employees. Rows must come employee by employee in GetEmpleadoAll order, with one
                // row per course in GetCursoAll order. Example: 2 employees and 3 courses read
                // rows 0-2, then 3-5. The row ids are not checked.
                int iPos = 0;
                //Entrada de Empleado  
                for (int i = 0; i < GetEmpleadoAll(iIdFuncionario); i++) {
                    String vIdEmpleado = GetIdEmpleado(i) != -1 ? GetIdEmpleado(i) + "" : "0";
                    String vNombreEmpleado = GetNombreEmpleado(i) != null ? GetNombreEmpleado(i) : "";
                    // The counter starts at 1, so the first employee row is #eeeeee and the second
                    // is #ffffff.
                    if (++intContador % 2 == 0) {
                        sBackColor = "#ffffff";
                    } else {
                        sBackColor = "#eeeeee";
                    }
                    sArchivo = "\t\t<TR align='left' bgcolor='" + sBackColor + "' onMouseOver = 'MouseDentro(this);' onMouseOut  = "
                            + c + "MouseFuera(this,'" + sBackColor + "');" + c + ">";
                    sArchivo += "\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c
                            + " style='cursor:normal'>" + Herramientas.htmlEscape(vNombreEmpleado) + "</a></TD>";
                    oArchivo.Escribe(sArchivo);
                    oArchivowa.Escribe(sArchivo);
                    //Totalizador de horas por empleado
                    if (GetCursoAll(iIdFuncionario) > 0) {
                        int horas = 0;
                        for (int j = 0; j < GetCursoAll(iIdFuncionario); j++) {
                            // Horas must be integer text here. A value such as 1.5, or a null,
                            // throws and jumps to the catch, which closes both files and returns
                            // the error text.
                            horas = horas + Integer.parseInt(GetHoras(iPos));
                            //Totalizador horas por curso
                            iHorasCursos[j] = iHorasCursos[j] + (Integer.parseInt(GetHoras(iPos)));
                            sArchivo = "\t\t\t<TD align='center'>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c
                                    + " style='cursor:normal'>";
                            sArchivo += GetHoras(iPos) + "</a></TD>";
                            iPos++;
                            oArchivo.Escribe(sArchivo);
                            oArchivowa.Escribe(sArchivo);
                        }
                        // Last cell of the employee row: the sum of that employee's hours across
                        // all courses.
                        sArchivo = "\t\t\t<TD align='center'>" + horas + "</TD>";
                        oArchivo.Escribe(sArchivo);
                        oArchivowa.Escribe(sArchivo);
                    }
                    sArchivo = "\t\t</TR>";
                    oArchivo.Escribe(sArchivo);
                    oArchivowa.Escribe(sArchivo);
                }
                sArchivo = "\t\t<TR>";
                sArchivo += "\t\t\t<TD class='TituloMenu'>Total Horas Capacitación</TD>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
                // Totals row: one cell per course total, then their sum. Example: column totals 4
                // and 6 print 4, 6 and 10.
                if (GetCursoAll(iIdFuncionario) > 0) {
                    int horas = 0;
                    for (int j = 0; j < GetCursoAll(iIdFuncionario); j++) {
                        horas = horas + iHorasCursos[j];
                        sArchivo = "\t\t\t<TD align='center'>&nbsp;" + iHorasCursos[j] + "</TD>";
                        oArchivo.Escribe(sArchivo);
                        oArchivowa.Escribe(sArchivo);
                    }
                    sArchivo = "\t\t\t<TD align='center'>" + horas + "</TD>";
                    oArchivo.Escribe(sArchivo);
                    oArchivowa.Escribe(sArchivo);
                }
                sArchivo = "\t\t</TR>";
                sArchivo += "\t</TABLE>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
                //Finaliza la sección "ok" del if
            } else {
                //Sección cuando el estatus del anexo es 0 (no aplica)
                sArchivo = "\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
                sArchivo += "\t\t<TR align='middle'>";
                sArchivo += "\t\t\t<TD width='200' class='TituloMenu' rowspan='2'>Nombre del Empleado</TD>";
                sArchivo += "\t\t\t<TD width='600' class='TituloMenu'>Horas Invertidas En Cada Curso</TD>";
                sArchivo += "\t\t\t<TD width='100' class='TituloMenu' rowspan='2'>Horas Totales Capacitación</TD>";
                sArchivo += "\t\t</TR>";
                sArchivo += "\t</TABLE>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
                //Despliega el mensaje "ESTE ANEXO NO APLICA"
                sArchivo = "\t<TABLE width='100%'>";
                sArchivo += "\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
                sArchivo += "\t</TABLE>";
                oArchivo.Escribe(sArchivo);
                oArchivowa.Escribe(sArchivo);
            }
            //Cierre del cajón y de la página
            sArchivo = "</td>";
            sArchivo += "</tr>";
            sArchivo += "</table>";
            sArchivo += "</body>";
            sArchivo += "</html>";
            oArchivo.Escribe(sArchivo);
            oArchivowa.Escribe(sArchivo);
            // Files are closed here on success. On failure the catch closes whichever files were
            // created.
            oArchivo.CierraArchivo();
            oArchivowa.CierraArchivo();
            oAnexoEstatus = null;
            oArchivo = null;
            oArchivowa = null;
        } catch (Throwable e) {
            System.out.println("Error en Anexo3IV6.setHistory: " + e);
            sError = "Anexo3IV6.setHistory: " + e;
            // cierraArchivo ignores files that were never created and swallows close errors, so
            // sError still holds the original failure.
            cierraArchivo(oArchivo);
            cierraArchivo(oArchivowa);
        }
        return (sError);
    }    
    
}
