/*
 * Handler for the No button of the delete-speedway dialog; it does nothing itself, and the dialog
 * closes on the press.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    final SpeedwayItemLongClickListener parent;
    DeleteCancelClickListener(SpeedwayItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
