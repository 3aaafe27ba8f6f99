package com.dorbelio.rctimer;

import android.text.Editable;

/**
 * Copies the description field into the record of the form it serves: the car details of
 * CarFormFragment or the speedway of SpeedwayFormFragment.
 */
class DescriptionTextWatcher extends FieldTextWatcher {

    final CarFormFragment carForm;
    final SpeedwayFormFragment speedwayForm;

    DescriptionTextWatcher(CarFormFragment form) {
        this.carForm = form;
        this.speedwayForm = null;
    }

    DescriptionTextWatcher(SpeedwayFormFragment form) {
        this.carForm = null;
        this.speedwayForm = form;
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (carForm != null) {
            carForm.carData.setDescription(text.toString());
        } else {
            speedwayForm.speedway.setDescription(text.toString());
        }
    }
}
