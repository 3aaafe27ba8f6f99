/*
 * Stores and reads the laps of a race in the laps table, keyed by raceId. Like DriverDao, it needs
 * open before use and close afterwards. Each open creates a new helper and a writable database.
 */
package com.dorbelio.rctimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LapDao {
    private RcTimerDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    private final Context context;

    public LapDao(Context context) {
        this.context = context;
    }

    /**
     * This is used to open and write the database connection.
     *
     * @return This Object is returned.
     */
    public LapDao open() {
        dbHelper = new RcTimerDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

        return this;
    }

    /**
     * This method is used to close the database connection.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Returns the new row id, or -1 if the insert failed; lapTime and lapN are stored exactly as
     * given.
     */
    public long insertLap(long raceId, String lapTime, int lapN) {
        ContentValues cv = new ContentValues();
        cv.put("raceId", raceId);
        cv.put("lapTime", lapTime);
        cv.put("lapN", lapN);

        return database.insert("laps", null, cv);
    }

    public boolean deleteLapsForRace(long itemId) {
        // Removes every lap with this raceId; the result is false when the race had no laps.
        return database.delete("laps", "raceId=" + itemId, null) > 0;
    }

    public Cursor getLapsForRace(long itemId) {
        // The returned cursor is already on the first lap, or has getCount 0 when the race has
        // none. No order is requested, so laps come back in whatever order the database returns
        // them.
        Cursor cursor = database.query(true, "laps", new String[]
                        {
                                "_id",
                                "raceId",
                                "lapTime",
                                "lapN"
                        }, "raceId=" + itemId, null, null, null, null, null
        );

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

}
