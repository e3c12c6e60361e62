package com.renvazo.user.runfaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** H2 in SQL Server mode loaded with db/schema.sql, the app pointed at it through db.url. */
public final class TestDb {
    public static final String URL = "jdbc:h2:mem:runfaster;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
            + "CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE;DB_CLOSE_DELAY=-1";

    private TestDb() {}

    /** Empty schema, db.url set, and AsyncTasks run their background part at once. */
    public static void reset() {
        System.setProperty("db.url", URL);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        exec("DROP ALL OBJECTS");
        exec("RUNSCRIPT FROM '" + new File("db/schema.sql").getAbsolutePath().replace('\\', '/') + "'");
    }

    public static void exec(String sql, Object... args) {
        try (Connection con = DriverManager.getConnection(URL); PreparedStatement st = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            st.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Each row of the query's first column, as text. */
    public static List<String> column(String sql, Object... args) {
        List<String> values = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(URL); PreparedStatement st = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            ResultSet rs = st.executeQuery();
            while (rs.next()) values.add(rs.getString(1));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** An approved dealer; returns its ID. */
    public static String dealer(String name, String mobile, String password) {
        exec("INSERT INTO CRFRegistration(Name, MobileNo, Password, Permission) VALUES (?, ?, ?, 'Y')", name, mobile, password);
        return column("SELECT ID FROM CRFRegistration WHERE MobileNo = ?", mobile).get(0);
    }

    /** Runs what the main looper holds (onPostExecute, posted clicks). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
