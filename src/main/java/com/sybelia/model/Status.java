/*
 * Mutable holder of a timestamp, a message and four booleans (started, finished, retired,
 * disqualified) that start false; only finished and message can be read back, through isFinished
 * and getMessage.
 */
package com.sybelia.model;

import java.util.Date;

public class Status {

    private Date timestamp;
	private boolean started;

	private boolean finished;
	private String message;
	private boolean retired;
	private boolean disqualified;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public boolean isFinished() {
		return finished;
	}

	public String getMessage() {
		return message;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setRetired(boolean retired) {
		this.retired = retired;
	}

	public void setDisqualified(boolean disqualified) {
		this.disqualified = disqualified;
	}
}
