/*
 * Lists all drivers by full name and lets the user add, edit or delete them. onAttach requires the
 * host activity to implement DriversCallbacks. Through it, the new-driver menu action and
 * DriverItemClickListener both open the driver form. onCreateView builds the list with
 * loadDrivers, which DeleteConfirmListener also calls after a deletion. It adds the click
 * listeners only when loadDrivers found drivers.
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

public class DriversFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached;
     * onOptionsItemSelected checks for that.
     */
    DriversCallbacks callbacks;

    private ListView driverList;

    public static DriversFragment newInstance() {
        return new DriversFragment();
    }

    public DriversFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that does not implement the interface, and the exception
            // is rethrown with a clearer message.
            callbacks = (DriversCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DriversCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never called, and the new-driver
        // action does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.drivers, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drivers, container, false);
        ((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionDrivers));
        driverList = (ListView) rootView.findViewById(R.id.listView_drivers);

        if (loadDrivers()) {
            // With no drivers the list holds only the placeholder row, and no listeners are
            // attached to it.
            setItemListeners(rootView);
        }

        RcTimerApplication application = (RcTimerApplication) this.getActivity().getApplication();
        com.google.android.gms.a.l tracker = application.getTracker(TrackerId.APP_TRACKER);

        tracker.a("Drivers Fragment");

        tracker.a(new com.google.android.gms.a.g().a());

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = false;
        switch (item.getItemId()) {
            case R.id.action_new_driver:
                if (callbacks != null) {
                    // A driverId of -1 makes DriverFormFragment open an empty form for a new
                    // driver.
                    callbacks.openDriverForm(0, -1);
                }
                // The item counts as handled even when the fragment is detached and no form opens.
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }
        return toReturn;
    }

    final boolean loadDrivers() {
        ArrayList<String> names = new ArrayList<String>();
        DriverDao driverDao = new DriverDao(getActivity());
        driverDao.open();
        Cursor cursor = driverDao.getAllDrivers();

        // true means the list shows real drivers; false means it shows the single placeholder row.
        boolean toReturn = true;
        if (cursor != null) {

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Adapter row i holds the name from cursor row i, and the click listeners rely
                    // on this to map a position back to an _id. A null name part is printed as
                    // "null".
                    names.add(cursor.getString(cursor.getColumnIndex("firstName")) + " "
                            + cursor.getString(cursor.getColumnIndex("lastName")));
                } while (cursor.moveToNext());
            } else {
                // One placeholder row keeps the list from being blank, and returning false keeps
                // the listeners off it.
                names.add(getString(R.string.driverFragment_noDrivers));
                toReturn = false;
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, names);

            driverList.setAdapter(adapter);
            cursor.close();
        }

        driverDao.close();

        return toReturn;
    }

    private void setItemListeners(View rootView) {
        driverList.setOnItemClickListener(new DriverItemClickListener(this));
        driverList.setOnItemLongClickListener(new DriverItemLongClickListener(this));
    }
}
