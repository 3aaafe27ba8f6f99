package com.dorbelio.rctimer;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's start on the Robolectric host, run by the README's start command; not a test. It
 * opens the launcher activity, touches it, opens the MainActivity that it launched and prints
 * what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        AnimationActivity splash = Robolectric.setupActivity(AnimationActivity.class);
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Ui.idle();

        System.out.println("Title: " + main.getActionBar().getTitle());
        print("Drawer", Ui.rows(main, R.id.navigation_drawer));
        print("Racing list", Ui.rows(main, R.id.listView_racing));
    }

    private static void print(String name, List<String> rows) {
        System.out.println(name + ":");
        for (String row : rows) {
            System.out.println("  " + row);
        }
    }
}
