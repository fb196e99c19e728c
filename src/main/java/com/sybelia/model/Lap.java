package com.sybelia.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so every field type must stay serializable. Adding a field of a non-serializable
 * type makes writing a Lap fail.
 */
public class Lap implements Serializable {

	private int position;
	private Date time;
	private int gap;
	private String comment;
	private int number;
	private String status;
	private int sector;
	private String tag;
	private int riderId;

	/**
	 * Gets the number.
	 *
	 * @return  number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * Sets the number.
	 *
	 * @param  elapsedLapsStatus
	 */
	public void setNumber(int elapsedLapsStatus) {
		number = elapsedLapsStatus;
	}

	/**
	 * Sets the tag.
	 *
	 * @param  id
	 */
	public void setTag(String id) {
		tag = id;
	}

	/**
	 * Sets the time.
	 *
	 * @param  PI
	 */
	public void setTime(Date PI) {
		// Keeps the given Date itself. getTime returns that same instance, so a change made
		// through either one shows in both.
		time = PI;
	}

	/**
	 * Gets the position.
	 *
	 * @return  position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Sets the position.
	 *
	 * @param  position1
	 */
	public void setPosition(int position1) {
		position = position1;
	}

	/**
	 * Sets the comment.
	 *
	 * @param  message
	 */
	public void setComment(String message) {
		comment = message;
	}

	/**
	 * Gets the time.
	 *
	 * @return  time
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * Sets the gap.
	 *
	 * @param  pos
	 */
	public void setGap(int pos) {
		gap = pos;
	}

	/**
	 * Sets the status.
	 *
	 * @param  status1
	 */
	public void setStatus(String status1) {
		status = status1;
	}

	/**
	 * Gets the tag.
	 *
	 * @return  tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Sets the sector.
	 *
	 * @param  sector1
	 */
	public void setSector(int sector1) {
		sector = sector1;
	}

	public int getGap() {
		return gap;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Gets the sector.
	 *
	 * @return  sector
	 */
	public int getSector() {
		return sector;
	}

	public int getRiderId() {
		return riderId;
	}

	public void setRiderId(int riderId) {
		this.riderId = riderId;
	}

}
