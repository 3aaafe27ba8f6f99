package com.dorbelio.rctimer;

public interface CarsCallbacks {
	/**
	 * CarListFragment always passes mode 0. A carId of -1 opens the form to add a car; any
	 * other value is the row to edit.
	 */
	public void onCarRequested(int mode, int carId);
}
