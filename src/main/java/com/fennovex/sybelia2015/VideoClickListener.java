/*
 * Opens VideoPlayerActivity for the video at the stored index. It passes extras for the Flurry
 * prefix Media/Videos/, Latest false and LatestMedia true.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class VideoClickListener implements View.OnClickListener {
	final GrandPrixFragment fragment;
	private int position = 0;
    
    VideoClickListener(GrandPrixFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

	public void onClick(View view) {
    	Intent resultIntent = new Intent(this.fragment.getActivity(), VideoPlayerActivity.class);
    	resultIntent.putExtra("FlurryPrefix", "Media/Videos/");
    	resultIntent.putExtra("Latest", false);
    	
    	resultIntent.putExtra("VideoIndex", position);
    	resultIntent.putExtra("LatestMedia", true);
    	
    	this.fragment.startActivity(resultIntent);
	}
}
