package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the race duration (minutes) into the race; text that is not a number stores 0, which
 * validate refuses for a race.
 */
class DurationWatcher extends FieldTextWatcher {

    final RacePreferencesFragment fragment;

    DurationWatcher(RacePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String value = text.toString();
        fragment.race.setDuration(RacePreferencesFragment.isNumeric(value) ? (int) Double.parseDouble(value) : 0);
    }
}
