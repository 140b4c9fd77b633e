package com.peltetor.db;

import java.sql.SQLException;

/**
 * Clase que implementa la Objeto necesario para conectarnos via JDBC a SQL
 * Server.
 */
public class ConnectionSQL {

    private static final String DATABASE = "GobiernoERBeta";

    private static final String PASSWORD = "";

    private static final String PROTOCOL = "jdbc:microsoft:sqlserver://";

    private static final String SERVER = "dbserver.example:1433";

    private static final String USERNAME = "sa";

    public static void setConnection(ConnectionJDBC userDB) throws SQLException {
        userDB.setConnection(PROTOCOL, DATABASE, SERVER, USERNAME, PASSWORD);
    }

}
