/*
 * Opens the tapped speedway: it finds the row's _id and passes it to the activity's callbacks with
 * mode 0.
 */
package com.dorbelio.rctimer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class SpeedwayItemClickListener implements AdapterView.OnItemClickListener {

    final SpeedwaysFragment fragment;

    SpeedwayItemClickListener(SpeedwaysFragment parentFragment) {
        this.fragment = parentFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SpeedwayDao speedwayDao = new SpeedwayDao(this.fragment.getActivity());
        speedwayDao.open();
        Cursor speedwayCursor = speedwayDao.queryAll();
        // A position maps to the right row only while queryAll returns rows in the order
        // loadSpeedways listed them.
        speedwayCursor.moveToPosition(position);
        int speedwayId = speedwayCursor.getInt(speedwayCursor.getColumnIndex("_id"));
        speedwayCursor.close();
        this.fragment.callbacks.onSpeedwayChosen(0,speedwayId);

        speedwayDao.close();
    }
}
