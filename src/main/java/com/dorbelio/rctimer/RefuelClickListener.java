/*
 * Passes refuel button clicks to RaceFragment.recordRefuel, which itself ignores clicks unless the
 * race is running.
 */
package com.dorbelio.rctimer;

import android.view.View;

class RefuelClickListener implements View.OnClickListener {

    final RaceFragment raceFragment;

    RefuelClickListener(RaceFragment raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Override
    public void onClick(View v) {
        raceFragment.recordRefuel();
    }
}
