package com.dorbelio.rctimer;

/**
 * Implemented by the host activity. RacePreferencesFragment casts its activity to this type in
 * onAttach.
 */
public interface PreferencesCallbacks {

	/**
	 * Called with the configured race once its preferences are valid.
	 * 
	 * @param race
	 *            The configured race.
	 */
	public void onRaceSaved(RaceRecord race);

}
