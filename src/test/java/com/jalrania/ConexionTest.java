/*
 * Opens a connection through ConnectionJDBC, runs a constant query against DUAL and checks that it
 * returns 2 before closing.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peltetor.db.ConnectionJDBC;
import java.sql.ResultSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConexionTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void theOdbcDataSourceReachesTheDatabase() throws Exception {
        ConnectionJDBC oCnn = new ConnectionJDBC();
        oCnn.Open();
        ResultSet rs = oCnn.Execute("SELECT 1 + 1 AS DOS FROM DUAL");
        // The cursor must be moved onto the first row before getInt can read it.
        rs.next();
        assertEquals(2, rs.getInt("DOS"));
        oCnn.Close();
    }
}
