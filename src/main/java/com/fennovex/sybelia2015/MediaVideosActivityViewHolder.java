/*
 * Groups the thumbnail, title, subtitle and progress bar views of one video row with the owning
 * activity. The view fields start null and are filled by whoever creates the holder.
 */
package com.fennovex.sybelia2015;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;

public class MediaVideosActivityViewHolder {
    final MediaVideosActivity activity;

    public MediaVideosActivityViewHolder(MediaVideosActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Video thumbnail
     */
    AsyncImageView imageView;

    /**
     * Video title
     */
    TextView titleView;

    /**
     * Video subtitle
     */
    TextView subtitleView;

    /**
     * Video information progress bar
     */
    ProgressBar progressBar;
}
