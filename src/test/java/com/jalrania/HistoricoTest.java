/*
 * Runs the history program end to end against a shared data folder. A one-time setup resets the
 * database, clears earlier History folders, lays out unit logos and creates four active
 * functionaries in their own posts, and each test uses a different one. Historico.saveHistory is
 * driven with proceso "1" and "2", and the resulting pages, copied assets, zip files and database
 * rows are checked. setStartProcess is followed by polling GetAvance until the separate run ends,
 * and a run for an unknown functionary is checked to abort.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltetor.util.Utilerias;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The history program: proceso 1 and 2 runs, the run in a separate process, a run that aborts. */
class HistoricoTest {

    /**
     * Null when DATAWEB is unset, which makes each Path.of built from it throw.
     */
    private static final String DATA = System.getenv("DATAWEB");
    /**
     * Fixed so that the folder names carpeta builds from it are known in advance.
     */
    private static final Date FECHA = new Date(1765987200000L); // 17.Dec.2025 16:00 UTC

    private static int iSaliente, iAnterior, iNuevo, iFondo;

    @BeforeAll
    static void seed() throws Exception {
        TestDb.reset();
        // An earlier run's archive folders (same date) would be appended to.
        if (Files.exists(Path.of(DATA, "History"))) {
            try (Stream<Path> s = Files.walk(Path.of(DATA, "History"))) {
                // Reverse order deletes files before the folders holding them, since a folder must
                // be empty to be deleted.
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // The data folder holds the units' logos (Imagenes/UnidadGobierno<id>).
        Files.createDirectories(Path.of(DATA, "Imagenes", "UnidadGobierno1"));
        // Unit 9 gets a logo folder with no file, and only unit 1 exists in the database; the
        // first test checks that unit 9's folder is not copied.
        Files.createDirectories(Path.of(DATA, "Imagenes", "UnidadGobierno9"));
        Files.writeString(Path.of(DATA, "Imagenes", "UnidadGobierno1", "logo.jpg"), "logo");
        new UnidadGobierno().Insert("Secretaria de Pruebas", "C");
        int iUA = new UnidadAdministrativa().Insert("Direccion de Archivo", 1, "Calle 1", 1, "DA01");
        Cargo oCargo = new Cargo();
        Funcionario oFunc = new Funcionario();
        String[] sNombres = {"Ana", "Luis", "Eva", "Raul"};
        int[] iIds = new int[4];
        for (int i = 0; i < 4; i++) {
            // After the reset, post i gets id i + 1, so each functionary sits in its own post; 0
            // is passed as the login id.
            oCargo.Insert(iUA, "Puesto " + i);
            iIds[i] = oFunc.Insert(sNombres[i], "Lopez", "Ruiz", "NULL", "NULL", 0, i + 1,
                    sNombres[i] + "@pruebas.gob", "0", Funcionario.GetEstatusActivo());
        }
        iSaliente = iIds[0];
        iAnterior = iIds[1];
        iNuevo = iIds[2];
        iFondo = iIds[3];
    }

    /**
     * Rebuilds the folder the run writes: id, dash, full name and the run time as yyyyMMdd HHmm in
     * parentheses, under History/<type>.
     */
    private static Path carpeta(String sTipo, int iId, String sNombre, Date fecha) {
        String sFecha = new Utilerias().sGetDate(fecha, "yyyyMMdd HHmm");
        return Path.of(DATA, "History", sTipo, iId + "-" + sNombre + " Lopez Ruiz(" + sFecha + ")");
    }

    private static List<String> entradas(Path zip) throws Exception {
        List<String> l = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip.toFile())) {
            z.stream().forEach(e -> l.add(e.getName()));
        }
        return l;
    }

