package com.fennovex.sybelia2015;

/**
 * Listener for page changes in Media. This shows the selected page.
 */
class MediaPageChangeListener implements android.support.v4.view.cm {
	final MediaFragment fragment;

	MediaPageChangeListener(MediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int position) {
		com.flurry.android.e.a("Home/Media");
		fragment.showPage(position);
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
