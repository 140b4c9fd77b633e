/*
 * Runs CargaMasiva bulk loads end to end. Each test writes a fixed-width file into a temporary
 * folder and points a loader at the Carga<annex> staging table, giving one cut width per field. It
 * then runs ProcesaInformacion and checks the counts, the annex table, the Err<annex> table and
 * the emptied staging table. Annex and error beans from com.jalrania are created and called by
 * reflection, because each annex has its own class with differing method names. A static id
 * counter gives each parameterised case its own functionary, so rows left by earlier cases never
 * affect the counts.
 */
package com.peltetor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrania.TestDb;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CargaMasivaTest {

    /**
     * Every field is written with this width and every cut uses it, so the file layout and the
     * cuts always line up.
     */
    private static final int ANCHO = 12;

    /**
     * Static so the value carries across the parameterised cases; they take 100, 101 and so on in
     * turn.
     */
    private static int siguienteId = 100;

    @TempDir
    static Path carpeta;

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    /** One record per line, CRLF; each field padded to ANCHO, as the fixed-width files come. */
    private static String archivo(String nombre, String[]... registros) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String[] campos : registros) {
            for (String campo : campos) {
                // "%-12s" left-justifies and pads with spaces but never truncates, so a longer
                // value makes its record wider; the long-text test widens that field's cut to
                // match.
                sb.append(String.format("%-" + ANCHO + "s", campo));
            }
            sb.append("\r\n");
        }
        Path p = carpeta.resolve(nombre);
        Files.write(p, sb.toString().getBytes(StandardCharsets.UTF_8));
        return p.toString();
    }

    /**
     * Example: corte(5) gives {12, 12, 12, 12, 12}, one width per field.
     */
    private static int[] corte(int campos) {
        int[] corte = new int[campos];
        Arrays.fill(corte, ANCHO);
        return corte;
    }

    /** A value that passes the rule: E integer, N number, D date, R or T text. */
    private static String bueno(char regla, int i) {
        // The index keeps text fields distinct; for example rule 'T' at index 3 gives "Dato3".
        return regla == 'E' ? "2" : regla == 'N' ? "1250.50" : regla == 'D' ? "15/03/2024" : "Dato" + i;
    }

    /**
     * The procedure name is the annex name itself; the caller still sets the functionary id where
     * the case needs one.
     */
    private static CargaMasiva carga(String anexo, String ruta, int campos) {
        CargaMasiva carga = new CargaMasiva();
        carga.setTabla("Carga" + anexo);
        carga.setCorte(corte(campos));
        carga.setArchivo(ruta);
        carga.setProcedimiento(anexo);
        return carga;
    }

    private static Object llama(Object bean, String metodo, Object arg) throws Exception {
        // An Integer argument looks up an int parameter and anything else a String one, so a
        // method declared with Integer or long would not be found.
        Class<?> tipo = arg instanceof Integer ? int.class : String.class;
        return bean.getClass().getMethod(metodo, tipo).invoke(bean, arg);
    }

    private static Object bean(String clase) throws Exception {
        return Class.forName("com.jalrania." + clase).getConstructor().newInstance();
    }

    /**
     * Matches only a public method with this name and exactly one int parameter, so optional
     * methods such as GetAll and Undo are called only on the annex classes that have them.
     */
    private static boolean tiene(Object bean, String metodo) {
        return Arrays.stream(bean.getClass().getMethods())
                .anyMatch(m -> m.getName().equals(metodo) && Arrays.equals(m.getParameterTypes(), new Class<?>[] {int.class}));
    }

    // Rules of the file's fields in order (E integer, N number, D date dd/MM/yyyy, R required, T text);
    // the bad record breaks the last checked field.
    @ParameterizedTest
    @CsvSource({"Anexo1II,ERDTTNTT", "Anexo2III,RDTNT", "Anexo2IV,RRTND", "Anexo2IV1,RTNNTTTDN", "Anexo2IV2,DRTTTN",
        "Anexo2IV3,DRTTDN", "Anexo2V,RTTDNN", "Anexo2VI,RTTDNN", "Anexo3IV1,RTTTTNNNNTTT", "Anexo3IV2,TRTTTDDTTT",
        "Anexo3IV5,TRTTTT", "Anexo3IX,RTTTTTTT", "Anexo3V1,RTTTTNTTT", "Anexo3V2,RTDTNT", "Anexo3V3,RTDTNT",
        "Anexo3V4,RTTTTTTTTT", "Anexo3V5,RTTTT", "Anexo3V6,RTDTNT", "Anexo3V7,RDTTTT", "Anexo3VI,RTNNNT",
        "Anexo3X,RTTNNDDNNT", "Anexo3XI,RTTNT", "Anexo3XII,RTTNNNTT", "Anexo3XV,RTTTT", "Anexo3XVI,RTTTT",
        "Anexo3XVII,RTDTT"})
    void cargaUnArchivoDeUnFuncionario(String anexo, String reglas) throws Exception {
        int id = siguienteId++;
        String[] buenos = new String[reglas.length()];
        for (int i = 0; i < buenos.length; i++) {
            buenos[i] = bueno(reglas.charAt(i), i);
        }
        String[] malos = buenos.clone();
        // falla is the last position whose rule is N, D, R or E, so T fields are never broken; for
        // "RDTNT", N sits at 3, D at 1 and R at 0, giving falla 3.
        int falla = Math.max(reglas.lastIndexOf('N'), Math.max(reglas.lastIndexOf('D'), Math.max(reglas.lastIndexOf('R'), reglas.lastIndexOf('E'))));
        char regla = reglas.charAt(falla);
        // The bad value depends on the rule: an impossible day for D, an empty field for R, and
        // non-numeric "12,5x" for N and E.
        malos[falla] = regla == 'D' ? "31/02/2024" : regla == 'R' ? "" : "12,5x";
        // OFFSET falla+1 skips that many columns, so the name returned is the staging column at
        // ordinal falla+2; the error description must begin with it.
        String campo = TestDb.value("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = UPPER(?)"
                + " ORDER BY ORDINAL_POSITION OFFSET ? ROWS", "Carga" + anexo, falla + 1);

        // The file holds two records: first the good one, then the same record with one field
        // broken.
        CargaMasiva carga = carga(anexo, archivo(anexo + ".txt", buenos, malos), reglas.length());
        carga.setIdFuncionario(id);
        assertTrue(carga.ProcesaInformacion());

        assertEquals(2, carga.getRegistrosACargar());
        assertEquals(1, carga.getRegistrosConError());
        // The good record reached the annex table flagged as the latest load.
        assertEquals("1", TestDb.value("SELECT UltimaCarga FROM " + anexo + " WHERE IdFuncionario = ?", id));
        // Anexo2V lists its rows through the Actividades class; every other annex uses a class
        // named after itself.
        Object lista = bean(anexo.equals("Anexo2V") ? "Actividades" : anexo);
        if (tiene(lista, "GetAll")) {
            assertEquals(1, llama(lista, "GetAll", id));
        }
        Object errores = bean("Err" + anexo);
        assertEquals(1, llama(errores, "GetAll", id));
        // The error classes name their description getter in one of three ways, tried in this
        // order.
        String getter = tiene(errores, "GetDescrErr") ? "GetDescrErr" : tiene(errores, "GetDescrError") ? "GetDescrError" : "GetDescripcion";
        String descripcion = (String) llama(errores, getter, 0);
        // The description takes the form "<COLUMN>:" plus the message; it is upper-cased because
        // INFORMATION_SCHEMA returns upper-case names.
        assertTrue(descripcion.toUpperCase().startsWith(campo + ":"), descripcion);
        // After the load the staging table is left empty.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM Carga" + anexo));
        if (tiene(lista, "Undo")) {
            llama(lista, "Undo", id);
            assertEquals("0", TestDb.value("SELECT COUNT(*) FROM " + anexo + " WHERE IdFuncionario = ?", id));
        }
    }

    @Test
    void otraCargaDejaLaAnteriorYBorraSusErrores() throws Exception {
        String[] bueno = {"OF-1", "01/01/2024", "Pago", "10", ""};
        String[] malo = {"OF-2", "2024-01-01", "Pago", "10", ""};
        // The same two records are loaded twice for functionary 77, each time from a new file.
        for (String nombre : new String[] {"a.txt", "b.txt"}) {
            CargaMasiva carga = carga("Anexo2III", archivo(nombre, bueno, malo), 5);
            carga.setIdFuncionario(77);
            assertTrue(carga.ProcesaInformacion());
        }
        // The first load's row stays with UltimaCarga 0 and the second load's row carries 1.
        assertEquals("0,1", TestDb.value("SELECT LISTAGG(UltimaCarga, ',') WITHIN GROUP (ORDER BY UltimaCarga)"
                + " FROM Anexo2III WHERE IdFuncionario = 77"));
        // Only one error row is left although each load rejected a record, so a new load clears
        // the previous load's errors.
        assertEquals("Fecha: no es una fecha dd/mm/aaaa",
                TestDb.value("SELECT LISTAGG(DescripcionError) FROM ErrAnexo2III WHERE IdFuncionario = 77"));
        new com.jalrania.Anexo2III().Undo(77);
        // Undo removed only the latest load's row; the older row, flagged 0, remains.
        assertEquals("0", TestDb.value("SELECT LISTAGG(UltimaCarga) FROM Anexo2III WHERE IdFuncionario = 77"));
    }

    @Test
    void unRegistroQueSuTablaNoAdmiteHaceFallarLaCarga() throws Exception {
        // The test expects a 1001-character text field to make the whole load return false.
        String largo = "P".repeat(1001);
        CargaMasiva carga = carga("Anexo2III", archivo("largo.txt", new String[] {"OF-3", "01/01/2024", largo, "10", ""}), 5);
        // The third cut is widened to the value's full length so the entire text reaches the
        // loader instead of being cut at ANCHO.
        carga.setCorte(new int[] {ANCHO, ANCHO, largo.length(), ANCHO, ANCHO});
        carga.setIdFuncionario(78);
        assertFalse(carga.ProcesaInformacion());
    }

    // HR rows: the annex's fields, then ClaveTipoNomina and IdUnidadAdministrativa. Unit 7 has a post
    // held by functionary 500; unit 8 has no post holder.
    @ParameterizedTest
    @CsvSource({"Anexo3IV1,11", "Anexo3IV2,9", "Anexo3IV5,5"})
    void cargaDeRecursosHumanos(String anexo, int campos) throws Exception {
        // MERGE keyed on the unit id and the delete before the insert keep the setup repeatable
        // across the three cases, so unit 7 always has exactly one post holder.
        TestDb.exec("MERGE INTO UnidadAdministrativa (IdUnidadAdministrativa, IdUnidadGobierno, Nombre) KEY (IdUnidadAdministrativa)"
                + " VALUES (7, 3, 'Nomina'), (8, 3, 'Vacante')");
        TestDb.exec("DELETE FROM Cargo WHERE IdUnidadAdministrativa = 7");
        TestDb.exec("INSERT INTO Cargo (IdUnidadAdministrativa, Nombre, IdFuncionario) VALUES (7, 'Jefe', 500)");
        // A record has campos+1 fields: campos-1 annex values, ClaveTipoNomina "Q1" at campos-1
        // and the unit at campos; Anexo3IV2 needs dates at positions 5 and 6.
        String[] bueno = new String[campos + 1];
        for (int i = 0; i < campos - 1; i++) {
            bueno[i] = anexo.equals("Anexo3IV2") && (i == 5 || i == 6) ? "01/01/2024" : "100";
        }
        bueno[campos - 1] = "Q1";
        bueno[campos] = "7";
        String[] malo = bueno.clone();
        // The bad record differs only in its unit: 8, which has no post holder.
        malo[campos] = "8";

        // In HR mode the load is keyed by the label "rh01" rather than a functionary id; the row
        // from unit 7 is assigned to its holder, 500.
        assertTrue(carga(anexo, archivo(anexo + "rh.txt", bueno, malo), campos + 1).ProcesaInformacion("rh01"));

        Object lista = bean(anexo);
        assertEquals(1, lista.getClass().getMethod("GetAllRH", int.class).invoke(lista, 7));
        assertEquals("1", TestDb.value("SELECT UltimaCarga FROM " + anexo + " WHERE IdFuncionario = 500 AND ClaveTipoNomina = 'Q1'"));
        Object errores = bean("Err" + anexo);
        assertEquals(1, llama(errores, "GetAll", "rh01"));
        assertEquals("8", llama(errores, "GetIdUAdministrativa", 0));
        assertTrue(((String) llama(errores, "GetDescripcion", 0)).startsWith("IdUnidadAdministrativa:"));
        assertEquals(2, llama(errores, "GetResumen", "rh01"));
        // Each summary row lists the unit, its government unit, records loaded and records with
        // error: unit 7 loaded 1 with no errors, and unit 8 loaded 0 with 1 error.
        assertEquals("7 3 1 0, 8 3 0 1", resumen(errores, 0) + ", " + resumen(errores, 1));
    }

    private static String resumen(Object errores, int i) throws Exception {
        return llama(errores, "GetRsmIdUAdministrativa", i) + " " + llama(errores, "GetRsmIdUnidadGobierno", i) + " "
                + llama(errores, "GetRsmRegACargar", i) + " " + llama(errores, "GetRsmRegError", i);
    }
}
