/*
 * Copies the fuel-control switch into the race, but refuses to turn fuel control on while
 * handsfree is set.
 */
package com.dorbelio.rctimer;

import android.widget.CompoundButton;
import android.widget.Toast;

class FuelControlListener implements CompoundButton.OnCheckedChangeListener {

	final RacePreferencesFragment fragment;

	FuelControlListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (fragment.race.isHandsfree()) {
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.validation_hadsfree), Toast.LENGTH_LONG).show();
				// Unchecking the switch fires this listener again with false, which sets fuel
				// control off on the record.
				fragment.fuelControlSwitch.setChecked(false);
			} else {
				fragment.race.setFuelControl(true);
			}
		} else {
			fragment.race.setFuelControl(false);
		}
	}
}
