package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the tank duration (minutes) into the race; text that is not a number stores 0, which
 * validate refuses.
 */
class TankDurationWatcher extends FieldTextWatcher {

    final RacePreferencesFragment fragment;

    TankDurationWatcher(RacePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String value = text.toString();
        fragment.race.setTankDuration(RacePreferencesFragment.isNumeric(value) ? (int) Double.parseDouble(value) : 0);
    }
}
