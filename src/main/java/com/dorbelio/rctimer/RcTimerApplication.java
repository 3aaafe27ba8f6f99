package com.dorbelio.rctimer;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

// Clase que nos permite registrar y verificar con Google Analytics
public class RcTimerApplication extends Application {
	/**
	 * Raw map from TrackerId to tracker. The method is synchronized, so each id's tracker is
	 * created only once.
	 */
	HashMap trackers = new HashMap();
	
	//Método para registrar e iniciar Analytics
	@SuppressWarnings("unchecked")
	synchronized com.google.android.gms.a.l getTracker(TrackerId trackerId) {
		if (!trackers.containsKey(trackerId)) {
			com.google.android.gms.a.c analytics = com.google.android.gms.a.c.a((Context) this);
			// APP_TRACKER and GLOBAL_TRACKER have their own configs; any other id uses the
			// ecommerce config.
			com.google.android.gms.a.l t = trackerId == TrackerId.APP_TRACKER ? analytics
					.a(R.xml.app_tracker)
					: trackerId == TrackerId.GLOBAL_TRACKER ? analytics
							.a(R.xml.global_tracker) : analytics
							.a(R.xml.ecommerce_tracker);

			trackers.put(trackerId, t);
		}

		return (com.google.android.gms.a.l) trackers.get(trackerId);
	}
}
