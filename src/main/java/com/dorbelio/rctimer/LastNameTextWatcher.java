package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the last name field into the driver that the form saves.
 */
class LastNameTextWatcher extends FieldTextWatcher {

    final DriverFormFragment fragment;

    LastNameTextWatcher(DriverFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.driver.setLastName(text.toString());
    }
}
