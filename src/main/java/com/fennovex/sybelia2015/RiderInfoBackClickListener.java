/*
 * Click handler that calls the rider info activity's toggleOverlay, which
 * RiderInfoTabClickListener also calls after a tab switch.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class RiderInfoBackClickListener implements View.OnClickListener {
	final RiderInfoActivity activity;

	RiderInfoBackClickListener(RiderInfoActivity riderinfoactivity) {
		super();
		activity = riderinfoactivity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleOverlay();
	}
}
