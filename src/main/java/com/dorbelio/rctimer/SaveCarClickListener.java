/*
 * Saves the form's car once validation passes. It compresses any photo to JPEG bytes, then updates
 * the row in edit mode or inserts a new one otherwise. Afterwards it either shows a failure toast
 * or calls the main activity's onNavigationItemSelected.
 */
package com.dorbelio.rctimer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

class SaveCarClickListener implements View.OnClickListener {
    final CarFormFragment fragment;

    SaveCarClickListener(final CarFormFragment caller) {
        this.fragment = caller;
    }

    @Override
    public void onClick(final View v) {
        if (fragment.validate()) {
            // Stays 0 in edit mode, so only an insert returning -1 can trigger the failure toast.
            long insertedCar = 0;
            // When there is no photo, null is stored in the photo column, and loadCar then skips
            // decoding.
            byte[] byteArray = null;

            final CarDao carDao = new CarDao(fragment.getActivity());
            carDao.open();

            if (fragment.hasPhoto()) {
                final Bitmap photo = fragment.carData.getPhoto();

                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 keeps the JPEG at maximum quality, and these bytes are stored
                // directly as the photo blob.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byteArray = stream.toByteArray();
            }

            if (fragment.isEditing) {

                carDao.updateCar(fragment.selectedCarId, fragment.carData.getDescription(), fragment.carData.getCountry(), fragment.carData.getProvince(), fragment.carData.getCity(), fragment.carData.getMinLapTime(), fragment.carData.getLength(),
                        fragment.carData.getNotes(), byteArray);

            } else {
                insertedCar = carDao.insertCar(fragment.carData.getDescription(), fragment.carData.getCountry(), fragment.carData.getProvince(), fragment.carData.getCity(), fragment.carData.getMinLapTime(), fragment.carData.getLength(),
                        fragment.carData.getNotes(), byteArray);

            }

            carDao.close();

            if (insertedCar == -1) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.noSaveInfo), Toast.LENGTH_SHORT).show();
            } else {
                final Activity activity = fragment.getActivity();
                // The instanceof check skips navigation when the host is another activity, or when
                // getActivity() is null because the fragment is detached.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).onNavigationItemSelected(3);
                }
            }
        }
    }
}
