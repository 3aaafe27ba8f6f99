/*
 * Passes new-lap button clicks to RaceFragment.requestLap, which makes the running-status and
 * minimum-lap-time checks itself.
 */
package com.dorbelio.rctimer;

import android.view.View;

class NewLapClickListener implements View.OnClickListener {

    final RaceFragment raceFragment;

    NewLapClickListener(RaceFragment raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Override
    public void onClick(View v) {
        raceFragment.requestLap();
    }
}
