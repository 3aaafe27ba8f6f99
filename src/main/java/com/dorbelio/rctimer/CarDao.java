package com.dorbelio.rctimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * Data access for the "cars" table. Call open before any other method and close afterwards. Each
 * open builds a new helper and database handle.
 */
public class CarDao {
	private final Context context;
	private RcTimerDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public CarDao(final Context ctx) {
		context = ctx;
	}

	/**
	 * Creates a new car in the database
	 * 
	 * @param description
	 *            description of the car.
	 * @param owner
	 *            owner's name of the car.
	 * @param chassis
	 *            chassis of the car
	 * @param motor
	 *            motor of the car.
	 * @param radio
	 *            radio used.
	 * @param acceleratorServo
	 *            accelerator servo used.
	 * @param directionServo
	 *            direction servo used.
	 * @param photo
	 *            picture of the car.
	 * @return ID of the newly created car, -1 in case of error.
	 */
	public long insertCar(final String description, final String owner, final String chassis, final String motor, final String radio, final String acceleratorServo, final String directionServo, final byte[] photo) {
		// Create a new row of values to insert
		final ContentValues newCarValues = new ContentValues();

		// Assign values for each row
		newCarValues.put("description", description);
		newCarValues.put("owner", owner);
		newCarValues.put("chassis", chassis);
		newCarValues.put("motor", motor);
		newCarValues.put("radio", radio);
		newCarValues.put("acceleratorServo", acceleratorServo);
		newCarValues.put("directionServo", directionServo);
		newCarValues.put("photo", photo);

		// Returns the new row id, or -1 when SQLite rejects the insert.
		return database.insert("cars", null, newCarValues);
	}

	/**
	 * Initialises access to database.
	 * 
	 * @return an instance of the corresponding CarDao.
	 */
	public CarDao open() {
		dbHelper = new RcTimerDatabaseHelper(context);
		database = dbHelper.getWritableDatabase();

		return this;
	}

	/**
	 * Deletes the specified car.
	 * 
	 * @param carId
	 *            car's identifier.
	 * @return whether the car was deleted or not.
	 */
	public boolean deleteCar(final long carId) {
		// carId is a long, so the where clause only ever holds a number. Returns true only if at
		// least one row was removed.
		return database.delete("cars", BaseColumns._ID + "=" + carId, null) > 0;
	}

	/**
	 * Updates an existing car with new details.
	 * 
	 * @param carId
	 *            car's identifier.
	 * @param description
	 *            description of the car.
	 * @param owner
	 *            owner's name of the car.
	 * @param chassis
	 *            chassis of the car
	 * @param motor
	 *            motor of the car.
	 * @param radio
	 *            radio used.
	 * @param acceleratorServo
	 *            accelerator servo used.
	 * @param directionServo
	 *            direction servo used.
	 * @param photo
	 *            picture of the car.
	 * @return whether the car was updated or not.
	 */
	public boolean updateCar(final long carId, final String description, final String owner, final String chassis, final String motor, final String radio, final String acceleratorServo, final String directionServo, final byte[] photo) {
		final ContentValues args = new ContentValues();
		args.put("description", description);
		args.put("owner", owner);
		args.put("chassis", chassis);
		args.put("motor", motor);
		args.put("radio", radio);
		args.put("acceleratorServo", acceleratorServo);
		args.put("directionServo", directionServo);
		args.put("photo", photo);
		// Every column is overwritten, including photo, so passing null clears the stored picture.
		// Returns true only if a row with this id exists.
		return database.update("cars", args, BaseColumns._ID + "=" + carId, null) > 0;
	}

	/**
	 * Fetches a car and all of its details from the database.
	 * 
	 * @param carId
	 *            car's identifier.
	 * @return cursor with the car searched for.
	 */
	public Cursor queryCar(final long carId) {
		final String[] columnsToReturn = { BaseColumns._ID, "description", "owner", "chassis", "motor", "radio", "acceleratorServo", "directionServo", "photo" };

		// This is a distinct query filtered on _ID. The cursor comes back already positioned on
		// its first row.
		final Cursor c = database.query(true, "cars", columnsToReturn, BaseColumns._ID + "=" + carId, null, null, null, null, null);

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/**
	 * Closes access to the database.
	 */
	public void close() {
		// Requires a prior open(); otherwise dbHelper is null.
		dbHelper.close();
	}

	/**
	 * Retrieves all cars from the database.
	 * 
	 * @return cursor containing all cars.
	 */
	public Cursor queryAllCars() {
		final String[] columnsToReturn = { BaseColumns._ID, "description", "owner", "chassis", "motor", "radio", "acceleratorServo", "directionServo", "photo" };

		// There is no ORDER BY. The list positions in CarListFragment and both click listeners
		// depend on this query returning rows in the same order each time it runs.
		return database.query("cars", columnsToReturn, null, null, null, null, null, null);
	}
}
