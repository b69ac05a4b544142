/*
 * Starts an H2 TCP server, loads the master schema once, and serves the tests' inserts and
 * single-value queries over the jTDS URL. Every helper calls connect, which needs the server
 * running, so start must come first.
 */
package com.app.venlite.admoby1;

import org.h2.tools.Server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** The stand-in SQL Server, started in-process once, with the master schema; tests reach it through the app's driver. */
final class StandInServer {
    /**
     * Static, so the server and schema are set up once for all tests in the same JVM.
     */
    private static boolean started;

    static void start() throws Exception {
        if (!started) {
            // -ifNotExists lets a connection create the database it names on first use, which is
            // how each client database comes to exist.
            Server.createTcpServer("-tcp", "-ifNotExists").start();
            started = true;
            update("adCloud_Master", "RUNSCRIPT FROM 'src/main/sql/adCloud_Master.sql'");
        }
    }

    static Connection connect(String database) throws Exception {
        // Loading the class makes the driver register itself with DriverManager.
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        return DriverManager.getConnection("jdbc:jtds:sqlserver://127.0.0.1/" + database + ";user=sa;password=YOUR_DB_PASSWORD;");
    }

    static void update(String database, String sql, Object... values) throws Exception {
        // Each call opens and closes its own connection, so no session outlives the call.
        try (Connection con = connect(database); PreparedStatement stmt = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                stmt.setObject(i + 1, values[i]);
            }
            stmt.executeUpdate();
        }
    }

    static String query(String database, String sql) throws Exception {
        try (Connection con = connect(database); ResultSet rs = con.createStatement().executeQuery(sql)) {
            // Only the first column of the first row is read. An empty result makes getString
            // throw.
            rs.next();
            return rs.getString(1);
        }
    }
}
