/*
 * Opens VideoPlayerActivity for the video fixed when the listener was built. It passes the video's
 * text as the URL and an analytics prefix chosen from whichever championship toggle is checked.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.sybelia.model.LocalizedString;

/**
 * Creates the on-click listener for a video item.
 * 
 */
class VideoItemClickListener implements View.OnClickListener {

    private final LocalizedString video;
    final MediaVideosActivity activity;

    /**
     * Creates an instance.
     * 
     * @param video
     *            - the video
     */
    public VideoItemClickListener(MediaVideosActivity activity, LocalizedString video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View view) {

        // Notify Flurry
        String flurryPrefix;
        // Button 01 gives the MGP prefix and 02 gives M2. Anything else, including no button
        // checked, falls back to M3.
        if (((ToggleButton) activity.findViewById(R.id.photo_championship_01)).isChecked()) {
            flurryPrefix = "Media/Videos/MGP/";
        } else if (((ToggleButton) activity.findViewById(R.id.photo_championship_02)).isChecked()) {
            flurryPrefix = "Media/Videos/M2/";
        } else {
            flurryPrefix = "Media/Videos/M3/";
        }
        // With button 02 checked, the logged event is "Media/Videos/M2/Video".
        com.flurry.android.FlurryAgent.logEvent(flurryPrefix + "Video");

        // Watch video
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("URL", video.getText());
        // The same prefix is passed on as an extra.
        intent.putExtra("FlurryPrefix", flurryPrefix);
        activity.startActivity(intent);
    }
}
