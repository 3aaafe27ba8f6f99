/*
 * Deletes the driver behind a long-pressed list row, unless a race still refers to it. It maps the
 * row position to a database id by running the full driver query again, then asks RaceDatabase
 * whether any race uses that id. It then either shows a toast or deletes the row and reloads
 * DriversFragment's list.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DriverItemLongClickListener parentListener;
    final int position;

    DeleteConfirmListener(DriverItemLongClickListener parentListener, int position) {
        this.parentListener = parentListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DriverDao driverDao = new DriverDao(parentListener.fragment.getActivity());
        driverDao.open();
        Cursor cursor = driverDao.getAllDrivers();
        // position is the list index; it lines up with the cursor row because
        // DriversFragment.loadDrivers fills the list from the same getAllDrivers query, one name
        // per row.
        cursor.moveToPosition(position);
        int driverId = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();

        RaceDatabase raceDatabase = new RaceDatabase(parentListener.fragment.getActivity());
        raceDatabase.open();
        boolean hasRaceWithDriver = raceDatabase.hasRaceWithDriver(driverId);
        raceDatabase.close();
        if (hasRaceWithDriver) {
            driverDao.close();
            Toast.makeText(parentListener.fragment.getActivity(),
                    parentListener.fragment.getString(R.string.driverFragment_driverInUse),
                    Toast.LENGTH_LONG).show();
        } else {
            driverDao.deleteDriver(driverId);
            driverDao.close();
            parentListener.fragment.loadDrivers();
        }
    }

}
