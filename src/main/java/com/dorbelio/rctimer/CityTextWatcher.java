package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the city field into the speedway that the form saves.
 */
class CityTextWatcher extends FieldTextWatcher {

    final SpeedwayFormFragment fragment;

    CityTextWatcher(SpeedwayFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.speedway.setCity(text.toString());
    }
}
