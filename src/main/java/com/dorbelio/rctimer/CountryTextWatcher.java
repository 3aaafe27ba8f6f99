package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the country field into the speedway that the form saves.
 */
class CountryTextWatcher extends FieldTextWatcher {

    final SpeedwayFormFragment fragment;

    CountryTextWatcher(SpeedwayFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.speedway.setCountry(text.toString());
    }
}
