/*
 * Stores the action assigned to each gesture position in one SQLite table, with one row per
 * position holding an action name and a data string. INSTANCE is the access point. init must run
 * first, because every instance method uses the static helper it creates. createNoneDatabase then
 * seeds the rows that updateAction, clearDataAtPosition and getActionObject address by position.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public enum  Sol_DB_Manager {
    INSTANCE;
    public static String DB_NAME = "Action.db";
    /**
     * Filled in by init from the package name; openDataBase joins it with DB_NAME.
     */
    public static String DB_PATH = "";
    public static final int DB_VERSION = 1;

    private static final String TABLE_ACTIONS = "TABLE_ACTIONS";
    private static final String ACTION_POSITION = "ACTION_POSITION";
    private static final String ACTION_NAME = "ACTION_NAME";
    private static final String ACTION_DATA = "ACTION_DATA";

    public static class DatabaseHelper extends SQLiteOpenHelper {

        private SQLiteDatabase sqLiteDatabase;
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Opening the database for reading makes SQLiteOpenHelper create the file and run onCreate
         * when the database does not exist yet.
         */
        public void createDataBase() throws IOException {
            this.getReadableDatabase();
        }

        /**
         * Closes any open handles, then opens a separate read-write handle kept in sqLiteDatabase;
         * the instance methods below use the helper's getWritableDatabase instead.
         */
        public void openDataBase() throws SQLException {
            close();
            sqLiteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Positions are unique text keys, from 0 to 8 once seeded.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ACTIONS + "("
                        + ACTION_POSITION + " TEXT PRIMARY KEY, "
                        + ACTION_NAME + " TEXT, "
                        + ACTION_DATA + " TEXT)");

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVerson, int newVersion) {
            // An upgrade drops every stored action and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIONS);
            onCreate(db); // create Database again
        }

        @Override
        public synchronized void close() {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            super.close();
        }
    }

    // Shared helper, created once in init()
    private static DatabaseHelper databaseHelper;

    /**
     * Does nothing after the first call. Builds the path to the app's databases directory, creates
     * it if it is missing, then creates and opens the database; IO and SQL failures are only
     * logged.
     */
    public static void init(Context context) {
        if (databaseHelper == null) {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
            File file = new File(DB_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            databaseHelper = new DatabaseHelper(context);
            try {
                databaseHelper.createDataBase();
                databaseHelper.openDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeds positions 0 to 8 with the no-action name and empty data, but only when the table has
     * no rows, so later calls leave saved actions alone. A fresh table gets nine inserts and a
     * table that already has rows gets none. The inserts run in a single transaction.
     */
    public void createNoneDatabase() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor mCursor = db.rawQuery("SELECT * FROM " + TABLE_ACTIONS, null);
        db.beginTransaction();
        Log.d("abcde", "Cursor count: " + mCursor.getCount());
        if (mCursor.getCount() == 0) {
            for (int i = 0; i < 9; i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(ACTION_POSITION, i + "");
                contentValues.put(ACTION_NAME, Sol_Utils_Action.ACTION_NO_ACTION);
                contentValues.put(ACTION_DATA, "");
                db.insert(TABLE_ACTIONS, null, contentValues);
            }
            Log.d("abcde", "Create DB done");
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        mCursor.close();
    }

    public void updateAction(int id, Sol_Object_Action action) {
        // The unquoted id is compared with the text key column, where SQLite applies the column's
        // text affinity, so 3 matches the key 3 stored as text.
        String where = ACTION_POSITION + "=" + id;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ACTION_POSITION, id + "");
        values.put(ACTION_NAME, action.getAction());
        values.put(ACTION_DATA, action.getData());
        // Changes only an existing row; an id with no matching row changes nothing.
        db.update(TABLE_ACTIONS, values, where, null);
    }

    /**
     * Empties the name and data but keeps the row, so the position can still be updated later.
     */
    public void clearDataAtPosition(int id) {
        String where = ACTION_POSITION + "=" + id;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ACTION_POSITION, id + "");
        values.put(ACTION_NAME, "");
        values.put(ACTION_DATA, "");
        db.update(TABLE_ACTIONS, values, where, null);
    }

    /**
     * Clears every row whose action name equals the literal in the query. Column 0 is
     * ACTION_POSITION, the first column in the table definition, and it is parsed back to an int
     * for clearDataAtPosition.
     */
    public void removeDeviceAdmin() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ACTIONS + " WHERE " + ACTION_NAME + "='com.action.ACTION_TURN_OFF'" , null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                clearDataAtPosition(Integer.parseInt(cursor.getString(0)));
            }while(cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Reads the row whose text key equals the quoted id and builds the action from the cursor at
     * that row; returns null when no row has that position.
     */
    public Sol_Object_Action getActionObject(int id){
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ACTIONS + " WHERE " + ACTION_POSITION + "='" + id + "'" , null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            return new Sol_Object_Action(cursor);
        }
        cursor.close();
        return null;
    }
}
