/*
 * Applies each animated value of a ValueAnimator as the width of the main layout, so it resizes
 * frame by frame.
 */
package com.fennovex.sybelia2015;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class LayoutWidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final MainMenuActivity activity;
	final LinearLayout mainLayout;
	LayoutWidthAnimatorListener(MainMenuActivity activity, LinearLayout mainLayout) {
		this.activity = activity;
		this.mainLayout = mainLayout;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator c) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
		// The animator must produce Integer values, as one made by ofInt does; other value types
		// fail this cast.
		params.width = (Integer) c.getAnimatedValue();
		mainLayout.setLayoutParams(params);
	}
}
