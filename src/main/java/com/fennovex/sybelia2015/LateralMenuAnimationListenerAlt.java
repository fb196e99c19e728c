/*
 * Sets the menu activity's lateralMenuReady flag when a menu animation ends or is cancelled, so
 * toggle clicks are accepted again.
 */
package com.fennovex.sybelia2015;

import android.animation.Animator;
import android.util.Log;

class LateralMenuAnimationListenerAlt implements Animator.AnimatorListener {

	final MainMenuActivity activity;
	LateralMenuAnimationListenerAlt(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationCancel(Animator c) {
		activity.lateralMenuReady = true;
		Log.d("openCloseLateralMenu", "Finished!!");
	}

	@Override
	public void onAnimationEnd(Animator c) {
		activity.lateralMenuReady = true;
		Log.d("openCloseLateralMenu", "Finished!!");
	}

	@Override
	public void onAnimationRepeat(Animator c) {
	}

	@Override
	public void onAnimationStart(Animator c) {
	}
}
