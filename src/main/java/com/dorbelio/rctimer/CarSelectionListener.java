/*
 * Turns a car spinner selection into a car id on the race being set up. It runs the same query
 * that filled the spinner, reads the _id at the chosen position and stores it with setCar.
 */
package com.dorbelio.rctimer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class CarSelectionListener implements AdapterView.OnItemSelectedListener {

	final RacePreferencesFragment fragment;

	CarSelectionListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		CarDao database = new CarDao(fragment.getActivity());
		database.open();
		Cursor cursor = database.queryAllCars();
		// Position 2, the third label, maps to the third row's _id. This holds only while
		// queryAllCars returns rows in the same order it did when the spinner was filled.
		cursor.moveToPosition(position);
		int carId = cursor.getInt(cursor.getColumnIndex("_id"));
		cursor.close();
		fragment.race.setCar(carId);
		database.close();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
