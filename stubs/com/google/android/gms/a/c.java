// Stand-in for the Google Analytics entry point that RC Timer calls by its short name. The real
// analytics library is in no served package; this one keeps one instance and hands out trackers
// that write their hits to the log.
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class c {
    private static c instance;

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /**
     * A tracker for the given settings resource.
     */
    public l a(int configResId) {
        return new l();
    }

    /**
     * An activity has started.
     */
    public void a(Activity activity) {
        Log.i(l.TAG, "start " + activity.getClass().getSimpleName());
    }

    /**
     * An activity has stopped.
     */
    public void c(Activity activity) {
        Log.i(l.TAG, "stop " + activity.getClass().getSimpleName());
    }
}
