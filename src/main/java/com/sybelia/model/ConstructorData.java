/*
 * An immutable standings row holding a position, a name and points, set once by the constructor
 * and read back through one getter each.
 */
package com.sybelia.model;

/**
 * A constructor's row in the world standings.
 */
public class ConstructorData {

	private final int position;
	private final String name;
	private final int points;

	public ConstructorData(int position, int ordering, String name, int points) {
		this.position = position;
		this.name = name;
		this.points = points;
	}

	public int getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}
}
