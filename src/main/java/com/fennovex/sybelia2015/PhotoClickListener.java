/*
 * Opens PhotoViewPagerActivity at the stored photo position in latest-photos mode. It sets both
 * the PhotoShowLatest extra and PhotoViewerFragment's static show-latest switch to true before
 * starting the activity.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	final GrandPrixFragment fragment;
	private int position;
    
    PhotoClickListener(GrandPrixFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = 0;
        this.position = position;
    }

	public void onClick(View view) {
    	Intent resultIntent = new Intent(this.fragment.getActivity(), PhotoViewPagerActivity.class);
    	resultIntent.putExtra("PhotoPage", this.position);
    	resultIntent.putExtra("PhotoShowLatest", true);
    	PhotoViewerFragment.setShowLatest(true);
    	
    	this.fragment.startActivity(resultIntent);
	}
}
