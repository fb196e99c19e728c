package com.sybelia.data;

/**
 * A process that can be started and polled for whether it is running.
 */
public interface Startable {
	/**
	 * Start the process
	 */
	void start();

	 boolean isRunning();
}
