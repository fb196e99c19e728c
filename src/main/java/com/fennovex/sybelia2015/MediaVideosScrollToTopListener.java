package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ListView;

/**
 * Smoothly scrolls the fragment's video list back to row 0. The fragment's view must exist when
 * the click arrives.
 */
class MediaVideosScrollToTopListener implements View.OnClickListener {

    /**
     * A reference to the media videos fragment.
     */
    final MediaVideosFragment fragment;

    /**
     * Builds a new handler for the given fragment.
     *
     * @param videosFragment a reference to the media videos fragment.
     */
    MediaVideosScrollToTopListener(MediaVideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public void onClick(View arg0) {
        ((ListView) fragment.getView().findViewById(R.id.listview)).smoothScrollToPosition(0);
    }
}
