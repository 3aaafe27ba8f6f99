package com.dorbelio.rctimer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

class SaveButtonListener implements View.OnClickListener {

    final DriverFormFragment fragment;

    SaveButtonListener(DriverFormFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is written unless validate passes. With no photo, photoBytes stays null and the photo
     * column is set to NULL, also on update.
     */
    public void onClick(View view) {
        if (fragment.validate()) {
            DriverDao driverDao = new DriverDao(fragment.getActivity());
            driverDao.open();
            byte[] photoBytes = null;
            if (fragment.hasPhoto()) {
                Bitmap bitmap = fragment.driver.getPhoto();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The photo is stored as a JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                photoBytes = bos.toByteArray();
            }
            long insertResult = 0;
            if (fragment.editMode) {
                driverDao.updateDriver(fragment.driverId, fragment.driver.getFirstName(), fragment.driver.getLastName(),
                        fragment.driver.getNickName(), photoBytes);
            } else {
                insertResult = driverDao.insertDriver(fragment.driver.getFirstName(), fragment.driver.getLastName(),
                        fragment.driver.getNickName(), photoBytes);
            }
            driverDao.close();
            // insert returns -1 on failure. insertResult stays 0 in edit mode, so the toast can only
            // follow a failed insert.
            if (insertResult == -1) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.noSaveInfo),
                        Toast.LENGTH_LONG).show();
            }

            // Navigates to drawer position 1 whether or not the save succeeded.
            Activity activity = fragment.getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).onNavigationItemSelected(1);
            }
        }
    }
}
