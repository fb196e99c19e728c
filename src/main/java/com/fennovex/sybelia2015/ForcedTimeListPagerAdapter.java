/*
 * Builds a one-page pager whose only page is a TimeListFragment created with forced set to true
 * and index 0.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ForcedTimeListPagerAdapter extends EmptyPagerAdapter {
	private Context context;
	
	public ForcedTimeListPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		// The arguments go in a Bundle so the fragment manager can rebuild the fragment later with
		// the same values.
		args.putBoolean("forced", true);
		args.putInt("index", position);
		return Fragment.instantiate(context, TimeListFragment.class.getName(), args);
	}

	@Override
	public int getCount() {
		return 1;
	}
}
