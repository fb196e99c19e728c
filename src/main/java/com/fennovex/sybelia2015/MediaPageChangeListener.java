/*
 * Only page selection does work: it logs an analytics event, then calls showPage and
 * MediaFragment.access$400 with the same position. The scroll and scroll-state callbacks are
 * empty.
 */
package com.fennovex.sybelia2015;

/**
 * Listener for page changes in Media. This shows the selected page.
 */
class MediaPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MediaFragment fragment;

	MediaPageChangeListener(MediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		com.flurry.android.FlurryAgent.logEvent("Home/Media");
		fragment.showPage(position);
		MediaFragment.access$400(fragment, position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
