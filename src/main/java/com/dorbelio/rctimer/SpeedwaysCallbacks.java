package com.dorbelio.rctimer;

/**
 * Represents the current callback used to retrieve the information from a saved speedway
 * */


public interface SpeedwaysCallbacks {

    /**
     * The speedway list always passes mode 0. A speedwayId of -1 asks for a new speedway.
     */
    public void onSpeedwayChosen(int mode, int speedwayId);
}
