/*
 * Deletes the long-pressed car unless a race uses it. It resolves the list position to a row id
 * and asks RaceDatabase whether any race references that id. Then it either deletes the car and
 * refreshes the list, or shows a long toast.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.widget.Toast;

class DeleteCarConfirmListener implements DialogInterface.OnClickListener {
    final CarItemLongClickListener parentListener;
    final int position;

    DeleteCarConfirmListener(final CarItemLongClickListener caller, final int position) {
        this.parentListener = caller;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final CarDao carDao = new CarDao(parentListener.fragment.getActivity());
        carDao.open();
        final Cursor cursor = carDao.queryAllCars();
        // The position is resolved here, at click time, against the same query order the list was
        // built from.
        cursor.moveToPosition(position);
        final int carId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
        cursor.close();

        final RaceDatabase database = new RaceDatabase(parentListener.fragment.getActivity());
        database.open();
        final boolean doesCarExistInRace = database.hasRaceWithCar(carId);
        database.close();

        if (!doesCarExistInRace) {
            carDao.deleteCar(carId);
            carDao.close();
            // Rebuilding the list removes the deleted car and keeps list positions aligned with
            // the table for later taps.
            parentListener.fragment.populateCarList();
        } else {
            carDao.close();
            Toast.makeText(parentListener.fragment.getActivity(), parentListener.fragment.getString(R.string.carFragment_carInUse), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
