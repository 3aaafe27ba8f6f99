/*
 * Turns a speedway spinner selection into a speedway id on the race being set up. It runs queryAll
 * again, reads the _id at the chosen position and stores it with setSpeedway.
 */
package com.dorbelio.rctimer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class SpeedwaySelectionListener implements AdapterView.OnItemSelectedListener {

	final RacePreferencesFragment fragment;

	SpeedwaySelectionListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		SpeedwayDao database = new SpeedwayDao(fragment.getActivity());
		database.open();
		Cursor cursor = database.queryAll();
		// The spinner labels came from this same query in initSpeedwaySpinner, so position N is
		// the Nth speedway only while the order stays the same.
		cursor.moveToPosition(position);
		int speedwayId = cursor.getInt(cursor.getColumnIndex("_id"));
		cursor.close();
		fragment.race.setSpeedway(speedwayId);
		database.close();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
