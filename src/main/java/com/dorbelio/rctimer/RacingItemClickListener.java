/*
 * Opens a stored activity when its row is tapped. It runs getAllRaces again, takes the _id at the
 * tapped position and calls startSession with type -1.
 */
package com.dorbelio.rctimer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class RacingItemClickListener implements AdapterView.OnItemClickListener {

	final RacingFragment fragment;

	RacingItemClickListener(RacingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RaceDatabase database = new RaceDatabase(fragment.getActivity());
		database.open();
		Cursor cursor = database.getAllRaces();
		// loadActivities built the rows from this same query, so position N is the Nth race only
		// while the order is unchanged.
		cursor.moveToPosition(position);
		int raceId = cursor.getInt(cursor.getColumnIndex("_id"));
		cursor.close();
		fragment.callbacks.startSession(-1, raceId);
		database.close();
	}

}
