package com.dorbelio.rctimer;

import android.content.DialogInterface;

/**
 * Listens to button click to dismiss the dialog.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // For dialog buttons whose only job is to close the dialog.
        dialog.dismiss();
    }
}
