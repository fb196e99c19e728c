/*
 * Tab click handler that logs an analytics event, shows the default grand prix view in the menu
 * activity, then toggles the lateral menu.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class GrandPrixTabClickListener implements View.OnClickListener {

	final MainMenuActivity activity;
	GrandPrixTabClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent("Tab/GrandPrix");
		activity.showGrandPrixDefault();
		activity.toggleLateralMenu();
	}

}
