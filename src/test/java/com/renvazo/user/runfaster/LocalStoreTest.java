/*
 * Tests on-device storage. ExcelActivity reads SGT.xlsx from external storage and shows its cells.
 * RFDataBase's SQLite tables hold activities, user info and logs, and PreferenceManager keeps the
 * first-launch flag. excelText builds the activity and reads its text, and rows flattens a query
 * result into one string.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.os.Environment;
import android.widget.TextView;

import com.renvazo.user.runfaster.database.RFDataBase;
import com.renvazo.user.runfaster.model.ActivityModel;
import com.renvazo.user.runfaster.model.UserInfoModel;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * A new activity on each call, so the file is read as it exists at that moment.
     */
    private static String excelText() {
        return ((TextView) Robolectric.buildActivity(ExcelActivity.class).setup().get()
                .findViewById(R.id.textView1)).getText().toString();
    }

    private static String rows(RFDataBase db, String sql) {
        StringBuilder s = new StringBuilder();
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Commas separate columns and a semicolon ends each row, so two one-column rows
                // give "1;3;".
                for (int i = 0; i < c.getColumnCount(); i++) s.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
            }
        }
        return s.toString();
    }

    @Test
    public void excelShowsRowsOfSgtFile() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        WritableWorkbook wb = Workbook.createWorkbook(new File(dir, "SGT.xlsx"));
        // Label takes column, row and text: A1 "Part", B1 "Price", A2 "A-1", B2 "9.5".
        WritableSheet sheet = wb.createSheet("s", 0);
        sheet.addCell(new Label(0, 0, "Part"));
        sheet.addCell(new Label(1, 0, "Price"));
        sheet.addCell(new Label(0, 1, "A-1"));
        sheet.addCell(new Label(1, 1, "9.5"));
        wb.write();
        wb.close();
        // Each cell is followed by a comma and each row by a newline.
        assertEquals("Part,Price,\nA-1,9.5,\n", excelText());
    }

    @Test
    public void excelWithoutFileShowsError() {
        // Deleting first makes the missing-file case hold whatever ran before.
        new File(Environment.getExternalStorageDirectory(), "SGT.xlsx").delete();
        assertEquals("no such file", excelText());
    }

    @Test
    public void storeKeepsActivitiesUsersAndLogs() {
        RFDataBase db = new RFDataBase(RuntimeEnvironment.getApplication());
        // Both activities pass id 0, and getAllActivity returns them in insertion order.
        db.addActivity(new ActivityModel(0, "Run", 5, "km", "2024-01-02", true));
        db.addActivity(new ActivityModel(0, "Walk", 6, "mi", "2024-01-03", false));
        List<ActivityModel> all = db.getAllActivity();
        assertEquals(2, all.size());
        ActivityModel run = all.get(0), walk = all.get(1);
        // The number given as 5 comes back as the icon.
        assertEquals("Run 5 km 2024-01-02 true", run.getName() + " " + run.getIcon() + " " + run.getUnit() + " " + run.getLogEntryDate() + " " + run.isSelected());
        assertEquals("Walk 6 mi 2024-01-03 false", walk.getName() + " " + walk.getIcon() + " " + walk.getUnit() + " " + walk.getLogEntryDate() + " " + walk.isSelected());

        db.adduser(new UserInfoModel("Ann", "a@x.example", "pw", "km", "F", "60", "1990-05-06"));
        // The first user gets id 1, followed by the fields in constructor order.
        assertEquals("1,Ann,a@x.example,pw,km,F,60,1990-05-06;", rows(db, "select * from User_Personal_Info"));

        // Log rows are inserted directly, with logIds 1, 2 and 3.
        db.getWritableDatabase().execSQL("insert into Log(logId, activityName) values (1,'a'),(2,'b'),(3,'c')");
        // Deletes the Log row with logId 2, leaving 1 and 3.
        db.deleteSingleActivity("2");
        assertEquals("1;3;", rows(db, "select logId from Log"));
        // clearDatabase empties both the activity table and Log.
        db.clearDatabase();
        assertTrue(db.getAllActivity().isEmpty());
        assertEquals("", rows(db, "select logId from Log"));
    }

    @Test
    public void firstLaunchFlag() {
        // Three separate instances show the flag lives in shared preferences, not in the object:
        // true on a fresh app, false after setting it.
        assertTrue(new PreferenceManager(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
        new PreferenceManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        assertFalse(new PreferenceManager(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
    }
}
