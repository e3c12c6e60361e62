/*
 * Local SQLite store for activities, activity logs, weight logs and user profile rows, created as
 * four tables the first time the database is opened. Raising DATABASE_VERSION drops and rebuilds
 * all four tables. Every write and delete method opens the writable database, runs one statement
 * and closes it; getAllActivity reads Activity rows through a cursor by column position, which
 * makes the column order part of the contract. clearDatabase empties three tables and leaves
 * User_Personal_Info rows in place.
 */
package com.renvazo.user.runfaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvazo.user.runfaster.model.ActivityModel;
import com.renvazo.user.runfaster.model.LogWeightModel;
import com.renvazo.user.runfaster.model.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class RFDataBase extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "RFDataBase";

    // Activity table name
    private static final String TABLE_Activity = "Activity";

    // Activity Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Same column text as NAME in Log and USER_NAME in User_Personal_Info; each constant is used
     * only with its own table.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_ICON = "icon";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_LOG_ENTRY_DATE = "logEntryDate";
    private static final String KEY_IS_SELECTED = "isSelected";

    // Log table name
    private static final String TABLE_Log = "Log";

    // Log Table Columns names
    private static final String LOG_ID = "logId";
    private static final String ACTIVITY_ID = "activityId";
    private static final String ACTIVITY_NAME = "activityName";
    private static final String ACTIVITY_ICON = "activityIcon";
    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";
    private static final String DURATION = "duration";
    private static final String DISTANCE = "distance";
    private static final String CALORIES = "calories";
    private static final String NOTES = "notes";
    private static final String BPM_RATE = "bpmRate";
    private static final String STEPS = "steps";
    private static final String WORKOUT = "workout";
    private static final String NAME = "name";
    private static final String IMAGE_PATH = "imagePath";

    // Weight Log table name
    private static final String TABLE_WeightLog = "WeightLog";

    // WeightLogTable Columns names
    private static final String WEIGHT_LOG_ID = "weightLogId";
    private static final String WEIGHT_LOG_DATE = "weightLogDate";
    private static final String WEIGHT_LOG_WEIGHT = "weightLogWeight";
    private static final String WEIGHT_LOG_UNIT = "weightLogUnit";

    // User info table name
    private static final String USER_PERSONAL_INFO = "User_Personal_Info";

    // User info Table Columns names
    private static final String U_ID = "uid";
    private static final String USER_NAME = "name";
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String USER_DISTANCE_UNIT = "distance_unit";
    private static final String USER_GENDER = "gender";
    private static final String USER_WEIGHT = "weight";
    private static final String USER_DOB = "dob";

    /**
     * No database is opened here; SQLiteOpenHelper opens it, and runs onCreate or onUpgrade if
     * needed, on the first getWritableDatabase call.
     */
    public RFDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the cursor indexes getAllActivity reads: 0 id, 1 name, 2 icon, 3
        // unit, 4 logEntryDate, 5 isSelected. An INTEGER PRIMARY KEY aliases the rowid, so SQLite
        // assigns it when an insert leaves it out.
        String CREATE_Activity_TABLE = "CREATE TABLE " + TABLE_Activity + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_ICON + " INTEGER," + KEY_UNIT + " TEXT,"
                + KEY_LOG_ENTRY_DATE + " TEXT," + KEY_IS_SELECTED + " TEXT" + ")";
        db.execSQL(CREATE_Activity_TABLE);

        // imagePath is created before name, so in SELECT * results name is the last column even
        // though its constant is declared earlier.
        String CREATE_Log_TABLE = "CREATE TABLE " + TABLE_Log + "("
                + LOG_ID + " INTEGER PRIMARY KEY," + ACTIVITY_ID + " INTEGER,"
                + ACTIVITY_NAME + " TEXT," + ACTIVITY_ICON + " INTEGER,"
                + START_TIME + " TEXT," + END_TIME + " TEXT," + DURATION + " TEXT,"
                + DISTANCE + " TEXT," + CALORIES + " TEXT," + NOTES + " TEXT,"
                + BPM_RATE + " TEXT," + STEPS + " TEXT," + WORKOUT + " TEXT,"
                + IMAGE_PATH + " TEXT," + NAME + " TEXT" + ")";
        db.execSQL(CREATE_Log_TABLE);

        String CREATE_WeightLog_TABLE = "CREATE TABLE " + TABLE_WeightLog + "("
                + WEIGHT_LOG_ID + " INTEGER PRIMARY KEY, " + WEIGHT_LOG_DATE + " TEXT, "
                + WEIGHT_LOG_WEIGHT + " TEXT, " + WEIGHT_LOG_UNIT + " TEXT" + ")";
        db.execSQL(CREATE_WeightLog_TABLE);

        // AUTOINCREMENT keeps uid values from being reused after rows are deleted, unlike the
        // plain INTEGER PRIMARY KEY ids of the other tables.
        String CREATE_TABLE = " CREATE TABLE " + USER_PERSONAL_INFO + "(" +
                U_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                USER_NAME + " TEXT, " +
                EMAIL + " TEXT, " +
                PASSWORD + " TEXT, " +
                USER_DISTANCE_UNIT + " TEXT, " +
                USER_GENDER + " TEXT, " +
                USER_WEIGHT + " TEXT, " +
                USER_DOB + " TEXT " +
                ")";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Called when DATABASE_VERSION exceeds the stored version; every row in all four tables, user
     * rows included, is lost. The drops must come first because CREATE TABLE fails on a table that
     * still exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Activity);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Log);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WeightLog);
        db.execSQL("DROP TABLE IF EXISTS " + USER_PERSONAL_INFO);

        // Create tables again
        onCreate(db);
    }

    /**
     * Create, read and delete operations
     */

    // Adding new Activity
    public void addActivity(ActivityModel activityData) {

        // Open database for insert
        SQLiteDatabase db = this.getWritableDatabase();

        // No id is put, so SQLite gives the row the next rowid, or 1 if the table is empty.
        ContentValues activityContentValues = new ContentValues();
        activityContentValues.put(KEY_NAME, activityData.getName());
        activityContentValues.put(KEY_ICON, activityData.getIcon());
        activityContentValues.put(KEY_UNIT, activityData.getUnit());
        activityContentValues.put(KEY_LOG_ENTRY_DATE, activityData.getLogEntryDate());
        // Stored as the text "true" or "false"; getAllActivity turns it back with
        // Boolean.parseBoolean.
        activityContentValues.put(KEY_IS_SELECTED, String.valueOf(activityData.isSelected()));

        // Inserting Row
        db.insert(TABLE_Activity, null, activityContentValues);
        activityContentValues.clear();
        db.close(); // Closing database connection
    }

    // Getting all Activity
    public List<ActivityModel> getAllActivity() {

        List<ActivityModel> activityModelList;
        activityModelList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Activity;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Entered only when moveToFirst found a row, so an empty table returns an empty list.
            do {
                // id and icon are read as text and parsed, so a null or non-numeric value throws
                // NumberFormatException; a stored "7" icon becomes 7. parseBoolean yields true
                // only for "true" in any case, and false for anything else, null included.
                ActivityModel activityData = new ActivityModel(
                        Integer.parseInt(cursor.getString(0)), cursor.getString(1),
                        Integer.parseInt(cursor.getString(2)), cursor.getString(3),
                        cursor.getString(4), Boolean.parseBoolean(cursor.getString(5)));

                activityModelList.add(activityData);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // return Activity list
        return activityModelList;
    }

    // Deleting all Activity
    public void deleteAllActivity() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Without a WHERE clause every Activity row goes; new rows then start again at id 1 since
        // that key has no AUTOINCREMENT.
        db.execSQL("delete from "+ TABLE_Activity);
        db.close();
    }

    // Deleting single Log
    public void deleteSingleActivity(String logId) {
        // Removes one row from the Log table. The text logId is bound to ?, and SQLite applies the
        // integer affinity of the logId column to it, so "12" matches the row with id 12.
        String deleteQuery = "delete from " + TABLE_Log + " where " + LOG_ID +
                " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery, new Object[]{logId});
        db.close();
    }

    // Deleting single Weight
    public void deleteSingleWeight(String logId) {
        // Same pattern for WeightLog, matched on weightLogId.
        String deleteQuery = "delete from " + TABLE_WeightLog + " where " + WEIGHT_LOG_ID +
                " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery, new Object[]{logId});
        db.close();
    }

    // Adding new user
    public void adduser(UserInfoModel userInfoModel) {

        // Open database for insert
        SQLiteDatabase db = this.getWritableDatabase();

        // uid is left out so AUTOINCREMENT assigns it; the other seven values are stored as given.
        ContentValues registrationContentValues = new ContentValues();
        registrationContentValues.put(USER_NAME, userInfoModel.getname());
        registrationContentValues.put(EMAIL, userInfoModel.getemail());
        registrationContentValues.put(PASSWORD, userInfoModel.getpassword());
        registrationContentValues.put(USER_DISTANCE_UNIT, userInfoModel.getdistance_unit());
        registrationContentValues.put(USER_GENDER, userInfoModel.getgender());
        registrationContentValues.put(USER_WEIGHT, userInfoModel.getweight());
        registrationContentValues.put(USER_DOB, userInfoModel.getdob());

        // Inserting Row
        db.insert(USER_PERSONAL_INFO, null, registrationContentValues);
        registrationContentValues.clear();
        db.close(); // Closing database connection
    }

    // Deleting all Log
    public void deleteAllLog() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every Log row; clearDatabase relies on this.
        db.execSQL("delete from "+ TABLE_Log);
        db.close();
    }

    // Adding new weight log; no column values are set
    public void addLogWeight(LogWeightModel logWeightModel) {

        // Open database for insert
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues activityContentValues = new ContentValues();

        // Inserting Row
        db.insert(TABLE_WeightLog, null, activityContentValues);
        activityContentValues.clear();
        db.close(); // Closing database connection
    }

    // Deleting all weight logs
    public void deleteAllLogWeight() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every WeightLog row.
        db.execSQL("delete from "+ TABLE_WeightLog);
        db.close();
    }

    /**
     * Runs three independent deletes in turn, each opening and closing the database itself; with
     * no foreign keys between the tables the order does not matter. User_Personal_Info is not
     * touched, so user rows survive.
     */
    public void clearDatabase() {
        deleteAllActivity();
        deleteAllLog();
        deleteAllLogWeight();
    }
}
