/*
 * Handles the No button of the delete-driver dialog built by DriverItemLongClickListener; it does
 * nothing, so the driver is kept and the dialog closes.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DriverItemLongClickListener parentListener;

    DeleteCancelListener(DriverItemLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }

}
