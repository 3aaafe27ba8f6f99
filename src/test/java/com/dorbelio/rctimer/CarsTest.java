/*
 * Robolectric tests of the cars section, which drawer position 3 opens under the title "Coches".
 * An empty list shows a single placeholder row. Cars are added through the new-car menu form, and
 * tapping a row reopens the form filled from the stored car, so edits are saved in place and a
 * photo taken there survives. A long press offers deletion.
 */
package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    /**
     * Fills all seven fields, because FormRulesTest shows that the car form refuses to save while
     * any of them is empty. The five equipment values are fixed, so tests that check them after
     * reopening can compare against these literals.
     */
    static void addCar(MainActivity main, String description, String owner) {
        Ui.menu(main, R.id.action_new_car);
        Ui.type(main, R.id.editText_description, description);
        Ui.type(main, R.id.editText_owner, owner);
        Ui.type(main, R.id.editText_chassis, "Mugen MBX8");
        Ui.type(main, R.id.editText_motor, "OS 21");
        Ui.type(main, R.id.editText_radio, "Sanwa M17");
        Ui.type(main, R.id.editText_acceleratorServo, "Savox 1251");
        Ui.type(main, R.id.editText_directionServo, "Savox 1258");
        Ui.click(main, R.id.button_save);
    }

    @Test
    public void listsAndAddsCars() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 3);
        assertEquals("Coches", main.getActionBar().getTitle());
        assertEquals(Arrays.asList("No hay coches"), Ui.rows(main, R.id.listView_cars));

        addCar(main, "Buggy rojo", "Ana");
        // Each list row reads "description - owner"; the other fields are not shown.
        assertEquals(Arrays.asList("Buggy rojo - Ana"), Ui.rows(main, R.id.listView_cars));
    }

    @Test
    public void editsACarAndKeepsItsPhoto() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 3);
        addCar(main, "Buggy rojo", "Ana");

        Ui.tapRow(main, R.id.listView_cars, 0);
        Ui.detour(main, 3, R.id.action_new_car);
        assertEquals("Coche", main.getActionBar().getTitle());
        assertEquals("Ana", Ui.text(main, R.id.editText_owner));
        assertEquals("Mugen MBX8", Ui.text(main, R.id.editText_chassis));
        assertEquals("OS 21", Ui.text(main, R.id.editText_motor));
        assertEquals("Sanwa M17", Ui.text(main, R.id.editText_radio));
        assertEquals("Savox 1251", Ui.text(main, R.id.editText_acceleratorServo));
        assertEquals("Savox 1258", Ui.text(main, R.id.editText_directionServo));
        Ui.type(main, R.id.editText_owner, "Luis");
        Ui.type(main, R.id.editText_motor, "OS 21 Speed");
        Ui.takePhoto(main);
        Ui.click(main, R.id.button_save);
        // The list still holds a single row, now with the new owner, so saving an opened car
        // updated it instead of adding a second one.
        assertEquals(Arrays.asList("Buggy rojo - Luis"), Ui.rows(main, R.id.listView_cars));

        Ui.tapRow(main, R.id.listView_cars, 0);
        assertEquals("OS 21 Speed", Ui.text(main, R.id.editText_motor));
        // The chassis was not retyped, yet it keeps its value: editing one field leaves the stored
        // others alone.
        assertEquals("Mugen MBX8", Ui.text(main, R.id.editText_chassis));
        // A BitmapDrawable in the photo view shows that the photo was stored with the car and
        // loaded again.
        assertTrue(((ImageView) main.findViewById(R.id.imageView_photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void deletesACar() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 3);
        addCar(main, "Buggy rojo", "Ana");
        addCar(main, "Truggy azul", "Luis");

        Ui.longPressRow(main, R.id.listView_cars, 0);
        // The neutral button is the one that confirms deletion, as the following row check shows.
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Truggy azul - Luis"), Ui.rows(main, R.id.listView_cars));
        Ui.longPressRow(main, R.id.listView_cars, 0);
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        // Once the last car is deleted, the placeholder row comes back.
        assertEquals(Arrays.asList("No hay coches"), Ui.rows(main, R.id.listView_cars));
    }
}
