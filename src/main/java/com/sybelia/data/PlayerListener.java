package com.sybelia.data;

/**
 * Receives loading lifecycle events. EventData calls onReady after starting its loader thread, and
 * onResume when restarted offline after loading.
 */
public interface PlayerListener {
	/**
	 * Notification that playback is ready
	 */
	void onReady();

	/**
	 * Notification that there is loading progress
	 * @param percentComplete progress value
	 */
	void onProgress(int percentComplete);

	/**
	 * Notification that playback time should be set
	 * @param time playback time
	 */
	void onTimeSet(long time);

	/**
	 * @return whether loading has been canceled
	 */
	boolean isCancelled();

	/**
	 * Notification that playback should be resumed
	 */
	void onResume();
}
