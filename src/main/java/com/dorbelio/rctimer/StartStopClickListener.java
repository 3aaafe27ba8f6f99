/*
 * Drives the single start/stop button through the race states. In status 1 it starts the race and
 * turns the button into a red finalize button; in status 2 it finishes the race and disables the
 * button.
 */
package com.dorbelio.rctimer;

import android.view.View;

class StartStopClickListener implements View.OnClickListener {

    final RaceFragment raceFragment;

    StartStopClickListener(RaceFragment raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Override
    public void onClick(View v) {
        // The status check chooses the action, so a click in status 3 matches neither branch and
        // does nothing.
        if (raceFragment.race.getStatus() == 1) {
            raceFragment.startRace();
            raceFragment.startStopButton.setText(raceFragment.getString(R.string.button_finalize));
            raceFragment.startStopButton.setBackgroundResource(R.drawable.btn_red);
        } else if (raceFragment.race.getStatus() == 2) {
            raceFragment.finishRace();
            raceFragment.startStopButton.setText(raceFragment.getString(R.string.button_finalizedActivity));
            // Disabled after the finish, because the race cannot be started again from this
            // screen.
            raceFragment.startStopButton.setEnabled(false);
        }
    }
}
