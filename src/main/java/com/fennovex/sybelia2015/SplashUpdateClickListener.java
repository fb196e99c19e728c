package com.fennovex.sybelia2015;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SplashUpdateClickListener implements DialogInterface.OnClickListener {
	
	final SplashActivity activity;
	
	SplashUpdateClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens the app's store page; this version does not go on.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		activity.finish();
	}

}
