/*
 * Opens VideoPlayerActivity for a tapped team video, with the view's tag as the "URL" extra (which
 * must be a String) and the analytics event prefix for team screens.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class TeamFragmentVideoClickListener implements View.OnClickListener {
	
	final TeamInfoTeamFragment fragment;
	
	TeamFragmentVideoClickListener(TeamInfoTeamFragment fragment) {
				this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
		intent.putExtra("URL", (String)v.getTag());
		intent.putExtra("FlurryPrefix", "RT/MGP/Team/");
		fragment.startActivity(intent);
	}

}
