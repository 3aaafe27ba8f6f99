/*
 * OK handler of RaceFragment's start dialog; the body is empty because an AlertDialog closes
 * itself after a button's listener runs.
 */
package com.dorbelio.rctimer;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{

    final RaceFragment raceFragment;

    DismissClickListener(RaceFragment raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
