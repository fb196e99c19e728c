/*
 * Slides the selector's indicator sideways during a value animation by writing each animated
 * integer into its frame left margin.
 */
package com.sybelia.control;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final GrandPrixSelector selector;
	
	MarginUpdateListener(GrandPrixSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) selector.indicator.getLayoutParams();
		// The animator must produce Integer values, or this cast fails.
		layout.leftMargin = (Integer) animation.getAnimatedValue();
		selector.indicator.setLayoutParams(layout);
	}
}
