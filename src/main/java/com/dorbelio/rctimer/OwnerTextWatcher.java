package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the owner field into the car details (kept as country, see CarFormFragment.loadCar).
 */
class OwnerTextWatcher extends FieldTextWatcher {

    final CarFormFragment fragment;

    OwnerTextWatcher(CarFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.carData.setCountry(text.toString());
    }
}
