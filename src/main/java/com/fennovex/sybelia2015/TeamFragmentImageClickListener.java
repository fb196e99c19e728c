/*
 * Logs an analytics event and opens PhotoViewerActivity for a tapped team image, passing the
 * view's tag as the "URL" extra; the tag must be a String.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class TeamFragmentImageClickListener implements View.OnClickListener {
		
	final TeamInfoTeamFragment fragment;
	
	TeamFragmentImageClickListener(TeamInfoTeamFragment fragment) {
				this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("RT/MGP/Team/ImageFS");
		Intent intent = new Intent(fragment.getActivity(), PhotoViewerActivity.class);
		intent.putExtra("URL", (String)v.getTag());
		fragment.startActivity(intent);
	}

}
