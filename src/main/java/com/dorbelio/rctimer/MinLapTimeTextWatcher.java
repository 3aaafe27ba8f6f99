package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the minimum lap time (seconds) into the speedway; text that is not a number stores 0, the
 * unset value.
 */
class MinLapTimeTextWatcher extends FieldTextWatcher {

    final SpeedwayFormFragment fragment;

    MinLapTimeTextWatcher(SpeedwayFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String value = text.toString();
        fragment.speedway.setMinLapTime(SpeedwayFormFragment.isNumeric(value) ? (int) Double.parseDouble(value) : 0);
    }
}
