/*
 * Tab click handler that logs an analytics event, shows the home section, then toggles the lateral
 * menu.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class HomeTabClickListener2 implements View.OnClickListener {

	final MainMenuActivity activity;
	HomeTabClickListener2(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent("Tab/Home");
		activity.showHomeSection();
		activity.toggleLateralMenu();
	}

}
