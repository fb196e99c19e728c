/*
 * On click, re-requests the activity's videos: the latest list if its latest flag is set,
 * otherwise content videos for its event id and media type. Both requests report to a new
 * VideosLoadCallback2, and the loader then switches to showContent.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class MediaVideosActivityClickListener implements View.OnClickListener {

    final MediaVideosActivity activity;

    MediaVideosActivityClickListener(MediaVideosActivity fragmentMediaVideosActivity) {
        activity = fragmentMediaVideosActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.latest) {
            DataManager.getInstance().requestLatestVideos(this.activity, new VideosLoadCallback2(this.activity));
        } else {
            DataManager.getInstance().requestContentVideos(this.activity, activity.eventId, activity.mediaType,
                    new VideosLoadCallback2(this.activity));
        }

        activity.loader.showContent();
    }
}
