/*
 * Opens the zoomed track photo. It logs an event, asks fragment.circuitInfo, filled in by
 * CircuitServiceCallback, for the track_zoomed Photo and, if one exists, passes its URL to
 * PhotoViewerActivity under the URL extra. Otherwise nothing opens.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.sybelia.model.Photo;

class TrackPhotoClickListener implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	TrackPhotoClickListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		FlurryAgent.logEvent("GP/Event/Circuit/Track/FS");

		Photo photo = fragment.circuitInfo.findChannel("track_zoomed");
		
		if (photo != null)
		{
			Intent intent = new Intent(fragment.getActivity(), PhotoViewerActivity.class);
			
			intent.putExtra("URL", photo.getUrl());
			
			fragment.startActivity(intent);
		}
	}
}
