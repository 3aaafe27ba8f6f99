package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the province field into the speedway that the form saves.
 */
class ProvinceTextWatcher extends FieldTextWatcher {

    final SpeedwayFormFragment fragment;

    ProvinceTextWatcher(SpeedwayFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.speedway.setProvince(text.toString());
    }
}
