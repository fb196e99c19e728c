/*
 * Wraps one MotionEvent and reads only its first pointer: the indexed getX and getY accept index 0
 * and throw IllegalArgumentException for higher indexes. The spacing and midpoint helpers read
 * pointers 0 and 1, so they work only when a subclass overrides the indexed getters, as
 * MultiPointerEvent does.
 */
package com.sybelia.control;

import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;

class SinglePointerEvent {
	
	protected MotionEvent event;
	final AsyncTouchImageView view;
	
	protected SinglePointerEvent(AsyncTouchImageView view, MotionEvent event) {
		this.view = view;
		this.event = event;
	}
	
	public float getX(int pointerIndex) {
		checkPointerIndex(pointerIndex);
		return getX();
	}
	
	public float getX() {
		return event.getX();
	}
	
	public float getY(int pointerIndex) {
		checkPointerIndex(pointerIndex);
		return getY();
	}
	
	public float getY() {
		return event.getY();
	}
	
	public int getAction() {
		return event.getAction();
	}

	public float getPointerSpacing() {
		float x = getX(0) - getX(1);
		// The y part reads the event directly, so only the x part goes through the index check.
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	public PointF getMidpoint() {
		float x = getX(0) + getX(1);
		float y = getY(0) + getY(1);
		return new PointF(x/2, y/2);
	}
	
	private void checkPointerIndex(int pointerIndex) {
		if (pointerIndex > 0) {
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
		}
	}
}
