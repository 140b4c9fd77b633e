/*
 * Runs as an H2 trigger on each CARGA insert and moves that load's staging rows into the anexo
 * tables. fire takes the anexo and the id from the new row and looks up the anexo's column spec in
 * ANEXOS. It then sends the work to cargaFuncionario or, for a non-numeric id on an RH anexo, to
 * cargaRH. Both paths read the staging rows with leeRenglones and check each with valida. Passing
 * rows are inserted with insertaAnexo and failing ones go to the error table through
 * columnasError. Both paths end by deleting the staging rows they read. All SQL runs on the
 * connection H2 hands to fire.
 */
package com.peltetor.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.h2.api.Trigger;

/**
 * Lado de base de datos de "Execute Carga<Anexo> '<id>'", que ConnectionJDBC convierte en
 * INSERT INTO CARGA (IDCARGA, ANEXO, IDFUNCIONARIO) VALUES (NULL, 'CARGA<ANEXO>', '<id>').
 * Disparador AFTER INSERT sobre CARGA (db/carga.sql): los renglones de la tabla de paso
 * Carga<Anexo> de ese funcionario que pasan sus validaciones van al anexo con UltimaCarga = 1
 * (las cargas anteriores del funcionario quedan en 0), los demas a ErrAnexo<X> con la
 * DescripcionError; luego borra esos renglones de paso.
 * En Anexo3IV1, 3IV2 y 3IV5 un id que no es numero es un usuario de RH: cada renglon va al
 * funcionario que ocupa un cargo de su IdUnidadAdministrativa, los errores a ErrAnexo<X>RH y
 * queda un renglon por unidad en ResumenAnexo<X>RH.
 */
public class CargaTrigger implements Trigger {

    /**
     * Columnas de cada tabla de paso en el orden del archivo (tras IdFuncionario o UsuarioRH):
     * Nombre[:Regla][=ColumnaDeError]. Regla N numerico, E entero, D fecha dd/MM/yyyy, R texto requerido;
     * "=" sin nombre: la columna no pasa a la tabla de error.
     */
    private static final String[][] ANEXOS = {
        {"ANEXO1II", "IdTipo:E Numero:R FechaSuscripcion:D Duracion Descripcion ImporteTotal:N Entidad Observaciones"},
        {"ANEXO2III", "NumeroOficio:R Fecha:D Concepto Importe:N Observaciones"},
        {"ANEXO2IV", "NombreInstitucion:R NoCuenta:R TipoInversion Saldo:N FechaVencimiento:D"},
        {"ANEXO2IV1", "NoCuenta:R Nombre Chequera:N Banco:N Inicial Final Numero Fecha:D Importe:N"},
        {"ANEXO2IV2", "Fecha:D NoCuenta:R Banco Beneficiario NoCheque Importe:N"},
        {"ANEXO2IV3", "Fecha:D NoCuenta:R NombreInstitucion TipoInversion Vencimiento:D Saldo:N"},
        {"ANEXO2V", "NumeroDocumento:R NombreDeudor Concepto FechaVencimiento:D Importe:N Saldo:N"},
        {"ANEXO2VI", "NumeroDocumento:R NombreAcreedor Concepto FechaVencimiento:D Importe:N Saldo:N"},
        {"ANEXO3IV1", "Nombre:R Puesto Categoria Adscripcion TipoPlaza SueldoBase:N Compensacion:N"
                + " OtrasPrestaciones:N Total:N= Observaciones=Observacion ClaveTipoNomina="},
        {"ANEXO3IV2", "Nomina Nombre:R Situacion DeComisionado=ComisionadoDE AComisionado=ComisionadoA"
                + " FechaDePeriodo:D=PeriodoDE FechaAPeriodo:D=PeriodoA Observaciones=Observacion ClaveTipoNomina="},
        {"ANEXO3IV5", "Numero=NoEmpleado Nombre:R Puesto UnidadAdministrativa=UAdministrativa ClaveTipoNomina="},
        {"ANEXO3IX", "NoExpediente:R NoProgresivo Nombre Destino EstadoInmueble TipoInmueble TipoAccion Observaciones"},
        {"ANEXO3V1", "NoInventario:R Descripcion Marca Modelo Serie Valor:N Ubicacion Resguardante Tipo"},
        {"ANEXO3V2", "Clave:R NumFactura Fecha:D Concepto Importe:N Tipo"},
        {"ANEXO3V3", "Clave:R NumFactura Fecha:D Concepto Importe:N Tipo"},
        {"ANEXO3V4", "NoInventario:R NoEconomico Marca Modelo Color Placas Tipo Serie Resguardante Observaciones=Observacion"},
        {"ANEXO3V5", "Clave:R Calibre Matricula Nombre Cargo"},
        {"ANEXO3V6", "Clave:R NumFactura Fecha:D Concepto Importe:N Tipo"},
        {"ANEXO3V7", "Titulo:R Fecha:D Autores Nombre Departamento Tipo"},
        {"ANEXO3VI", "NoNombre:R Unidad PrecioUnitario:N Existencia:N Importe:N Observacion"},
        {"ANEXO3X", "Clave:R Programa Municipio MontoAprobado:N MontoEjercido:N FechaInicial:D FechaFinal:D"
                + " AvanceFisico:N AvanceFinanciero:N Observacion"},
        {"ANEXO3XI", "Clave:R Programa Municipio InversionEjercida:N Observacion"},
        {"ANEXO3XII", "Clave:R Obra NoContrato AnticipoOtorgado:N AnticipoAmortizado:N SaldoAnticipoAmortizar:N"
                + " NombreContratista Observacion"},
        {"ANEXO3XV", "Identificacion:R Expediente Periodo Ubicacion Documento"},
        {"ANEXO3XVI", "Identificacion:R Expediente Periodo Ubicacion Documento"},
        {"ANEXO3XVII", "Expediente:R Asunto FechaInicio:D Situacion FechaSolucion"}
    };

