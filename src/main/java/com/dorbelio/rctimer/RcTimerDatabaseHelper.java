/*
 * Creates the app's SQLite database, named rcTimer at version 1, with six tables: cars, drivers,
 * speedways, racing, laps and refuels. Each DAO builds its own instance of this helper.
 * SQLiteOpenHelper runs onCreate once, on the first getWritableDatabase call, when the database
 * file does not yet exist.
 */
package com.dorbelio.rctimer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class RcTimerDatabaseHelper extends SQLiteOpenHelper {

    RcTimerDatabaseHelper(final Context context) {
        super(context, "rcTimer", null, 1);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // Every table has an integer _id primary key with autoincrement, and the DAOs use it in
        // their where clauses.
        String createCarTable = "create table cars (_id integer primary key autoincrement, "
                + "description TEXT,"
                + "owner TEXT,"
                + "chassis TEXT,"
                + "motor TEXT,"
                + "radio TEXT,"
                + "acceleratorServo TEXT,"
                + "directionServo TEXT,"
                + "photo BLOB);";


        // The column names here must match the strings DriverDao puts into ContentValues and reads
        // from cursors.
        String createDriverTable = "create table drivers (_id integer primary key autoincrement, "
                + "firstName TEXT,"
                + "lastName TEXT,"
                + "nickName TEXT,"
                + "photo BLOB);";

        String createSpeedwayTable = "create table speedways (_id integer primary key autoincrement, "
                + "description TEXT,"
                + "country TEXT,"
                + "province TEXT,"
                + "city TEXT,"
                + "minLapTime INTEGER,"
                + "length INTEGER,"
                + "photo BLOB);";

        // A race refers to its car, driver and speedway by integer _id with no foreign key, so the
        // schema does not stop a driver that a race names from being deleted;
        // DeleteConfirmListener checks for that itself.
        String createRacingTable = "create table racing (_id integer primary key autoincrement, "
                + "type INTEGER,"
                + "status INTEGER,"
                + "duration INTEGER,"
                + "finalDuration TEXT,"
                + "tankDuration INTEGER,"
                + "nLaps INTEGER,"
                + "nRefuels INTEGER,"
                + "bestLap TEXT,"
                + "car INTEGER,"
                + "driver INTEGER,"
                + "speedway INTEGER,"
                + "description TEXT,"
                + "fuelControl BOOLEAN,"
                + "timeControl BOOLEAN,"
                + "handsfree BOOLEAN,"
                + "hour TEXT,"
                + "date TEXT);";

        // laps and refuels link to a race through raceId, and their times are kept as text.
        String createLapTable = "create table laps (_id integer primary key autoincrement, "
                + "raceId INTEGER,"
                + "lapTime TEXT,"
                + "lapN INTEGER);";

        String createRefuelTable = "create table refuels (_id integer primary key autoincrement, "
                + "raceId INTEGER,"
                + "refuelTime TEXT,"
                + "refuelN INTEGER);";

        // SQLiteOpenHelper runs onCreate inside a transaction, so if one statement fails, none of
        // the tables is kept.
        database.execSQL(createCarTable);
        database.execSQL(createDriverTable);
        database.execSQL(createSpeedwayTable);
        database.execSQL(createRacingTable);
        database.execSQL(createLapTable);
        database.execSQL(createRefuelTable);
    }

    /**
     * The constructor passes version 1, so this runs only if that number is raised. The method is
     * empty, so such an upgrade would leave the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
