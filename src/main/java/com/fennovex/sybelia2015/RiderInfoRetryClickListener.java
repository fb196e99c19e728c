/*
 * Retry handler that requests the rider profile again with a new RiderInfoLoadCallback, hiding the
 * content group and showing the update indicator meanwhile.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class RiderInfoRetryClickListener implements View.OnClickListener {
	final RiderInfoActivity activity;

	RiderInfoRetryClickListener(RiderInfoActivity activity1) {
		super();
		activity = activity1;
	}
	
	@Override
	public void onClick(View v) {
		// Load rider profile information
		DataManager.getInstance().requestRiderProfile(activity, activity.riderId, new RiderInfoLoadCallback(activity));
		// RiderInfoLoadCallback reverses this: success shows parent_group again, and both outcomes
		// hide update.
		activity.findViewById(R.id.parent_group).setVisibility(View.GONE);
		activity.findViewById(R.id.update).setVisibility(View.VISIBLE);
	}
}
