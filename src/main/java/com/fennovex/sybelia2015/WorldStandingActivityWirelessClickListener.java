/*
 * Opens the system wireless settings screen when tapped, launched from the world standing activity
 * so the user can enable a connection.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WorldStandingActivityWirelessClickListener implements View.OnClickListener {
	final WorldStandingActivity activity;

	WorldStandingActivityWirelessClickListener(WorldStandingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
	}
}
