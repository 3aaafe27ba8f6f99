package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the length into the speedway; text that is not a number stores 0, the unset value.
 */
class LengthTextWatcher extends FieldTextWatcher {

    final SpeedwayFormFragment fragment;

    LengthTextWatcher(SpeedwayFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String value = text.toString();
        fragment.speedway.setLength(SpeedwayFormFragment.isNumeric(value) ? (int) Double.parseDouble(value) : 0);
    }
}
