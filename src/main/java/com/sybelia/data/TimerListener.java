package com.sybelia.data;

/**
 * Startable that posts an empty message with what 0 to the owner's handler each time it starts.
 */
public class TimerListener implements Startable {

	protected TimerListener(MapRenderer owner) {
		this.owner = owner;
	}

	final MapRenderer owner;

	@Override
	public void start() {
		owner.handler.sendEmptyMessage(0);
	}

	/**
	 * Because this always returns true, TimingThread adds one to pendingCount every time it starts
	 * this listener.
	 */
	@Override
	public boolean isRunning() {
		return true;
	}

}
