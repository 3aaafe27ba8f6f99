/*
 * Starts the device camera from the driver form. The result comes back to
 * DriverFormFragment.onActivityResult under request code 1888, which that method checks.
 */
package com.dorbelio.rctimer;

import android.content.Intent;
import android.view.View;

class PhotoButtonListener implements View.OnClickListener {

    final DriverFormFragment fragment;

    PhotoButtonListener(DriverFormFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        Intent cameraIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(cameraIntent, 1888);
    }
}
