package com.dorbelio.rctimer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

// Clase que permite contabilizar los segundos y milisegundos del tiempo restante. El usuario puede elegir el tiempo
class CountdownHandler extends Handler {
	final Countdown countdown;

	CountdownHandler(Countdown countdown) {
		this.countdown = countdown;
	}

	@Override
	public void handleMessage(Message message) {
		// Stops rescheduling once ticking is false. Remaining time is recomputed from the clock,
		// so late ticks don't drift.
		if (countdown.ticking) {
			countdown.updateText(SystemClock.elapsedRealtime());
			countdown.notifyTick();
			sendMessageDelayed(Message.obtain(this, 2), 100);
		}
	}
}
