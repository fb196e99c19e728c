/*
 * Click handler that logs a Flurry team event, then opens TeamInfoActivity from the clicked view's
 * context with TeamId and ChampionshipId extras. Both ids are fixed at construction, unlike
 * RiderInfoTeamClickListener, which reads the championship from its activity at click time.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class RiderProfileTeamClickListener implements View.OnClickListener {
	final RiderProfileFragment fragment;
	private int teamId;
	private int championshipId;
	
	public RiderProfileTeamClickListener(RiderProfileFragment fragment1, int id, int id2) {
		super();
		fragment = fragment1;
		teamId = id;
		championshipId = id2;
	}

	@Override
	public void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent("RT/MGP/Team");
		Context context = v.getContext();
		Intent intent = new Intent(context, TeamInfoActivity.class);
		intent.putExtra("TeamId", teamId);
		intent.putExtra("ChampionshipId", championshipId);
		context.startActivity(intent);
	}
}
