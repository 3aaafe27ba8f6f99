/*
 * Deletes the speedway behind a long-pressed list row once the user confirms, but only when no
 * race refers to it; otherwise it shows a toast and keeps the row.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

class DeleteSpeedwayClickListener implements DialogInterface.OnClickListener {
    final SpeedwayItemLongClickListener parent;
    final int position;

    DeleteSpeedwayClickListener(SpeedwayItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SpeedwayDao speedwayDao = new SpeedwayDao(parent.fragment.getActivity());
        speedwayDao.open();
        Cursor speedwayCursor = speedwayDao.queryAll();
        // Maps the list position to a row by re-running queryAll, which relies on it returning
        // rows in the order loadSpeedways listed them.
        speedwayCursor.moveToPosition(position);
        int speedwayId = speedwayCursor.getInt(speedwayCursor.getColumnIndex("_id"));
        speedwayCursor.close();

        RaceDatabase raceDb = new RaceDatabase(parent.fragment.getActivity());
        raceDb.open();
        boolean hasRaces = raceDb.hasRaceWithSpeedway(speedwayId);
        raceDb.close();

        // A speedway with races is kept; only one with none is deleted, and then the list is
        // reloaded.
        if (!hasRaces) {
            speedwayDao.delete(speedwayId);
            speedwayDao.close();
            parent.fragment.loadSpeedways();
        } else {
            speedwayDao.close();
            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getString(R.string.speedwayFragment_speedwayInUse), Toast.LENGTH_LONG).show();
        }
    }
}
