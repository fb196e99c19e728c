/*
 * Click handler that opens VideoPlayerActivity with the rider's note as the URL extra.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class RiderBiographyVideoClickListener implements View.OnClickListener {
	final RiderBiographyFragment fragment;

	RiderBiographyVideoClickListener(RiderBiographyFragment fragment1) {
		super();
		fragment = fragment1;
	}
	
	@Override
	public void onClick(View v) {
		// Checked at click time, so a tap does nothing until a rider with its flag set is present.
		if (fragment.rider == null || !fragment.rider.getFlag())
		  return; // nothing to do

		Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
		intent.putExtra("URL", fragment.rider.getNote());
		fragment.startActivity(intent);
	}
}
