package com.sybelia.data;

import java.util.ArrayList;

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

	/**
	 * Points from a flat list x0, y0, x1, y1...; the distance runs along them, and a last point
	 * back on the first closes the loop.
	 */
	public static ArrayList<TrackPoint> copyPoints(ArrayList<Float> values) {
		ArrayList<TrackPoint> points = new ArrayList<TrackPoint>();
		double distance = 0;
		for (int i = 0; i + 1 < values.size(); i += 2) {
			double x = values.get(i);
			double y = values.get(i + 1);
			if (!points.isEmpty()) {
				TrackPoint last = points.get(points.size() - 1);
				distance += Math.hypot(x - last.x, y - last.y);
			}
			points.add(new TrackPoint(x, y, distance));
		}
		if (points.size() > 1) {
			TrackPoint first = points.get(0);
			TrackPoint last = points.get(points.size() - 1);
			points.add(new TrackPoint(first.x, first.y, distance + Math.hypot(first.x - last.x, first.y - last.y)));
		}
		return points;
	}
}
