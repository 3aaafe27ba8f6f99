/*
 * Reads and writes rows of the speedways table through a database helper. open must be called
 * before any query or write, since it creates the helper and writable database they use, and close
 * releases them.
 */
package com.dorbelio.rctimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *data access object for speedway that manages the saving and retrieval of speedways from
 * the database
 */

public class SpeedwayDao {
    private final Context context;
    private RcTimerDatabaseHelper       helper;
    private SQLiteDatabase  database;

    public SpeedwayDao(Context ctx) {
        this.context = ctx;
    }

    public long insert(String description, String country, String province, String city, int minLapTime, int length, byte[] photo) {
        ContentValues values = new ContentValues();

        values.put("description", description);
        values.put("country", country);
        values.put("province", province);
        values.put("city", city);
        values.put("minLapTime", minLapTime);
        values.put("length", length);
        values.put("photo", photo);

        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return database.insert("speedways", null, values);
    }

    public SpeedwayDao open() {
        helper = new RcTimerDatabaseHelper(context);
        database = helper.getWritableDatabase();

        return this;
    }

    public boolean delete(long speedwayId) {
        // The numeric id is joined into the where clause; the method returns true when at least
        // one row was removed.
        return database.delete("speedways", "_id=" + speedwayId, null) > 0;
    }

    public boolean update(long id, String description, String country, String province, String city, int minLapTime, int length, byte[] photo) {
        ContentValues values = new ContentValues();

        values.put("description", description);
        values.put("country", country);
        values.put("province", province);
        values.put("city", city);
        values.put("minLapTime", minLapTime);
        values.put("length", length);
        values.put("photo", photo);

        // Overwrites every column including photo, so null photo bytes clear a stored photo; the
        // method returns true when a row matched.
        return database.update("speedways", values, "_id=" + id, null) > 0;
    }

    public Cursor queryById(long speedwayId) {
        // Runs a distinct query filtered on _id; the cursor is moved to its first row and must be
        // closed by the caller.
        Cursor cursor = database.query(true, "speedways", new String[]{"_id", "description", "country", "province", "city", "minLapTime", "length", "photo"}, "_id=" + speedwayId, null, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public void close() {
        helper.close();
    }

    public Cursor queryAll() {
        // There is no ORDER BY; list positions are mapped back to rows by re-running this query,
        // so callers rely on the same row order each time.
        return database.query("speedways", new String[]{"_id", "description", "country", "province", "city", "minLapTime", "length", "photo"}, null, null, null, null, null);
    }
}
