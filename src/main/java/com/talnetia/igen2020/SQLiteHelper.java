/*
 * Opens the local SQLite file at schema version 1, creates the userdata table on first open, and
 * reads single values back.
 */
package com.talnetia.igen2020;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's local database: userdata holds the signed-in user's id.
public class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context) {
        super(context, "igen2020.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE userdata (ID INTEGER PRIMARY KEY, userid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Joins the table, condition and column text into one SELECT and returns the first row's first
     * column, or an empty string when no row matches.
     */
    public String GetCinfo(String table, String where, String column) {
        String value = "";
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + " FROM " + table + " WHERE " + where, null);
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }
}
