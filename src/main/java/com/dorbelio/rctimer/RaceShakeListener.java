/*
 * Forwards shake events to RaceFragment.onShake only while the race status is 2, so there is no
 * vibration before the start or after the finish.
 */
package com.dorbelio.rctimer;

class RaceShakeListener extends ShakeListener {

    final RaceFragment raceFragment;

    RaceShakeListener(RaceFragment raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Override
    public void onShake() {
        if (raceFragment.race.getStatus() == 2) {
            raceFragment.onShake();
        }
    }
}
