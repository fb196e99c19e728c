/*
 * Page change listener that keeps the photo viewer's thumbnail scroll, caption and current
 * position in step with the selected page; scroll events are ignored.
 */
package com.fennovex.sybelia2015;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.sybelia.model.Links;

class PhotoPagerPageChangeListener implements OnPageChangeListener {
	final PhotoViewPagerActivity activity;

	PhotoPagerPageChangeListener(PhotoViewPagerActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		// nothing to do
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.photos != null) {
			// Scroll thumbnail grid
			activity.thumbnailScroll.smoothScrollTo(activity.thumbnailGrid.getWidth() / activity.photos.size() * position - activity.thumbnailScroll.getWidth() / 2 + activity.thumbnailWidth / 2, 0);

			// Fill caption
			activity.captionView.setText(((Links) activity.photos.get(position)).getHighlights());

			// PhotoPagerAdapter.getView also reads currentPosition to decide which newly built row
			// calls highlightThumbnail.
			activity.currentPosition = position;
			activity.highlightThumbnail(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// nothing to do
	}
}
