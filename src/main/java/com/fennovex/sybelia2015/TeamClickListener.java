/*
 * Opens TeamInfoActivity for one team after logging an analytics event. It passes the id given at
 * construction as "TeamId" and the adapter's championship id as "ChampionshipId".
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class TeamClickListener implements View.OnClickListener {

	final RiderListAdapter2 adapter;
	private int teamId;
	
	public TeamClickListener(RiderListAdapter2 adapter, int id) {
		this.adapter = adapter;
		teamId = id;
	}
	
	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("RT/MGP/Team");
		Context context = v.getContext();
		Intent intent = new Intent(context, TeamInfoActivity.class);
		intent.putExtra("TeamId", teamId);
		intent.putExtra("ChampionshipId", adapter.championshipId);
		context.startActivity(intent);
	}
}
