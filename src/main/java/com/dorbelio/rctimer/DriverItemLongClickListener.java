/*
 * Long-pressing a driver row opens a confirmation dialog. Its neutral button passes the row
 * position to DeleteConfirmListener, which does the deletion, and its negative button goes to
 * DeleteCancelListener, which does nothing.
 */
package com.dorbelio.rctimer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

class DriverItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final DriversFragment fragment;

    DriverItemLongClickListener(DriversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        AlertDialog.Builder adb = new AlertDialog.Builder(fragment.getActivity());
        adb.setTitle(fragment.getString(R.string.driverFragment_deleteDriverTitle));
        adb.setMessage(fragment.getString(R.string.driverFragment_deleteDriver));
        adb.setNeutralButton("Si", new DeleteConfirmListener(this, position));
        adb.setNegativeButton("No", new DeleteCancelListener(this));
        adb.setIcon(R.drawable.ic_launcher);
        AlertDialog ad = adb.create();
        ad.show();
        // The buttons exist only after show, so they are restyled here, blue for confirm and red
        // for cancel; the null checks skip a missing button.
        Button neutralButton = ad.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_blue));
        }
        Button negativeButton = ad.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_red));
        }

        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

}
