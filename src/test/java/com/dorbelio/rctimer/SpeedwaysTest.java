/*
 * Tests the speedways section, reached from drawer position 2. The section lists speedways, adds
 * them through the form, edits one including a camera photo, and deletes one with a long press.
 * addSpeedway fills the whole form and saves, and the tests then read the list back through
 * Ui.rows.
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
public class SpeedwaysTest {

    /**
     * The country, province, city and length are fixed, so only the description and minimum lap
     * time vary between calls. Saving returns to the list.
     */
    static void addSpeedway(MainActivity main, String description, String minLapTime) {
        Ui.menu(main, R.id.action_new_speedway);
        Ui.type(main, R.id.editText_description, description);
        Ui.type(main, R.id.editText_country, "España");
        Ui.type(main, R.id.editText_province, "Madrid");
        Ui.type(main, R.id.editText_city, "Getafe");
        Ui.type(main, R.id.editText_minLapTime, minLapTime);
        Ui.type(main, R.id.editText_length, "250");
        Ui.click(main, R.id.button_save);
    }

    @Test
    public void listsAndAddsSpeedways() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 2);
        assertEquals("Circuitos", main.getActionBar().getTitle());
        // An empty table shows a single placeholder row rather than an empty list.
        assertEquals(Arrays.asList("No hay circuitos"), Ui.rows(main, R.id.listView_speedways));

        addSpeedway(main, "Pista Norte", "12");
        assertEquals("Circuitos", main.getActionBar().getTitle());
        assertEquals(Arrays.asList("Pista Norte"), Ui.rows(main, R.id.listView_speedways));
    }

    @Test
    public void editsASpeedwayAndKeepsItsPhoto() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 2);
        addSpeedway(main, "Pista Norte", "12");

        Ui.tapRow(main, R.id.listView_speedways, 0);
        // The detour rebuilds the list's view, so the edit form below is opened from the stored
        // row rather than from what is still on screen.
        Ui.detour(main, 2, R.id.action_new_speedway);
        assertEquals("Circuito", main.getActionBar().getTitle());
        assertEquals("Pista Norte", Ui.text(main, R.id.editText_description));
        assertEquals("Getafe", Ui.text(main, R.id.editText_city));
        assertEquals("12", Ui.text(main, R.id.editText_minLapTime));
        assertEquals("250", Ui.text(main, R.id.editText_length));
        Ui.type(main, R.id.editText_description, "Pista Sur");
        Ui.type(main, R.id.editText_length, "300");
        // takePhoto answers the camera request with an 8×8 bitmap before the form is saved.
        Ui.takePhoto(main);
        Ui.click(main, R.id.button_save);
        assertEquals(Arrays.asList("Pista Sur"), Ui.rows(main, R.id.listView_speedways));

        Ui.tapRow(main, R.id.listView_speedways, 0);
        assertEquals("300", Ui.text(main, R.id.editText_length));
        // Reopening the saved speedway shows the photo as a bitmap, so the edit kept it.
        assertTrue(((ImageView) main.findViewById(R.id.imageView_photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void deletesASpeedway() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 2);
        addSpeedway(main, "Pista Norte", "12");
        addSpeedway(main, "Pista Sur", "10");

        // Row 1 is Pista Sur, the second speedway added; after the neutral button confirms, only
        // Pista Norte is left.
        Ui.longPressRow(main, R.id.listView_speedways, 1);
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Pista Norte"), Ui.rows(main, R.id.listView_speedways));
    }
}
