/*
 * Retry button for TeamInfoActivity: it requests the team info again, passing the season of the
 * team that DataManager.findResult returns, and swaps the error box for the loading box until
 * TeamInfoCallback answers.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.sybelia.model.Round;

class TeamInfoLoadClickListener implements View.OnClickListener {

	final TeamInfoActivity activity;
	
	TeamInfoLoadClickListener(TeamInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Round team = DataManager.getInstance()
				.findResult(activity.teamId, activity.championshipId);
		DataManager.getInstance().requestTeamInfo(
				activity, team.getSeason(), new TeamInfoCallback(activity));
		activity.findViewById(R.id.error_box).setVisibility(View.GONE);
		activity.findViewById(R.id.loading_box).setVisibility(View.VISIBLE);
	}

}
