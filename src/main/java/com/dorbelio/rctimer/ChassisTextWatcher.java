package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the chassis field into the car details (kept as province, see CarFormFragment.loadCar).
 */
class ChassisTextWatcher extends FieldTextWatcher {

    final CarFormFragment fragment;

    ChassisTextWatcher(CarFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.carData.setProvince(text.toString());
    }
}
