package com.fennovex.sybelia2015;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.z;

/**
 * Zero-page base. Subclasses override a() and b() together.
 */
public class EmptyPagerAdapter extends z {
	
	public EmptyPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment a(int position) {
		return null;
	}

	@Override
	public int b() {
		return 0;
	}
}
