/*
 * Binds the fragment's newsList to news_row rows, reading items directly from that list by
 * position. Rows are recycled through a NewsViewHolder tag. Each bind sets the header and
 * background by position, adds a date heading when the item's formatted date differs from the
 * previous item's, and fills the text and image. Screen size sets the title line limit and which
 * image URL loads.
 */
package com.fennovex.sybelia2015;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.NewsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Adapter for the news created in Media.
 */
class MediaNewsAdapter extends BaseAdapter {
	final MediaNewsFragment fragment;
	/**
	 * Gets one entry per inflated row, not per bind, so recycled rows are not added again.
	 */
	private ArrayList<AsyncImageView> imageViews = new ArrayList<AsyncImageView>();
	/**
	 * Rebuilt with all-null entries on every getCount call and sized to newsList. getView only
	 * reads it, so each bind attaches a new NewsItemClickListener2 for its position.
	 */
	private NewsItemClickListener2[] clickListeners;
	
	MediaNewsAdapter(MediaNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null newsList counts as empty, which gives zero rows.
		int news = fragment.newsList == null ? 0 : fragment.newsList.size();
		if (fragment.newsList != null) {
			clickListeners = new NewsItemClickListener2[fragment.newsList.size()];
		}
		return news;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The pattern comes from the news_date_format resource and the default locale. The same
		// format drives both the shown date and the section comparison below.
		SimpleDateFormat sdf = new SimpleDateFormat(fragment.getResources().getString(R.string.news_date_format));
		NewsItem newsItem = (NewsItem) fragment.newsList.get(position);

		NewsViewHolder holder;
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.news_row, parent, false);

			holder = new NewsViewHolder(fragment);
			holder.titleView = (TextView) convertView.findViewById(R.id.news_row_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.news_row_date);
			holder.summaryView = (TextView) convertView.findViewById(R.id.news_row_summary);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.news_row_image);
			imageViews.add(holder.image);

			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.news_row_image_progress);

			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		NewsItemClickListener2 listener = clickListeners[position];
		convertView.setOnClickListener(listener == null ? new NewsItemClickListener2(fragment, position) : listener);

		// Both branches set header visibility and background, because a recycled row may still
		// carry the state of whichever position used it before.
		if (position == 0) {
			convertView.findViewById(R.id.news_header).setVisibility(View.VISIBLE);

			// setBackground exists from API 16; older versions need the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				convertView.findViewById(R.id.news_row)
						.setBackground(new ColorDrawable(fragment.getResources().getColor(R.color.ui_gray_medium)));
			} else {
				convertView.findViewById(R.id.news_row)
						.setBackgroundDrawable(new ColorDrawable(fragment.getResources().getColor(R.color.ui_gray_medium)));
			}
		} else {
			convertView.findViewById(R.id.news_header).setVisibility(View.GONE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				convertView.findViewById(R.id.news_row)
						.setBackground(new ColorDrawable(fragment.getResources().getColor(R.color.ui_gray_light)));
			} else {
				convertView.findViewById(R.id.news_row)
						.setBackgroundDrawable(new ColorDrawable(fragment.getResources().getColor(R.color.ui_gray_light)));
			}
		}
		
		String date = sdf.format(newsItem.getDate());
		// Position 0 always starts a section; other positions compare formatted strings. So two
		// items from the same day start only one section if the format omits the time.
		boolean newDateSection = 	position == 0 ? true : (position > 0 && !date.equals(
									sdf.format(((NewsItem) fragment.newsList.get(position - 1)).getDate())));
		// A section row shows the date in titleView above the news body.
		if (newDateSection) {
			holder.titleView.setText(date);
			holder.titleView.setVisibility(View.VISIBLE);
			((RelativeLayout)convertView.findViewById(R.id.news_row_total)).setVisibility(View.VISIBLE);
		} else {
			holder.titleView.setVisibility(View.GONE);
			((RelativeLayout)convertView.findViewById(R.id.news_row_total)).setVisibility(View.VISIBLE);
		}
		
		String title = newsItem.getTitle().replace("\n", "");
		// The item title, stripped of newline characters, goes into dateView.
		holder.dateView.setText(title);

		// Extra-large screens get no line limit. Large screens allow 3 title lines and smaller
		// ones allow 2, cut with a trailing ellipsis.
		if (!DeviceUtils.isXLargeScreen(fragment.getActivity())) {
			if (DeviceUtils.isLargeScreen(fragment.getActivity())) {
				holder.dateView.setMaxLines(3);
			} else {
				holder.dateView.setMaxLines(2);
			}
			holder.dateView.setEllipsize(TextUtils.TruncateAt.END);
		}

		holder.summaryView.setText(newsItem.getSummary());

		holder.image.setProgressBar(holder.progressBar);
		// Small and normal screens load the full image URL; large and extra-large screens load the
		// thumbnail URL.
		if (!DeviceUtils.isXLargeScreen(fragment.getActivity()) && !DeviceUtils.isLargeScreen(fragment.getActivity())) holder.image.setImageUrl(newsItem.getImageUrl());else
			holder.image.setImageUrl(newsItem.getThumbnailUrl());

		return convertView;
	}
}
