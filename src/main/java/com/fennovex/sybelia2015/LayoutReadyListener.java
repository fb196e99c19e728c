/*
 * Global-layout listener that unregisters itself from the root view's tree observer inside its
 * first callback, so later layout passes never reach it.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs once, after the main menu's first layout pass.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainMenuActivity activity;
	final View rootView;

	LayoutReadyListener(MainMenuActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout() {
		rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
