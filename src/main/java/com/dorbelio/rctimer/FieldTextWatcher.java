package com.dorbelio.rctimer;

import android.text.TextWatcher;

/**
 * Base of the form watchers: each copies its field's text into the record that its form
 * validates and saves, once the text has changed.
 */
abstract class FieldTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
