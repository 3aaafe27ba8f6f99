package com.dorbelio.rctimer;

/**
 * A callback interface that all activities containing this fragment must
 * implement. This mechanism allows activities to be notified of item selections.
 */
public interface DriversCallbacks {
    /**
     * driverId -1 requests a new driver. The callers shown always pass request type 0.
     */
    void openDriverForm(int requestType, int driverId);
}
