/*
 * Opens the rider info screen for the rider whose number is stored as the clicked view's tag.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeTeamRiderClickListener implements View.OnClickListener {
	
	final HomeTeamPageFragment fragment;
	HomeTeamRiderClickListener(HomeTeamPageFragment homeTeamPageFragment) {
		this.fragment = homeTeamPageFragment;
	}

	@Override
	public void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent("Home/RT/MGP/Rider");
		// The tag must be an Integer; a null tag or a tag of another type fails at this unboxing
		// cast.
		int riderNumber = (Integer) v.getTag();
		Context context = v.getContext();
		Intent intent = new Intent(context, RiderInfoActivity.class);
		// The number travels to the rider screen under the RiderId extra.
		intent.putExtra("RiderId", riderNumber);
		context.startActivity(intent);
	}

}
