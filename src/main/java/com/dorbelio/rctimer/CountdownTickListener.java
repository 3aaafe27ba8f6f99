package com.dorbelio.rctimer;

//Interfaz que recibe cada actualización de la cuenta atrás
public interface CountdownTickListener {
  /**
   * Called on each 100 ms tick while running, once when ticking starts, and on every setBase.
   */
  void onTick(Countdown countdown);
}
