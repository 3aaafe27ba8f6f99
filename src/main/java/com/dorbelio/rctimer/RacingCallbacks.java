package com.dorbelio.rctimer;

/**
 * Implemented by the host activity. RacingFragment casts its activity to this type in onAttach.
 */
public interface RacingCallbacks {
	
	/**
	 * Starts a new activity session or opens an existing one.
	 * 
	 * @param type
	 *            0 for a practice, 1 for a race, or -1 to open the stored
	 *            activity given by <code>id</code>.
	 * @param id
	 *            Id of the stored activity.
	 */
    public void startSession(int type, int id);
}
