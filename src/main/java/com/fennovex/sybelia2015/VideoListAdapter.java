package com.fennovex.sybelia2015;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.LocalizedString;

/**
 * Rows come from activity.videos, which must be non-null when the list asks for its count.
 */
class VideoListAdapter extends BaseAdapter {

    final MediaVideosActivity activity;

    VideoListAdapter(MediaVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Prepares and returns the list item view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the corresponding video item
        LocalizedString localizedString = (LocalizedString) activity.videos.get(position);
        // Views are cached in the row tag on inflation and read back when the row is recycled.
        MediaVideosActivityViewHolder holder;

        // Initialize the row view to the Adapter's current convertView
        View rowView = convertView;
        // If null, start from scratch - inflate view and view holder
        // Else, start with the retained view and view holder
        if (rowView == null) {
            // Inflate the view
            rowView = activity.getLayoutInflater().inflate(R.layout.media_video_item,
                    parent, false);
            // Initialize the view holder
            holder = new MediaVideosActivityViewHolder(activity);

            // Map the title
            holder.titleView = (TextView) rowView
                            .findViewById(R.id.title_view);
            // Map the date
            holder.subtitleView = (TextView) rowView
                            .findViewById(R.id.date_view);
            // Map the image
            holder.imageView = (AsyncImageView) rowView.findViewById(R.id.image_view);
            // Map the progress bar
            holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progress_bar);
            // Save the view holder into the tag
            rowView.setTag(holder);

        } else {
            // Recover the view holder from the tag
            holder = (MediaVideosActivityViewHolder) rowView.getTag();
            // Reset the click listener (needed by the recycled views)
            rowView.setOnClickListener(new VideoItemClickListener(activity, localizedString));
        }

        // Set the click listeners
        rowView.setOnClickListener(new VideoItemClickListener(activity, localizedString));
        // Render the duration
        int secs = localizedString.getNumber(DeviceInfo.getLanguageCode()) / 1000 % 60;
        // The number is taken as milliseconds: 125000 gives 2 minutes and 5 seconds, shown as
        // 2:05. Minutes do not wrap into hours, so 3725000 shows 62:05.
        int mins = localizedString.getNumber(DeviceInfo.getLanguageCode()) / 60000;
        String zero = "";
        // Pads single-digit seconds, so 5 renders as 05.
        if (secs < 10) {
            zero = "0";
        }
        holder.titleView
                        .setText(mins + ":" + zero + secs);

        // Render the subtitle
        if (localizedString.getLanguage() != null) {
            // Only set when getLanguage is non-null; a recycled row otherwise keeps its earlier
            // subtitle. The HTML is reduced to plain text.
            holder.subtitleView.setText(Html.fromHtml(localizedString.getLanguage())
                            .toString());
        }

        // Connect the image and progress bar
        holder.imageView.setProgressBar(holder.progressBar);
        // Start loading image
        holder.imageView.setImageUrl(localizedString.getKey());

        return rowView;
    }
}
