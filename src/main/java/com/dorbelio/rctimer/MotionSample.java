/*
 * Holds one accelerometer change: the per-axis difference between the previous and current
 * reading, and the wall-clock time in milliseconds.
 */
package com.dorbelio.rctimer;

class MotionSample {
    final ShakeDetector detector;
    public float dx;
    public float dy;
    public float dz;
    public long time; // time in ms

    public MotionSample(ShakeDetector shakeDetector, float x, float y, float z, long t) {
       detector = shakeDetector;

       dx = x;
       dy = y;
       dz = z;

       time = t;
    }
}
