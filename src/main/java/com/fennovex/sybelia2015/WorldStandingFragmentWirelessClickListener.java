/*
 * Opens the system wireless settings screen when tapped, started through the world standing
 * fragment so the user can switch on a connection.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WorldStandingFragmentWirelessClickListener implements View.OnClickListener {
	final WorldStandingFragment fragment;
	
	WorldStandingFragmentWirelessClickListener(WorldStandingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	    fragment.startActivity(intent);
	}
}
