/*
 * Click handler that opens the video player at a video index, flagged as latest media with the
 * Media/Videos/ analytics prefix. The index is fixed at construction or, when built without one,
 * read from the clicked item's stored drawing-cache color.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

class VideoClickListener3 implements View.OnClickListener {
    final HomeFragment fragment;
    private final int startIndex;

    public VideoClickListener3(HomeFragment fragment) {

        this.fragment = fragment;
        this.startIndex = -1;
    }

    public VideoClickListener3(HomeFragment fragment, int startIndex) {

        this.fragment = fragment;
        this.startIndex = startIndex;
    }

    @Override
    public void onClick(View v) {

        // -1 is the marker for no fixed index, so a fixed start index of -1 cannot be expressed.
        int index = startIndex != -1 ? startIndex : ((FrameLayout)v.findViewById(R.id.video_item_background)).getDrawingCacheBackgroundColor();
        Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
        intent.putExtra("FlurryPrefix", "Media/Videos/");
        intent.putExtra("Latest", false);
        intent.putExtra("VideoIndex", index);
        intent.putExtra("LatestMedia", true);
        fragment.startActivity(intent);
    }
}
