/*
 * Supplies folder paths and opens connections for ConnectionJDBC, taking each setting from an
 * environment variable, then from siere.properties, then from a built-in constant.
 */
package com.peltetor.db;

import java.sql.SQLException;

import com.peltetor.util.tools.PropertiesHandler;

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
        return getSetting("DATAWEB", DATAWEB);
    }

		public static String getSourceWeb() {
        return getSetting("SOURCEWEB", SOURCEWEB);
    }

    /**
     * Una variable de ambiente con ese nombre, si no properties/siere.properties en la carpeta de
     * trabajo, y si tampoco, la constante.
     */
    private static String getSetting(String sName, String sDefault) {
        String sValue = System.getenv(sName);
        // The file is read only when the variable is unset; a variable set to an empty string
        // skips the file and yields the default.
        if (sValue == null) {
            PropertiesHandler oProps = new PropertiesHandler();
            oProps.loadFile("siere.properties");
            sValue = oProps.getProperty(sName);
        }
        return (sValue == null || sValue.equals("")) ? sDefault : sValue;
    }
	

    public static void setConnection(ConnectionJDBC userDB) throws SQLException {
        try {
            System.out.println("realizando conexion con la base de datos (jdbc:odbc:actividades)");
            // Checks that the bridge driver class loads; if it does not, the catch below wraps
            // that failure in an SQLException that keeps it as the cause.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            // If DBUSER and DBPASSWORD are found nowhere, both default to the empty string.
            userDB.setConnection("jdbc:odbc:MarcoActuacion", "", "", getSetting("DBUSER", ""), getSetting("DBPASSWORD", ""));
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException("no se pudo conectar con la base de datos: " + e, e);
        }
    }

}
