/*
 * Wraps the refuels table. open creates a helper and a writable database, the insert, delete and
 * query methods act on it keyed by raceId, and close releases the helper. open must be called
 * before any other method.
 */
package com.dorbelio.rctimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RefuelDatabase {

	private RcTimerDatabaseHelper helper;

	private SQLiteDatabase database;

	private final Context context;

	public RefuelDatabase(Context context) {
		this.context = context;
	}

	public RefuelDatabase open() {
		helper = new RcTimerDatabaseHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	public long insertRefuel(long raceId, String refuelTime, int refuelN) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("raceId", raceId);
		initialValues.put("refuelTime", refuelTime);
		initialValues.put("refuelN", refuelN);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert("refuels", null, initialValues);
	}

	public boolean deleteRefuels(long raceId) {
		// Returns true when at least one row for the race was removed.
		return database.delete("refuels", "raceId=" + raceId, null) > 0;
	}

	public Cursor getRefuels(long raceId) {
		// Runs a distinct query. The cursor is moved to its first row, and on an empty result it
		// has no current row.
		Cursor cursor = database.query(true, "refuels", new String[] { "_id", "raceId",
			"refuelTime", "refuelN" }, "raceId=" + raceId, null,
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
}
