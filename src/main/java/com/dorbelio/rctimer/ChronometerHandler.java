package com.dorbelio.rctimer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

// Clase que permite contabilizar los segundos y milisegundos del tiempo transcurrido
class ChronometerHandler extends Handler {
	final Chronometer chronometer;

	ChronometerHandler(Chronometer chronometer) {
		this.chronometer = chronometer;
	}

	@Override
	public void handleMessage(Message message) {
		// Stops rescheduling once ticking is false. The shown time comes from elapsedRealtime, so
		// delays between ticks don't add up.
		if (chronometer.ticking) {
			chronometer.updateText(SystemClock.elapsedRealtime());
			chronometer.notifyTick();
			sendMessageDelayed(Message.obtain(this, 2), 100);
		}
	}
}
