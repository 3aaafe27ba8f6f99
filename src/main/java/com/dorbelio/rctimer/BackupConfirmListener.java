/*
 * Confirms a chosen backup: on OK it asks the activity, reached through the parent
 * BackupSelectionListener, to import that backup by name, and then dismisses the dialog.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class BackupConfirmListener implements DialogInterface.OnClickListener {

    final BackupSelectionListener parent;
    final String backupName;

    BackupConfirmListener(BackupSelectionListener parent, String backupName) {
        this.parent = parent;
        this.backupName = backupName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.importDatabase(backupName);
        dialog.dismiss();
    }

}
