package com.sybelia.data;

/**
 * Place of one label in a TextAtlas, in texture coordinates.
 */
public class AtlasEntry {
	public String key;
	public float left;
	public float top;
	public float right;
	public float bottom;

	public AtlasEntry(String key, float left, float top, float right, float bottom) {
		this.key = key;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
