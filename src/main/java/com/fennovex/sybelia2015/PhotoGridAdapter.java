/*
 * Feeds a GridView from fragment.items, a list of Links read live on every call. Each cell is
 * inflated once, with a PhotoViewHolder stored in its tag, and reused. Binding a cell sets a click
 * listener for its position, loads an image whose URL depends on screen size, sets the content
 * description and aligns the cell by its column.
 */
package com.fennovex.sybelia2015;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Links;

class PhotoGridAdapter extends BaseAdapter {

    final MediaPhotosFragment fragment;

    PhotoGridAdapter(MediaPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // fragment.items must be non-null whenever the grid asks for its count.
        return fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0; cells read fragment.items
        // directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Links results = (Links) (fragment.items.get(position));
        View rowView = convertView;
        PhotoViewHolder holder;

        // A null convertView means a new cell: it is inflated and its holder is built and tagged.
        // Otherwise the holder is read back from the recycled cell's tag.
        if (convertView == null) {
            rowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.basic_photo_item,
                    parent, false);
            holder = new PhotoViewHolder(fragment);

            // Map the image
            holder.image = (AsyncImageView) rowView.findViewById(R.id.image_view);
            // Map the progress bar
            holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progress_bar);

            // Save the view holder into the tag
            rowView.setTag(holder);

        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // Reset the click listener (needed by the recycled views)
        rowView.setOnClickListener(new PhotoItemClickListener(fragment, position));
        // Connect the image and progress bar
        holder.image.setProgressBar(holder.progressBar);
        // Start loading image
        if (DeviceUtils.isLargeScreen(fragment.getActivity())) {
            // Large screens load the URL from getReplay, others the URL from getLive; the content
            // description comes from getHighlights.
            holder.image.setImageUrl(results.getReplay());
        } else {
            holder.image.setImageUrl(results.getLive());
        }

        // Content description
        holder.image.setContentDescription(results.getHighlights());

        // Extra-large is tested first, so that branch wins when both screen checks are true. Even
        // positions align right and odd ones left, so positions 0, 1, 2 go right, left, right.
        if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
            if (position % 2 == 0) {
                ((RelativeLayout) rowView).setGravity(Gravity.RIGHT);
            } else {
                ((RelativeLayout) rowView).setGravity(Gravity.LEFT);
            }
        } else if (DeviceUtils.isLargeScreen(fragment.getActivity())) {
            // On large screens alignment cycles every three positions: remainder 0 aligns right, 1
            // centres and 2 aligns left, so position 4 (4 % 3 = 1) is centred.
            if (position % 3 == 0) {
                ((RelativeLayout) rowView).setGravity(Gravity.RIGHT);
            } else if (position % 3 == 1) {
                ((RelativeLayout) rowView).setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (position % 3 == 2) {
                ((RelativeLayout) rowView).setGravity(Gravity.LEFT);
            }
        } else {
            // Other screens use the same even-right, odd-left alternation as extra-large screens.
            if (position % 2 == 0) {
                ((RelativeLayout) rowView).setGravity(Gravity.RIGHT);
            } else {
                ((RelativeLayout) rowView).setGravity(Gravity.LEFT);
            }
        }

        return rowView;
    }
}
