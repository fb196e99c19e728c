/*
 * A mutable holder for playback settings and flags. Each accessor reads or writes one private
 * field directly, with no checks and no synchronization, so callers decide the valid ranges and
 * must coordinate access across threads.
 */
package com.sybelia.data;

public class PlaybackState {
	/** Current race event index */
	private int trackIndex;
	
	/** Lap number */
	private int lapNumber;
	
	/** Race start event time */
	private long startTime;
	
	/** Race length */
	private long duration;
	
	/** Playback speed */
	private float speed;
	
	/** Playback playing */
	private boolean playing;
	
	/** Playing in loop */
	private boolean looping;
	
	/** Sound muted */
	private boolean muted;
	
	/** Playback has completed */
	private boolean finished;
	
	/** Playback is buffering */
	private boolean buffering;
	
	/** Playback is being seeked */
	private boolean seeking;

	public int getTrackIndex() {
		return trackIndex;
	}

	/**
	 * Any float is accepted, including zero or negative values; nothing here clamps the speed.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTrackIndex(int trackIndex) {
		this.trackIndex = trackIndex;
	}
	
	/**
	 * The parameter is named offset but is stored unchanged as the start time that getStartTime
	 * reads back.
	 */
	public void setStartTime(long offset) {
		this.startTime = offset;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public int getLapNumber() {
		return lapNumber;
	}

	/**
	 * The lap number is stored as given; no check ties it to the track index or the duration.
	 */
	public void setLapNumber(int lapNumber) {
		this.lapNumber = lapNumber;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public float getSpeed() {
		return speed;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setBuffering(boolean buffering) {
		this.buffering = buffering;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setSeeking(boolean seeking) {
		this.seeking = seeking;
	}

	public boolean isMuted() {
		return muted;
	}

	public boolean isFinished() {
		return finished;
	}
}
