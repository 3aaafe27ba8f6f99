/*
 * Robolectric tests of the rules that guard saving and deleting. Saving a form with missing fields
 * raises one alert per missing field, in form order, and stores nothing. For speedways, a number
 * field holding 0 or text that is not a number counts as missing. Drivers, speedways and cars that
 * a stored race refers to cannot be deleted.
 */
package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    @Test
    public void driverFormAlertsForEachEmptyField() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        Ui.menu(main, R.id.action_new_driver);
        // Clearing the dialogs here means the alert list below holds only what this save produced.
        Ui.resetDialogs();
        Ui.click(main, R.id.button_save);
        assertEquals(Arrays.asList("Introduce el nombre", "Introduce el apellido", "Introduce el apodo"), Ui.alerts());

        Ui.resetDialogs();
        Ui.type(main, R.id.editText_lastName, "Pérez");
        Ui.click(main, R.id.button_save);
        // Once the last name is filled, its alert drops out and the remaining two keep their
        // order.
        assertEquals(Arrays.asList("Introduce el nombre", "Introduce el apodo"), Ui.alerts());
        Ui.drawer(main, 1);
        // Reopening the section shows the placeholder row, so the refused save wrote no driver.
        assertEquals(Arrays.asList("No hay pilotos"), Ui.rows(main, R.id.listView_drivers));
    }

    @Test
    public void speedwayFormAlertsForEachEmptyOrZeroField() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 2);
        Ui.menu(main, R.id.action_new_speedway);
        Ui.resetDialogs();
        Ui.click(main, R.id.button_save);
        assertEquals(Arrays.asList("Introduce la descripción", "Introduce el país", "Introduce la provincia",
                "Introduce la ciudad", "Introduce el tiempo mínimo de vuelta (segundos)",
                "Introduce la longitud (metros)"), Ui.alerts());

        Ui.resetDialogs();
        Ui.type(main, R.id.editText_country, "España");
        Ui.type(main, R.id.editText_city, "Getafe");
        // MinLapTimeTextWatcher stores 0 for "0", and validation treats that the same as an empty
        // field. "250", by contrast, clears the length alert.
        Ui.type(main, R.id.editText_minLapTime, "0");
        Ui.type(main, R.id.editText_length, "250");
        Ui.click(main, R.id.button_save);
        assertEquals(Arrays.asList("Introduce la descripción", "Introduce la provincia",
                "Introduce el tiempo mínimo de vuelta (segundos)"), Ui.alerts());
    }

    @Test
    public void speedwayNumbersThatAreNotNumbersCountAsUnset() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 2);
        Ui.menu(main, R.id.action_new_speedway);
        Ui.type(main, R.id.editText_description, "Pista");
        Ui.type(main, R.id.editText_country, "España");
        Ui.type(main, R.id.editText_province, "Madrid");
        Ui.type(main, R.id.editText_city, "Getafe");
        Ui.type(main, R.id.editText_minLapTime, "12");
        Ui.type(main, R.id.editText_length, "250");
        // Retyping replaces the stored 12. "doce" fails isNumeric, so the watcher stores 0 and min
        // lap time becomes the only missing field.
        Ui.type(main, R.id.editText_minLapTime, "doce");
        Ui.resetDialogs();
        Ui.click(main, R.id.button_save);
        assertEquals(Arrays.asList("Introduce el tiempo mínimo de vuelta (segundos)"), Ui.alerts());
    }

    @Test
    public void carFormAlertsForEachEmptyField() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 3);
        Ui.menu(main, R.id.action_new_car);
        Ui.resetDialogs();
        Ui.click(main, R.id.button_save);
        // All seven car fields are required, and the alerts follow their order on the form.
        assertEquals(Arrays.asList("Introduce la descripción", "Introduce el propietario", "Introduce el chasis",
                "Introduce el motor", "Introduce la emisora", "Introduce el servo de aceleración",
                "Introduce el servo de dirección"), Ui.alerts());

        Ui.resetDialogs();
        Ui.type(main, R.id.editText_description, "Buggy");
        Ui.type(main, R.id.editText_motor, "OS 21");
        Ui.type(main, R.id.editText_acceleratorServo, "Savox");
        Ui.click(main, R.id.button_save);
        // The three filled fields drop out, and the four still empty keep their relative order.
        assertEquals(Arrays.asList("Introduce el propietario", "Introduce el chasis", "Introduce la emisora",
                "Introduce el servo de dirección"), Ui.alerts());
    }

    @Test
    public void rowsThatASessionUsesAreKept() {
        SessionTest.storeGarage();
        RaceDatabase races = new RaceDatabase(RuntimeEnvironment.getApplication()).open();
        // A race row is written straight into the database before the activity starts, so when the
        // lists open their rows are already in use by a race.
        races.insertRace(0, 3, 0, "05:00:0", 5, 0, 0, null, 1, 1, 1, "Domingo", true, true, false, "01/12/2026", "10:00:00");
        races.close();
        MainActivity main = Ui.start();

        Ui.drawer(main, 1);
        Ui.longPressRow(main, R.id.listView_drivers, 0);
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        // The refusal is shown as a toast, and the row below stays in the list.
        assertEquals("El piloto se usa en una carrera y no se puede borrar", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ana Pérez"), Ui.rows(main, R.id.listView_drivers));

        Ui.drawer(main, 2);
        Ui.longPressRow(main, R.id.listView_speedways, 0);
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        // Speedways follow the same rule, with their own message.
        assertEquals("El circuito se usa en una carrera y no se puede borrar", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Pista Norte"), Ui.rows(main, R.id.listView_speedways));

        Ui.drawer(main, 3);
        Ui.longPressRow(main, R.id.listView_cars, 0);
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        // Cars follow the same rule too.
        assertEquals("El coche se usa en una carrera y no se puede borrar", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Buggy - Ana"), Ui.rows(main, R.id.listView_cars));
    }
}
