/*
 * Handles the OK button of the driver form's validation alerts; onClick does nothing, so the alert
 * simply closes.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final DriverFormFragment fragment;

    AlertOkListener(DriverFormFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
