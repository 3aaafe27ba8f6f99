/*
 * Callback base class; ShakeDetector.notifyShake calls onShake once per detected shake.
 */
package com.dorbelio.rctimer;

public abstract class ShakeListener {
   public abstract void onShake();

}
