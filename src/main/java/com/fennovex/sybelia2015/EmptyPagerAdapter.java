/*
 * Fragment pager adapter that reports no pages; the time-list adapters extend it and supply their
 * own pages and count.
 */
package com.fennovex.sybelia2015;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Zero-page base. Subclasses override getItem() and getCount() together.
 */
public class EmptyPagerAdapter extends FragmentPagerAdapter {
	
	public EmptyPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Not reached while getCount() returns 0, because the pager asks only for positions below
		// the count.
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}
}
