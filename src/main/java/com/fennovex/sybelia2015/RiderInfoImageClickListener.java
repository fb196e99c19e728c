/*
 * Click handler that logs a Flurry event named from the activity's riderPath plus ImageFS, then
 * opens PhotoViewerActivity for the URL given at construction.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class RiderInfoImageClickListener implements View.OnClickListener {
	final RiderInfoActivity activity;
	private String url;
	
	public RiderInfoImageClickListener(RiderInfoActivity activity1, String s) {
		super();
		activity = activity1;
		url = s;
	}

	@Override
	public void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent(activity.riderPath + "ImageFS");
		Intent intent = new Intent(activity, PhotoViewerActivity.class);
		intent.putExtra("URL", url);
		activity.startActivity(intent);
	}
}
