/*
 * Turning handsfree on forces fuel control off and time control on, both on the switches and on
 * the race record.
 */
package com.dorbelio.rctimer;

import android.widget.CompoundButton;

class HandsfreeListener implements CompoundButton.OnCheckedChangeListener {

	final RacePreferencesFragment fragment;

	HandsfreeListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.race.setHandsfree(true);
			// setChecked only notifies listeners when the state actually changes, so the record is
			// also updated directly.
			fragment.fuelControlSwitch.setChecked(false);
			fragment.race.setFuelControl(false);
			fragment.chronometerSwitch.setChecked(true);
			fragment.race.setTimeControl(true);
		} else {
			fragment.race.setHandsfree(false);
		}
	}
}
