/*
 * Starts the configured session: when validate passes, the race gets status 1 and is handed to the
 * host activity.
 */
package com.dorbelio.rctimer;

import android.view.View;

class GoButtonListener implements View.OnClickListener {

	final RacePreferencesFragment fragment;

	GoButtonListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.validate()) {
			fragment.race.setStatus(1);
			fragment.callbacks.onRaceSaved(fragment.race);
		}
	}
}
