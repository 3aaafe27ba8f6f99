/*
 * Robolectric tests of the drivers section, which drawer position 1 opens under the title
 * "Pilotos". Drivers are added through the new-driver menu form, reopened by tapping a row to edit
 * them, and deleted after a long press and confirmation. The list keeps rows in the order they
 * were added and shows only the first and last name.
 */
package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DriversTest {

    /**
     * Fills the three fields that the driver form requires and saves; FormRulesTest shows that it
     * refuses to save if any of them is empty.
     */
    static void addDriver(MainActivity main, String first, String last, String nick) {
        Ui.menu(main, R.id.action_new_driver);
        Ui.type(main, R.id.editText_firstName, first);
        Ui.type(main, R.id.editText_lastName, last);
        Ui.type(main, R.id.editText_nickName, nick);
        Ui.click(main, R.id.button_save);
    }

    @Test
    public void listsAndAddsDrivers() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        assertEquals("Pilotos", main.getActionBar().getTitle());
        assertEquals(Arrays.asList("No hay pilotos"), Ui.rows(main, R.id.listView_drivers));
        // Tapping the placeholder row opens no form: the driver list is still on screen.
        Ui.tapRow(main, R.id.listView_drivers, 0);
        assertNotNull(main.findViewById(R.id.listView_drivers));

        Ui.menu(main, R.id.action_new_driver);
        assertEquals("Piloto", main.getActionBar().getTitle());
        // A new form starts with empty fields rather than with a previously opened driver's
        // values.
        assertEquals("", Ui.text(main, R.id.editText_firstName));
        Ui.type(main, R.id.editText_firstName, "Ana");
        Ui.type(main, R.id.editText_lastName, "Pérez");
        Ui.type(main, R.id.editText_nickName, "Rayo");
        Ui.click(main, R.id.button_save);
        // The nickname is stored but is not part of the row text.
        assertEquals(Arrays.asList("Ana Pérez"), Ui.rows(main, R.id.listView_drivers));
    }

    @Test
    public void editsADriverAndKeepsItsPhoto() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        addDriver(main, "Ana", "Pérez", "Rayo");
        addDriver(main, "Luis", "Gómez", "Turbo");

        // Row 1 is Luis, the second driver added, because rows stay in insertion order.
        Ui.tapRow(main, R.id.listView_drivers, 1);
        Ui.detour(main, 1, R.id.action_new_driver);
        assertEquals("Luis", Ui.text(main, R.id.editText_firstName));
        assertEquals("Gómez", Ui.text(main, R.id.editText_lastName));
        assertEquals("Turbo", Ui.text(main, R.id.editText_nickName));
        Ui.type(main, R.id.editText_lastName, "García");
        Ui.takePhoto(main);
        Ui.click(main, R.id.button_save);
        // After the edit the order and the row count are unchanged, so the existing driver was
        // updated in place.
        assertEquals(Arrays.asList("Ana Pérez", "Luis García"), Ui.rows(main, R.id.listView_drivers));

        Ui.tapRow(main, R.id.listView_drivers, 1);
        ImageView photo = main.findViewById(R.id.imageView_photo);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void deletesADriver() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        addDriver(main, "Ana", "Pérez", "Rayo");
        addDriver(main, "Luis", "Gómez", "Turbo");

        Ui.longPressRow(main, R.id.listView_drivers, 0);
        // This is the confirmation text the dialog must show before its neutral button deletes the
        // driver.
        assertEquals("¿Quieres borrar este piloto?", org.robolectric.Shadows.shadowOf(Ui.dialog()).getMessage());
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Luis Gómez"), Ui.rows(main, R.id.listView_drivers));
    }
}
