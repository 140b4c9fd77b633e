package com.peltetor.db;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class ConnectionJDBCMainTest {

    @Test
    void mainPrintsThePseudoProcedureRewrite() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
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
}
