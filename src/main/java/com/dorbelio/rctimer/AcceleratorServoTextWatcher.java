package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the accelerator servo field into the car details (kept as length, see
 * CarFormFragment.loadCar).
 */
class AcceleratorServoTextWatcher extends FieldTextWatcher {

    final CarFormFragment fragment;

    AcceleratorServoTextWatcher(CarFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.carData.setLength(text.toString());
    }
}
