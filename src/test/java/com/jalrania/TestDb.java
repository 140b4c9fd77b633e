package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

/**
 * A fresh database from the shipped schema, at the URL that the ODBC setting of MarcoActuacion
 * names for the tests (pom.xml), with the user and password that ConnectionWEB passes.
 */
public final class TestDb {

    private static Connection keep;

    private TestDb() {
    }

    /** Drops everything and loads db/siere.sql again. */
    public static synchronized void reset() throws SQLException {
        try (Statement st = connection().createStatement()) {
            st.execute("DROP ALL OBJECTS");
            st.execute("RUNSCRIPT FROM 'classpath:db/siere.sql'");
        }
    }

    /** The connection kept open for the whole run; tests read and seed rows through it. */
    public static synchronized Connection connection() throws SQLException {
        if (keep == null) {
            keep = DriverManager.getConnection(System.getenv("ODBC_MarcoActuacion"), "dba", "<password>");
        }
        return keep;
    }

    /** Runs one statement, its values given as parameters (?). */
    public static void exec(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = prepare(sql, params)) {
            st.execute();
        }
    }

    /** The first column of the first row, as text, or null. */
    public static String value(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Runs a call, fails if it leaves a connection open, and gives back the call's result. */
    public static <T> T closesItsConnection(Callable<T> call) throws Exception {
        String sAbiertas = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
        String sAntes = value(sAbiertas);
        T result = call.call();
        assertEquals(sAntes, value(sAbiertas), "open connections");
        return result;
    }

    private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement st = connection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            st.setObject(i + 1, params[i]);
        }
        return st;
    }
}
