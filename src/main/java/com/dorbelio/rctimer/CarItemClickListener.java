/*
 * Turns a tap on a car row into an edit request by looking up that row's id from a fresh
 * queryAllCars cursor and passing it to onCarRequested in mode 0.
 */
package com.dorbelio.rctimer;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.AdapterView;

class CarItemClickListener implements AdapterView.OnItemClickListener {
	final CarListFragment fragment;

	CarItemClickListener(final CarListFragment caller) {
		this.fragment = caller;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, int position, final long id) {

		final CarDao carDao = new CarDao(fragment.getActivity());
		carDao.open();
		Cursor cursor = carDao.queryAllCars();
		// The tapped position only matches a car if populateCarList listed the rows in this same
		// query order.
		cursor.moveToPosition(position);
		final int carId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
		cursor.close();

		fragment.callbacks.onCarRequested(0, carId);
		carDao.close();
	}
}
