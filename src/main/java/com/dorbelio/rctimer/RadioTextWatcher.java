package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the radio field into the car details (kept as min lap time, see CarFormFragment.loadCar).
 */
class RadioTextWatcher extends FieldTextWatcher {

    final CarFormFragment fragment;

    RadioTextWatcher(CarFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.carData.setMinLapTime(text.toString());
    }
}
