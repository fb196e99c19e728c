/*
 * On the first global layout callback it unregisters itself and then copies the frame's measured
 * width and height into its LinearLayout params. This replaces the earlier size values with fixed
 * pixel numbers.
 */
package com.fennovex.sybelia2015;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Fixes a Media frame's layout size to its measured size after the first layout pass.
 */
class MediaFrameSizeListenerC implements ViewTreeObserver.OnGlobalLayoutListener {
	final MediaFragment fragment;
	final FrameLayout layout;
	
	MediaFrameSizeListenerC(MediaFragment fragment, FrameLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
    	// 16 is JELLY_BEAN, where removeOnGlobalLayoutListener first appears; older devices take
    	// the deprecated removeGlobalOnLayoutListener branch.
    	if (Build.VERSION.SDK_INT >= 16) {
    		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    	} else {
    		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	}

    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // getWidth and getHeight hold the values from the layout pass that just finished.
        params.width = layout.getWidth();
        params.height = layout.getHeight();
        layout.setLayoutParams(params);
	}
}
