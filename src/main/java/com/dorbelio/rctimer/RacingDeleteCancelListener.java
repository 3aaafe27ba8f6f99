/*
 * Handles the No button of the delete prompt. It does nothing, and the dialog closes by itself
 * after the click.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class RacingDeleteCancelListener implements DialogInterface.OnClickListener {

	final RacingItemLongClickListener longClickListener;

	RacingDeleteCancelListener(RacingItemLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
	
   	public void onClick(DialogInterface dialog, int which) {}
}
