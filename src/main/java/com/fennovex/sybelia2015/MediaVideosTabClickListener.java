/*
 * Switches Media to the Videos tab. It logs an analytics event, leaves only the Videos toggle
 * checked and bold, has the fragment show "Videos", and reloads the current content fragment
 * according to its type. When the fragment has no view, only the event is logged.
 */
package com.fennovex.sybelia2015;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ToggleButton;

/**
 * Click listener for the Videos tab in media.
 */
class MediaVideosTabClickListener implements View.OnClickListener {
	final MediaFragment fragment;

	MediaVideosTabClickListener(MediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
    	com.flurry.android.FlurryAgent.logEvent("Media/Videos");
		View mainView = fragment.getView();
		if (mainView != null) {
			ToggleButton newsButton = (ToggleButton) mainView.findViewById(R.id.newsToggle);
			ToggleButton photosButton = (ToggleButton) mainView.findViewById(R.id.photoToggle);
			ToggleButton videosButton = (ToggleButton) mainView.findViewById(R.id.videoToggle);

			// Setting all three toggles clears the check and bold face of whichever tab was
			// selected before.
			newsButton.setChecked(false);
			newsButton.setTypeface(null, Typeface.NORMAL);
			photosButton.setChecked(false);
			photosButton.setTypeface(null, Typeface.NORMAL);
			videosButton.setChecked(true);
			videosButton.setTypeface(null, Typeface.BOLD);
			
            fragment.showTab("Videos");
        	// Evaluated after showTab returns. The first argument is true exactly when
        	// selectedPosition is 0, mirroring MediaCircuitSelectListener's handling of position
        	// 0.
        	if (fragment.currentFragment instanceof MediaNewsFragment) {
	            ((MediaNewsFragment) fragment.currentFragment).loadNews(fragment.selectedPosition == 0, fragment.selectedPosition);
	        } else if (fragment.currentFragment instanceof MediaPhotosFragment) {
	            ((MediaPhotosFragment) fragment.currentFragment).loadContent(fragment.selectedPosition == 0, fragment.selectedPosition);
	        } else if (fragment.currentFragment instanceof MediaVideosFragment) {
	            ((MediaVideosFragment) fragment.currentFragment).loadContent(fragment.selectedPosition == 0, fragment.selectedPosition);
	        }
		}
	}
}
