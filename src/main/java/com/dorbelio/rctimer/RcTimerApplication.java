package com.dorbelio.rctimer;

import android.app.Application;

import java.util.HashMap;

// Clase que nos permite registrar y verificar con Google Analytics
public class RcTimerApplication extends Application {
	/**
	 * Map from TrackerId to tracker. The method is synchronized, so each id's tracker is
	 * created only once.
	 */
	HashMap<TrackerId, com.google.android.gms.a.l> trackers = new HashMap<TrackerId, com.google.android.gms.a.l>();
	
	//Método para registrar e iniciar Analytics
	synchronized com.google.android.gms.a.l getTracker(TrackerId trackerId) {
		if (!trackers.containsKey(trackerId)) {
			com.google.android.gms.a.c analytics = com.google.android.gms.a.c.a(this);
			// APP_TRACKER and GLOBAL_TRACKER have their own configs; any other id uses the
			// ecommerce config.
			com.google.android.gms.a.l tracker = trackerId == TrackerId.APP_TRACKER ? analytics
					.a(R.xml.app_tracker)
					: trackerId == TrackerId.GLOBAL_TRACKER ? analytics
							.a(R.xml.global_tracker) : analytics
							.a(R.xml.ecommerce_tracker);

			trackers.put(trackerId, tracker);
		}

		return trackers.get(trackerId);
	}
}
