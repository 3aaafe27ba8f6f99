/*
 * Starts the camera's image-capture activity from the form fragment, so the photo returns to that
 * fragment's onActivityResult, which accepts only request code 1888.
 */
package com.dorbelio.rctimer;

import android.content.Intent;
import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final CarFormFragment fragment;

    CameraClickListener(final CarFormFragment caller) {
        this.fragment = caller;
    }

    @Override
    public void onClick(final View v) {
        final Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(cameraIntent, 1888);
    }
}
