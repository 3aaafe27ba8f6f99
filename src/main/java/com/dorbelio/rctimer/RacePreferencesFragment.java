/*
 * Lets the user configure a new practice or race before it starts. onCreate builds a RaceRecord
 * with the current date and time and no car, driver or speedway, and onCreateView wires the
 * switches, text fields and spinners to listener classes. Those listeners write each change
 * straight into that shared record through the package-private fields race, callbacks and the
 * switches. onResume sets the titles for the session type. Pressing the go button runs validate,
 * and only a valid record is passed to the host through PreferencesCallbacks.
 */
package com.dorbelio.rctimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RacePreferencesFragment extends Fragment {
    
	/**
	 * Host activity, cast in onAttach and set to null in onDetach. GoButtonListener reports the
	 * valid race through it.
	 */
	PreferencesCallbacks callbacks;
	/**
	 * Record edited in place by the listeners and text watchers. initRace creates a fresh one in
	 * each onCreate.
	 */
	RaceRecord race;
	/**
	 * Read in onCreate from the arguments that newInstance sets, so each instance, also one the
	 * system recreates, keeps its own type.
	 */
	private int sessionType;
	private Button goButton;
	EditText descriptionField;
	EditText durationField;
	EditText tankDurationField;
	/**
	 * Package-private because HandsfreeListener and FuelControlListener change these switches
	 * directly.
	 */
	Switch fuelControlSwitch;
	Switch chronometerSwitch;
	private Switch handsfreeSwitch;
	private Spinner driverSpinner;
	private Spinner carSpinner;
	private Spinner speedwaySpinner;

	/**
	 * Returns a new instance of this fragment
	 */
	public static RacePreferencesFragment newInstance(int type) {
		RacePreferencesFragment fragment = new RacePreferencesFragment();
		Bundle arguments = new Bundle();
		// This key must match the one onCreate reads back.
		arguments.putInt("sessionType", type);
		fragment.setArguments(arguments);
		return fragment;
	}

	public RacePreferencesFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails with a clearer message when the host does not implement PreferencesCallbacks.
			callbacks = (PreferencesCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement PreferencesCallbacks.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		sessionType = getArguments().getInt("sessionType");
		// Must come after sessionType is read, since initRace copies it into the record.
		initRace();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_racing_preferences,
				container, false);
		// The switches and fields are wired before the spinners. Giving a non-empty spinner an
		// adapter selects its first entry, and the selection listener then writes that row's id
		// into the record.
		initGoButton(rootView);
		initFuelControlSwitch(rootView);
		initChronometerSwitch(rootView);
		initHandsfreeSwitch(rootView);
		initDescriptionField(rootView);
		initDurationField(rootView);
		initTankDurationField(rootView);
		initDriverSpinner(rootView);
		initCarSpinner(rootView);
		initSpeedwaySpinner(rootView);
		// The tracker is looked up by APP_TRACKER from the application object, which must be an
		// RcTimerApplication.
		com.google.android.gms.a.l tracker = ((RcTimerApplication) getActivity().getApplication()).getTracker(TrackerId.APP_TRACKER);
		tracker.a("Race Preferences Fragment");
		tracker.a(new com.google.android.gms.a.g().a());
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to a detached activity.
		callbacks = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs here rather than in onCreateView because updateTitles finds its views through the
		// activity, which needs the layout attached.
		updateTitles(sessionType);
	}

	private void initRace() {
		race = new RaceRecord();
		race.setType(sessionType);
		// Status 0 marks a session not yet started; GoButtonListener sets 1.
		race.setStatus(0);
		// -1 means nothing is chosen. validate rejects the record until a spinner selection
		// replaces each of the three ids.
		race.setCar(-1);
		race.setDriver(-1);
		race.setSpeedway(-1);
		Date currentDate = new Date();
		// The date is stored as text with the day first and a four-digit year, using the default
		// locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		race.setDate(dateFormat.format(currentDate));
		// Uses a 24-hour clock, so half past two in the afternoon becomes 14:30:00.
		SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");
		race.setHour(hourFormat.format(currentDate));
	}

	private void updateTitles(int type) {
		TextView view = (TextView) getActivity().findViewById(R.id.textView_type);
		LinearLayout duration = (LinearLayout) getActivity().findViewById(R.id.layout_duration);
		// Type 0 is practice: the duration row is hidden, matching validate, which only asks for a
		// duration when the type is not 0. Type 1 is race. Any other value leaves the title views
		// unchanged.
		switch (type) {
			case 0:
				view.setText(R.string.practiceTitle);
				duration.setVisibility(LinearLayout.GONE);
				((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionPracticePreferences));
				break;
			case 1:
				view.setText(R.string.raceTitle);
				((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionRacePreferences));
				break;
		}
	}

	private void initGoButton(View rootView) {
		goButton = (Button) rootView.findViewById(R.id.button_goRace);
		// GoButtonListener reads race and callbacks from this fragment when clicked.
		goButton.setOnClickListener(new GoButtonListener(this));
	}
	
	private void initFuelControlSwitch(View rootView) {
		fuelControlSwitch = (Switch) rootView.findViewById(R.id.switch_fuel_control);
		fuelControlSwitch.setOnCheckedChangeListener(new FuelControlListener(this));
	}
	
	private void initChronometerSwitch(View rootView) {
		chronometerSwitch = (Switch) rootView.findViewById(R.id.switch_chronometer);
		chronometerSwitch.setOnCheckedChangeListener(new ChronometerListener(this));
	}
	
	private void initHandsfreeSwitch(View rootView) {
		handsfreeSwitch = (Switch) rootView.findViewById(R.id.switch_handsfree);
		handsfreeSwitch.setOnCheckedChangeListener(new HandsfreeListener(this));
	}

	private void initDescriptionField(View rootView) {
		descriptionField = (EditText) rootView.findViewById(R.id.editText_description);
		descriptionField.addTextChangedListener(new DescriptionWatcher(this));
	}

	private void initDurationField(View rootView) {
		durationField = (EditText) rootView.findViewById(R.id.editText_duration);
		durationField.addTextChangedListener(new DurationWatcher(this));
	}

	private void initTankDurationField(View rootView) {
		tankDurationField = (EditText) rootView.findViewById(R.id.editText_tankDuration);
		tankDurationField.addTextChangedListener(new TankDurationWatcher(this));
	}

	private void initDriverSpinner(View rootView) {
		driverSpinner = (Spinner) rootView.findViewById(R.id.spinner_driver);
		driverSpinner.setOnItemSelectedListener(new DriverSelectionListener(this));
		// Loads the drivers database
		ArrayList<String> items = new ArrayList<String>();
		DriverDao database = new DriverDao(getActivity());
		database.open();
		Cursor cursor = database.getAllDrivers();
		// A null cursor or an empty table leaves the spinner without an adapter, so no selection
		// fires and the driver stays -1.
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				String firstName;
				String lastName;
	            cursor.moveToFirst();
	            // Labels are added in cursor order. DriverSelectionListener maps a spinner
	            // position back to a row by repeating getAllDrivers, so both must see the same
	            // order.
	            do {
	            	firstName = cursor.getString(cursor.getColumnIndex("firstName"));
	    			lastName = cursor.getString(cursor.getColumnIndex("lastName"));
	            	// A label joins first and last name with one space.
	            	items.add(firstName + " " + lastName);
	            } while (cursor.moveToNext());
			    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
			    driverSpinner.setAdapter(adapter);
			}
			cursor.close();
		}
		database.close();
	}

	private void initCarSpinner(View rootView) {
		carSpinner = (Spinner) rootView.findViewById(R.id.spinner_car);
		carSpinner.setOnItemSelectedListener(new CarSelectionListener(this));
		// Loads the cars database
		ArrayList<String> items = new ArrayList<String>();
		CarDao database = new CarDao(getActivity());
		database.open();
		Cursor cursor = database.queryAllCars();
		if (cursor != null) {
			// Same rule as drivers: with no cars the spinner gets no adapter and the car stays -1.
			if (cursor.getCount() > 0) {
				String description;
	            cursor.moveToFirst();
	            do {
	            	// Only the description is shown. CarSelectionListener recovers the _id later
	            	// by position.
	            	description = cursor.getString(cursor.getColumnIndex("description"));
	            	items.add(description);
	            } while (cursor.moveToNext());
			    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
			    carSpinner.setAdapter(adapter);
			}
			cursor.close();
		}
		database.close();
	}

	private void initSpeedwaySpinner(View rootView) {
		speedwaySpinner = (Spinner) rootView.findViewById(R.id.spinner_speedway);
		speedwaySpinner.setOnItemSelectedListener(new SpeedwaySelectionListener(this));
		// Loads the speedways database
		ArrayList<String> items = new ArrayList<String>();
		SpeedwayDao database = new SpeedwayDao(getActivity());
		database.open();
		Cursor cursor = database.queryAll();
		if (cursor != null) {
			// An empty speedway table leaves the speedway at -1, which validate reports.
			if (cursor.getCount() > 0) {
				String description;
	            cursor.moveToFirst();
	            do {
	            	// The same position-to-row rule applies here, with SpeedwayDao.queryAll and
	            	// SpeedwaySelectionListener.
	            	description = cursor.getString(cursor.getColumnIndex("description"));
	            	items.add(description);
	            } while (cursor.moveToNext());
			    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
			    speedwaySpinner.setAdapter(adapter);
			}
			cursor.close();
		}
		database.close();
	}
	
	/**
	 * Returns true when Double.parseDouble accepts the string, for example 12.5 or 1e3. Text such
	 * as 12a throws NumberFormatException and gives false.
	 */
	static boolean isNumeric(String string) {

		boolean result = false;
		
	    try {
	        Double.parseDouble(string);
	        result = true;
	    } catch (NumberFormatException ignored) {/* ignore */}
	    
	    return result;
	}
	
	/**
	 * Makes sure all the fields are valid and contain data.
	 * 
	 * @return <code>true</code> if the data is OK, <code>false</code>
	 *         otherwise.
	 */
	public boolean validate() {
		
		// Every check runs even after one fails, so each problem opens its own dialog. For
		// example, a missing description plus no car shows two dialogs and returns false.
		boolean result = true;
		
		if (race.getDescription() == null || race.getDescription().matches("")) {
			showValidationError(getString(R.string.validation_error), getString(R.string.validation_description));
			result = false;
		}
		// Practices (type 0) skip the duration check; every other type needs a non-zero duration.
		if (race.getType() != 0 && race.getDuration() == 0) {
			showValidationError(getString(R.string.validation_error),
					getString(R.string.validation_raceDuration));
			result = false;
		}
		// The tank duration is required for every session type.
		if (race.getTankDuration() == 0) {
			showValidationError(getString(R.string.validation_error),
					getString(R.string.validation_fuelTankDuration));
			result = false;
		}
		if (race.getCar() == -1) {
			showValidationError(getString(R.string.validation_error), getString(R.string.validation_car));
			result = false;
		}
		if (race.getDriver() == -1) {
			showValidationError(getString(R.string.validation_error), getString(R.string.validation_driver));
			result = false;
		}
		if (race.getSpeedway() == -1) {
			showValidationError(getString(R.string.validation_error), getString(R.string.validation_speedway));
			result = false;
		}
		// At least one of fuel control and time control must be on. Turning handsfree on switches
		// time control on, which meets this.
		if (!race.isFuelControl() && !race.isTimeControl()) {
			showValidationError(getString(R.string.validation_error),
					getString(R.string.validation_timeControlFuelControl));
			result = false;
		}
		
		return result;
	}

	/**
	 * Displays an error message.
	 * 
	 * @param title
	 *            Error title.
	 * @param message
	 *            Error message.
	 */
	private void showValidationError(String title, String message) {
		// The dialog is built with create() and set up afterwards. Its one button uses
		// ValidationDismissListener, which takes no action, so pressing it only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(getString(R.string.button_ok), new ValidationDismissListener(this));
		dialog.setIcon(R.drawable.ic_launcher);
		dialog.show();
	}
}
