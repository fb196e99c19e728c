/*
 * Holds an integer count and a double value; TimingHandler and TimingThread pass getValue to
 * RiderManager.updateRider.
 */
package com.sybelia.data;

public class SpeedSample2 {
	
	public int getCount() {
		return count;
	}
	
	public void setValue(double value) {
		this.value = value;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getValue() {
		return value;
	}

	/**
	 * Returns the same field as getValue.
	 */
	public double getLength() {
		return value;
	}

	private int count;
	private double value;

}
