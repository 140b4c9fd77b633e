/*
 * Checks two behaviours of ConnectionJDBC. Its main prints a rewritten procedure call to standard
 * output. Its convertirProcedureASelectOInsert leaves a plain statement unchanged and turns a
 * paged call into a SELECT over a row range.
 */
package com.peltetor.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class ConnectionJDBCMainTest {

    @Test
    void mainPrintsThePseudoProcedureRewrite() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Standard output is redirected to an auto-flushing buffer so the test can read what main
        // prints; the finally puts the console back even if main throws, so later tests still
        // print normally.
        System.setOut(new PrintStream(buf, true));
        try {
            ConnectionJDBC.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String s = buf.toString();
        assertTrue(s.lines().anyMatch("ANEXO1II"::equals), s);
        assertTrue(s.contains("TEST >>>>>SELECT b.IdCurso"), s);
        assertTrue(s.contains("b.IdFuncionario = '6')"), s);
    }

    @Test
    void aShortStatementStaysAndAPagedCallWithItsTypeIsPaged() {
        assertEquals("SELECT 1", ConnectionJDBC.convertirProcedureASelectOInsert("SELECT 1"));
        String s = ConnectionJDBC.convertirProcedureASelectOInsert("sel_Anexo3v5GetAll 6, 1, 10, 2");
        // The last two arguments are page size 10 and page 2, so the range runs from 10*(2-1)+1 =
        // 11 to 10*2 = 20.
        assertTrue(s.contains("where x between (10*(2-1)+1)  and (10*2)"), s);
    }
}
