package com.dorbelio.rctimer;

//Interfaz que recibe cada actualización del cronometro
public abstract interface ChronometerTickListener {
  /**
   * Called on each 100 ms tick while running, once when ticking starts, and on every setBase.
   */
  public abstract void onTick(Chronometer chronometer);
}
