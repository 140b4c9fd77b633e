/*
 * Stand-in for the JDBC-ODBC bridge that left Java in version 8. It registers itself when its
 * class is loaded, accepts jdbc:odbc:<DSN> URLs and hands each connection on to the JDBC URL that
 * the setting of that DSN names, with the caller's user and password, as an ODBC manager reads
 * odbc.ini. The setting is the environment variable ODBC_<DSN> or, failing that, the key <DSN> of
 * properties/odbc.properties in the working folder.
 */
package sun.jdbc.odbc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

    private static final String PREFIX = "jdbc:odbc:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String dsn = url.substring(PREFIX.length());
        String target = dataSourceUrl(dsn);
        if (target == null) {
            throw new SQLException("Data source name not found: " + dsn, "IM002");
        }
        return DriverManager.getConnection(target, info);
    }

    static String dataSourceUrl(String dsn) throws SQLException {
        String target = System.getenv("ODBC_" + dsn);
        if (target != null) {
            return target;
        }
        Properties sources = new Properties();
        try (InputStream in = new FileInputStream("properties/odbc.properties")) {
            sources.load(in);
        } catch (IOException e) {
            throw new SQLException("No ODBC settings for " + dsn + ": " + e.getMessage(), "IM002");
        }
        return sources.getProperty(dsn);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
