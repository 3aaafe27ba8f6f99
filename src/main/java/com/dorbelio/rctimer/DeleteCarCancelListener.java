/*
 * Handles the No button of the delete-car dialog; onClick is empty, so nothing is deleted and the
 * dialog closes.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class DeleteCarCancelListener implements DialogInterface.OnClickListener {
    final CarItemLongClickListener parent;

    DeleteCarCancelListener(final CarItemLongClickListener caller) {
        this.parent = caller;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {}
}
