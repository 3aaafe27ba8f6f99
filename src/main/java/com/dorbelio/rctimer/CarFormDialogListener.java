/*
 * Handles the OK button of the form's validation alerts; onClick is empty, so the alert simply
 * closes.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class CarFormDialogListener implements DialogInterface.OnClickListener {
    final CarFormFragment fragment;

    CarFormDialogListener(final CarFormFragment caller) {
        this.fragment = caller;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {}
}
