/*
 * Opens PhotoViewerActivity with a URL fixed when the listener is made, rather than read from the
 * clicked view, after logging an analytics event.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class TeamImageClickListener implements View.OnClickListener {

	final TeamInfoActivity activity;
	private String url;
	
	public TeamImageClickListener(TeamInfoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("RT/MGP/Team/ImageFS");
		Intent intent = new Intent(activity, PhotoViewerActivity.class);
		intent.putExtra("URL", url);
		activity.startActivity(intent);
	}
}
