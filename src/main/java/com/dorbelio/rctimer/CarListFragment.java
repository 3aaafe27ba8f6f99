/*
 * Lists every stored car as a "description - owner" line and passes user actions to the host
 * activity. onAttach binds the activity as CarsCallbacks. onCreateView fills the list through
 * populateCarList and attaches tap and long-press listeners only when real rows exist. The new-car
 * menu item asks for the form with id -1, and DeleteCarConfirmListener calls populateCarList again
 * after a deletion.
 */
package com.dorbelio.rctimer;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment responsible for listing all cars in the database.
 */
public class CarListFragment extends Fragment {
	private ListView carList;
	/**
	 * Host activity, set in onAttach and cleared in onDetach; the item listeners reach it through
	 * this field.
	 */
	CarsCallbacks callbacks;

	public static CarListFragment newInstance() {
		return new CarListFragment();
	}

	private void bindListListeners(final View rootView) {
		carList.setOnItemClickListener(new CarItemClickListener(this));
		carList.setOnItemLongClickListener(new CarItemLongClickListener(this));
	}

	/**
	 * Rebuilds the adapter from a fresh query and returns false when the table is empty; in that
	 * case the list shows one placeholder line.
	 */
	final boolean populateCarList() {
		boolean hasRows = true;
		final List<String> items = new ArrayList<String>();

		String row;
		final CarDao carDao = new CarDao(getActivity());
		carDao.open();

		final Cursor c = carDao.queryAllCars();

		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					row = c.getString(c.getColumnIndex("description")) + " - " + c.getString(c.getColumnIndex("owner"));
					items.add(row);
				} while (c.moveToNext());
			} else {
				hasRows = false;
				items.add(getString(R.string.carFragment_noCars));
			}

			// The adapter is replaced only when the cursor is non-null; a null cursor leaves the
			// previous list in place and still returns true.
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
			carList.setAdapter(adapter);
			c.close();
		}

		carDao.close();
		return hasRows;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (CarsCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement CarsCallbacks.");
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu would not run and the new-car action would not
		// appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.cars, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View rootView = inflater.inflate(R.layout.fragment_cars, container, false);
		((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionCars));
		carList = (ListView) rootView.findViewById(R.id.listView_cars);

		// If there is any car in the database, bind listeners to it
		if (populateCarList()) {
			// With no listeners on an empty list, a tap on the placeholder row is never treated as
			// a car.
			bindListListeners(rootView);
		}

		final RcTimerApplication application = (RcTimerApplication) getActivity().getApplication();
		final com.google.android.gms.a.l tracker = application.getTracker(TrackerId.APP_TRACKER);
		tracker.a("Cars Fragment");
		tracker.a(new com.google.android.gms.a.g().a());

		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean processed;

		switch (item.getItemId()) {
		case R.id.action_new_car:
			// Mode 0 with id -1 opens the form to add a car; the null check covers a detached
			// fragment.
			if (callbacks != null) {
				callbacks.onCarRequested(0, -1);
			}
			processed = true;
			break;
		default:
			processed = super.onOptionsItemSelected(item);
		}

		return processed;
	}
}
