/*
 * Turns touches on an AsyncTouchImageView into drag and pinch-zoom changes to its matrix, and
 * keeps all gesture state in the view's own fields. Each event is wrapped by createHandler and
 * handled by its masked action, and then the matrix is applied to the view.
 */
package com.sybelia.control;

import android.view.MotionEvent;
import android.view.View;

/**
 * ImageTouchListener
 * 
 * @Purpose
 * 	Touch listener for the AsyncTouchImageView, responds to the drag and zoom
 * 	gestures by the user and controls the displayed image accordingly.
 */
class ImageTouchListener implements View.OnTouchListener {
	
	final AsyncTouchImageView view;
	
	ImageTouchListener(AsyncTouchImageView view) {
		this.view = view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent rawEvent) {
		SinglePointerEvent event = view.createHandler(rawEvent);
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				view.last.set(event.getX(), event.getY());
				view.start.set(event.getX(), event.getY());
				view.mode = TouchMode.DRAG;
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				// minScale holds the finger spacing at the moment the second finger touches down;
				// a spacing of 10 pixels or less leaves the mode unchanged.
				view.minScale = event.getPointerSpacing();
				if (view.minScale > 10f) {
					view.mid = event.getMidpoint();
					
					view.maxScale = 1;
					view.mode = TouchMode.ZOOM;
				}
				break;
			
			case MotionEvent.ACTION_UP:
				int xDiff = (int) Math.abs(event.getX() - view.start.x);
				int yDiff = (int) Math.abs(event.getY() - view.start.y);
				// Less than 8 pixels of travel on both axes since ACTION_DOWN counts as a click.
				if (xDiff < 8 && yDiff < 8) {
					view.performClick();
				}
			// ACTION_UP falls through to here, so both kinds of lift end the gesture.
			case MotionEvent.ACTION_POINTER_UP:
				view.mode = TouchMode.NONE;
				break;
				
			case MotionEvent.ACTION_MOVE:
				if (view.mode == TouchMode.DRAG) {
					float dx = event.getX() - view.last.x;
					float dy = event.getY() - view.last.y;
					view.matrix.postTranslate(dx, dy);
					view.constrainToBounds(true, true);
					view.last.set(event.getX(), event.getY());
				}
				else if (view.mode == TouchMode.ZOOM) {
					float spacing = event.getPointerSpacing();
					if(spacing > 10f) {
						// maxScale keeps the previous ratio, so spacings of 100, then 150, then
						// 180 apply a factor of 1.5 and then 1.8/1.5 = 1.2.
						float scale = spacing / view.minScale;
						view.setZoom(view.currentScale * scale / view.maxScale, view.mid.x, view.mid.y);
						view.constrainToBounds(true, true);
						view.maxScale = scale;
					}
				}
				break;
		}
	    
		// Perform the transformation
		view.setImageMatrix(view.matrix);
		return true; // Processed touch event
	}
}
