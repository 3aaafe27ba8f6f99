package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the motor field into the car details (kept as city, see CarFormFragment.loadCar).
 */
class MotorTextWatcher extends FieldTextWatcher {

    final CarFormFragment fragment;

    MotorTextWatcher(CarFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.carData.setCity(text.toString());
    }
}