    /** Anexos que tambien carga RH; su tabla de paso empieza con UsuarioRH y termina con IdUnidadAdministrativa. */
    private static final List<String> ANEXOS_RH = Arrays.asList("ANEXO3IV1", "ANEXO3IV2", "ANEXO3IV5");

    /**
     * newRow[1] holds the ANEXO value and newRow[2] the id; for example 'CargaAnexo2V' becomes
     * "ANEXO2V" after upper-casing and dropping the first five characters.
     */
    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        String sAnexo = String.valueOf(newRow[1]).toUpperCase().substring("CARGA".length());
        String sId = String.valueOf(newRow[2]).trim();
        String[][] sDef = leeCampos(sAnexo);
        // An anexo missing from ANEXOS is ignored: no error is raised and its staging rows stay in
        // place.
        if (sDef == null) {
            return;
        }
        // Only the three RH anexos can take the RH path, and only when the id is not all digits;
        // for any other anexo a non-numeric id reaches parseInt below and throws.
        if (ANEXOS_RH.contains(sAnexo) && !sId.matches("[0-9]+")) {
            cargaRH(conn, sAnexo, sDef, sId);
        } else {
            cargaFuncionario(conn, sAnexo, sDef, sId);
        }
    }

    private static void cargaFuncionario(Connection conn, String sAnexo, String[][] sDef, String sId) throws SQLException {
        // RH anexos key their staging rows by UsuarioRH even when a funcionario loads them with a
        // numeric id, so the lookup and the final delete use that column.
        String sPrimera = ANEXOS_RH.contains(sAnexo) ? "UsuarioRH" : "IdFuncionario";
        int iIdFuncionario = Integer.parseInt(sId);
        // Earlier loads are demoted before any insert, so the rows inserted below with UltimaCarga
        // = 1 are the only current ones; previous error rows of the funcionario are dropped too.
        ejecuta(conn, "UPDATE " + sAnexo + " SET UltimaCarga = 0 WHERE IdFuncionario = ? AND UltimaCarga = 1", iIdFuncionario);
        ejecuta(conn, "DELETE FROM Err" + sAnexo + " WHERE IdFuncionario = ?", iIdFuncionario);
        for (String[] sValores : leeRenglones(conn, sAnexo, sPrimera, sId)) {
            String sError = valida(sDef, sValores);
            if (sError.equals("")) {
                insertaAnexo(conn, sAnexo, sDef[0], iIdFuncionario, sValores);
            } else {
                List<Object> oDatos = new ArrayList<Object>();
                oDatos.add(iIdFuncionario);
                // columnasError runs first in this expression and fills oDatos, so with k error
                // columns oDatos has 1 + k values and marcas adds 1 + k markers; with the leading
                // "?" that is k + 2 slots, the last one for sError added next.
                String sSql = "INSERT INTO Err" + sAnexo + " (IdFuncionario" + columnasError(sDef, sValores, oDatos)
                        + ", DescripcionError) VALUES (?" + marcas(oDatos.size()) + ")";
                oDatos.add(sError);
                ejecuta(conn, sSql, oDatos.toArray());
            }
        }
        // Deletes every staging row of the id, valid or not, once all have been copied.
        ejecuta(conn, "DELETE FROM Carga" + sAnexo + " WHERE " + sPrimera + " = ?", sId);
    }

    private static void cargaRH(Connection conn, String sAnexo, String[][] sDef, String sUsuario) throws SQLException {
        ejecuta(conn, "DELETE FROM Err" + sAnexo + "RH WHERE UsuarioRH = ?", sUsuario);
        ejecuta(conn, "DELETE FROM Resumen" + sAnexo + "RH WHERE UsuarioRH = ?", sUsuario);
        Map<String, int[]> oResumen = new LinkedHashMap<String, int[]>();
        Set<Integer> oFuncionarios = new HashSet<Integer>();
        for (String[] sValores : leeRenglones(conn, sAnexo, "UsuarioRH", sUsuario)) {
            // The last spec column (ClaveTipoNomina in all three RH specs) and the extra trailing
            // staging column, IdUnidadAdministrativa, which lies past the spec and so is not
            // validated by valida.
            String sClave = sValores[sDef[0].length - 1];
            String sUnidad = sValores[sDef[0].length];
            String sError = valida(sDef, sValores);
            // On this path an empty ClaveTipoNomina is an error, whereas insertaAnexo would store
            // it as null.
            if (sClave.equals("")) {
                sError = agrega(sError, "ClaveTipoNomina: está vacío");
            }
            Integer iIdFuncionario = null;
            if (!sUnidad.matches("[0-9]{1,9}")) {
                sError = agrega(sError, "IdUnidadAdministrativa: no es numérico");
            } else {
                // When several funcionarios hold cargos in the unit, the lowest IdFuncionario gets
                // the row; a unit with none yields null from consulta.
                iIdFuncionario = consulta(conn, "SELECT MIN(IdFuncionario) FROM Cargo WHERE IdUnidadAdministrativa = ?", sUnidad);
                if (iIdFuncionario == null) {
                    sError = agrega(sError, "IdUnidadAdministrativa: ningún funcionario ocupa un cargo de la unidad");
                }
            }
            // Every unit value seen, even an invalid one, gets a summary entry; LinkedHashMap
            // keeps them in first-seen order.
            if (!oResumen.containsKey(sUnidad)) {
                oResumen.put(sUnidad, new int[2]);
            }
            if (sError.equals("")) {
                // Demotes a funcionario's earlier rows only on the first valid row for them in
                // this load; demoting again would also zero the rows just inserted.
                if (oFuncionarios.add(iIdFuncionario)) {
                    ejecuta(conn, "UPDATE " + sAnexo + " SET UltimaCarga = 0 WHERE IdFuncionario = ? AND UltimaCarga = 1", iIdFuncionario);
                }
                insertaAnexo(conn, sAnexo, sDef[0], iIdFuncionario, sValores);
                oResumen.get(sUnidad)[0]++;
            } else {
                List<Object> oDatos = new ArrayList<Object>();
                oDatos.add(sUsuario);
                String sSql = "INSERT INTO Err" + sAnexo + "RH (UsuarioRH" + columnasError(sDef, sValores, oDatos)
                        + ", DescripcionError, ClaveTipoNomina, IdUnidadAdministrativa) VALUES (?" + marcas(oDatos.size() + 2) + ")";
                oDatos.add(sError);
                oDatos.add(sClave);
                oDatos.add(sUnidad);
                ejecuta(conn, sSql, oDatos.toArray());
                oResumen.get(sUnidad)[1]++;
            }
        }
        for (Map.Entry<String, int[]> oUnidad : oResumen.entrySet()) {
            // IdUnidadGobierno stays null for a non-numeric unit or one with no
            // UnidadAdministrativa row.
            Integer iIdUnidadGobierno = oUnidad.getKey().matches("[0-9]{1,9}")
                    ? consulta(conn, "SELECT IdUnidadGobierno FROM UnidadAdministrativa WHERE IdUnidadAdministrativa = ?", oUnidad.getKey())
                    : null;
            ejecuta(conn, "INSERT INTO Resumen" + sAnexo + "RH (UsuarioRH, IdUnidadGobierno, IdUnidadAdministrativa, RegACargar, RegError)"
                    + " VALUES (?, ?, ?, ?, ?)", sUsuario, iIdUnidadGobierno, oUnidad.getKey(), oUnidad.getValue()[0], oUnidad.getValue()[1]);
        }
        ejecuta(conn, "DELETE FROM Carga" + sAnexo + " WHERE UsuarioRH = ?", sUsuario);
    }

    /** {columnas, reglas, columnas de error} del anexo, o null si no tiene carga. */
    private static String[][] leeCampos(String sAnexo) {
        // "FechaDePeriodo:D=PeriodoDE" gives column FechaDePeriodo, rule D and error column
        // PeriodoDE; "Total:N=" gives an empty error column; a plain "Destino" gives no rule and
        // error column Destino.
        for (String[] sAnexoDef : ANEXOS) {
            if (sAnexoDef[0].equals(sAnexo)) {
                String[] sPartes = sAnexoDef[1].split(" ");
                String[] sCampos = new String[sPartes.length];
                String[] sReglas = new String[sPartes.length];
                String[] sErrores = new String[sPartes.length];
                for (int i = 0; i < sPartes.length; i++) {
                    String sParte = sPartes[i];
                    int iIgual = sParte.indexOf('=');
                    sErrores[i] = iIgual < 0 ? null : sParte.substring(iIgual + 1);
                    sParte = iIgual < 0 ? sParte : sParte.substring(0, iIgual);
                    int iDosPuntos = sParte.indexOf(':');
                    sCampos[i] = iDosPuntos < 0 ? sParte : sParte.substring(0, iDosPuntos);
                    sReglas[i] = iDosPuntos < 0 ? "" : sParte.substring(iDosPuntos + 1);
                    if (sErrores[i] == null) {
                        sErrores[i] = sCampos[i];
                    }
                }
                return new String[][] {sCampos, sReglas, sErrores};
            }
        }
        return null;
    }

    /** Los renglones de paso del id, sin los espacios de relleno del archivo de ancho fijo. */
    private static List<String[]> leeRenglones(Connection conn, String sAnexo, String sPrimera, String sId) throws SQLException {
        List<String[]> oRenglones = new ArrayList<String[]>();
        try (PreparedStatement oPs = conn.prepareStatement("SELECT * FROM Carga" + sAnexo + " WHERE " + sPrimera + " = ?")) {
            oPs.setString(1, sId);
            try (ResultSet oRs = oPs.executeQuery()) {
                // Column 1 (IdFuncionario or UsuarioRH) is skipped, so value i comes from column i
                // + 2 and lines up with spec index i; any columns past the spec are kept too.
                int iColumnas = oRs.getMetaData().getColumnCount() - 1;
                while (oRs.next()) {
                    String[] sValores = new String[iColumnas];
                    for (int i = 0; i < iColumnas; i++) {
                        String sValor = oRs.getString(i + 2);
                        // Null becomes "" so the checks below never see null, and trimming drops
                        // fixed-width padding before validation.
                        sValores[i] = sValor == null ? "" : sValor.trim();
                    }
                    oRenglones.add(sValores);
                }
            }
        }
        return oRenglones;
    }

    private static String valida(String[][] sDef, String[] sValores) {
        String[] sCampos = sDef[0];
        String[] sReglas = sDef[1];
        String sError = "";
        for (int i = 0; i < sCampos.length; i++) {
            String sValor = sValores[i];
            // Each column reports at most one failure, and all failures are joined by agrega; an
            // empty value under N or D also fails, because BigDecimal and the date pattern reject
            // "".
            if (sReglas[i].equals("R") && sValor.equals("")) {
                sError = agrega(sError, sCampos[i] + ": está vacío");
            } else if (sReglas[i].equals("N") && !esNumero(sValor)) {
                sError = agrega(sError, sCampos[i] + ": no es numérico");
            } else if (sReglas[i].equals("E") && !sValor.matches("[0-9]{1,9}")) {
                sError = agrega(sError, sCampos[i] + ": no es un número entero");
            } else if (sReglas[i].equals("D") && !esFecha(sValor)) {
                sError = agrega(sError, sCampos[i] + ": no es una fecha dd/mm/aaaa");
            }
        }
        return sError;
    }

    private static void insertaAnexo(Connection conn, String sAnexo, String[] sCampos, int iIdFuncionario, String[] sValores)
            throws SQLException {
        // Slot 0 is the funcionario and slots 1..n the spec values; marcas(n) after the leading
        // "?" gives n + 1 markers, while UltimaCarga is the literal 1.
        Object[] oDatos = new Object[sCampos.length + 1];
        oDatos[0] = iIdFuncionario;
        for (int i = 0; i < sCampos.length; i++) {
            // Sin clave de nomina el renglon es del funcionario, como lo deja Insert.
            oDatos[i + 1] = sCampos[i].equals("ClaveTipoNomina") && sValores[i].equals("") ? null : sValores[i];
        }
        ejecuta(conn, "INSERT INTO " + sAnexo + " (IdFuncionario, " + String.join(", ", sCampos)
                + ", UltimaCarga) VALUES (?" + marcas(sCampos.length) + ", 1)", oDatos);
    }

    /** Agrega a oDatos los valores que pasan a la tabla de error y devuelve sus columnas. */
    private static String columnasError(String[][] sDef, String[] sValores, List<Object> oDatos) {
        String sColumnas = "";
        // An empty error name means the column is left out; the values are added in the same order
        // as the column names returned.
        for (int i = 0; i < sDef[2].length; i++) {
            if (!sDef[2][i].equals("")) {
                sColumnas += ", " + sDef[2][i];
                oDatos.add(sValores[i]);
            }
        }
        return sColumnas;
    }

    private static String agrega(String sError, String sFalla) {
        return sError.equals("") ? sFalla : sError + ", " + sFalla;
    }

    private static boolean esNumero(String sValor) {
        try {
            // Accepts anything BigDecimal parses, such as "-2.5" or "1E3", but not "1,000".
            new BigDecimal(sValor);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean esFecha(String sValor) {
        SimpleDateFormat oFormato = new SimpleDateFormat("dd/MM/yyyy");
        oFormato.setLenient(false);
        ParsePosition oPos = new ParsePosition(0);
        // The pattern requires two-digit day and month and a four-digit year; non-lenient parsing
        // then rejects dates such as 31/02/2024, returning null instead of throwing.
        return sValor.matches("[0-9]{2}/[0-9]{2}/[0-9]{4}") && oFormato.parse(sValor, oPos) != null;
    }

    private static String marcas(int iCuantas) {
        String sMarcas = "";
        for (int i = 0; i < iCuantas; i++) {
            // marcas(3) gives ", ?, ?, ?"; callers always write the first "?" themselves.
            sMarcas += ", ?";
        }
        return sMarcas;
    }

    private static void ejecuta(Connection conn, String sSql, Object... oDatos) throws SQLException {
        try (PreparedStatement oPs = conn.prepareStatement(sSql)) {
            for (int i = 0; i < oDatos.length; i++) {
                // Parameters bind by position in the order given, so each caller's value order
                // must match its column list.
                oPs.setObject(i + 1, oDatos[i]);
            }
            oPs.execute();
        }
    }

    private static Integer consulta(Connection conn, String sSql, String sDato) throws SQLException {
        try (PreparedStatement oPs = conn.prepareStatement(sSql)) {
            oPs.setString(1, sDato);
            try (ResultSet oRs = oPs.executeQuery()) {
                // MIN over no rows still returns one row holding NULL, so both a missing row and a
                // NULL value yield null rather than 0.
                return oRs.next() && oRs.getObject(1) != null ? oRs.getInt(1) : null;
            }
        }
    }
}
