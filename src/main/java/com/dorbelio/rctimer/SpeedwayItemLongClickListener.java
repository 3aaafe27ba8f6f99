/*
 * Shows a delete confirmation on a long press of a speedway row, with Yes bound to
 * DeleteSpeedwayClickListener for that position and No to DeleteCancelClickListener, then styles
 * both buttons.
 */
package com.dorbelio.rctimer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

class SpeedwayItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getString(R.string.speedwayFragment_deleteSpeedwayTitle));
        builder.setMessage(fragment.getString(R.string.speedwayFragment_deleteSpeedway));
        // The position is passed, not the row id; the delete handler looks up the id itself
        // through queryAll.
        builder.setNeutralButton(fragment.getString(R.string.button_yes), new DeleteSpeedwayClickListener(this, position));
        builder.setNegativeButton(fragment.getString(R.string.button_no), new DeleteCancelClickListener(this));
        builder.setIcon(R.drawable.ic_launcher);
        AlertDialog  alertDialog = builder.create();
        alertDialog.show();

        // getButton is called after show because the dialog's buttons exist only once it has been
        // created.
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_blue));
        }

        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_red));
        }

        // true consumes the long press, so the item click listener does not also open the
        // speedway.
        return true;
    }

    final SpeedwaysFragment fragment;

    SpeedwayItemLongClickListener(SpeedwaysFragment parentFragment) {
        this.fragment = parentFragment;
    }
}
