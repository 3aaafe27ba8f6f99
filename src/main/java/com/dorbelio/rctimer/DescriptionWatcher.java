package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the description field into the race that the settings hand on.
 */
class DescriptionWatcher extends FieldTextWatcher {

    final RacePreferencesFragment fragment;

    DescriptionWatcher(RacePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.race.setDescription(text.toString());
    }
}
