/*
 * Mutable per-rider timing record. It holds counters such as sector, lap, position and pit stops,
 * long time values, gear, speed, fuel, tyre wear, penalty, ranking and warnings, plus six boolean
 * status flags. Each field has a plain setter that neither checks nor links values, so ranges and
 * consistency are left to callers. There is no constructor, so every field starts at zero or
 * false.
 */
package com.sybelia.data;

public class RiderTiming {


	public int getSector() {
		return sector;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSector(int sector) {
		this.sector = sector;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Setting finished does not clear inPit, retired or the other flags, so several status flags
	 * can be true at once.
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * TimingThread reads this from the timing id 2 record and places the rider only when it is
	 * above zero, so the default 0 leaves a rider unplaced.
	 */
	public int getLap() {
		return lap;
	}
	
	/**
	 * lap and currentLap are separate fields; setting one leaves the other unchanged.
	 */
	public void setLap(int lap) {
		this.lap = lap;
	}
	
	/**
	 * startTime and endTime are stored as given, with no check that the end comes after the start.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setInPit(boolean inPit) {
		this.inPit = inPit;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setRetired(boolean retired) {
		this.retired = retired;
	}

	public int getPitStops() {
		return pitStops;
	}

	public void setPitStops(int pitStops) {
		this.pitStops = pitStops;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public int getBestLap() {
		return bestLap;
	}

	public void setBestLap(int bestLap) {
		this.bestLap = bestLap;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getCurrentLap() {
		return currentLap;
	}

	public void setCurrentLap(int currentLap) {
		this.currentLap = currentLap;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setGear(int gear) {
		this.gear = gear;
	}

	public int getGear() {
		return gear;
	}

	public void setFuel(int fuel) {
		this.fuel = fuel;
	}

	public float getSpeed() {
		return speed;
	}

	public void setTyreWear(int tyreWear) {
		this.tyreWear = tyreWear;
	}

	public void setPenalty(int penalty) {
		this.penalty = penalty;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public boolean isInPit() {
		return inPit;
	}

	public void setWarnings(int warnings) {
		this.warnings = warnings;
	}

	public boolean isRetired() {
		return retired;
	}

	public int getFuel() {
		return fuel;
	}

	public int getTyreWear() {
		return tyreWear;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getPenalty() {
		return penalty;
	}

	public int getRanking() {
		return ranking;
	}


	public boolean isConnected() {
		return connected;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isPaused() {
		return paused;
	}

	private int sector; //current sector
	private int lap;     //current lap
	private int position;//current position
	private int pitStops;//number of stops
	private int bestLap; //best lap
	private int currentLap; //current lap
	private long timestamp;//time of record
	private int gear;//current gear
	private float speed;//current speed
	private boolean finished;//finished flag
	private boolean inPit;//inside pit flag
	private boolean retired;//retired flag
	private int fuel;//fuel
	private int tyreWear;//wear
	private long startTime;//starting time
	private long endTime;//end time
	private int penalty; //penalty info
	private int ranking; //ranking
	private int warnings; //warnings count
	private boolean connected; //connected flag
	private boolean active;//rider is active
	private boolean paused;//rider is paused
}
