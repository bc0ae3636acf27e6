/*
 * Stand-in for SQL Server, which can't be had on this machine. A JDBC driver for URLs that begin
 * jdbc:sqlserver-standin: opens an H2 database (jdbc:h2: with the rest of the URL) in MSSQLServer
 * mode and hands every call on, dropping only the style argument of CONVERT(type, 'text', style),
 * which H2 does not parse. Its two static methods stand in for the stored procedures that the
 * program calls; sqlserver-standin.sql makes them H2 aliases.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class SqlServerStandin implements Driver {

    private static final String PREFIX = "jdbc:sqlserver-standin:";

    static {
        try {
            DriverManager.registerDriver(new SqlServerStandin());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection h2 = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=MSSQLServer", info);
        return (Connection) handOn(h2, Connection.class);
    }

    // Rewrites a leading SQL text argument and wraps each statement that a call returns.
    private static Object handOn(Object target, Class<?> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                // SQL Server reads the text by the given style number; with it dropped, H2 parses
                // the text by its own default. Only a first String argument whose text is a quoted
                // literal is rewritten.
                args[0] = ((String) args[0]).replaceAll("(?i)(CONVERT\\s*\\(\\s*\\w+\\s*,\\s*'[^']*')\\s*,\\s*\\d+\\s*\\)", "$1)");
            }
            try {
                Object result = method.invoke(target, args);
                Class<?> returned = method.getReturnType();
                return result != null && Statement.class.isAssignableFrom(returned) ? handOn(result, returned) : result;
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
        };
        return Proxy.newProxyInstance(SqlServerStandin.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    // GetNextInterfaceFileID: the highest INTERFACEFILEID of the interface log plus one.
    public static int GetNextInterfaceFileID(Connection conn, Integer out) throws SQLException {
        ResultSet rs = conn.createStatement().executeQuery("SELECT COALESCE(MAX(INTERFACEFILEID), 0) + 1 FROM INTERFACE_LOG");
        rs.next();
        return rs.getInt(1);
    }

    // GET_AUTO_KEYS: the highest account, customer, contact-details and contact-address ids and
    // the highest interface priority, 0 for an empty table.
    public static ResultSet GET_AUTO_KEYS(Connection conn, Long accounts, Long customers, Long contactDetails,
            Long contactAddress, Long priority) throws SQLException {
        return conn.createStatement().executeQuery("SELECT (SELECT COALESCE(MAX(ACCOUNTS1), 0) FROM ACCOUNTS),"
                + " (SELECT COALESCE(MAX(CUSTOMERS1), 0) FROM CUSTOMERS), (SELECT COALESCE(MAX(ID), 0) FROM CONTACTDETAILS),"
                + " (SELECT COALESCE(MAX(ID), 0) FROM CONTACTADDRESSES), (SELECT COALESCE(MAX(PRIORITY), 0) FROM INTERFACE_TABLE)");
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
