/*
 * Lists the stored practices and races and routes user actions on them. Tapping a row opens that
 * session, long-pressing offers deletion, and the options menu starts a new practice or race. List
 * positions match the rows of RaceDatabase.getAllRaces, which the click and delete listeners query
 * again to find each race's _id. The host is reached through RacingCallbacks, held from onAttach
 * to onDetach.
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

public class RacingFragment extends Fragment {
    
	RacingCallbacks callbacks;
    private ListView listView;

    /**
     * Returns a new instance of this fragment
     */
    public static RacingFragment newInstance() {
        return new RacingFragment();
    }

    public RacingFragment() {
        // Empty constructor required for fragment subclasses
    }

    private void initListView(View rootView) {
    	listView = (ListView) rootView.findViewById(R.id.listView_racing);
    	listView.setOnItemClickListener(new RacingItemClickListener(this));
    	listView.setOnItemLongClickListener(new RacingItemLongClickListener(this));
    }
    
	/**
	 * Package-private so RacingDeleteConfirmListener can reload the list after a deletion. Each
	 * call builds a new adapter from scratch.
	 */
	final void loadActivities() {
		
		ArrayList<String> items = new ArrayList<String>();
		
		RaceDatabase database = new RaceDatabase(getActivity());
  	   	database.open();
  	   	Cursor cursor = database.getAllRaces();
  	   	
  	   	if (cursor != null) {
  	   		if (cursor.getCount() > 0) {
  	   			int type;
		    	String description;
		    	String date;
	            cursor.moveToFirst();
	            do {
	            	// A type other than 0 or 1 keeps this prefix empty, so the row shows only " -
	            	// " and the date. Type 1 with description Heat gives the race title, " - Heat
	            	// - ", then the date.
	            	String text = "";
	            	description = cursor.getString(cursor.getColumnIndex("description"));
	    			date = cursor.getString(cursor.getColumnIndex("date"));
	    			type = cursor.getInt(cursor.getColumnIndex("type"));
	    			if (type == 0) {
	    				text = getString(R.string.practiceTitle) + " - " + description;
	    			} else if (type == 1) {
	    				text = getString(R.string.raceTitle) + " - " + description;
	    			}
	    			text = text + " - " + date;
	            	items.add(text);
	            	// Re-enables the list, which an earlier load with no rows may have disabled.
	            	listView.setEnabled(true);
	            } while (cursor.moveToNext());
	    	} else {
	    		// With no rows, a single placeholder entry is shown and the list is disabled until
	    		// rows exist again.
	    		items.add(getString(R.string.racingFragment_noActivity));
	    		listView.setEnabled(false);
  	   		}
	    	
	    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
	    	// A null cursor skips this, leaving whatever adapter the list already had.
	    	listView.setAdapter(adapter);
	    	cursor.close();
	    }
  	   	database.close();
  	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the new practice and new race actions
        // appear.
        setHasOptionsMenu(true);
    }
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (RacingCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement RacingCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.activities, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case R.id.action_new_practice:
				// Guards against menu events that arrive after onDetach has cleared callbacks.
				if (callbacks != null) {
					// Type 0 starts a practice and type 1 a race. The id argument matters only for
					// type -1.
					callbacks.startSession(0, 0);
				}
				result = true;
				break;
			case R.id.action_new_race:
				if (callbacks != null) {
					callbacks.startSession(1, 0);
				}
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_racing, container, false);
        ((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionRacing));
        // Must run before loadActivities, which calls setEnabled and setAdapter on listView.
        initListView(rootView);
        loadActivities();
        com.google.android.gms.a.l tracker = ((RcTimerApplication) getActivity().getApplication()).getTracker(TrackerId.APP_TRACKER);
        tracker.a("Racing Fragment");
        tracker.a(new com.google.android.gms.a.g().a());
        return rootView;
    }
}
