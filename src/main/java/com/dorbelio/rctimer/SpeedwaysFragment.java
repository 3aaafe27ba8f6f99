/*
 * Lists saved speedways by description and routes user choices to the hosting activity's
 * SpeedwaysCallbacks. onCreateView fills the list from SpeedwayDao and attaches the tap and
 * long-press listeners only when at least one speedway exists; the delete handler calls
 * loadSpeedways again to refresh it. The options menu asks for a new speedway, sent as id -1.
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

public class SpeedwaysFragment extends Fragment {
    private ListView listView;
    /**
     * Set from the activity in onAttach and cleared in onDetach; the list listeners and the menu
     * call through it.
     */
    SpeedwaysCallbacks callbacks;

    public static SpeedwaysFragment newInstance() {
        return new SpeedwaysFragment();
    }

    public SpeedwaysFragment() {
        // Required empty public constructor
    }

    //sets up the listener for each item in the list which is selected by simple click or long click
    private void setupListeners(View rootView) {
        listView.setOnItemClickListener(new SpeedwayItemClickListener(this));
        listView.setOnItemLongClickListener(new SpeedwayItemLongClickListener(this));
    }

    //loads all the saved speedways into the list to be displayed in the UI
    final boolean loadSpeedways() {
        boolean hasSpeedways=true;
        ArrayList<String> speedwayNames = new ArrayList<String>();
        SpeedwayDao speedwayDao = new SpeedwayDao(getActivity());
        speedwayDao.open();
        Cursor speedwaysCursor = speedwayDao.queryAll();

        // With a null cursor the list is left untouched and true is returned.
        if (speedwaysCursor != null) {

            if (speedwaysCursor.getCount() > 0) {
                speedwaysCursor.moveToFirst();

                do {
                    // Rows are read in queryAll order, which the click listeners rely on when they
                    // map a position back to a row.
                    speedwayNames.add(speedwaysCursor.getString(speedwaysCursor.getColumnIndex("description")));
                } while (speedwaysCursor.moveToNext());
            } else {
                speedwayNames.add(getString(R.string.speedwayFragment_noSpeedway));
                hasSpeedways=false;
            }

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, speedwayNames);
            listView.setAdapter(arrayAdapter);
            speedwaysCursor.close();
        }

        speedwayDao.close();

        return hasSpeedways;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails at attach time if the host activity cannot receive speedway choices.
            callbacks = (SpeedwaysCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SpeedwaysCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.speedways, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speedways, container, false);
        ((MainActivity)getActivity()).setTitle(getString(R.string.title_sectionSpeedway));
        listView = (ListView) rootView.findViewById(R.id.listView_speedways);

        // Listeners are skipped for the placeholder row, so tapping it opens nothing.
        if(loadSpeedways()){
            setupListeners(rootView);
        }

        RcTimerApplication rcTimerApplication = (RcTimerApplication) getActivity().getApplication();
        com.google.android.gms.a.l tracker = rcTimerApplication.getTracker(TrackerId.APP_TRACKER);
        tracker.a("Speedways Fragment");
        tracker.a(new com.google.android.gms.a.g().a());

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment keeps no reference to a detached activity; the menu handler
        // checks for null.
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_new_speedway:
                if(callbacks != null){
                    // Mode 0 with speedwayId -1, the value SpeedwayFormFragment treats as a new
                    // speedway.
                    callbacks.onSpeedwayChosen(0,-1);
                }
                // The new-speedway item counts as handled even when no callbacks are set.
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
