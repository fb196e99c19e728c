/*
 * Wraps a MotionEvent so that getX and getY with a pointer index read that pointer directly,
 * instead of rejecting indexes above 0.
 */
package com.sybelia.control;

import android.view.MotionEvent;

class MultiPointerEvent extends SinglePointerEvent {

	final AsyncTouchImageView view2;
	
	protected MultiPointerEvent(AsyncTouchImageView view, MotionEvent event) {
		super(view, event);
		
		this.view2 = view;
	}
	
	@Override
	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}
	
	@Override
	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
