package com.peltetor.db;

import java.sql.SQLException;

/**
 * Clase que implementa la conexion via web.
 */
public class ConnectionWEB {

    private static final String PROTOCOL = "jdbc:oracle:thin:";

    private static final String DATABASE = "siere";

    private static final String SERVER = "@dbhost.example:1521:siere";

    private static final String USERNAME = "siere";

    private static final String PASSWORD = "<password>";

    private static final String SOURCEWEB="C:\\oracle\\ora92\\Apache\\Apache\\htdocs\\siere\\Gobierno";
        private static final String DATAWEB = "D:\\GobiernoData\\";

    public static String getDataWeb() {
        return "http://203.0.113.3:8181/MarcoActuacion";
    }

		public static String getSourceWeb() {
        return SOURCEWEB;
    }
	

    public static void setConnection(ConnectionJDBC userDB) throws SQLException {
        try {
            System.out.println("realizando conexion con la base de datos (jdbc:odbc:actividades)");
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            userDB.setConnection("jdbc:odbc:MarcoActuacion", "", "", "dba", "<password>");
        } catch (Exception e) {
        }
    }

}