    @Test
    void procesoUnoArchivesEveryPageAndClosesTheHandover() throws Exception {
        new Anexo3I().Insert(iSaliente, "Organigrama de la Direccion");
        new Anexo3XV().Insert(iSaliente, "EXP-1", "Expediente 12", "2024-2025", "Archivo central", "Oficios");

        // Proceso "1" with "0" as the new functionary archives the outgoing one.
        Historico.saveHistory(iSaliente + "", "1", "0", FECHA);

        for (String sTipo : new String[] {"WOAttachment", "WAttachment"}) {
            Path dir = carpeta(sTipo, iSaliente, "Ana", FECHA);
            String sIndice = Files.readString(dir.resolve("index.html"));
            Matcher m = Pattern.compile("irA\\('([^']+)'\\)").matcher(sIndice);
            int iLinks = 0;
            for (; m.find(); iLinks++) {
                assertTrue(Files.exists(dir.resolve(m.group(1))), sTipo + ": " + m.group(1));
            }
            // Each irA('...') link in the index must lead to an existing page, and there are 25 of
            // them.
            assertEquals(25, iLinks);
            for (Matcher img = Pattern.compile("src='([^']+)'").matcher(sIndice); img.find(); ) {
                assertTrue(Files.exists(dir.resolve(img.group(1))), sTipo + ": " + img.group(1));
            }
            assertTrue(Files.readString(dir.resolve("fAnexo3I.html")).contains("Organigrama de la Direccion"));
            assertTrue(Files.readString(dir.resolve("fAnexo3XV.html")).contains("EXP-1"));
            // The static assets, the error log and only this unit's logo are copied next to the
            // pages.
            for (String s : new String[] {"Images/Vineta.gif", "Styles/Gobierno.css", "WINOPEN.EXE",
                    "AutoRun.inf", "icono.ico", "Imagenes/UnidadGobierno1/logo.jpg", "Error.log"}) {
                assertTrue(Files.exists(dir.resolve(s)), sTipo + ": " + s);
            }
            assertFalse(Files.exists(dir.resolve("Imagenes/UnidadGobierno9")));
            // The zip lies beside the folder, with the same name plus .zip.
            List<String> l = entradas(Path.of(dir + ".zip"));
            assertTrue(l.containsAll(List.of("index.html", "fAnexo3I.html", "fAnexo3XV.html", "Images/Vineta.gif")), l.toString());
        }
        assertTrue(Files.exists(carpeta("WAttachment", iSaliente, "Ana", FECHA).resolve("Attach")));

        Historico oHis = new Historico();
        // The history row is keyed by functionary and by the run time as dd.MMM.yyyy.HH.mm, and
        // its zip path, relative to the data folder, is the one without attachments.
        assertTrue(oHis.Get(iSaliente, new Utilerias().sGetDate(FECHA, "dd.MMM.yyyy.HH.mm")));
        assertEquals(carpeta("WOAttachment", iSaliente, "Ana", FECHA) + ".zip", DATA + oHis.GetArchivoZip());
        assertNotNull(TestDb.value("SELECT Fecha FROM EntregaEstatus WHERE IdFuncionario = ? AND Estatus = ?",
                iSaliente, EntregaEstatus.GetEstatusValidadaPorEnlace()));
        Funcionario oFunc = new Funcionario();
        oFunc.Get(iSaliente);
        // Proceso "1" also records a handover validated by the liaison and withdraws the outgoing
        // functionary.
        assertEquals(Funcionario.GetEstatusBaja(), oFunc.GetEstatus());
    }

    @Test
    void procesoDosHandsDataAndAttachmentsToTheNewFunctionary() throws Exception {
        new Anexo3II().Insert(iAnterior, "Ley de Entrega-Recepcion");
        int iAnexo = new Anexo3II().GetIdAnexo();
        Path adjunto = Path.of(DATA, "Attachment", "Funcionario" + iAnterior, "Anexo" + iAnexo, "acta.pdf");
        Files.createDirectories(adjunto.getParent());
        Files.writeString(adjunto, "pdf");
        // A real file and its record for an annex of the former functionary, so that proceso "2"
        // has an attachment to copy.
        new AnexoArchivo().Insert(iAnexo, iAnterior, "/Attachment/Funcionario" + iAnterior + "/Anexo" + iAnexo,
                "acta.pdf", "../Attachment/Funcionario" + iAnterior + "/Anexo" + iAnexo + "/");

        Historico.saveHistory(iAnterior + "", "2", iNuevo + "", FECHA);

        Path dir = carpeta("WAttachment", iAnterior, "Luis", FECHA);
        assertTrue(Files.readString(dir.resolve("fAdendum.html")).contains("Addendum"));
        assertTrue(Files.readString(dir.resolve("index.html")).contains("fAdendum.html"));
        assertTrue(Files.readString(dir.resolve("fAnexo3II.html")).contains("acta.pdf"));
        // The attachment is linked only in the variant with attachments.
        assertFalse(Files.readString(carpeta("WOAttachment", iAnterior, "Luis", FECHA).resolve("fAnexo3II.html")).contains("acta.pdf"));
        assertTrue(Files.exists(dir.resolve("Attach/Anexo" + iAnexo + "/acta.pdf")));
        assertTrue(entradas(Path.of(dir + ".zip")).contains("fAdendum.html"));

        Anexo3II oAnx = new Anexo3II();
        assertTrue(oAnx.Get(iNuevo));
        assertEquals("Ley de Entrega-Recepcion", oAnx.GetMarcoJuridico());
        // The annex data, the attachment file and its record are copied to the new functionary.
        assertTrue(Files.exists(Path.of(DATA, "Attachment", "Funcionario" + iNuevo, "Anexo" + iAnexo, "acta.pdf")));
        assertEquals(1, new AnexoArchivo().GetAll(iNuevo).getNumRows());
        assertNotNull(TestDb.value("SELECT Fecha FROM EntregaEstatus WHERE IdFuncionario = ? AND Estatus = ?",
                iAnterior, EntregaEstatus.GetEstatusValidadaPorNuevoFuncionario()));
        assertNotNull(TestDb.value("SELECT Fecha FROM EntregaEstatus WHERE IdFuncionario = ? AND Estatus = ?",
                iNuevo, EntregaEstatus.GetEstatusNoIniciada()));
        Funcionario oFunc = new Funcionario();
        oFunc.Get(iNuevo);
        // The former functionary gets a validated-by-new-functionary status; the new one gets a
        // not-started status and stays active.
        assertEquals(Funcionario.GetEstatusActivo(), oFunc.GetEstatus());
    }

