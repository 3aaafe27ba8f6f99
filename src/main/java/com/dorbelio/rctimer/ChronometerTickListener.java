package com.dorbelio.rctimer;

//Interfaz que recibe cada actualización del cronometro
public interface ChronometerTickListener {
  /**
   * Called on each 100 ms tick while running, once when ticking starts, and on every setBase.
   */
  void onTick(Chronometer chronometer);
}
