/*
 * Drives whole sessions through MainActivity, from the settings form to the summary and the stored
 * list. It also provides the static helpers that SessionRulesTest reuses. storeGarage writes one
 * driver, car and speedway, and settings opens and fills the form. addAccelerometer registers a
 * sensor that shake then feeds with readings. The tests check the form for practice and for race,
 * a full race with laps, a refuel and the summary, and hands-free laps by shaking. They also show
 * a stored session's summary and delete a session along with its laps and refuels.
 */
package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {


    /** Stores one driver, one car and one speedway whose minimum lap time is 5 seconds. */
    static void storeGarage() {
        Context context = RuntimeEnvironment.getApplication();
        DriverDao drivers = new DriverDao(context).open();
        drivers.insertDriver("Ana", "Pérez", "Rayo", null);
        drivers.close();
        CarDao cars = new CarDao(context).open();
        cars.insertCar("Buggy", "Ana", "Mugen", "OS", "Sanwa", "Savox", "Savox", null);
        cars.close();
        SpeedwayDao speedways = new SpeedwayDao(context).open();
        speedways.insert("Pista Norte", "España", "Madrid", "Getafe", 5, 250, null);
        speedways.close();
    }

    /** Opens the settings of a new practice or race and fills them in; Go is left to the caller. */
    static void settings(MainActivity main, int menuItem, String description, String duration, String tank,
            int... switches) {
        // The switches are clicked rather than set, so each one toggles from the form's starting
        // state; the same id passed twice ends where it started.
        Ui.menu(main, menuItem);
        Ui.type(main, R.id.editText_description, description);
        Ui.type(main, R.id.editText_duration, duration);
        Ui.type(main, R.id.editText_tankDuration, tank);
        for (int id : switches) {
            Ui.click(main, id);
        }
    }

    static void shake(Sensor accelerometer) throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The readings swing low, high, low, high.
        float[][] readings = {{1, 1, 1}, {5, 5, 5}, {1, 1, 1}, {5, 5, 5}};
        for (int i = 0; i < readings.length; i++) {
            if (i == 3) {
                // A real sleep before the fourth reading, since Ui.wait only advances the main
                // looper's clock and does not move wall-clock time.
                Thread.sleep(250);
            }
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(readings[i]).build());
        }
        // Runs the main looper so that the screen reflects the shake before the caller asserts.
        Ui.idle();
    }

    static Sensor addAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registering the shadow sensor makes the accelerometer available to code that asks
        // SensorManager for one.
        shadowOf(sensors).addSensor(accelerometer);
        return accelerometer;
    }

    @Test
    public void settingsFollowTheTypeAndTheStoredRows() {
        storeGarage();
        MainActivity main = Ui.start();
        Ui.menu(main, R.id.action_new_practice);
        assertEquals("Nuevo entrenamiento", main.getActionBar().getTitle());
        assertEquals("Entrenamiento", Ui.text(main, R.id.textView_type));
        // A practice hides the duration field; the race form below shows it.
        assertEquals(View.GONE, main.findViewById(R.id.layout_duration).getVisibility());
        main.onBackPressed();
        Ui.idle();

        Ui.menu(main, R.id.action_new_race);
        // The detour rebuilds the race form's view from scratch, and the spinners must still pick
        // up the stored driver, car and speedway.
        Ui.detour(main, 0, R.id.action_new_practice);
        assertEquals("Nueva carrera", main.getActionBar().getTitle());
        assertEquals("Carrera", Ui.text(main, R.id.textView_type));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_duration).getVisibility());
        assertEquals("Ana Pérez", ((Spinner) main.findViewById(R.id.spinner_driver)).getSelectedItem());
        assertEquals("Buggy", ((Spinner) main.findViewById(R.id.spinner_car)).getSelectedItem());
        assertEquals("Pista Norte", ((Spinner) main.findViewById(R.id.spinner_speedway)).getSelectedItem());

        Ui.type(main, R.id.editText_description, "Domingo");
        Ui.type(main, R.id.editText_duration, "20");
        Ui.type(main, R.id.editText_tankDuration, "6");
        Ui.click(main, R.id.switch_fuel_control);
        Ui.resetDialogs();
        // Clears the shown dialogs before Go.
        Ui.click(main, R.id.button_goRace);
        assertEquals("Domingo", main.getActionBar().getTitle());
        assertEquals("Empezar", Ui.text(main, R.id.button_startStop));

        // About, then drawer section 0, then a second session; three Backs then return to the race
        // session titled Domingo.
        Ui.drawer(main, 6);
        Ui.drawer(main, 0);
        settings(main, R.id.action_new_practice, "Libre", "", "5", R.id.switch_chronometer);
        Ui.click(main, R.id.button_goRace);
        Ui.back(main, 3);
        assertEquals("Domingo", main.getActionBar().getTitle());
    }

    @Test
    public void runsARaceFromStartToSummary() {
        storeGarage();
        MainActivity main = Ui.start();
        settings(main, R.id.action_new_race, "Domingo", "20", "6", R.id.switch_fuel_control, R.id.switch_chronometer);
        Ui.click(main, R.id.button_goRace);
        Ui.showWindow(main);
        assertEquals("Empezar Carrera 'Domingo'", shadowOf(Ui.dialog()).getTitle());
        // With 20 minutes in total and a 6-minute tank, the dialog recommends 3 refuels.
        assertEquals("Tiempo total: 20 minutos\n\nDuración del depósito: 6 minutos\n\nRepostajes recomendados: 3",
                shadowOf(Ui.dialog()).getMessage());
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);

        Ui.click(main, R.id.button_startStop);
        // After Start, the start/stop button reads Finalizar.
        assertEquals("Finalizar", Ui.text(main, R.id.button_startStop));
        Ui.wait(3000);
        Ui.click(main, R.id.button_newLap);
        Ui.wait(2000);
        Ui.click(main, R.id.button_newLap);
        // Laps of 3 s and then 2 s are listed newest first, and the 2-second lap is the best.
        assertEquals(Arrays.asList("2) 00:02:00 (mejor vuelta)", "1) 00:03:00"), Ui.rows(main, R.id.listView_chronometer));
        Ui.wait(1000);
        Ui.click(main, R.id.button_refuels);
        assertEquals(1, Ui.rows(main, R.id.listView_refuels).size());
        // The refuel comes 6 s into the race. The hundredths are matched loosely because they
        // depend on when the tick lands.
        assertTrue(Ui.rows(main, R.id.listView_refuels).get(0).matches("1\\) Depósito: 00:06:\\d+ Carrera: 00:06:\\d+"));
        // Twenty minutes minus the 6 s elapsed is 19:54:00, in minutes:seconds:hundredths.
        assertEquals("19:54:00", Ui.text(main, R.id.countdown_remainingTime));
        Ui.wait(500);
        // The next-refuel countdown is back at 6 minutes after the refuel, and half a second later
        // it reads 05:59:50.
        assertEquals("05:59:50", Ui.text(main, R.id.countdown_nextRefuel));

        Ui.click(main, R.id.button_startStop);
        // Finishing disables the start/stop button, so the race cannot be started again.
        assertFalse(main.findViewById(R.id.button_startStop).isEnabled());
        assertEquals("Fin de Carrera 'Domingo'", shadowOf(Ui.dialog()).getTitle());
        assertTrue(shadowOf(Ui.dialog()).getMessage().toString()
                .matches("Tiempo total: 00:06:5\\d+\n\nMejor vuelta: 00:02:00\n\nVueltas: 2\n\nRepostajes: 1"));
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        // The list row carries the session's date in dd/MM/yyyy, so the expected text is built
        // from today's date.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(Arrays.asList("Carrera - Domingo - " + today), Ui.rows(main, R.id.listView_racing));
    }

    @Test
    public void handsFreeCountsAShakeAsALap() throws InterruptedException {
        storeGarage();
        Sensor accelerometer = addAccelerometer();
        MainActivity main = Ui.start();
        settings(main, R.id.action_new_practice, "Libre", "", "5", R.id.switch_handsfree);
        Ui.click(main, R.id.button_goRace);
        Ui.showWindow(main);
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        // In hands-free mode the manual new-lap button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.button_newLap).getVisibility());
        Ui.click(main, R.id.button_startStop);

        // Six seconds is over the speedway's 5-second minimum, so the shake counts as a lap and
        // the phone vibrates.
        Ui.wait(6000);
        shake(accelerometer);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(Arrays.asList("1) 00:06:00"), Ui.rows(main, R.id.listView_chronometer));
    }

    @Test
    public void showsTheSummaryOfAStoredSession() {
        Context context = RuntimeEnvironment.getApplication();
        RaceDatabase races = new RaceDatabase(context).open();
        long id = races.insertRace(0, 3, 0, "07:30:00", 5, 2, 0, "00:02:10", 1, 1, 1, "Domingo", false, true, false,
                "01/12/2026", "10:00:00");
        races.insertRace(0, 3, 0, "05:00:00", 5, 0, 0, null, 1, 1, 1, "Lunes", true, false, false, "02/12/2026", "10:00:00");
        races.close();
        LapDao laps = new LapDao(context).open();
        laps.insertLap(id, "00:03:00", 1);
        laps.insertLap(id, "00:02:10", 2);
        laps.close();
        MainActivity main = Ui.start();

        // The list shows Domingo first. After a detour through About, tapping row 1 opens the
        // Lunes summary. Two Backs then return to the Domingo summary.
        Ui.tapRow(main, R.id.listView_racing, 0);
        Ui.drawer(main, 6);
        Ui.drawer(main, 0);
        Ui.tapRow(main, R.id.listView_racing, 1);
        assertEquals("05:00:00", Ui.text(main, R.id.textView_finalDuration));
        Ui.back(main, 2);
        assertEquals("07:30:00", Ui.text(main, R.id.textView_finalDuration));
        assertEquals("00:02:10", Ui.text(main, R.id.textView_bestLap));
        // The summary lists the laps in lap-number order, oldest first, unlike the newest-first
        // chronometer list.
        assertEquals(Arrays.asList("1) 00:03:00", "2) 00:02:10"), Ui.rows(main, R.id.listView_laps));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_timeControl).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_fuelControl).getVisibility());
    }

    @Test
    public void deletesASessionWithItsLapsAndRefuels() {
        Context context = RuntimeEnvironment.getApplication();
        RaceDatabase races = new RaceDatabase(context).open();
        long id = races.insertRace(1, 3, 20, "20:00:0", 6, 1, 1, "00:03:00", 1, 1, 1, "Domingo", true, true, false,
                "01/12/2026", "10:00:00");
        races.close();
        LapDao laps = new LapDao(context).open();
        laps.insertLap(id, "00:03:00", 1);
        laps.close();
        RefuelDatabase refuels = new RefuelDatabase(context).open();
        refuels.insertRefuel(id, "Depósito: 06:00:0 Carrera: 06:00:0", 1);
        refuels.close();
        MainActivity main = Ui.start();
        assertEquals(Arrays.asList("Carrera - Domingo - 01/12/2026"), Ui.rows(main, R.id.listView_racing));

        // A long press, followed by the dialog's neutral button, deletes the session.
        Ui.longPressRow(main, R.id.listView_racing, 0);
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        // With no sessions left, the list shows one placeholder row and is disabled. The stored
        // laps and refuels for that id are gone too.
        assertEquals(Arrays.asList("No hay entrenamientos ni carreras"), Ui.rows(main, R.id.listView_racing));
        assertFalse(main.findViewById(R.id.listView_racing).isEnabled());
        assertEquals(0, new LapDao(context).open().getLapsForRace(id).getCount());
        assertEquals(0, new RefuelDatabase(context).open().getRefuels(id).getCount());
    }
}
