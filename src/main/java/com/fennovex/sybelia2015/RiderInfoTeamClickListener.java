/*
 * Click handler that logs a Flurry team event, then opens TeamInfoActivity from the clicked view's
 * context, passing the team id fixed at construction and the activity's riderType as
 * ChampionshipId.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class RiderInfoTeamClickListener implements View.OnClickListener {
	final RiderInfoActivity activity;
	private int teamId;
	
	public RiderInfoTeamClickListener(RiderInfoActivity activity1, int id) {
		super();
		activity = activity1;
		teamId = id;
	}

	@Override
	public void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent("RT/MGP/Team");
		Context context = v.getContext();
		Intent intent = new Intent(context, TeamInfoActivity.class);
		intent.putExtra("TeamId", teamId);
		intent.putExtra("ChampionshipId", activity.riderType);
		context.startActivity(intent);
	}
}
