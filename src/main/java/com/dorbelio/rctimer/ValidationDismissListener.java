/*
 * Button handler for validation error dialogs. It takes no action, so clicking it only closes the
 * dialog.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class ValidationDismissListener implements DialogInterface.OnClickListener {

	final RacePreferencesFragment fragment;

	ValidationDismissListener(RacePreferencesFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
