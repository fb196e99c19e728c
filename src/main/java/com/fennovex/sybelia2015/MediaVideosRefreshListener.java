/*
 * On click, re-requests the fragment's videos: latest videos when its latest flag is set,
 * otherwise its event's videos for the selected media type. The loader then switches to
 * showContent, and MediaVideosLoadCallback later fills the list or shows an error message.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class MediaVideosRefreshListener implements View.OnClickListener {

    /**
     * A reference to the media videos fragment.
     */
    final MediaVideosFragment fragment;

    MediaVideosRefreshListener(MediaVideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public void onClick(View arg0) {
        if (fragment.latest) {
            DataManager.getInstance().requestLatestVideos(fragment.getActivity(),
                    new MediaVideosLoadCallback(fragment));
        } else {
            DataManager.getInstance().requestContentVideos(fragment.getActivity(), fragment.eventId,
                    fragment.mediaType,
                    new MediaVideosLoadCallback(fragment));
        }

        fragment.loader.showContent();
    }
}
