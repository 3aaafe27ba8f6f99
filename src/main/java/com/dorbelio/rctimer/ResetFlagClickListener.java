package com.dorbelio.rctimer;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Listens to button click to set the no-show flag and dismiss the dialog.
 */
final class ResetFlagClickListener implements DialogInterface.OnClickListener {
    final Context context;

    ResetFlagClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Stores the no-show flag as true before closing. Nothing here sets it back to false.
        new RatePreferences(context).setNoShow(true);
        dialog.dismiss();
    }
}
