/*
 * Keeps the rating-prompt state in the private SharedPreferences file "runtime_preferences": a
 * launch count, a declined flag and the time of the last prompt.
 */
package com.dorbelio.rctimer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lint's commit check is suppressed because the constructor creates an editor without committing
 * it. Each setter takes a fresh editor and commits synchronously.
 */
@SuppressLint("CommitPrefEdits")
public class RatePreferences {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public RatePreferences(Context context) {
		// The key strings below must stay as they are, or the stored values are lost.
		prefs = context.getSharedPreferences("runtime_preferences", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public void setLaunchCount(Long value) {
		editor = prefs.edit();
		editor.putLong("calificator_lunchcount", value);
		editor.commit();
	}
	
	public long getLaunchCount() {
		// Returns 0 when no count has been stored yet.
		return prefs.getLong("calificator_lunchcount", 0);
	}
	
	public void setNoShow(Boolean value) {
		editor = prefs.edit();
		editor.putBoolean("calificator_noshow", value);
		editor.commit();
	}
	
	public boolean isNoShow() {
		return prefs.getBoolean("calificator_noshow", false);
	}
	
	public void setLastDate(Long value) {
		editor = prefs.edit();
		editor.putLong("calificator_lastdate", value);
		editor.commit();
	}
	
	public long getLastDate() {
		// Returns 0 when no date has been stored. RatePrompt treats that as the first launch.
		return prefs.getLong("calificator_lastdate", 0);
	}

}
