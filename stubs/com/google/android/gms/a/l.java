// Stand-in for a Google Analytics tracker: it keeps the screen name and writes each hit to the
// log instead of sending it.
package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

public class l {
    static final String TAG = "Tracker";
    private String screenName;

    /**
     * Sets the screen name for the following hits.
     */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Sends a hit.
     */
    public void a(Map<String, String> hit) {
        Log.i(TAG, hit.get("&t") + ": " + screenName);
    }
}
