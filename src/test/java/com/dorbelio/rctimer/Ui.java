package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a person does on the screen, for the tests: taps, typing, dialogs and the clock.
 */
final class Ui {

    private static ActivityController<MainActivity> launched;

    private Ui() {
    }

    /** Starts MainActivity on a device that knows the lap beep, so MediaPlayer.create can play it. */
    static MainActivity start() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dorbelio.rctimer/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return launched.get();
    }

    /** Sends the app started last to the background, as the Home button does, and brings it back. */
    static void homeAndBack() {
        launched.pause().stop();
        idle();
        launched.restart().resume();
        idle();
    }

    static void back(MainActivity main, int times) {
        for (int i = 0; i < times; i++) {
            main.onBackPressed();
            idle();
        }
    }

    /**
     * Leaves the shown screen for About, opens a drawer section and its menu action there, and goes
     * Back to the first screen, which makes its view anew.
     */
    static void detour(MainActivity main, int section, int menuItem) {
        drawer(main, 6);
        drawer(main, section);
        menu(main, menuItem);
        back(main, 2);
    }

    /**
     * Robolectric leaves the activity's window GONE; as a phone's window manager does, this tells
     * the shown screen that its window is visible. Countdowns and the chronometer tick only then.
     */
    static void showWindow(MainActivity main) {
        main.findViewById(R.id.container).dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps an item of the navigation drawer. */
    static void drawer(MainActivity main, int position) {
        tapRow(main, R.id.navigation_drawer, position);
    }

    static void menu(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        idle();
    }

    static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    static void tapRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(null, position, position);
        idle();
    }

    static void longPressRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The messages of the alerts shown since the last reset. */
    static List<String> alerts() {
        List<String> messages = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return messages;
    }

    static void resetDialogs() {
        ShadowDialog.reset();
    }

    /** Taps the form's photo, checks that the camera is asked for, and returns a picture. */
    static void takePhoto(Activity activity) {
        click(activity, R.id.imageView_photo);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, data);
        idle();
    }
}
