/*
 * Sizes the top frame to fill the root layout below the button bar on each global layout pass, and
 * detaches itself once both heights are measured.
 */
package com.fennovex.sybelia2015;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainActivity activity;
	final RelativeLayout rootLayout;

	@SuppressWarnings("deprecation")
	LayoutHeightListener(MainActivity activity, RelativeLayout rootLayout) {
		this.activity = activity;
		this.rootLayout = rootLayout;
	}

	@Override
	public void onGlobalLayout() {
		LinearLayout fl = (LinearLayout) activity.findViewById(R.id.top_frame_layout);
		LinearLayout buttonLayout = (LinearLayout) activity.findViewById(R.id.top_buttons_layout);
		int headerHeight = buttonLayout.getHeight();
		int layoutHeight = rootLayout.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl
				.getLayoutParams();
		// For example, a root of 1200 px and a button bar of 150 px give a frame height of 1050
		// px.
		params.height = layoutHeight - headerHeight;
		fl.setLayoutParams(params);
		// Before the first measure pass either height may be 0, so the listener stays attached and
		// tries again on the next layout.
		if (headerHeight != 0 && layoutHeight != 0) {
			// The removal method was renamed at API 16; older releases only have the deprecated
			// name.
			if (Build.VERSION.SDK_INT >= 16) {
				rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else {
				rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		}
	}

}
