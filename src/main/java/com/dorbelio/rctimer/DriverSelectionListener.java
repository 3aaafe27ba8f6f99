/*
 * Turns a driver spinner selection into a driver id on the race being set up. It runs
 * getAllDrivers again, reads the _id at the chosen position and stores it with setDriver.
 */
package com.dorbelio.rctimer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class DriverSelectionListener implements AdapterView.OnItemSelectedListener {

	final RacePreferencesFragment fragment;

	DriverSelectionListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		DriverDao database = new DriverDao(fragment.getActivity());
		database.open();
		Cursor cursor = database.getAllDrivers();
		// The spinner labels were built from this same query in initDriverSpinner, so position N
		// is the Nth driver row only while the order stays the same.
		cursor.moveToPosition(position);
		int driverId = cursor.getInt(cursor.getColumnIndex("_id"));
		cursor.close();
		fragment.race.setDriver(driverId);
		database.close();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
