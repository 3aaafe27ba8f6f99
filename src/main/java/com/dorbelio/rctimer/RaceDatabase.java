/*
 * Writes and reads rows of the racing table; RaceFragment stores one row per timed session there,
 * and the constants below name its columns. insertRace and updateRace take every column as a
 * separate argument. insertRace returns the new row id, which updateRace, getRace and deleteRace
 * then use to pick that row. The hasRaceWith methods count rows that refer to a car, driver or
 * speedway id. Each instance must be opened before any query and closed afterwards, and in the
 * fragments shown an instance lives only within a single method.
 */
package com.dorbelio.rctimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Access to the "racing" table. Call open() before any query and close() afterwards; each open()
 * builds a new RcTimerDatabaseHelper.
 */
public class RaceDatabase {
    /**
     * _id is the key column name that Android's CursorAdapter requires; getRace, updateRace and
     * deleteRace filter on it.
     */
    public static final String ID = "_id";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String DURATION = "duration";
    public static final String TANK_DURATION = "tankDuration";
    public static final String N_LAPS = "nLaps";
    public static final String N_REFUELS = "nRefuels";
    public static final String BEST_LAP = "bestLap";
    public static final String CAR = "car";
    public static final String DRIVER = "driver";
    public static final String SPEEDWAY = "speedway";
    public static final String DESCRIPTION = "description";
    public static final String FUEL_CONTROL = "fuelControl";
    public static final String TIME_CONTROL = "timeControl";
    public static final String HANDSFREE = "handsfree";
    public static final String DATE = "date";
    public static final String HOUR = "hour";
    public static final String FINAL_DURATION = "finalDuration";
    public static final String DATABASE_TABLE = "racing";

    /**
     * Used only by open() to build the helper.
     */
    private final Context context;

    private RcTimerDatabaseHelper helper;
    /**
     * Stays null until open() runs, so any query made before that throws a NullPointerException.
     */
    private SQLiteDatabase database;

    public RaceDatabase(Context context){
        this.context = context;
    }

    /**
     * Returns the row id of the inserted row, or -1 when SQLiteDatabase.insert fails. The
     * arguments follow the same order as in updateRace.
     */
    public long insertRace(int type, int status, int duration, String finalDuration, int tankDuration, int nLaps, int nRefuels, String bestLap, int car, int driver, int speedway, String description, boolean fuelControl, boolean timeControl, boolean handsfree, String date, String hour) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TYPE, type);
        contentValues.put(STATUS, status);
        contentValues.put(DURATION, duration);
        contentValues.put(FINAL_DURATION, finalDuration);
        contentValues.put(TANK_DURATION, tankDuration);
        contentValues.put(N_LAPS, nLaps);
        contentValues.put(N_REFUELS, nRefuels);
        contentValues.put(BEST_LAP, bestLap);
        contentValues.put(CAR, car);
        contentValues.put(DRIVER, driver);
        contentValues.put(SPEEDWAY, speedway);
        contentValues.put(DESCRIPTION, description);
        contentValues.put(FUEL_CONTROL, fuelControl);
        contentValues.put(TIME_CONTROL, timeControl);
        contentValues.put(HANDSFREE, handsfree);
        contentValues.put(DATE, date);
        contentValues.put(HOUR, hour);
        return database.insert(DATABASE_TABLE, null, contentValues);
    }

    /**
     * Returns this, so a caller can write new RaceDatabase(ctx).open() in one expression.
     */
    public RaceDatabase open() {
        helper = new RcTimerDatabaseHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * The int id is concatenated straight into the where clause, so carId 7 gives car=7. The
     * result is true when at least one race uses that car.
     */
    public boolean hasRaceWithCar(int carId) {
        return DatabaseUtils.queryNumEntries(database, DATABASE_TABLE, CAR + "=" + carId) > 0;
    }

    /**
     * Returns false both on failure and when no row has that id.
     */
    public boolean deleteRace(long rowId) {
        return database.delete(DATABASE_TABLE, ID + "=" + rowId, null) > 0;
    }

    /**
     * Every column is overwritten, so the caller must pass the full current state of the race and
     * not only the fields that changed. Returns true when at least one row matched rowIdRace.
     */
    public boolean updateRace(long rowIdRace, int type, int status, int duration, String finalDuration, int tankDuration, int nLaps, int nRefuels, String bestLap, int car, int driver, int speedway, String description, boolean fuelControl, boolean timeControl, boolean handsfree, String date, String hour) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TYPE, type);
        contentValues.put(STATUS, status);
        contentValues.put(DURATION, duration);
        contentValues.put(FINAL_DURATION, finalDuration);
        contentValues.put(TANK_DURATION, tankDuration);
        contentValues.put(N_LAPS, nLaps);
        contentValues.put(N_REFUELS, nRefuels);
        contentValues.put(BEST_LAP, bestLap);
        contentValues.put(CAR, car);
        contentValues.put(DRIVER, driver);
        contentValues.put(SPEEDWAY, speedway);
        contentValues.put(DESCRIPTION, description);
        contentValues.put(FUEL_CONTROL, fuelControl);
        contentValues.put(TIME_CONTROL, timeControl);
        contentValues.put(HANDSFREE, handsfree);
        contentValues.put(DATE, date);
        contentValues.put(HOUR, hour);
        return database.update(DATABASE_TABLE, contentValues, ID + "=" + rowIdRace, null) > 0;
    }

    /**
     * A distinct query on the row id. The cursor is already moved to its first row so a caller can
     * read it at once; when nothing matches, the cursor is empty and getCount() is 0.
     */
    public Cursor getRace(long rowIdRace) {
        Cursor cursor = database.query(true, DATABASE_TABLE, new String[]{ID, TYPE, STATUS, DURATION, FINAL_DURATION, TANK_DURATION, N_LAPS, N_REFUELS, BEST_LAP, CAR, DRIVER, SPEEDWAY, DESCRIPTION, FUEL_CONTROL, TIME_CONTROL, HANDSFREE, DATE, HOUR}, ID + "=" + rowIdRace, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Closing the helper closes the database it handed out, and the database field keeps that
     * closed object until the next open().
     */
    public void close(){
        helper.close();
    }

    public boolean hasRaceWithDriver(int driverId) {
        return DatabaseUtils.queryNumEntries(database, DATABASE_TABLE, DRIVER + "=" + driverId) > 0;
    }

    /**
     * Reads all rows with no filter or ordering; the caller must move the cursor before reading
     * it.
     */
    public Cursor getAllRaces() {
        return database.query(DATABASE_TABLE, new String[]{ID, TYPE, STATUS, DURATION, FINAL_DURATION, TANK_DURATION, N_LAPS, N_REFUELS, BEST_LAP, CAR, DRIVER, SPEEDWAY, DESCRIPTION, FUEL_CONTROL, TIME_CONTROL, HANDSFREE, DATE, HOUR}, null, null, null, null, null);
    }

    public boolean hasRaceWithSpeedway(int speedwayId) {
        return DatabaseUtils.queryNumEntries(database, DATABASE_TABLE, SPEEDWAY + "=" + speedwayId) > 0;
    }
}
