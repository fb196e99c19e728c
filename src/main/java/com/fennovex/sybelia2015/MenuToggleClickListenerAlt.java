/*
 * Click handler that toggles the lateral menu only when lateralMenuReady is true, as the animation
 * listeners leave it after each animation.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class MenuToggleClickListenerAlt implements View.OnClickListener {

	final MainMenuActivity activity;
	MenuToggleClickListenerAlt(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.lateralMenuReady) {
			activity.toggleLateralMenu();
		}
	}
	
}
