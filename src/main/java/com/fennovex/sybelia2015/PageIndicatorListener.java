/*
 * Lights the one of three indicator dots that matches the selected pager page, and records the
 * page in the shared scroll-sync state so only that page's list drives the others.
 */
package com.fennovex.sybelia2015;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

class PageIndicatorListener implements OnPageChangeListener {

	final MainActivity activity;
	PageIndicatorListener(MainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int pageNumber) {
		Drawable onCircle = activity.getResources().getDrawable(R.drawable.ic_active);
		Drawable offCircle = activity.getResources().getDrawable(R.drawable.ic_inactive);
		ImageView tab1 = (ImageView) activity.findViewById(R.id.active_screen_indicator1);
		ImageView tab2 = (ImageView) activity.findViewById(R.id.active_screen_indicator2);
		ImageView tab3 = (ImageView) activity.findViewById(R.id.active_screen_indicator3);
		// Pages 0 to 2 map to indicators 1 to 3; any other page number leaves all three dots as
		// they were.
		switch (pageNumber) {
		case 0:
			tab1.setImageDrawable(onCircle);
			tab2.setImageDrawable(offCircle);
			tab3.setImageDrawable(offCircle);
			break;
		case 1:
			tab1.setImageDrawable(offCircle);
			tab2.setImageDrawable(onCircle);
			tab3.setImageDrawable(offCircle);
			break;
		case 2:
			tab1.setImageDrawable(offCircle);
			tab2.setImageDrawable(offCircle);
			tab3.setImageDrawable(onCircle);
			break;
		}
		// Runs for every page number, so scroll syncing follows the selected page even outside the
		// indicator range.
		PagerScrollSyncListener.setCurrentPage(pageNumber);
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int state) {}

}
