/*
 * Dialog button handler that opens the system wireless settings screen and finishes the splash
 * activity right after starting it.
 */
package com.fennovex.sybelia2015;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsClickListener2 implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	
	WirelessSettingsClickListener2(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(i);
		activity.finish();
	}
}
