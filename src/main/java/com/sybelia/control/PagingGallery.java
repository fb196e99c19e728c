/*
 * A Gallery that turns every fling into a single one-item step by simulating a D-pad key. Positive
 * x velocity moves left, and zero or negative moves right.
 */
package com.sybelia.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PagingGallery extends Gallery {

	public PagingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (velocityX > 0) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		}
		else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		// Returns true so the fling is consumed and Gallery's own momentum scroll never starts.
		return true;
	}
}
