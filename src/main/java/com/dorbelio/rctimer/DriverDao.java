/*
 * Reads and writes rows of the drivers table that RcTimerDatabaseHelper creates. Callers must call
 * open before any query and close when done. Each open builds a new helper and a writable
 * database, and close closes that helper. Rows are addressed by their _id, which the list screens
 * get by moving a getAllDrivers cursor to a row position.
 */
package com.dorbelio.rctimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DriverDao {
    private RcTimerDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    private final Context context;

    public DriverDao(Context context) {
        this.context = context;
    }

    /**
     * This is used to open and write the database connection.
     *
     * @return This Object is returned.
     */
    public DriverDao open() {
        dbHelper = new RcTimerDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

        return this;
    }

    /**
     * This method is used to close the database connection.
     */
    public void close() {
        // Calling close before open throws NullPointerException, because dbHelper is still null.
        dbHelper.close();
    }

    public long insertDriver(String firstName, String lastName, String nickName, byte[] photo) {
        ContentValues cv = new ContentValues();
        cv.put("firstName", firstName);
        cv.put("lastName", lastName);
        cv.put("nickName", nickName);
        cv.put("photo", photo);

        // Returns the new row id, or -1 if the row could not be inserted.
        return database.insert("drivers", null, cv);
    }

    public boolean updateDriver(long rowIndex, String firstName, String lastName, String nickName, byte[] photo) {
        ContentValues cv = new ContentValues();
        cv.put("firstName", firstName);
        cv.put("lastName", lastName);
        cv.put("nickName", nickName);
        cv.put("photo", photo);

        // The id is joined into the where clause; the result is true only if at least one row
        // changed, so an unknown id gives false.
        return database.update("drivers", cv, "_id=" + rowIndex, null) > 0;
    }

    public Cursor getAllDrivers() {
        return database.query("drivers", new String[]
                        {
                                "_id", "firstName", "lastName", "nickName", "photo"
                        }, null, null, null, null, null
        );
    }

    public Cursor getDriver(long rowIndex) {
        // Distinct query for a single _id. The cursor is moved to its first row, so callers can
        // read it at once; for an unknown id getCount is 0.
        Cursor cursor = database.query(true, "drivers", new String[]
                        {
                                "_id",
                                "firstName",
                                "lastName",
                                "nickName",
                                "photo"
                        }, "_id=" + rowIndex, null, null, null, null, null
        );

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public boolean deleteDriver(long rowIndex) {
        // True only when a row with that id existed and was removed.
        return database.delete("drivers", "_id=" + rowIndex, null) > 0;
    }
}
