/*
 * Resizes the selector's indicator during a value animation by writing each animated integer as
 * its frame layout width.
 */
package com.sybelia.control;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final GrandPrixSelector selector;

	WidthUpdateListener(GrandPrixSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) selector.indicator.getLayoutParams();
		// Values must be Integer pixels; a Float animator would fail this cast.
		layout.width = (Integer) animation.getAnimatedValue();
		selector.indicator.setLayoutParams(layout);
	}
}
