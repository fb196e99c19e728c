package com.sybelia.data;

/**
 * Message of the feed (msg): its text, its count (0 open, 1 final) and the clock it came at.
 */
public class Progress {
	private String message;
	private int count;
	private long timestamp;
	private boolean done;
	private int percent;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
}
