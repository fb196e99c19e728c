/*
 * Opens the system wireless settings screen when tapped, started from the category fragment so the
 * user can turn on a connection.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class CategoryWirelessClickListener implements View.OnClickListener {
	final WorldStandingCategoryFragment fragment;
	
	CategoryWirelessClickListener(WorldStandingCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	    fragment.startActivity(intent);
	}

}
