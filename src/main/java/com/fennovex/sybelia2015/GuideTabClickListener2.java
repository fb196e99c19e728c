/*
 * Tab click handler that logs an analytics event, shows the guide section, then toggles the menu
 * activity's lateral menu.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class GuideTabClickListener2 implements View.OnClickListener {

	final MainMenuActivity activity;
	GuideTabClickListener2(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent("Tab/Guide");
		activity.showGuideSection();
		activity.toggleLateralMenu();
	}

}
