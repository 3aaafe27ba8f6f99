/*
 * OK-button handler for the form's validation error dialog; it runs nothing, and the dialog closes
 * when the button is pressed.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

//button listener of the validation error dialog
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final SpeedwayFormFragment form;

    ErrorDialogClickListener(SpeedwayFormFragment parentForm) {
        this.form = parentForm;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
