/*
 * Opens a database connection through the JDBC-ODBC bridge from a DSN, user and password set
 * beforehand, and runs SQL on one shared statement. The setters must be called before Open, since
 * Open builds the URL "jdbc:odbc:" plus the DSN, and Open must run before Execute, which uses the
 * statement Open creates. Close releases the statement and then the connection.
 */
package com.peltetor.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import sun.jdbc.odbc.JdbcOdbcDriver;

/**
 * Este objeto sirve para realizar la comunicacion atraves del puente
 * JDBC-ODBC.
 */
public class ConnectionODBC {
    private Connection oCnn;

    private Statement oStmt;

    private String sClave;

    private String sDsn = "";

    private String sError;

    private String sUsuario = "sa";

    /**
     * Registering the bridge driver here lets Open reach the DriverManager without loading the
     * driver itself.
     */
    public ConnectionODBC() throws SQLException, IOException {
        super();
        sClave = "";
        DriverManager.registerDriver(new JdbcOdbcDriver());
    }// ConnectionODBC

    public void Close() {
        try {

            // Both fields are set to null after closing, so a second Close only adds the "is
            // Closed" notes to sError instead of closing again.
            if (oStmt != null) {
                oStmt.close();
                oStmt = null;
            } else {
                sError += "The Statement is Closed!<br>";
            }

            if (oCnn != null) {
                oCnn.close();
                oCnn = null;
            } else {
                sError += "The Connection is Closed!<br>";
            }

        }// try end
        catch (Throwable ex) {
            sError += "No Statement or Connection opened!.<br>";
        }// catch end
        System.out.println(sError);
    }// Close

    /**
     * 
     * @param sSQL
     * @return el ResultSet de la consulta, o null si fue una actualizacion
     * @throws SQLException
     * @throws IOException
     */
    public ResultSet Execute(String sSQL) throws SQLException, IOException {
        // Text starting with SELECT, in any letter case, returns a ResultSet; any other statement
        // runs as an update and yields null.
        if (sSQL.substring(0, 6).equalsIgnoreCase("SELECT")) {
            return oStmt.executeQuery(sSQL);
        }// sql.substring(0,6).equals("SELECT")){
        else {
            oStmt.executeUpdate(sSQL);
        }// Actualizar

        return null;
    }// Execute

    public String GetDsn() {
        return sDsn;
    }

    public String GetUsuario() {
        return sUsuario;
    }

    // Open the database
    public void Open() throws SQLException, IOException {
        oCnn = DriverManager.getConnection("jdbc:odbc:" + sDsn, sUsuario, sClave);
        oStmt = oCnn.createStatement();
    }// Open

    public void SetClave(String sClave) {
        this.sClave = sClave;
    }

    public void SetDsn(String sDsn) {
        this.sDsn = sDsn;
    }

    public void SetUsuario(String sUsuario) {
        this.sUsuario = sUsuario;
    }
}// class
