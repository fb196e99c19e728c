package com.sybelia.data;

/**
 * Point of the circuit path: map coordinates and the distance along the path.
 */
public class TrackPoint {
	public double x;
	public double y;
	public double distance;

	public TrackPoint(double x, double y, double distance) {
		this.x = x;
		this.y = y;
		this.distance = distance;
	}
}
