/*
 * Opens the system camera through an image-capture intent; request code 1888 must match the one
 * SpeedwayFormFragment.onActivityResult checks before it takes the photo.
 */
package com.dorbelio.rctimer;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

// captures the photo through camera functionality
class PhotoCaptureClickListener implements View.OnClickListener {

    final SpeedwayFormFragment form;

    PhotoCaptureClickListener(SpeedwayFormFragment parentForm) {
        this.form = parentForm;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        form.startActivityForResult(intent, 1888);
    }
}
