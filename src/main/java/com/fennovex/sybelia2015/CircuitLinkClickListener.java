package com.fennovex.sybelia2015;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shows the circuit on a map, at the coordinates of its circuit info (gmaps_la, gmaps_ka).
 */
class CircuitLinkClickListener implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	CircuitLinkClickListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// The circuit info keeps the latitude as its title and the longitude as its url.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:" + fragment.circuitInfo.getTitle() + "," + fragment.circuitInfo.getUrl())));
	}
}
