/*
 * Asks for confirmation before deleting a stored activity. The dialog offers a neutral yes button
 * bound to RacingDeleteConfirmListener with the pressed position, and a negative No button that
 * does nothing.
 */
package com.dorbelio.rctimer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

class RacingItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final RacingFragment fragment;

	RacingItemLongClickListener(RacingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(fragment.getString(R.string.racingFragment_deleteActivityTitle));
		builder.setMessage(fragment.getString(R.string.racingFragment_deleteActivity));
		builder.setNeutralButton(fragment.getString(R.string.button_yes), new RacingDeleteConfirmListener(this, position));
		builder.setNegativeButton("No", new RacingDeleteCancelListener(this));
		builder.setIcon(R.drawable.ic_launcher);
		AlertDialog dialog = builder.create();
		dialog.show();
		// Dialog buttons only exist after show(), so the colours are applied afterwards and any
		// missing button is skipped.
		Button button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		if (button != null) {
	    	button.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_blue));
		}
		button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		if (button != null) {
	    	button.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_red));
		}
		// Returning true consumes the long press, so the item click listener does not also open
		// the activity.
		return true;
	}

}
