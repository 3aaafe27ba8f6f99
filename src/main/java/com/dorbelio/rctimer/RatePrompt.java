/*
 * Decides on each launch whether to ask the user for a rating. It counts launches and elapsed days
 * in RatePreferences and shows a three-button dialog once both thresholds are met.
 */
package com.dorbelio.rctimer;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

public class RatePrompt {
    
	private static final long LAUNCHES_UNTIL_PROMPT = 10;
	private static final long DAYS_UNTIL_PROMPT = 3;
	
	public static void checkRatingPrompt(Context context) {
		
		RatePreferences prefs = new RatePreferences(context);
		
		// Only while the user has not declined rating
		if (prefs.isNoShow() == false) {
			
			// The launch is counted before the threshold check, so the tenth call since the last
			// reset is the first one that can prompt.
			long launchCount = prefs.getLaunchCount() + 1;
			prefs.setLaunchCount(launchCount);
			
			// Date of the last prompt, or of the first launch
			long lastDateMillis = prefs.getLastDate();
			// The first call stores the current time, so the three-day wait is measured from the
			// first launch.
			if (lastDateMillis == 0) {
				lastDateMillis = System.currentTimeMillis();
				prefs.setLastDate(lastDateMillis);
			}
			
			// Wait for enough launches and at least n days before opening
			if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
				// Three days is 3*24*60*60*1000 = 259,200,000 ms, computed in long arithmetic. At
				// the tenth launch only two days in, nothing is shown and the count keeps growing.
				// The first launch after three days prompts.
				if (System.currentTimeMillis() >= lastDateMillis + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
					RatePrompt.showRateDialog(context);
					// Resetting both values restarts the cycle: the next prompt needs another 10
					// launches and another 3 days.
					prefs.setLastDate(System.currentTimeMillis());
					prefs.setLaunchCount(0L);
				}
			}
		}
	}
	
	public static void showRateDialog(Context context) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.rate_title));
		builder.setMessage(context.getResources().getString(R.string.rate_message));
		builder.setPositiveButton(context.getResources().getString(R.string.rate_now), new RateNowClickListener(context));
		builder.setNeutralButton(context.getResources().getString(R.string.rate_later), new DismissDialogClickListener());
		builder.setNegativeButton(context.getResources().getString(R.string.rate_no_thanks), new ResetFlagClickListener(context));
		builder.setIcon(R.drawable.ic_launcher);
		AlertDialog dialog = builder.create();
		dialog.show();
		
		//Styling buttons
		Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		if (button != null) {
	    	button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green));
		}
		button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		if (button != null) {
	    	button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue));
		}
		button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		if (button != null) {
	    	button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_red));
		}
	}
}
