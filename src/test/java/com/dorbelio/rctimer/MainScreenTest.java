/*
 * Robolectric tests of the splash screen and the main screen. The splash starts MainActivity
 * exactly once, whether on its animation's end, a touch or back. The main screen opens on the
 * racing list, counts each launch, and keeps the navigation drawer open at start until the user
 * has opened it by hand. The tests also cover drawer sections and their titles, back navigation,
 * the about screen, and the "Tracker" log lines that each visited screen leaves behind.
 */
package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The started intent's component class name is compared with this fully qualified name.
     */
    private static final String MAIN = "com.dorbelio.rctimer.MainActivity";

    @Test
    public void theSplashOpensTheMainScreenOnceWhenItsAnimationEnds() {
        // Nothing is drawn on this host, so the splash animation runs to its end as it starts.
        AnimationActivity splash = Robolectric.setupActivity(AnimationActivity.class);
        assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Once the main screen has been started, a touch followed by back starts nothing more.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        splash.onBackPressed();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aTouchOrBackOpensTheMainScreenAtOnce() {
        // The activity is only created, not resumed, so nothing has been started yet and the touch
        // alone must start the main screen.
        AnimationActivity touched = Robolectric.buildActivity(AnimationActivity.class).create().get();
        assertNull(shadowOf(touched).getNextStartedActivity());
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(MAIN, shadowOf(touched).getNextStartedActivity().getComponent().getClassName());

        AnimationActivity backed = Robolectric.buildActivity(AnimationActivity.class).create().get();
        backed.onBackPressed();
        assertEquals(MAIN, shadowOf(backed).getNextStartedActivity().getComponent().getClassName());
        // After back has opened the main screen, a later touch adds no second start.
        backed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(shadowOf(backed).getNextStartedActivity());
    }

    @Test
    public void theMainScreenStartsOnTheRacingListWithTheDrawerOpenUntilTheUserOpensIt() {
        MainActivity first = Ui.start();
        assertEquals("Carreras", first.getActionBar().getTitle());
        assertEquals(Arrays.asList("No hay entrenamientos ni carreras"), Ui.rows(first, R.id.listView_racing));
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertTrue(first.getDatabasePath("rcTimer").exists());
        // Each start adds one to the launch count, so it reads 1 here and 2 on the second start.
        assertEquals(1, new RatePreferences(first).getLaunchCount());
        assertFalse(learned(first));

        MainActivity second = Ui.start();
        DrawerLayout drawer = second.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(2, new RatePreferences(second).getLaunchCount());
        // The drawer is open, so this first press closes it. Closing does not set the learned
        // flag; only the second press, which opens it, does.
        Ui.menu(second, android.R.id.home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(learned(second));
        Ui.menu(second, android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(learned(second));

        MainActivity third = Ui.start();
        // On the third start the flag is set, so the drawer starts closed.
        assertFalse(((DrawerLayout) third.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    private static boolean learned(MainActivity main) {
        return PreferenceManager.getDefaultSharedPreferences(main).getBoolean("navigation_drawer_learned", false);
    }

    /**
     * Calls computeScroll 100 times with Ui.wait(16) between calls, so the drawer's slide can
     * finish before isDrawerOpen is read.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            Ui.wait(16);
        }
    }

    @Test
    public void theDrawerOpensEachSectionWithItsTitle() {
        MainActivity main = Ui.start();
        String[] titles = {"Carreras", "Pilotos", "Circuitos", "Coches"};
        // The order 1, 2, 3, 0 makes every step change section and ends back on "Carreras". The
        // titles array is indexed by drawer position.
        for (int position : new int[] {1, 2, 3, 0}) {
            Ui.drawer(main, position);
            assertEquals(titles[position], main.getActionBar().getTitle());
        }
        // With no backups, position 5 only shows a toast, so the title stays on the last section.
        Ui.drawer(main, 5);
        assertEquals("No hay copias de seguridad", ShadowToast.getTextOfLatestToast());
        assertEquals("Carreras", main.getActionBar().getTitle());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // After choosing a section the drawer ends closed, and home toggles it from there.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Ui.menu(main, android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        Ui.menu(main, android.R.id.home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void backPopsDetailScreensBeforeLeaving() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        Ui.menu(main, R.id.action_new_driver);
        // The first back leaves the driver form for the list without finishing the activity; the
        // second back finishes it.
        main.onBackPressed();
        Ui.idle();
        assertEquals("Pilotos", main.getActionBar().getTitle());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Ui.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsTheAppAndBackReturns() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        // The about screen is opened from the drivers section so that back can be checked to
        // return there.
        Ui.drawer(main, 6);
        assertEquals("Acerca de", main.getActionBar().getTitle());
        ViewGroup container = main.findViewById(R.id.container);
        // The first child of the container must read "RC Timer".
        assertEquals("RC Timer", ((TextView) container.getChildAt(0)).getText().toString());
        main.onBackPressed();
        Ui.idle();
        assertEquals("Pilotos", main.getActionBar().getTitle());
    }

    @Test
    public void eachScreenSendsItsName() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        Ui.menu(main, R.id.action_new_driver);
        Ui.drawer(main, 6);
        List<String> hits = new ArrayList<String>();
        // Only messages under the "Tracker" tag that start with "screenview" are kept, which drops
        // any other tracker lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.startsWith("screenview")) {
                hits.add(item.msg);
            }
        }
        // Each visited screen appears exactly once, in the order it was visited.
        assertEquals(Arrays.asList("screenview: Racing Fragment", "screenview: Drivers Fragment",
                "screenview: Driver Form Fragment", "screenview: About Fragment"), hits);
    }
}
