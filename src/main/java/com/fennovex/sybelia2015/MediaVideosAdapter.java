/*
 * Supplies rows for the fragment's videos list, reading that list on every call so a replaced list
 * shows on the next refresh. getView reuses a recycled row through the MediaVideoViewHolder kept
 * in its tag, or inflates a new row and builds that holder. It then formats the number for the
 * device language as a minutes:seconds title, strips HTML from the subtitle and starts the
 * thumbnail load.
 */
package com.fennovex.sybelia2015;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.LocalizedString;

/**
 * An implementation of <code>BaseAdapter</code> that provides views for a set of Videos.
 */
class MediaVideosAdapter extends BaseAdapter {

    /**
     * A reference to the media videos fragment.
     */
    final MediaVideosFragment fragment;

    /**
     * Builds a new media videos adapter.
     *
     * @param videosFragment a reference to the media videos fragment.
     */
    MediaVideosAdapter(MediaVideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public int getCount() {
        return fragment.videos.size();
    }

    @Override
    public Object getItem(int p) {
        return null;
    }

    @Override
    public long getItemId(int p) {
        return 0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int p, View cv, ViewGroup parent) {
        View v = cv;
        MediaVideoViewHolder holder;

        final LocalizedString video = (LocalizedString) fragment.videos.get(p);

        // A null convertView means there is no row to recycle; the holder is created once per
        // inflated view and stored as its tag.
        if (v == null) {
            // Inflate custom UI.
            v = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.inflater_simple_videos_row_layout, parent, false);

            // Cache layout controls in the view holder.
            holder = new MediaVideoViewHolder(fragment);
            holder.titleView = (TextView) v
                    .findViewById(R.id.video_simple_item_title_textview_title);
            holder.subtitleView = (TextView) v
                    .findViewById(R.id.video_simple_item_subtitle_textview_title);
            holder.imageView = (AsyncImageView) v
                    .findViewById(R.id.video_simple_item_imageview_thumbnail);
            holder.progressBar = (ProgressBar) v
                    .findViewById(R.id.video_simple_item_progressbar_thumbnail);

            v.setTag(holder);
        } else {
            holder = (MediaVideoViewHolder) v.getTag();
        }

        // A fresh listener is attached on every call because a recycled row may now stand for a
        // different position.
        v.setOnClickListener(new VideoItemClickListener2(fragment, p));

        // On extra-large screens only the first row shows its header; the else branch matters
        // because a recycled row may still carry a visible header.
        if (DeviceUtils.isXLargeScreen((Context) fragment.getActivity())) {
            if (p == 0) {
                v.findViewById(R.id.inflater_simple_videos_row_header).setVisibility(
                        View.VISIBLE
                );
            } else {
                v.findViewById(R.id.inflater_simple_videos_row_header).setVisibility(
                        View.GONE
                );
            }
        }

        // The number is treated as milliseconds: 125000 gives 125 whole seconds, so 5 seconds here
        // and 2 minutes below.
        int seconds =
                (int) (video.getNumber(DeviceInfo.getLanguageCode()) / 1000) % 60;
        int minutes =
                (int) (video.getNumber(DeviceInfo.getLanguageCode()) / (1000 * 60));
        String secondsPrefix = "";
        // Seconds below 10 get a leading zero, so 2 minutes 5 seconds shows as 2:05; minutes are
        // neither padded nor capped, so 75 minutes shows as 75:00.
        if (seconds < 10) {
            secondsPrefix = "0";
        }

        holder.titleView.setText(minutes + ":" + secondsPrefix + seconds);
        // The subtitle is shown only when present, and its HTML tags are reduced to plain text.
        if (video.getLanguage() != null) {
            holder.subtitleView.setText(Html.fromHtml(video.getLanguage()).toString());
        } else {
            holder.subtitleView.setText("");
        }
        holder.imageView.setProgressBar(holder.progressBar);
        holder.imageView.setDefaultColor(android.graphics.Color.BLACK);
        holder.imageView.setImageUrl(video.getKey());
        return v;
    }
}
