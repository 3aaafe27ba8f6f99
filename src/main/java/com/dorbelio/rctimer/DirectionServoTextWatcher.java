package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the direction servo field into the car details (kept as notes, see
 * CarFormFragment.loadCar).
 */
class DirectionServoTextWatcher extends FieldTextWatcher {

    final CarFormFragment fragment;

    DirectionServoTextWatcher(CarFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.carData.setNotes(text.toString());
    }
}
