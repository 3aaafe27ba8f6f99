/*
 * Copies the chronometer switch state into the race's time-control flag. validate needs either
 * this flag or fuel control to be on.
 */
package com.dorbelio.rctimer;

import android.widget.CompoundButton;

class ChronometerListener implements CompoundButton.OnCheckedChangeListener {

	final RacePreferencesFragment fragment;

	ChronometerListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.race.setTimeControl(true);
		} else {
			fragment.race.setTimeControl(false);
		}
	}
}
