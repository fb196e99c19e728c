package com.sybelia.data;

/**
 * Receives time updates. LoaderTimeListener stores them as EventData's loaded time.
 */
public interface TimeCallback {
	/**
	 * Callback for time update
	 * @param time updated time
	 */
	void onTimeUpdate(long time);
}
