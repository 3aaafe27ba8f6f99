package com.dorbelio.rctimer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Listens to button click to open the app's page in the store, set the no-show flag and dismiss
 * the dialog.
 */
final class RateNowClickListener implements DialogInterface.OnClickListener {
    final Context context;

    RateNowClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
        // A user who has rated is not asked again, as after "no thanks".
        new ResetFlagClickListener(context).onClick(dialog, id);
    }
}
