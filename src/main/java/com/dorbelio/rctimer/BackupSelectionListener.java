/*
 * Handles a tap on an entry of a backup list dialog. It reads the backup name from the adapter at
 * the tapped index and opens a second dialog asking for confirmation, whose OK button hands that
 * name to BackupConfirmListener for import.
 */
package com.dorbelio.rctimer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Button;

class BackupSelectionListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final ArrayAdapter adapter;

    BackupSelectionListener(MainActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, so the adapter must hold strings in the order the list
        // shows them.
        String backupName = (String) adapter.getItem(which);
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setMessage(backupName);
        adb.setIcon(R.drawable.ic_launcher);
        adb.setTitle(activity.getString(R.string.select_backup_info));
        adb.setPositiveButton(R.string.button_ok, new BackupConfirmListener(this, backupName));
        AlertDialog ad = adb.create();
        ad.show();
        // getButton only returns the button once the dialog has been shown, so the button is
        // restyled after show; the null check skips a missing button.
        Button positiveButton = ad.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_blue));
        }
    }

}
