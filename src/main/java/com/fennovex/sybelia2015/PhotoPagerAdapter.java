/*
 * List adapter that inflates one photo row for each entry in a list of Links and loads each row's
 * image from that entry's live URL. When the row for the activity's current position is built, it
 * also asks the activity to highlight that thumbnail.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Links;

import java.util.List;

class PhotoPagerAdapter extends BaseAdapter  {
	final PhotoViewPagerActivity activity;
	private List items;

	public PhotoPagerAdapter(PhotoViewPagerActivity activity1, List list) {
		super();
		activity = activity1;
		items = list;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		// The image and highlight are set only when a new row is inflated; a recycled convertView
		// is returned as it is, still showing its earlier photo.
		if (itemView == null) {
			itemView = activity.getLayoutInflater().inflate(R.layout.photo_view_pager_row, parent, false);
			if (position < getCount()) {
				((AsyncImageView)itemView.findViewById(R.id.photo)).setImageUrl(((Links) items.get(position)).getLive());
				if (position == activity.currentPosition)
					activity.highlightThumbnail(position);
			}
		}
		return itemView;
	}
}
