/*
 * Handles taps on the activity's three category toggles. The tapped toggle is checked and the
 * other two are cleared, an analytics event is logged, and the matching championship is shown.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.flurry.android.FlurryAgent;

class WorldStandingActivityTabClickListener implements View.OnClickListener {
	final WorldStandingActivity activity;
	
	WorldStandingActivityTabClickListener(WorldStandingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Toggles map in reverse: the first shows championship 3, the second 2, and the third 1. A
		// view that is none of them does nothing.
		if (v == activity.categoryToggle1) {
			FlurryAgent.logEvent("Home/WorldStanding/MGP");
			activity.categoryToggle1.setChecked(true);
			activity.categoryToggle2.setChecked(false);
			activity.categoryToggle3.setChecked(false);
			activity.showChampionship(3);
		} else if (v == activity.categoryToggle2) {
			FlurryAgent.logEvent("Home/WorldStanding/M2");
			activity.categoryToggle1.setChecked(false);
			activity.categoryToggle2.setChecked(true);
			activity.categoryToggle3.setChecked(false);
			activity.showChampionship(2);
		} else if (v == activity.categoryToggle3) {
			FlurryAgent.logEvent("Home/WorldStanding/M3");
			activity.categoryToggle1.setChecked(false);
			activity.categoryToggle2.setChecked(false);
			activity.categoryToggle3.setChecked(true);
			activity.showChampionship(1);
		}
	}

}
