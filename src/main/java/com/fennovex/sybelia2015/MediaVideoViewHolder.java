package com.fennovex.sybelia2015;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;

/**
 * Holds the controls of one row built by MediaVideosAdapter, which keeps it as the row's tag and
 * fills all four fields on inflation.
 */
public class MediaVideoViewHolder {

    /**
     * A reference to the media videos fragment.
     */
    final MediaVideosFragment fragment;

    /**
     * Builds a new empty view holder for videos data.
     *
     * @param videosFragment a reference to the videos fragment.
     */
    public MediaVideoViewHolder(MediaVideosFragment videosFragment) {
        super();
        fragment = videosFragment;
    }

    /**
     * Video thumbnail
     */
    AsyncImageView imageView;

    /**
     * Video duration
     */
    TextView       titleView;

    /**
     * Video subtitle
     */
    TextView       subtitleView;

    /**
     * Video information progress bar
     */
    ProgressBar    progressBar;
}
