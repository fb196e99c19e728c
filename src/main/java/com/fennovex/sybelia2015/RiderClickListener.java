/*
 * Opens RiderInfoActivity for one rider, with its id in the "RiderId" extra, after logging an
 * analytics event chosen by the rider's championship id.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class RiderClickListener implements View.OnClickListener {

	final RiderListAdapter2 adapter;
	private int riderId;
	
	public RiderClickListener(RiderListAdapter2 adapter, int id) {
		this.adapter = adapter;
		riderId = id;
	}
	
	@Override
	public void onClick(View v) {
		int championshipId = DataManager.getInstance().getRiderInfo(riderId).getChampionshipId();
		// Ids 3, 2 and 1 each log their own event; any other id logs nothing but still opens the
		// screen.
		if (championshipId == 3) {
			FlurryAgent.logEvent("RT/MGP/Rider");
		} else if (championshipId == 2) {
			FlurryAgent.logEvent("RT/M2/Rider");
		} else if (championshipId == 1) {
			FlurryAgent.logEvent("RT/M3/Rider");
		}
		Context context = v.getContext();
		Intent intent = new Intent(context, RiderInfoActivity.class);
		intent.putExtra("RiderId", riderId);
		context.startActivity(intent);
	}
}
