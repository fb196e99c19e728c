package com.sybelia.data;

/**
 * Session clock of the feed (clk): l/10 as the clock, s/10 as the offset and s as the rate.
 */
public class Clock {
	private long millis;
	private long offset;
	private float rate;

	public void setMillis(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}
}
