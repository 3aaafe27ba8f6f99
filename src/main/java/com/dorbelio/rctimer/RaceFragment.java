/*
 * Runs one timed session for a RaceRecord passed in through the fragment arguments. The race
 * status is 1 before the start, 2 while it runs and 3 after the finish. The start/stop, lap and
 * refuel buttons, and the shake detector in handsfree mode, call back into startRace, finishRace,
 * requestLap and recordRefuel through small listener classes. startRace inserts the racing row and
 * keeps its row id, and every lap and refuel row then refers to that id. finishRace updates the
 * row and sets saved; until then, the conditions in onStop can delete every row for the id.
 */
package com.dorbelio.rctimer;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class RaceFragment extends Fragment {

    /**
     * raceCountdown counts down the race duration. refuelCountdown counts down the tank duration
     * and is restarted at each refuel.
     */
    private Countdown raceCountdown, refuelCountdown;
    /**
     * Times the current lap. recordLap restarts it after each recorded lap, so its text is always
     * the time of the lap in progress.
     */
    private Chronometer lapChronometer;
    /**
     * Visible within the package so StartStopClickListener can change its label and state.
     */
    Button startStopButton;
    private Button newLapButton;
    private Button refuelButton;
    /**
     * Read in onCreate from the arguments that newInstance sets, so each instance, also one the
     * system recreates, keeps its own race.
     */
    RaceRecord race;
    /**
     * Newest entry first, since recordLap inserts at index 0. This list backs lapAdapter.
     */
    ArrayList lapList = new ArrayList();
    ArrayAdapter lapAdapter;
    /**
     * Same newest-first layout for refuel entries, which back refuelAdapter.
     */
    ArrayList refuelList = new ArrayList();
    ArrayAdapter refuelAdapter;
    /**
     * Created only in handsfree mode and null otherwise, which is why onPause and onResume check
     * isHandsfree before using it.
     */
    ShakeDetector shakeDetector;
    ListView lapListView;
    ListView refuelListView;
    /**
     * Set only by saveRace. While it is false, onStop may delete the race's rows.
     */
    private boolean saved = false;
    /**
     * Static, so every RaceFragment shares it and it holds the value of the speedway loaded last.
     * requestLap multiplies it by 1000 before comparing it with the elapsed time of the lap.
     */
    private static int minLapTime;

    /**
     * The race is stored serialized in the arguments so onCreate can read it back, also after the
     * system recreates the fragment.
     */
    public static RaceFragment newInstance(RaceRecord race) {
        RaceFragment raceFragment = new RaceFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("race", race);
        raceFragment.setArguments(arguments);
        return raceFragment;
    }

    private void bindStartStopButton(View view) {
        startStopButton = (Button) view.findViewById(R.id.button_startStop);
        startStopButton.setOnClickListener(new StartStopClickListener(this));
    }

    /**
     * goHome chooses the OK action: the start dialog passes false and only closes, while the
     * finish dialog passes true and navigates away.
     */
    private void showInfoDialog(String title, String message, boolean goHome){
        AlertDialog.Builder finishAlert = new AlertDialog.Builder(getActivity());
        finishAlert.setTitle(title);
        finishAlert.setMessage(message);
        if (goHome){
            finishAlert.setNeutralButton(getString(R.string.button_ok), new GoHomeClickListener(this));
        } else {
            finishAlert.setNeutralButton(getString(R.string.button_ok), new DismissClickListener(this));
        }
        finishAlert.setIcon(R.drawable.ic_launcher);
        AlertDialog alert = finishAlert.create();
        alert.show();
        // The button exists only after show(), so it is styled here, with a null check.
        Button alertButton = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (alertButton != null){
            alertButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue));
        }
    }

    /**
     * Reads both strings by position: minutes at 0–1, seconds at 3–4 and milliseconds from index
     * 6. It then compares minutes, then seconds, then milliseconds. For example, best 01:05.300
     * and lap 01:04.900 have equal minutes and 4 < 5, so the lap is faster. A tie returns false
     * and keeps the old best. bestLap must not be null, which recordLap ensures by calling this
     * only after the first lap.
     */
    private boolean isFasterThanBest(String lapTime) {
        String bestLapString = race.getBestLap();
        boolean faster = false;
        int bestLapMin = Integer.parseInt(bestLapString.substring(0, 2));
        int lapMin = Integer.parseInt(lapTime.substring(0, 2));
        int bestLapSecond = Integer.parseInt(bestLapString.substring(3, 5));
        int lapSecond = Integer.parseInt(lapTime.substring(3, 5));
        int bestLapMillisecond = Integer.parseInt(bestLapString.substring(6));
        int lapMillisecond = Integer.parseInt(lapTime.substring(6));

        if (lapMin < bestLapMin) {
            faster = true;
        } else if (lapMin == bestLapMin) {
            if (lapSecond < bestLapSecond) {
                faster = true;
            } else if (lapSecond == bestLapSecond) {
                if (lapMillisecond < bestLapMillisecond) {
                    faster = true;
                }
            }
        }
        return faster;
    }

    private void bindNewLapButton(View view) {
        newLapButton = (Button) view.findViewById(R.id.button_newLap);
        newLapButton.setOnClickListener(new NewLapClickListener(this));
    }

    /**
     * Called from onActivityCreated, so each new view of the screen resets status to 1, laps and
     * refuels to 0, reloads minLapTime and shows the start dialog; a return from the background
     * keeps the running session.
     */
    private void setupRaceState(RaceRecord raceRecord) {
        startStopButton.setText(getString(R.string.button_start));
        newLapButton.setEnabled(false);
        refuelButton.setEnabled(false);
        // Type 0 hides the race-time section and type 1 shows it; any other value leaves the
        // layout as inflated.
        if (raceRecord.getType() == 0){
            getActivity().findViewById(R.id.layout_raceTime).setVisibility(View.GONE);
        } else if (raceRecord.getType() == 1){
            getActivity().findViewById(R.id.layout_raceTime).setVisibility(View.VISIBLE);
        }
        if (!raceRecord.isFuelControl()){
            getActivity().findViewById(R.id.layout_fuelControl).setVisibility(View.GONE);
        }
        if (!raceRecord.isTimeControl()){
            getActivity().findViewById(R.id.layout_timeControl).setVisibility(View.GONE);
        }
        if (raceRecord.isHandsfree()){
            newLapButton.setVisibility(View.GONE);
        }
        // Loaded before any lap can be requested, because the handsfree lap check reads
        // minLapTime.
        loadMinLapTime();
        race.setStatus(1);
        race.setNLaps(0);
        race.setNRefuels(0);
        showStartDialog();
    }

    private void initShakeDetector() {
        shakeDetector = new ShakeDetector(getActivity());
        shakeDetector.addListener(new RaceShakeListener(this));
    }

    private void bindRefuelButton(View view) {
        refuelButton = (Button) view.findViewById(R.id.button_refuels);
        refuelButton.setOnClickListener(new RefuelClickListener(this));
    }

    /**
     * The loop keeps the value of the last row it reads. If no speedway row matches, the static
     * value from an earlier load, or its default 0, stays in place.
     */
    private void loadMinLapTime() {
        SpeedwayDao speedwayDao = new SpeedwayDao(getActivity());
        speedwayDao.open();
        Cursor cursor = speedwayDao.queryById(race.getSpeedway());
        if (cursor != null){
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                do{
                    minLapTime = Integer.parseInt(cursor.getString(cursor.getColumnIndex("minLapTime")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        speedwayDao.close();
    }

    private void initLapList(View view) {
        lapAdapter = new ArrayAdapter(getActivity(), R.layout.my_list_view, lapList);
        lapListView = (ListView) view.findViewById(R.id.listView_chronometer);
        lapListView.setAdapter(lapAdapter);
    }

    final void startRace() {
        // The status is set before the insert so the new row is stored as running.
        race.setStatus(2);
        newLapButton.setEnabled(true);
        refuelButton.setEnabled(true);
        raceCountdown.start(race.getDuration());
        lapChronometer.start();
        refuelCountdown.start(race.getTankDuration());

        RaceDatabase raceDatabase = new RaceDatabase(getActivity());
        raceDatabase.open();
        // The returned id is used by every later lap insert, refuel insert, saveRace and
        // deleteRaceData call. The row must therefore exist before the lap and refuel buttons do
        // anything, and they only act in status 2.
        race.setRowId(raceDatabase.insertRace(race.getType(), race.getStatus(), race.getDuration(),
                race.getFinalDuration(), race.getTankDuration(), race.getNLaps(), race.getNRefuels(),
                race.getBestLap(), race.getCar(), race.getDriver(), race.getSpeedway(), race.getDescription(),
                race.isFuelControl(), race.isTimeControl(), race.isHandsfree(), race.getDate(), race.getHour()));
        raceDatabase.close();
    }

    private void initRefuelList(View view) {
        refuelAdapter = new ArrayAdapter(getActivity(), R.layout.my_list_view, refuelList);
        refuelListView = (ListView) view.findViewById(R.id.listView_refuels);
        refuelListView.setAdapter(refuelAdapter);
    }

    final void finishRace() {
        race.setStatus(3);
        // Read before the countdown is stopped, so it holds the time actually raced.
        race.setFinalDuration(raceCountdown.getTimeElapsed());
        lapChronometer.stop();
        raceCountdown.stop();
        refuelCountdown.stop();
        newLapButton.setEnabled(false);
        refuelButton.setEnabled(false);
        // Saving before the dialog sets saved, so the navigation that the dialog's OK button
        // triggers does not delete the finished race in onStop.
        saveRace();
        showFinishDialog();
    }

    private void showStartDialog(){
        String message = "";
        // A duration of 0 leaves the total-time line out. A tank duration of 0 leaves the fuel
        // lines out, which also avoids dividing by zero below.
        if (race.getDuration() != 0) {
            message = getString(R.string.raceFragment_totalTime) + " " + String.valueOf(race.getDuration()) + " " + getString(R.string.minutes);
        }
        if (race.getTankDuration() != 0) {
            // matches("") is true only for an empty string, so the blank-line separator is added
            // only when a total-time line comes before it.
            if (!message.matches("")) {
                message += "\n\n";
            }
            message += getString(R.string.raceFragment_fuelDuration) + " " + String.valueOf(race.getTankDuration()) + " " + getString(R.string.minutes);
            if (race.getDuration() != 0) {
                // Integer division gives the recommended refuel count: 30 minutes with an 8-minute
                // tank gives 3.
                message += "\n\n" + getString(R.string.raceFragment_cantRefuelsRecomend) + " " + String.valueOf(race.getDuration() / race.getTankDuration());
            }
        }
        String title = getString(R.string.raceFragment_startTitle) + " ";
        if (race.getType() == 0){
            title += getString(R.string.practiceTitle);
        } else {
            title += getString(R.string.raceTitle);
        }
        title += " '" + race.getDescription() + "'";
        showInfoDialog(title, message, false);
    }

    private void showFinishDialog() {
        String message = getString(R.string.raceFragment_totalTime) + " " + raceCountdown.getTimeElapsed();
        if (race.isTimeControl()) {
            // bestLap is still null when no lap was recorded, and the line is then left out.
            if (race.getBestLap() != null) {
                message += "\n\n" + getString(R.string.raceFragment_bestLap) + " " + race.getBestLap();
            }
            message += "\n\n" + getString(R.string.raceFragment_cantLaps) + " " + String.valueOf(race.getNLaps());
        }
        if (race.isFuelControl()) {
            message += "\n\n" + getString(R.string.raceFragment_cantRefuels) + " " + String.valueOf(race.getNRefuels());
        }
        String title = getString(R.string.raceFragment_finishTitle) + " ";
        if (race.getType() == 0){
            title += getString(R.string.practiceTitle);
        } else {
            title += getString(R.string.raceTitle);
        }
        title += " '" + race.getDescription() + "'";
        showInfoDialog(title, message, true);
    }

    /**
     * Deletes the racing row and all lap and refuel rows that carry this race's row id. It is
     * called only from onStop.
     */
    private void deleteRaceData() {
        RaceDatabase raceDatabase = new RaceDatabase(getActivity());
        raceDatabase.open();
        raceDatabase.deleteRace(race.getRowId());
        raceDatabase.close();
        LapDao lapDao = new LapDao(getActivity());
        lapDao.open();
        lapDao.deleteLapsForRace(race.getRowId());
        lapDao.close();
        RefuelDatabase refuelDatabase = new RefuelDatabase(getActivity());
        refuelDatabase.open();
        refuelDatabase.deleteRefuels(race.getRowId());
        refuelDatabase.close();
    }

    /**
     * Writes the current in-memory state over the row that startRace inserted, then sets saved so
     * onStop keeps the data.
     */
    private void saveRace() {
        RaceDatabase raceDatabase = new RaceDatabase(getActivity());
        raceDatabase.open();
        raceDatabase.updateRace(race.getRowId(), race.getType(), race.getStatus(), race.getDuration(),
                race.getFinalDuration(), race.getTankDuration(), race.getNLaps(), race.getNRefuels(),
                race.getBestLap(), race.getCar(), race.getDriver(), race.getSpeedway(), race.getDescription(),
                race.isFuelControl(), race.isTimeControl(), race.isHandsfree(), race.getDate(), race.getHour());
        raceDatabase.close();
        saved = true;
    }

    /**
     * Clicks and shakes outside status 2 do nothing. In handsfree mode a lap counts only once the
     * elapsed time exceeds minLapTime*1000: with minLapTime 5 it must be above 5000, and a shorter
     * lap only shows a toast.
     */
    final void requestLap() {
        if (race.getStatus() == 2) {
            if (race.isHandsfree()) {
                if (lapChronometer.getTimeElapsed() > minLapTime*1000){
                    recordLap();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.raceFragment_nullLap), Toast.LENGTH_LONG).show();
                }
            } else {
                recordLap();
            }
        }
    }

    private void recordLap() {
        String message = "";
        // The first lap becomes the best lap without any comparison, since there is no earlier
        // time to compare it with.
        if (race.getNLaps() < 1) {
            race.setBestLap(lapChronometer.getText().toString());
        } else {
            if (isFasterThanBest(lapChronometer.getText().toString())) {
                race.setBestLap(lapChronometer.getText().toString());
                message = getString(R.string.raceFragment_messageBestLap);
            }
        }
        // The count is raised before the entry is built, so the first lap shows as "1) ".
        race.setNLaps(race.getNLaps()+1);
        lapList.add(0, race.getNLaps()+ ") " + lapChronometer.getText().toString() + message);
        LapDao lapDao = new LapDao(getActivity());
        lapDao.open();
        // Stored under the race's row id with its lap number; RaceResumeFragment reads these rows
        // back later.
        lapDao.insertLap(race.getRowId(), lapChronometer.getText().toString(), race.getNLaps());
        lapDao.close();
        lapAdapter.notifyDataSetChanged();
        MediaPlayer beep = MediaPlayer.create(getActivity(), R.raw.beep);
        beep.setOnCompletionListener(new BeepCompletionListener());
        beep.start();
        // Stopping and starting the lap chronometer here starts the timing of the next lap.
        lapChronometer.stop();
        lapChronometer.start();
    }

    final void recordRefuel() {
        if (race.getStatus() == 2) {
            // The count is raised first so numbering starts at 1. The same message text is shown
            // in the list and stored in the database.
            race.setNRefuels(race.getNRefuels()+1);
            String message = getString(R.string.raceFragment_fuelTankTime) + " " + refuelCountdown.getTimeElapsed() + " " + getString(R.string.raceFragment_raceTime) + " " + raceCountdown.getTimeElapsed();
            refuelList.add(0, race.getNRefuels()+ ") " + message);
            refuelAdapter.notifyDataSetChanged();
            RefuelDatabase refuelDatabase = new RefuelDatabase(getActivity());
            refuelDatabase.open();
            refuelDatabase.insertRefuel(race.getRowId(), message, race.getNRefuels());
            refuelDatabase.close();
            // Restarts the tank countdown at the full tank duration for the new tank.
            refuelCountdown.stop();
            refuelCountdown.start(race.getTankDuration());
        }
    }

    /**
     * Vibrates for 300 ms as feedback, then takes the same path as the lap button, so the
     * minimum-lap check still applies.
     */
    public void onShake() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
        requestLap();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open by the screen before this one.
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(),0);
        // A screen that the system restores gives way to the racing list at once; only a new one
        // is set up.
        if (savedInstanceState == null) setupRaceState(race);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        race = (RaceRecord) getArguments().getSerializable("race");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_race, container, false);
        ((MainActivity)getActivity()).setTitle(race.getDescription());

        raceCountdown = (Countdown) view.findViewById(R.id.countdown_remainingTime);
        lapChronometer = (Chronometer) view.findViewById(R.id.chronometer_lapDuration);
        refuelCountdown = (Countdown) view.findViewById(R.id.countdown_nextRefuel);

        bindStartStopButton(view);
        bindNewLapButton(view);
        bindRefuelButton(view);

        initLapList(view);
        initRefuelList(view);

        // The detector exists only in handsfree mode, where shakes replace the hidden lap button.
        if (race.isHandsfree()) initShakeDetector();

        com.google.android.gms.a.l tracker = ((RcTimerApplication) getActivity().getApplication()).getTracker(TrackerId.APP_TRACKER);
        tracker.a("Race Fragment");
        tracker.a(new com.google.android.gms.a.g().a());
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pairs with register() in onResume, so shakes are listened for only while the fragment is
        // in the foreground.
        if (race.isHandsfree()) shakeDetector.unregister();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (race.isHandsfree()) shakeDetector.register();
    }

    /**
     * A session left before finishing leaves no rows behind; one only sent to the background keeps
     * them.
     */
    @Override
    public void onStop(){
        super.onStop();
        // If the race never started, rowId still holds its default 0 and the deletes target that
        // id.
        if (!saved && (isRemoving() || getActivity().isFinishing() || getActivity().isChangingConfigurations())){
            deleteRaceData();
        }
    }
}
