package com.renvazo.user.runfaster;

import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens a connection to the SQL Server database. The JDBC URL comes from the setting (system
 * property) db.url; without it the jTDS driver reaches a SQL Server on this machine.
 */
public class DatabaseConnectionClass {
    public static final String DEFAULT_URL = "jdbc:jtds:sqlserver://127.0.0.1:1433/runfaster;user=sa;password=runfaster";

    public Connection CONN() {
        // Several screens query on the main thread, so network is allowed there.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            return DriverManager.getConnection(System.getProperty("db.url", DEFAULT_URL));
        } catch (Exception ex) {
            System.out.println("********Connection ERROR*******" + ex);
            return null;
        }
    }
}