    @Test
    void setStartProcessRunsInItsOwnProcessAndGetAvanceFollowsItToTheEnd() throws Exception {
        Historico oHis = new Historico();
        // setStartProcess returns "1.1" at once while the run goes on in another process.
        assertEquals("1.1", oHis.setStartProcess(iFondo + "", "0", "0"));
        // The loop below polls every half second until the run reports its end and its row exists,
        // until GetEnProceso turns negative as on an abort, or until 120 seconds pass.
        long lLimite = System.currentTimeMillis() + 120_000;
        // The run says it ended just before it records its Historico row.
        while ((!"Termin\u00f3 Proceso.".equals(oHis.GetAvance(iFondo + "", "0", "0"))
                || TestDb.value("SELECT Nombre FROM Historico WHERE IdFuncionario = ?", iFondo) == null)
                && oHis.GetEnProceso() >= 0 && System.currentTimeMillis() < lLimite) {
            Thread.sleep(500);
        }
        assertEquals("Termin\u00f3 Proceso.", oHis.GetAvance(iFondo + "", "0", "0"));
        assertEquals(0, oHis.GetEnProceso());

        Historico oLista = new Historico();
        int iPos = -1;
        // Scans the whole list for the row of iFondo and keeps the last position that matches.
        for (int i = 0; i < oLista.GetAll(0); i++) {
            if (oLista.GetIdFuncionario(i) == iFondo) {
                iPos = i;
            }
        }
        assertEquals("0", oLista.GetProceso(iPos));
        assertTrue(oHis.Get(iFondo, oLista.GetFecha(iPos)));
        assertEquals("Raul Lopez Ruiz", oHis.GetNombre());
        // GetRuta1 and GetArchivoZip give paths relative to the data folder.
        assertTrue(Files.exists(Path.of(DATA + oHis.GetRuta1(), "fAnexo3XVII.html")));
        assertTrue(Files.exists(Path.of(DATA + oHis.GetArchivoZip())));
        // This proceso "0" run leaves the highest handover status of the functionary at the
        // without-information one.
        assertEquals(EntregaEstatus.GetEstatusSinInformacion(),
                TestDb.value("SELECT MAX(Estatus) FROM EntregaEstatus WHERE IdFuncionario = ?", iFondo));
    }

    @Test
    void aMissingAttachmentFolderAbortsTheRunAndGetAvanceTellsSo() throws Exception {
        // No functionary 99 exists, and so there is no attachment folder for it; saveHistory still
        // returns without throwing.
        Historico.saveHistory("99", "1", "0", FECHA);

        Historico oHis = new Historico();
        assertEquals("...", oHis.GetAvance("99", "1", "0"));
        assertEquals(-1, oHis.GetEnProceso());
        // The aborted run reports "..." with GetEnProceso at -1 and records no history row.
        assertNull(TestDb.value("SELECT Nombre FROM Historico WHERE IdFuncionario = 99"));
    }
}
