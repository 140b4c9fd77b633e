/*
 * Opens a ConnectionODBC by data source name, user and password against a freshly reset test
 * database. It runs an insert and a query through Execute, then reads the table directly through
 * TestDb to confirm the row is still stored after Close.
 */
package com.peltetor.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrania.TestDb;
import java.sql.ResultSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConnectionODBCTest {

    /**
     * The reset runs once before the tests, so Municipio starts empty and the query's first row is
     * the one just inserted.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void opensTheDataSourceByNameAndRunsSql() throws Exception {
        ConnectionODBC oCnn = new ConnectionODBC();
        oCnn.SetDsn("MarcoActuacion");
        oCnn.SetUsuario("dba");
        oCnn.SetClave("<password>");
        oCnn.Open();
        // For a statement that yields no result set, such as this insert, Execute returns null.
        assertNull(oCnn.Execute("INSERT INTO Municipio(Nombre) VALUES ('Xalapa')"));
        ResultSet rs = oCnn.Execute("select Nombre FROM Municipio");
        assertTrue(rs.next());
        assertEquals("Xalapa", rs.getString(1));
        oCnn.Close();
        assertEquals("Xalapa", TestDb.value("SELECT Nombre FROM Municipio"));
    }
}
