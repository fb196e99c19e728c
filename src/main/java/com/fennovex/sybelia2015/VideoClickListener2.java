/*
 * Plays the circuit video. When circuitInfo has a primary feed, it logs an event and opens
 * VideoPlayerActivity with the feed's text as the URL extra. Without a feed, neither the event nor
 * the activity happens.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class VideoClickListener2 implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	VideoClickListener2(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		if (fragment.circuitInfo.getPrimaryFeed() != null)
		{	
			FlurryAgent.logEvent("GP/Event/Circuit/Data/Video");
			
			Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
			
			intent.putExtra("URL", fragment.circuitInfo.getPrimaryFeed().getText());
			// to add the distinguished Flurry prefix
			intent.putExtra("FlurryPrefix", "GP/Event/Circuit/Data/");
			
			fragment.startActivity(intent);
		}
	}
}
