package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the nickname field into the driver that the form saves.
 */
class NickNameTextWatcher extends FieldTextWatcher {

    final DriverFormFragment fragment;

    NickNameTextWatcher(DriverFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.driver.setNickName(text.toString());
    }
}
