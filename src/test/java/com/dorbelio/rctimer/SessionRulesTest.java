/*
 * Checks the rules a session follows, from the settings form through a running session. The tests
 * cover validation alerts on Go, the interplay of the hands-free, fuel control and chronometer
 * switches, and best-lap marking. They also cover the speedway's minimum lap in hands-free mode,
 * the shake detector's timing, the start dialog text, and what happens to stored rows when a
 * session is backgrounded or left. The garage, form, shake and accelerometer helpers come from
 * SessionTest, and startedSession chains them up to a session that has started.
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
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {


    private static boolean checked(MainActivity main, int id) {
        // The cast fails with ClassCastException if the id belongs to a view that is not a Switch.
        return ((Switch) main.findViewById(id)).isChecked();
    }

    @Test
    public void settingsAlertForEachBrokenRule() {
        MainActivity main = Ui.start();
        Ui.menu(main, R.id.action_new_race);
        // Clears the shown dialogs so that alerts returns only those raised by the Go click.
        Ui.resetDialogs();
        Ui.click(main, R.id.button_goRace);
        // With an empty form and an empty garage, one alert is expected per broken rule, in this
        // exact order, because the whole list is compared.
        assertEquals(Arrays.asList("Introduce la descripción", "Introduce la duración (minutos)",
                "Introduce la duración del depósito (minutos)", "Selecciona un coche", "Selecciona un piloto",
                "Selecciona un circuito", "Activa el control de combustible o el cronómetro"), Ui.alerts());
        // The title is unchanged, so Go refused to leave the settings screen.
        assertEquals("Nueva carrera", main.getActionBar().getTitle());
        main.onBackPressed();
        Ui.idle();

        SessionTest.storeGarage();
        // A practice with an empty duration and "abc" as tank time: only the tank alert comes
        // back. A practice needs no duration, and a non-numeric tank counts as missing.
        SessionTest.settings(main, R.id.action_new_practice, "Libre", "", "abc", R.id.switch_chronometer);
        Ui.resetDialogs();
        Ui.click(main, R.id.button_goRace);
        assertEquals(Arrays.asList("Introduce la duración del depósito (minutos)"), Ui.alerts());
        Ui.type(main, R.id.editText_tankDuration, "5");
        Ui.click(main, R.id.button_goRace);
        // Once the tank time is valid, Go opens the session, whose title is the description.
        assertEquals("Libre", main.getActionBar().getTitle());
    }

    @Test
    public void handsFreeForcesTheChronometerAndRefusesFuelControl() {
        MainActivity main = Ui.start();
        Ui.menu(main, R.id.action_new_practice);
        Ui.click(main, R.id.switch_fuel_control);
        // Turning hands-free on clears fuel control and turns the chronometer on.
        Ui.click(main, R.id.switch_handsfree);
        assertFalse(checked(main, R.id.switch_fuel_control));
        assertTrue(checked(main, R.id.switch_chronometer));

        // While hands-free is on, tapping fuel control is undone and a toast explains why.
        Ui.click(main, R.id.switch_fuel_control);
        assertFalse(checked(main, R.id.switch_fuel_control));
        assertEquals("El control de combustible no se puede usar en modo manos libres", ShadowToast.getTextOfLatestToast());

        // Hands-free is turned off first; after that, fuel control can be switched on again.
        Ui.click(main, R.id.switch_handsfree);
        Ui.click(main, R.id.switch_fuel_control);
        assertTrue(checked(main, R.id.switch_fuel_control));
    }

    /** Opens a started session with the chronometer on (and the given extra switches). */
    private static MainActivity startedSession(String duration, int menuItem, int... switches) {
        SessionTest.storeGarage();
        MainActivity main = Ui.start();
        SessionTest.settings(main, menuItem, "Domingo", duration, "6", switches);
        Ui.click(main, R.id.button_goRace);
        // The chronometer ticks only once the window is visible, which Robolectric does not report
        // by itself.
        Ui.showWindow(main);
        // The start dialog's neutral button is pressed before Start is tapped;
        // runsARaceFromStartToSummary follows the same sequence.
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        Ui.click(main, R.id.button_startStop);
        return main;
    }

    @Test
    public void aLapIsBestOnlyWhenStrictlyFaster() {
        MainActivity main = startedSession("", R.id.action_new_practice, R.id.switch_chronometer);
        // The laps are 61.0, 59.9, 59.9, 59.8, 62.0 and 70.0 s. Lap 2 beats 61.0 and is marked,
        // and lap 3 only ties 59.9 so it is not. Lap 4 is marked at 59.8, and earlier marks stay
        // in place.
        int[] lapMillis = {61000, 59900, 59900, 59800, 62000, 70000};
        for (int millis : lapMillis) {
            Ui.wait(millis);
            Ui.click(main, R.id.button_newLap);
        }
        // Rows are newest first, and times are minutes:seconds:hundredths, so 59800 ms reads
        // 00:59:80.
        assertEquals(Arrays.asList("6) 01:10:00", "5) 01:02:00", "4) 00:59:80 (mejor vuelta)", "3) 00:59:90",
                "2) 00:59:90 (mejor vuelta)", "1) 01:01:00"), Ui.rows(main, R.id.listView_chronometer));
    }

    @Test
    public void handsFreeRefusesALapShorterThanTheSpeedwayMinimum() throws InterruptedException {
        // The accelerometer is added before the session starts.
        Sensor accelerometer = SessionTest.addAccelerometer();
        MainActivity main = startedSession("", R.id.action_new_practice, R.id.switch_handsfree);
        // Four seconds is under the 5-second minimum of the speedway from storeGarage, so the
        // shake is refused with a toast and no row.
        Ui.wait(4000);
        SessionTest.shake(accelerometer);
        assertEquals("Vuelta demasiado corta: no cuenta", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.rows(main, R.id.listView_chronometer).isEmpty());

        // The real one-second sleep lets the detector's rest time pass; Ui.wait only moves the
        // main looper's clock. The refused shake did not restart the lap, because 4 s plus 2 s
        // gives the 00:06:00 row.
        Thread.sleep(1000);
        Ui.wait(2000);
        SessionTest.shake(accelerometer);
        assertEquals(Arrays.asList("1) 00:06:00"), Ui.rows(main, R.id.listView_chronometer));
    }

    @Test
    public void theShakeDetectorNeedsASwingBothWaysAndThenRestsASecond() throws InterruptedException {
        Sensor accelerometer = SessionTest.addAccelerometer();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShakeDetector detector = new ShakeDetector(RuntimeEnvironment.getApplication());
        final int[] shakes = {0};
        detector.addListener(new ShakeListener() {
            @Override
            public void onShake() {
                shakes[0]++;
            }
        });
        // X rises by 4 every 250 ms in a single direction, with no swing back, and no shake is
        // expected.
        float[][] oneWay = {{1, 1, 1}, {5, 1, 1}, {9, 1, 1}, {13, 1, 1}};
        for (float[] reading : oneWay) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(reading).build());
            Thread.sleep(250);
        }
        assertEquals(0, shakes[0]);

        // A full shake counts once, a second shake right after it is ignored, and after a real
        // one-second sleep the next one counts.
        SessionTest.shake(accelerometer);
        assertEquals(1, shakes[0]);
        SessionTest.shake(accelerometer);
        assertEquals(1, shakes[0]);
        Thread.sleep(1000);
        SessionTest.shake(accelerometer);
        assertEquals(2, shakes[0]);
        detector.unregister();
    }

    @Test
    public void theStartDialogLeavesOutAMissingDuration() {
        SessionTest.storeGarage();
        MainActivity main = Ui.start();
        SessionTest.settings(main, R.id.action_new_practice, "Libre", "", "5", R.id.switch_fuel_control);
        Ui.click(main, R.id.button_goRace);
        // With no duration, the start dialog omits the total-time line and shows only the tank
        // duration.
        assertEquals("Empezar Entrenamiento 'Libre'", shadowOf(Ui.dialog()).getTitle());
        assertEquals("Duración del depósito: 5 minutos", shadowOf(Ui.dialog()).getMessage());
    }

    @Test
    public void anUnfinishedSessionOutlivesTheBackgroundButLeavingRemovesItsRows() {
        // The race lasts 20 minutes, with fuel control and the chronometer on.
        MainActivity main = startedSession("20", R.id.action_new_race, R.id.switch_fuel_control, R.id.switch_chronometer);
        Ui.wait(3000);
        Ui.click(main, R.id.button_newLap);
        Ui.click(main, R.id.button_refuels);
        Context context = RuntimeEnvironment.getApplication();
        // The running session already has its race row stored, before it is finished.
        assertEquals(1, new RaceDatabase(context).open().getAllRaces().getCount());

        Ui.resetDialogs();
        // Going to the background and back raises no alert, and the session keeps running. The
        // next lap is 2 s and is marked best against the first one of 3 s.
        Ui.homeAndBack();
        assertTrue(Ui.alerts().isEmpty());
        Ui.wait(2000);
        Ui.click(main, R.id.button_newLap);
        assertEquals("2) 00:02:00 (mejor vuelta)", Ui.rows(main, R.id.listView_chronometer).get(0));
        assertEquals(1, new RaceDatabase(context).open().getAllRaces().getCount());
        // Race id 1 is the first race row in this test's fresh database, and both laps are stored
        // under it.
        assertEquals(2, new LapDao(context).open().getLapsForRace(1).getCount());

        // Leaving the unfinished session with Back deletes its race row together with its laps and
        // refuels.
        main.onBackPressed();
        Ui.idle();
        assertEquals(0, new RaceDatabase(context).open().getAllRaces().getCount());
        assertEquals(0, new LapDao(context).open().getLapsForRace(1).getCount());
        assertEquals(0, new RefuelDatabase(context).open().getRefuels(1).getCount());
    }
}
