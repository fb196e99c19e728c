package com.sybelia.data;

/**
 * Point in space.
 */
public class Vector3 {
	public float x;
	public float y;
	public float z;
}
