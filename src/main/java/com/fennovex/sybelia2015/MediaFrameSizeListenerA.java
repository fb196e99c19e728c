/*
 * A one-shot layout listener that detaches itself on its first callback, so it never runs twice.
 * It then writes the frame's current pixel width and height into the frame's own LinearLayout
 * params.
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
class MediaFrameSizeListenerA implements ViewTreeObserver.OnGlobalLayoutListener {
	final MediaFragment fragment;
	final FrameLayout layout;

	MediaFrameSizeListenerA(MediaFragment fragment, FrameLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists from API 16; older devices need the deprecated
		// removeGlobalOnLayoutListener, which the annotations silence.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		// The cast requires the frame's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.width = layout.getWidth();
		params.height = layout.getHeight();
		layout.setLayoutParams(params);
	}
}
