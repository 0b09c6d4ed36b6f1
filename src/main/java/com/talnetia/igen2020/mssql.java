package com.talnetia.igen2020;

import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

// The company's SQL Server, reached over JDBC with jTDS.
public class mssql {
    /**
     * Not final: the tests point it at an in-memory H2 database instead of jTDS.
     */
    public static String url = "jdbc:jtds:sqlserver://m20.example:1433/igen2020";

    /**
     * Lets network calls run on the calling thread, which StrictMode rejects on the main thread by
     * default.
     */
    public mssql() {
        // called on the main thread at start
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    // the caller closes the connection when done: rs.getStatement().getConnection().close()
    public ResultSet rawquery(String sql) throws SQLException {
        try {
            // Loading the class registers jTDS with DriverManager. A missing driver is reported as
            // SQLException.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        Connection connection = DriverManager.getConnection(url);
        return connection.createStatement().executeQuery(sql);
    }

    /**
     * column is 1-based over SELECT *, so it depends on the table's column order. Returns null
     * when no row matches. The connection is closed before returning.
     */
    public String GetCinfo(String table, String where, int column) throws SQLException {
        ResultSet rs = rawquery("SELECT * FROM " + table + " WHERE " + where);
        String value = rs.next() ? rs.getString(column) : null;
        rs.getStatement().getConnection().close();
        return value;
    }
}
