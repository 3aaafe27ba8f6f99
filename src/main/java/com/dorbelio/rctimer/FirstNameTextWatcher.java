package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the first name field into the driver that the form saves.
 */
class FirstNameTextWatcher extends FieldTextWatcher {

    final DriverFormFragment fragment;

    FirstNameTextWatcher(DriverFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.driver.setFirstName(text.toString());
    }
}
