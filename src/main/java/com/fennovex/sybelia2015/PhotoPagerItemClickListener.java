/*
 * Item click handler that moves the activity's view pager to the clicked position with a smooth
 * scroll (true).
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.AdapterView;

class PhotoPagerItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoViewPagerActivity activity;

	PhotoPagerItemClickListener(PhotoViewPagerActivity activity1) {
		super();
		activity = activity1;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.viewPager.setCurrentItem(position, true);
	}
}
