/*
 * Deletes a long-pressed activity once confirmed. It maps the list position to a race id, removes
 * the race, reloads the list, then removes that race's laps and refuels.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;
import android.database.Cursor;

class RacingDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final RacingItemLongClickListener longClickListener;
	final int position;
	
	RacingDeleteConfirmListener(RacingItemLongClickListener longClickListener, int position) {
		this.longClickListener = longClickListener;
		this.position = position;
	}
	
   	public void onClick(DialogInterface dialog, int which) {
		// Delete activity
		RaceDatabase database = new RaceDatabase(longClickListener.fragment.getActivity());
		database.open();
		Cursor cursor = database.getAllRaces();
		// The id must be read before deleteRace, because afterwards the same position points at
		// the next race.
		cursor.moveToPosition(position);
		int raceId = cursor.getInt(cursor.getColumnIndex("_id"));
		cursor.close();
		database.deleteRace(raceId);
		database.close();
		// The list reloads as soon as the race row is gone. The lap and refuel deletions that
		// follow use the saved raceId, not the position.
		longClickListener.fragment.loadActivities();
		// Delete laps
		LapDao lapDao = new LapDao(longClickListener.fragment.getActivity());
		lapDao.open();
		lapDao.deleteLapsForRace(raceId);
		lapDao.close();
		// Delete refuels
		RefuelDatabase refuelDatabase = new RefuelDatabase(longClickListener.fragment.getActivity());
		refuelDatabase.open();
		refuelDatabase.deleteRefuels(raceId);
		refuelDatabase.close();
   	}
}
