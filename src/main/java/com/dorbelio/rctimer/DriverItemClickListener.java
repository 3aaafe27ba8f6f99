/*
 * Opens the driver form for a tapped list row. It maps the row position to a driver _id by moving
 * a fresh getAllDrivers cursor to that position. It then asks the hosting activity, through
 * DriversCallbacks, to open the form for that id, which is edit mode.
 */
package com.dorbelio.rctimer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class DriverItemClickListener implements AdapterView.OnItemClickListener {

    final DriversFragment fragment;

    DriverItemClickListener(DriversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriverDao driverDao = new DriverDao(fragment.getActivity());
        driverDao.open();
        Cursor cursor = driverDao.getAllDrivers();
        cursor.moveToPosition(position);
        int driverId = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();
        // A real id is never -1, so the form loads this driver rather than starting empty.
        fragment.callbacks.openDriverForm(0, driverId);
        driverDao.close();
    }

}
