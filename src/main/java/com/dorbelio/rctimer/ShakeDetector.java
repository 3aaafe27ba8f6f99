/*
 * Detects a shake from accelerometer readings and notifies ShakeListener objects. onSensorChanged
 * turns consecutive readings into MotionSample differences and, at most every 200 ms, runs
 * checkShake over the samples of the last 1.5 seconds. A shake is any one axis with both a
 * difference above 2 and one below -2; the history and last reading are then reset and readings
 * are ignored for one second. The constructor registers with the sensor service at once, so
 * unregister must be called to stop updates.
 */
package com.dorbelio.rctimer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShakeDetector implements SensorEventListener {
    SensorManager sensorManager;
    /**
     * Raw list of ShakeListener objects, notified in the order they were added; a listener added
     * twice is notified twice.
     */
    ArrayList listeners = new ArrayList();

    // history of motion samples
   private List samples = new ArrayList();
   /**
    * Time of the last checkShake run from onSensorChanged; it starts at 0, so the first sample
    * triggers a check.
    */
   private long lastSampleTime;
   private long lastShakeTime = 0;

   /**
    * Previous reading per axis; 0 means no previous reading, so the next event only seeds these
    * values.
    */
   private float lastX = 0;
   private float lastY = 0;
   private float lastZ = 0;


    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        register();
    }

    public void register() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public void addListener(ShakeListener listener) {
        listeners.add(listener);
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    //listeners registered to this sensor are notified when a shake motion is detected
    public void checkShake() {
        //clean up shaking samples list
        long now = System.currentTimeMillis();
        long timeFrame = now- 1500;
        // Drops samples older than 1500 ms from the front; samples are added in time order, so the
        // oldest sit first.
        while (samples.size() > 0 && ((MotionSample)samples.get(0)).time < timeFrame) {
          samples.remove(0);
        }

        //check for motion over the X axis
        int positiveX = 0;
        int negativeX = 0;
        // direction holds the sign of the last counted swing, so a run of same-sign samples counts
        // once; for dx values 3, 2.5, -4 this gives positiveX 1 and negativeX 1.
        int direction = 0; // current direction

        //check how many samples in this list are moving in different directions
        for (Iterator iterator = samples.iterator(); iterator.hasNext();) {
            MotionSample sample = (MotionSample) iterator.next();

            if (sample.dx > 2 && direction < 1) {
                positiveX++;
                direction = 1;
            }

            if (sample.dx < -2 && direction > -1) {
                negativeX++;
                direction = -1;
            }
        }

        //check for motion over the Y axis
        int positiveY = 0;
        int negativeY = 0;
        direction = 0;

        for (Iterator iterator = samples.iterator(); iterator.hasNext();) {
            MotionSample sample = (MotionSample) iterator.next();

            if (sample.dy > 2 && direction < 1) {
                positiveY++;
                direction = 1;
            }
            if (sample.dy < -2 && direction > -1) {
                negativeY++;
                direction = -1;
            }
        }

        //check for motion over the Z axis
        int positiveZ = 0;
        int negativeZ = 0;
        direction = 0;

        for (Iterator iterator = samples.iterator(); iterator.hasNext();) {
            MotionSample sample = (MotionSample) iterator.next();

            if (sample.dz > 2 && direction < 1) {
                positiveZ++;
                direction = 1;
            }
            if (sample.dz < -2 && direction > -1) {
                negativeZ++;
                direction = -1;
            }
        }

        // Both signs on one axis make a shake; zeroing the last reading and clearing the samples
        // makes the next detection start from fresh readings.
        if ((positiveX >= 1 && negativeX >= 1) || (positiveY >= 1 && negativeY >= 1) || (positiveZ >= 1 && negativeZ >= 1)) {
            lastShakeTime = System.currentTimeMillis();
            lastX = 0;
            lastY = 0;
            lastZ = 0;
            samples.clear();
            notifyShake();
        }


    }

    protected void notifyShake() {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            ShakeListener listener = (ShakeListener) iterator.next();
            listener.onShake();
        }
    }

    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long now = System.currentTimeMillis();

            // lastShakeTime is 0 until the first shake, so this one-second quiet period applies
            // only after one.
            if (lastShakeTime != 0 && now - lastShakeTime < 1000) {
                //ignore changes if the detector was just notified
                return;
            }

            //shorthand
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            //if we have motion samples, keep track of samples on the motion over every axis
            if ((lastX != 0.0F) && (lastY != 0.0F) && (lastZ != 0.0F)) {
                // Reached only when a previous reading exists, meaning all three last values are
                // nonzero; an unchanged reading adds no sample.
                if ((this.lastX != x) || (lastY != y) || (lastZ != z)) {
                    samples.add(new MotionSample(this, this.lastX - x, lastY - y, lastZ - z, now));
                    long timeFrame = now - lastSampleTime;
                        // A sample is stored at every change, but checkShake runs at most once per
                        // 200 ms.
                        if (timeFrame > 200) {
                            lastSampleTime = now;
                            checkShake();
                        }
                }
            }

            //save last sample across motion over every axis
            lastX = x;
            lastY = y;
            lastZ = z;
        }

    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
