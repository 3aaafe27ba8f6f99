/*
 * Shows the stored results of one session, chosen by the raceId integer passed through the
 * fragment arguments. onCreateView first reads the final duration and best lap from the racing row
 * into a new RaceRecord and puts them into two text views. It then fills the lap and refuel lists
 * from LapDao and RefuelDatabase rows for the same id. A section whose query returns no rows is
 * hidden, while a null cursor leaves its section visible and empty. Each data object is opened and
 * closed inside the method that uses it, and nothing is written back.
 */
package com.dorbelio.rctimer;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class RaceResumeFragment extends Fragment {

    /**
     * Only finalDuration and bestLap are filled, by loadSummary; every other field keeps its
     * default.
     */
    private RaceRecord race;
    private TextView finalDurationView;
    private TextView bestLapView;
    private ListView lapListView;
    private ListView refuelListView;
    /**
     * Read in onCreate from the arguments that newInstance sets, so each instance keeps its own
     * race.
     */
    private int raceId;

    public static RaceResumeFragment newInstance(int raceId) {
        RaceResumeFragment raceResumeFragment = new RaceResumeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("raceId", raceId);
        raceResumeFragment.setArguments(arguments);
        return raceResumeFragment;
    }

    /**
     * If several rows matched, the last one read would win. With no matching row, both values stay
     * null.
     */
    private void loadSummary() {
        RaceDatabase raceDatabase = new RaceDatabase(getActivity());
        raceDatabase.open();
        Cursor cursor = raceDatabase.getRace(raceId);
        if (cursor != null){
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                do{
                    race.setFinalDuration(cursor.getString(cursor.getColumnIndex(RaceDatabase.FINAL_DURATION)));
                    race.setBestLap(cursor.getString(cursor.getColumnIndex(RaceDatabase.BEST_LAP)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        raceDatabase.close();
    }

    private void bindFinalDuration(View view){
        finalDurationView = (TextView) view.findViewById(R.id.textView_finalDuration);
        finalDurationView.setText(race.getFinalDuration());
    }

    private void bindBestLap(View view){
        bestLapView = (TextView) view.findViewById(R.id.textView_bestLap);
        bestLapView.setText(race.getBestLap());
    }

    private void initLapList(View view) {
        ArrayList lapList = new ArrayList();
        LapDao lapDao = new LapDao(getActivity());
        lapDao.open();
        Cursor cursor = lapDao.getLapsForRace(raceId);
        // The adapter is set over the empty list first, so the list view has an adapter even when
        // the cursor is null or empty.
        ArrayAdapter lapAdapter = new ArrayAdapter(getActivity(), R.layout.my_list_view, lapList);
        lapListView = (ListView) view.findViewById(R.id.listView_laps);
        lapListView.setAdapter(lapAdapter);
        if (cursor != null){
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                do{
                    String lapMessage = cursor.getString(cursor.getColumnIndex("lapTime"));
                    // Each entry is the lap number and its stored time, e.g. "3) " followed by the
                    // time; entries keep the cursor's order.
                    lapList.add(cursor.getString(cursor.getColumnIndex("lapN"))+ ") " + lapMessage);
                } while (cursor.moveToNext());
                // A new adapter over the filled list makes the view show the added rows without a
                // separate change notification.
                lapListView.setAdapter(new ArrayAdapter(getActivity(), R.layout.my_list_view, lapList));
            } else {
                // A race without laps has no time-control section to show.
                view.findViewById(R.id.layout_timeControl).setVisibility(View.GONE);
            }
            cursor.close();
        }
        lapDao.close();
    }

    private void initRefuelList(View view) {
        ArrayList refuelList = new ArrayList();
        RefuelDatabase refuelDatabase = new RefuelDatabase(getActivity());
        refuelDatabase.open();
        Cursor cursor = refuelDatabase.getRefuels(raceId);
        ArrayAdapter refuelAdapter = new ArrayAdapter(getActivity(), R.layout.my_list_view, refuelList);
        refuelListView = (ListView) view.findViewById(R.id.listView_refuels);
        refuelListView.setAdapter(refuelAdapter);
        if (cursor != null){
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                do {
                    String refuelMessage = cursor.getString(cursor.getColumnIndex("refuelTime"));
                    // Built the same way as the lap entries: the refuel number, then the stored
                    // text.
                    refuelList.add(cursor.getString(cursor.getColumnIndex("refuelN"))+ ") " + refuelMessage);
                } while (cursor.moveToNext());
                refuelListView.setAdapter(new ArrayAdapter(getActivity(), R.layout.my_list_view, refuelList));
            } else {
                // A race without refuels has no fuel-control section to show.
                view.findViewById(R.id.layout_fuelControl).setVisibility(View.GONE);
            }
            cursor.close();
        }
        refuelDatabase.close();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open by the screen before this one.
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(),0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // A new, empty record is made on each creation; loadSummary fills it.
        race = new RaceRecord();
        raceId = getArguments().getInt("raceId");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_resume_race, container, false);

        // loadSummary must run before the two bind calls, which read the values it sets.
        loadSummary();
        bindFinalDuration(view);
        bindBestLap(view);
        initLapList(view);
        initRefuelList(view);

        com.google.android.gms.a.l tracker = ((RcTimerApplication) getActivity().getApplication()).getTracker(TrackerId.APP_TRACKER);
        tracker.a("Race Resume Fragment");
        tracker.a(new com.google.android.gms.a.g().a());
        return view;
    }

    /**
     * Only defers to the base class; unlike RaceFragment, this screen has no shake detector to
     * register or release.
     */
    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }
}
