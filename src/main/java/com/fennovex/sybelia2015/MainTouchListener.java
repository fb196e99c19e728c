/*
 * Touch handler that resizes the main activity's layout to the finger's raw screen Y and consumes
 * every touch event.
 */
package com.fennovex.sybelia2015;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

	final MainActivity activity;
	MainTouchListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getRawY();
		activity.resizeLayout(y);
		return true;
	}

}
