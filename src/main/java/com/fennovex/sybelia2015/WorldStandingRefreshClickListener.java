/*
 * Handles a refresh tap on the world standing activity by requesting the events list with a
 * WorldStandingActivityCallback, then switching the activity into its loading state.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class WorldStandingRefreshClickListener implements View.OnClickListener {
	final WorldStandingActivity activity;
	
	WorldStandingRefreshClickListener(WorldStandingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		DataManager.getInstance().requestEventsList(activity,
				new WorldStandingActivityCallback(activity));
		activity.setLoadingState(true);
	}
}
