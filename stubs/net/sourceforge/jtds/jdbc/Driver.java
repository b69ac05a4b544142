// Stand-in for the jTDS driver and SQL Server, which can't run here: it registers under jTDS's class name and hands
// each jdbc:jtds:sqlserver://SERVER/DATABASE;user=U;password=P; connection to the H2 TCP server on SERVER
// (org.h2.tools.Server -tcp -ifNotExists), in-memory database DATABASE in H2's MSSQLServer mode.
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {
    static final String PREFIX = "jdbc:jtds:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] parts = url.substring(PREFIX.length()).split(";");
        Properties props = new Properties();
        props.putAll(info);
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=", 2);
            if (pair.length == 2) {
                props.setProperty(pair[0], pair[1]);
            }
        }
        String[] serverAndDatabase = parts[0].split("/", 2);
        return new org.h2.Driver().connect("jdbc:h2:tcp://" + serverAndDatabase[0] + "/mem:" + serverAndDatabase[1]
                + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", props);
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
        return 3;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getLogger("net.sourceforge.jtds");
    }
}
