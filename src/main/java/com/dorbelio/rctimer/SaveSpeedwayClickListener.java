/*
 * Saves the form's speedway when validation passes: it encodes any photo as JPEG bytes, updates
 * the row in edit mode or inserts a new one, then either toasts a failure or hands item 2 to
 * MainActivity's navigation.
 */
package com.dorbelio.rctimer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

//saves the input from the user into the database
class SaveSpeedwayClickListener implements View.OnClickListener {

    final SpeedwayFormFragment form;

    SaveSpeedwayClickListener(SpeedwayFormFragment parentForm) {
        this.form = parentForm;
    }

    @Override
    public void onClick(View view) {
        // validate shows its own error dialogs, so a failed check just ends the click.
        if (form.validate()) {
            byte[] data = null;
            SpeedwayDao speedwayDao = new SpeedwayDao(form.getActivity());
            speedwayDao.open();

            if (form.hasPhoto()) {
                Bitmap bitmap = form.speedway.getPhoto();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting; with no photo, data stays null and the
                // photo column is written as null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                data = stream.toByteArray();
            }

            long insertResult = 0;

            if(form.editing){
                speedwayDao.update(form.speedwayId, form.speedway.getDescription(), form.speedway.getCountry(), form.speedway.getProvince(), form.speedway.getCity(), form.speedway.getMinLapTime(), form.speedway.getLength(), data);
            }
            else {
                insertResult = speedwayDao.insert(form.speedway.getDescription(), form.speedway.getCountry(), form.speedway.getProvince(), form.speedway.getCity(), form.speedway.getMinLapTime(), form.speedway.getLength(), data);
            }

            speedwayDao.close();

            // Only insert can set -1, its failure value; after an update insertResult stays 0, so
            // the navigation path runs.
            if (insertResult == -1) {
                Toast.makeText(form.getActivity(), form.getString(R.string.noSaveInfo), Toast.LENGTH_SHORT).show();
            }

            else {
                Activity hostActivity = form.getActivity();

                if (hostActivity instanceof MainActivity) {
                    ((MainActivity) hostActivity).onNavigationItemSelected(2);
                }
            }

        }
    }
}
