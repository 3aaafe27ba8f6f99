/*
 * Selects which tracker RcTimerApplication.getTracker returns. These fragments request
 * APP_TRACKER.
 */
package com.dorbelio.rctimer;

public enum TrackerId {

    APP_TRACKER,

    GLOBAL_TRACKER,

    ECOMMERCE_TRACKER,

}
