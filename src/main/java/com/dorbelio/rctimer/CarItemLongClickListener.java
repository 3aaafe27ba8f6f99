/*
 * Asks for confirmation before deleting a long-pressed car: it builds a Yes/No dialog whose Yes
 * listener carries the list position, shows it, then restyles both buttons.
 */
package com.dorbelio.rctimer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

class CarItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CarListFragment fragment;

	CarItemLongClickListener(final CarListFragment caller) {
		this.fragment = caller;
	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, final View v, final int position, final long id) {
		final AlertDialog.Builder deleteAlert = new AlertDialog.Builder(fragment.getActivity());
		deleteAlert.setTitle(fragment.getString(R.string.carFragment_deleteCarTitle));
		deleteAlert.setMessage(fragment.getString(R.string.carFragment_deleteCar));
		// The neutral button acts as Yes; DeleteCarConfirmListener resolves the position to a car
		// id only when it is pressed.
		deleteAlert.setNeutralButton(fragment.getString(R.string.button_yes), new DeleteCarConfirmListener(this, position));

		deleteAlert.setNegativeButton(fragment.getString(R.string.button_no), new DeleteCarCancelListener(this));
		deleteAlert.setIcon(R.drawable.ic_launcher);

		final AlertDialog dialog = deleteAlert.create();
		dialog.show();
		// The dialog creates its buttons in show(), so restyling has to follow it; the null checks
		// skip any button that is absent.
		Button b = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		if (b != null) {
			b.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_blue));
		}

		b = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (b != null) {
			b.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_red));
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
