/*
 * Tests the inventory annex classes Anexo3V1 to Anexo3V7 against one shared database that
 * TestDb.reset clears once before the class runs. Each test inserts rows for one functionary
 * number. It then reads them back through a fresh object, so the values come from the database and
 * not from the inserting instance. It checks the listing order, paging with GetAllCount, the
 * summaries, GetPos, Update and Delete. Last, it renders the annex page through pagina and
 * searches the returned text. Several tests end with undoYDeleteAll on the table name, its key
 * column and the expected row count.
 */
package com.jalrania;

import static com.jalrania.PaginaAnexos.pagina;
import static com.jalrania.PaginaAnexos.undoYDeleteAll;
import static com.jalrania.PaginaAnexos.veces;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Inventory annexes III.5.1 to III.5.7: rows kept for one functionary, and their pages. */
class Anexo3VTest {

    /**
     * JUnit injects a fresh temporary directory here. Its string form goes into setHistory, and
     * the Path itself goes to pagina together with b.
     */
    @TempDir
    Path a;

    @TempDir
    Path b;

    /**
     * Runs once for the whole class, so every test works in the same database. Tests keep their
     * rows apart by using different functionary numbers, not by cleaning up.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void anexo3V1ListsByHolderPagedAndCounted() throws Exception {
        // Functionary 301 is used only here, so the counts below see just these three rows.
        int f = 301;
        Anexo3V1 o = new Anexo3V1();
        // Rows go in as INV-9, INV-1, INV-5, out of inventory order, so the ordering checked below
        // can only come from the query.
        assertTrue(o.Insert(f, "INV-9", "Escritorio", "Acme", "M1", "S1", "1500.50", "Piso 1", "Zeta", "1"));
        assertTrue(o.Insert(f, "INV-1", "Silla", "Sill", "M2", "S2", "300", "Piso 2", "Alfa", "2"));
        assertTrue(o.Insert(f, "INV-5", "Archivero", "Arch", "M3", "S3", "800", "Piso 3", "Mora", "3"));
        // A new instance drops whatever the inserting object held, so GetAll must fill the getters
        // from stored rows.
        o = new Anexo3V1();
        assertEquals(3, o.GetAll(f));
        // Row 0 is INV-1 and not the first inserted INV-9, so the list runs INV-1, INV-5, INV-9.
        // The values come back as the strings stored, for example "300" stays "300".
        assertEquals(List.of("INV-1", "Silla", "Sill", "M2", "S2", "300", "Piso 2", "Alfa", "2"),
                List.of(o.GetNoInventario(0), o.GetDescripcion(0), o.GetMarca(0), o.GetModelo(0), o.GetSerie(0),
                        o.GetValor(0), o.GetUbicacion(0), o.GetResguardante(0), o.GetTipo(0)));
        Anexo3V1 p = new Anexo3V1();
        // The arguments are page size then page number: a size of 2 on page 1 of 3 rows gives 2
        // rows. GetAllCount still reports all 3.
        assertEquals(2, p.GetAll(f, 2, 1));
        assertEquals(3, p.GetAllCount());
        assertEquals(List.of("Alfa", "Mora"), List.of(p.GetResguardante(0), p.GetResguardante(1)));
        p = new Anexo3V1();
        // Page 2 of size 2 holds what is left after rows 1 and 2, here the single INV-9 row with
        // holder Zeta.
        assertEquals(1, p.GetAll(f, 2, 2));
        assertEquals("Zeta", p.GetResguardante(0));
        p = new Anexo3V1();
        // GetResumen(f) loads the summary first. GetResumen("2") then gives 1, because only the
        // Silla row was stored with "2" as its last argument.
        p.GetResumen(f);
        assertEquals(1, p.GetResumen("2"));

        // o still holds the list loaded before the paging checks, so index 0 is INV-1 and index 1
        // is INV-5. The update changes the description, value and holder of INV-1.
        assertTrue(o.Update((int) o.GetIdRenglon(0), "INV-1", "Silla giratoria", "Sill", "M2", "S2", "350", "Piso 2",
                "Beta", "2"));
        assertTrue(o.Delete(o.GetIdRenglon(1)));
        // After deleting INV-5, two rows remain and INV-1 still sorts first with its new values.
        o = new Anexo3V1();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("Silla giratoria", "Beta"), List.of(o.GetDescripcion(0), o.GetResguardante(0)));
        // pagina takes the value from setHistory and returns the page text. The page must show the
        // updated holder Beta and the untouched INV-9 holder Zeta.
        String s = pagina(a, b, "fAnexo3V1.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Beta") && s.contains("Zeta"), s);
        // The count 2 is the number of rows this functionary still has in Anexo3V1.
        undoYDeleteAll("Anexo3V1", "NoInventario", f, 2, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3V2KeepsComputerEquipment() throws Exception {
        int f = 302;
        Anexo3V2 o = new Anexo3V2();
        // The importe goes in as "15000.5". The getter check below expects that exact string back,
        // so it is not normalised when stored.
        assertTrue(o.Insert(f, "K1", "F-1", "01/02/2025", "Laptop", "15000.5", "2"));
        assertTrue(o.Insert(f, "K2", "F-2", "02/02/2025", "Impresora", "3000", "3"));
        o = new Anexo3V2();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("K1", "F-1", "01/02/2025", "Laptop", "15000.5", "2"),
                List.of(o.GetClave(0), o.GetNumFactura(0), o.GetFecha(0), o.GetConcepto(0), o.GetImporte(0), o.GetTipo(0)));
        Anexo3V2 p = new Anexo3V2();
        // A page size of 1 with page 2 selects the second row in list order, K2, while GetAllCount
        // still gives 2.
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("K2", p.GetClave(0));
        // Index 0 is K1. It gets a new concept and an importe of 16000, and then K2 at index 1 is
        // deleted.
        assertTrue(o.Update((int) o.GetIdRenglon(0), "K1", "F-1", "01/02/2025", "Laptop HP", "16000", "2"));
        assertTrue(o.Delete(o.GetIdRenglon(1)));
        o = new Anexo3V2();
        assertEquals(1, o.GetAll(f));
        assertEquals("Laptop HP", o.GetConcepto(0));
        String s = pagina(a, b, "fAnexo3V2.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        // The page shows the stored 16000 as "16,000.00", with a thousands separator and two
        // decimals, and also carries the type label text.
        assertTrue(s.contains("Laptop HP") && s.contains("16,000.00") && s.contains("Microcomputadoras"), s);
        undoYDeleteAll("Anexo3V2", "Clave", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3V2IKeepsInHouseSystems() throws Exception {
        int f = 303;
        Anexo3V2I o = new Anexo3V2I();
        // Nomina is inserted first, yet the getters below find Almacen at index 0.
        assertTrue(o.Insert(f, "Nomina", "nomina.java", "empleado", "1", "0", "Servidor 1"));
        assertTrue(o.Insert(f, "Almacen", "almacen.java", "articulo", "0", "1", "Servidor 2"));
        o = new Anexo3V2I();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("Almacen", "almacen.java", "articulo", "0", "1", "Servidor 2"),
                List.of(o.GetSistema(0), o.GetPrograma(0), o.GetTablas(0), o.GetManualTecnico(0),
                        o.GetManualOperacion(0), o.GetUbicacion(0)));
        // For this annex GetResumen(f) returns the row count for the functionary, here 2.
        assertEquals(2, o.GetResumen(f));
        // Index 1 is the Nomina row. GetPos must place its id at position 1 in the same order the
        // list uses.
        int id = o.GetIdRenglon(1);
        assertEquals(1, o.GetPos(f, id));
        // The update sets both manual flags to "1" on Nomina, and then Almacen at index 0 is
        // deleted.
        assertTrue(o.Update(id, "Nomina", "nomina2.java", "empleado", "1", "1", "Servidor 3"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3V2I();
        assertEquals(1, o.GetAll(f));
        assertEquals(List.of("nomina2.java", "1", "Servidor 3"),
                List.of(o.GetPrograma(0), o.GetManualOperacion(0), o.GetUbicacion(0)));
        String s = pagina(a, b, "fAnexo3V2I.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        // With a flag stored as "1", the page must show the link text "Sí", written here with a
        // Unicode escape.
        assertTrue(s.contains("nomina2.java") && s.contains("Servidor 3") && s.contains("S\u00ed</a>"), s);
    }

    @Test
    void anexo3V2IIKeepsSoftware() throws Exception {
        int f = 304;
        Anexo3V2II o = new Anexo3V2II();
        // Office is inserted before Antivirus, but the list puts Antivirus at index 0.
        assertTrue(o.Insert(f, "Office", "Adquirido", "2003", "10", "2", "1"));
        assertTrue(o.Insert(f, "Antivirus", "Adquirido", "8", "50", "1", "0"));
        o = new Anexo3V2II();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("Antivirus", "Adquirido", "8", "50", "1", "0"),
                List.of(o.GetSoftware(0), o.GetMarca(0), o.GetVersion(0), o.GetLicencia(0), o.GetDiscos(0),
                        o.GetManuales(0)));
        assertEquals(2, o.GetResumen(f));
        int id = o.GetIdRenglon(1);
        // Index 1 is Office, whose id GetPos places at position 1.
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, "Office", "Adquirido", "2007", "12", "2", "1"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3V2II();
        assertEquals(1, o.GetAll(f));
        assertEquals(List.of("2007", "12"), List.of(o.GetVersion(0), o.GetLicencia(0)));
        String s = pagina(a, b, "fAnexo3V2II.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Office") && s.contains("2007"), s);
    }

    @Test
    void anexo3V3KeepsVideoEquipment() throws Exception {
        int f = 305;
        Anexo3V3 o = new Anexo3V3();
        // V1 and V2 are inserted in key order, so here index 0 is also the first inserted row.
        assertTrue(o.Insert(f, "V1", "F-10", "03/03/2025", "Proyector", "9000", "1"));
        assertTrue(o.Insert(f, "V2", "F-11", "04/03/2025", "Camara", "4500.25", "3"));
        o = new Anexo3V3();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("V1", "F-10", "03/03/2025", "Proyector", "9000", "1"),
                List.of(o.GetClave(0), o.GetNumFactura(0), o.GetFecha(0), o.GetConcepto(0), o.GetImporte(0), o.GetTipo(0)));
        Anexo3V3 p = new Anexo3V3();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("V2", p.GetClave(0));
        p = new Anexo3V3();
        p.GetResumen(f);
        // Only the V2 row was stored with type "3", so this per-type summary gives 1.
        assertEquals(1, p.GetResumen("3"));
        // The update targets V2 at index 1 and the delete removes V1 at index 0. The importe 5000
        // must then appear on the page as "5,000.00".
        assertTrue(o.Update((int) o.GetIdRenglon(1), "V2", "F-11", "04/03/2025", "Camara HD", "5000", "3"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3V3();
        assertEquals(1, o.GetAll(f));
        assertEquals("Camara HD", o.GetConcepto(0));
        String s = pagina(a, b, "fAnexo3V3.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Camara HD") && s.contains("5,000.00"), s);
        undoYDeleteAll("Anexo3V3", "Clave", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3V4KeepsVehicles() throws Exception {
        int f = 306;
        Anexo3V4 o = new Anexo3V4();
        // Ten string fields per vehicle. The getter list below reads them back in the same order
        // as the Insert arguments.
        assertTrue(o.Insert(f, "T1", "E1", "Ford", "2005", "Rojo", "ABC-1", "1", "SER1", "Juan", "Bien"));
        assertTrue(o.Insert(f, "T2", "E2", "Dina", "1999", "Blanco", "ABC-2", "3", "SER2", "Pedro", "Regular"));
        o = new Anexo3V4();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("T1", "E1", "Ford", "2005", "Rojo", "ABC-1", "1", "SER1", "Juan", "Bien"),
                List.of(o.GetNoInventario(0), o.GetNoEconomico(0), o.GetMarca(0), o.GetModelo(0), o.GetColor(0),
                        o.GetPlacas(0), o.GetTipo(0), o.GetSerie(0), o.GetResguardante(0), o.GetObservaciones(0)));
        Anexo3V4 p = new Anexo3V4();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("T2", p.GetNoInventario(0));
        p = new Anexo3V4();
        p.GetResumen(f);
        // Only T2 was stored with type "3", so the per-type summary gives 1.
        assertEquals(1, p.GetResumen("3"));
        // Only the colour changes, from Rojo to Azul. The page must then show Azul and the type
        // label text.
        assertTrue(o.Update((int) o.GetIdRenglon(1), "T2", "E2", "Dina", "1999", "Azul", "ABC-2", "3", "SER2", "Pedro", "Regular"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3V4();
        assertEquals(1, o.GetAll(f));
        assertEquals("Azul", o.GetColor(0));
        String s = pagina(a, b, "fAnexo3V4.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Azul") && s.contains("Autobus"), s);
        undoYDeleteAll("Anexo3V4", "NoInventario", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3V5KeepsWeapons() throws Exception {
        int f = 307;
        Anexo3V5 o = new Anexo3V5();
        assertTrue(o.Insert(f, "A1", "9mm", "MAT-1", "Luis", "Agente"));
        assertTrue(o.Insert(f, "A2", ".38", "MAT-2", "Ana", "Jefa"));
        o = new Anexo3V5();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("A1", "9mm", "MAT-1", "Luis", "Agente"),
                List.of(o.GetClave(0), o.GetCalibre(0), o.GetMatricula(0), o.GetNombre(0), o.GetCargo(0)));
        Anexo3V5 p = new Anexo3V5();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("A2", p.GetClave(0));
        // p has just run the paged query, and GetResumen(f) still counts both rows for the
        // functionary.
        assertEquals(2, p.GetResumen(f));
        // Only the position changes, from Jefa to Comandante, and then A1 at index 0 is deleted.
        assertTrue(o.Update((int) o.GetIdRenglon(1), "A2", ".38", "MAT-2", "Ana", "Comandante"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3V5();
        assertEquals(1, o.GetAll(f));
        assertEquals("Comandante", o.GetCargo(0));
        String s = pagina(a, b, "fAnexo3V5.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Comandante") && s.contains("MAT-2"), s);
        undoYDeleteAll("Anexo3V5", "Clave", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3V6KeepsWorksOfArt() throws Exception {
        int f = 308;
        Anexo3V6 o = new Anexo3V6();
        assertTrue(o.Insert(f, "O1", "F-20", "05/05/2025", "Cuadro", "25000", "1"));
        assertTrue(o.Insert(f, "O2", "F-21", "06/05/2025", "Escultura", "12000", "2"));
        o = new Anexo3V6();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("O1", "F-20", "05/05/2025", "Cuadro", "25000", "1"),
                List.of(o.GetClave(0), o.GetNumFactura(0), o.GetFecha(0), o.GetConcepto(0), o.GetImporte(0), o.GetTipo(0)));
        Anexo3V6 p = new Anexo3V6();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("O2", p.GetClave(0));
        p = new Anexo3V6();
        p.GetResumen(f);
        assertEquals(1, p.GetResumen("2"));
        // GetIdRenglon goes straight into Update here, with no cast as in the other annexes.
        assertTrue(o.Update(o.GetIdRenglon(1), "O2", "F-21", "06/05/2025", "Escultura de bronce", "13000", "2"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3V6();
        assertEquals(1, o.GetAll(f));
        assertEquals("Escultura de bronce", o.GetConcepto(0));
        String s = pagina(a, b, "fAnexo3V6.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        // The importe 13000 must appear as "13,000.00" on the page.
        assertTrue(s.contains("Escultura de bronce") && s.contains("13,000.00"), s);
        undoYDeleteAll("Anexo3V6", "Clave", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3V7KeepsBooks() throws Exception {
        int f = 309;
        Anexo3V7 o = new Anexo3V7();
        // Leyes is inserted first and stays at index 0, even though Gaceta would come first by
        // title.
        assertTrue(o.Insert(f, "Leyes", "2001", "Perez", "Biblioteca", "Juridico", "1"));
        assertTrue(o.Insert(f, "Gaceta", "2004", "Gobierno", "Archivo", "Prensa", "2"));
        o = new Anexo3V7();
        assertEquals(2, o.GetAll(f));
        assertEquals(List.of("Leyes", "2001", "Perez", "Biblioteca", "Juridico", "1"),
                List.of(o.GetTitulo(0), o.GetFecha(0), o.GetAutores(0), o.GetNombre(0), o.GetDepartamento(0), o.GetTipo(0)));
        Anexo3V7 p = new Anexo3V7();
        assertEquals(1, p.GetAll(f, 1, 2));
        assertEquals(2, p.GetAllCount());
        assertEquals("Gaceta", p.GetTitulo(0));
        p = new Anexo3V7();
        p.GetResumen(f);
        assertEquals(1, p.GetResumen("2"));
        int id = o.GetIdRenglon(1);
        // Index 1 is Gaceta, which GetPos puts at position 1 for this functionary.
        assertEquals(1, o.GetPos(f, id));
        assertTrue(o.Update(id, "Gaceta Oficial", "2004", "Gobierno", "Archivo", "Prensa", "2"));
        assertTrue(o.Delete(o.GetIdRenglon(0)));
        o = new Anexo3V7();
        assertEquals(1, o.GetAll(f));
        assertEquals("Gaceta Oficial", o.GetTitulo(0));
        String s = pagina(a, b, "fAnexo3V7.html", o.setHistory(f, a.toString(), b.toString(), "0", "C", "UA", "i.jpg",
                "UG", "E", "S", "01/01/2026"));
        // Besides the new title, the page must carry the type label text.
        assertTrue(s.contains("Gaceta Oficial") && s.contains("Publicaciones"), s);
        undoYDeleteAll("Anexo3V7", "Titulo", f, 1, o::Undo, o::DeleteAll);
    }

    @Test
    void anexo3V2AndV3PagesKeepAnItemWhoseTypeIsNotInTheList() throws Exception {
        // Both items use type "9", which the pages' type lists do not cover. The rows must still
        // be listed.
        int f = 311;
        assertTrue(new Anexo3V2().Insert(f, "K9", "F-9", "01/02/2025", "Escaner", "100", "9"));
        assertTrue(new Anexo3V3().Insert(f, "V9", "F-9", "01/02/2025", "Pantalla", "100", "9"));
        String s = pagina(a, b, "fAnexo3V2.html", new Anexo3V2().setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Escaner"), s);
        s = pagina(a, b, "fAnexo3V3.html", new Anexo3V3().setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Pantalla"), s);
    }

    @Test
    void anexo3V7PageKeepsABookWhoseTypeIsNotInTheList() throws Exception {
        // A type of "9" combined with the department "Mapas": the page must show both the title
        // and the department.
        int f = 310;
        assertTrue(new Anexo3V7().Insert(f, "Atlas", "1999", "INEGI", "Biblioteca", "Mapas", "9"));
        String s = pagina(a, b, "fAnexo3V7.html", new Anexo3V7().setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertTrue(s.contains("Atlas") && s.contains("Mapas"), s);
    }

    @Test
    void softwareAndWorksOfArtPagesShowStoredTextEscaped() throws Exception {
        int f = 311;
        // t holds the three characters <, & and ". e is the same text with each one written as an
        // HTML entity.
        String t = "a < b & \"c\"", e = "a &lt; b &amp; &quot;c&quot;";
        assertTrue(new Anexo3V2II().Insert(f, t, t, t, t, t, t));
        String s = pagina(a, b, "fAnexo3V2II.html", new Anexo3V2II().setHistory(f, a.toString(), b.toString(), "0", "C",
                "UA", "i.jpg", "UG", "E", "S", "01/01/2026"));
        // All six fields of the software row hold t, so the page must carry the escaped form six
        // times.
        assertEquals(6, veces(s, e), s);
        // Four text fields hold t, while importe and type get plain values. So four escaped copies
        // are expected.
        assertTrue(new Anexo3V6().Insert(f, t, t, t, t, "100", "1"));
        s = pagina(a, b, "fAnexo3V6.html", new Anexo3V6().setHistory(f, a.toString(), b.toString(), "0", "C", "UA",
                "i.jpg", "UG", "E", "S", "01/01/2026"));
        assertEquals(4, veces(s, e), s);
    }
}
