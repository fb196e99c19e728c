/*
 * Mutable holder for one sector timer. It stores sector, lap and track indexes, start, end,
 * elapsed and last time values, a speed and six state flags. Every field starts at zero or false
 * and changes only through its setter; no method derives one value from another.
 */
package com.sybelia.data;

public class SectorTiming {
	
	public int getSectorIndex() {
		return sectorIndex;
	}
	
	public void setSpeedKmh(float speedKmh) {
		this.speedKmh = speedKmh;
	}
	
	public void setSectorIndex(int sectorIndex) {
		this.sectorIndex = sectorIndex;
	}

	public void setStartMillis(long startMillis) {
		this.startMillis = startMillis;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public int getLapIndex() {
		return lapIndex;
	}

	public void setLapIndex(int lapIndex) {
		this.lapIndex = lapIndex;
	}

	public void setEndMillis(long endMillis) {
		this.endMillis = endMillis;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public int getTrackId() {
		return trackId;
	}

	public void setTrackId(int trackId) {
		this.trackId = trackId;
	}

	/**
	 * elapsedMillis is stored as given; it is not computed from startMillis and endMillis.
	 */
	public void setElapsedMillis(long elapsedMillis) {
		this.elapsedMillis = elapsedMillis;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public long getElapsedMillis() {
		return elapsedMillis;
	}

	public void setLastMillis(long lastMillis) {
		this.lastMillis = lastMillis;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isStopped() {
		return stopped;
	}

	public long getLastMillis() {
		return lastMillis;
	}

	private int sectorIndex;
	private int lapIndex;
	private int trackId;
	private long startMillis;
	private float speedKmh;
	private long endMillis;
	private long elapsedMillis;
	private boolean started;
	/**
	 * The flags are independent, so running and stopped can both be true unless callers keep them
	 * exclusive.
	 */
	private boolean running; //timer running flag
	private boolean stopped;
	private boolean reset;
	private boolean locked;
	private long lastMillis;


}
