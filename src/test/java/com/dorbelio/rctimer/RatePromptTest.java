/*
 * Checks when the rate-this-app prompt appears on launch and what each of its three buttons
 * stores. Each test seeds RatePreferences with launched, starts MainActivity through Ui.start, and
 * then finds the prompt with rateDialog. It presses a button and reads the same preferences back.
 * The expected prompt needs a tenth launch and at least three days since the stored date. Rate now
 * and No thanks both set the no-show flag, while Later only restarts the count.
 */
package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * One day in milliseconds, 86,400,000. The 24L keeps the whole product in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Nine launches counted so far, the first of them the given number of days ago. */
    private static RatePreferences launched(long daysAgo) {
        RatePreferences prefs = new RatePreferences(RuntimeEnvironment.getApplication());
        // Nine launches means the next Ui.start counts the tenth, which is the launch where the
        // prompt can first appear.
        prefs.setLaunchCount(9L);
        prefs.setLastDate(System.currentTimeMillis() - daysAgo * DAY);
        return prefs;
    }

    private static AlertDialog rateDialog() {
        AlertDialog dialog = Ui.dialog();
        // Ui.dialog returns the latest alert even after it has been dismissed, so the title and
        // isShowing checks are needed. They let the tests assertNull both when no prompt was built
        // and when it has closed.
        return dialog != null && "Valorar RC Timer".equals(shadowOf(dialog).getTitle().toString()) && dialog.isShowing()
                ? dialog : null;
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsAsking() {
        RatePreferences prefs = launched(4);
        Ui.start();
        // If no prompt is shown, rateDialog is null and press fails on it, so this line also
        // checks that four days and ten launches are enough.
        Ui.press(rateDialog(), AlertDialog.BUTTON_POSITIVE);
        // Robolectric records activities started from the app on the application's shadow, so the
        // store Intent is read there.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorbelio.rctimer", store.getDataString());
        assertTrue(prefs.isNoShow());
        assertNull(rateDialog());
    }

    @Test
    public void laterAsksAgainOnlyAfterTheFullWait() {
        RatePreferences prefs = launched(3);
        Ui.start();
        Ui.press(rateDialog(), AlertDialog.BUTTON_NEUTRAL);
        // Later resets the count to zero but leaves the no-show flag off, so the prompt can
        // return.
        assertEquals(0, prefs.getLaunchCount());
        assertFalse(prefs.isNoShow());

        // Twenty launches is well past ten, yet the next start shows nothing. The test expects the
        // days to be counted again from the Later press.
        prefs.setLaunchCount(20L);
        Ui.start();
        assertNull(rateDialog());
        // Backdating the stored date by three days completes the wait, so the next start shows the
        // prompt again.
        prefs.setLastDate(System.currentTimeMillis() - 3 * DAY);
        Ui.start();
        assertTrue(rateDialog() != null);
    }

    @Test
    public void bothTheLaunchesAndTheDaysAreNeeded() {
        RatePreferences prefs = launched(2);
        Ui.start();
        // Two days is too few: the tenth launch is counted, as the next assert shows, but no
        // prompt appears.
        assertNull(rateDialog());
        assertEquals(10, prefs.getLaunchCount());

        // Seven launches with a date 30 days back: the starts count 8, 9 and 10, and only the
        // third one shows the prompt.
        prefs.setLaunchCount(7L);
        prefs.setLastDate(System.currentTimeMillis() - 30 * DAY);
        Ui.start();
        assertNull(rateDialog());
        Ui.start();
        assertNull(rateDialog());
        Ui.start();
        assertTrue(rateDialog() != null);
    }

    @Test
    public void noThanksStopsItForGood() {
        RatePreferences prefs = launched(4);
        Ui.start();
        Ui.press(rateDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.isNoShow());

        prefs.setLaunchCount(50L);
        prefs.setLastDate(System.currentTimeMillis() - 30 * DAY);
        Ui.start();
        assertNull(rateDialog());
        // The count stays at 50, so after No thanks a start neither shows the prompt nor counts
        // the launch.
        assertEquals(50, prefs.getLaunchCount());
    }
}
