/*
 * Three-page pager of TimeListFragment pages, each created with training false and its own
 * position as index, so positions 0, 1 and 2 get index 0, 1 and 2.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

public class RaceTimeListPagerAdapter extends EmptyPagerAdapter {
	private Context context;
	
	public RaceTimeListPagerAdapter(FragmentActivity activity, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putBoolean("training", false);
		args.putInt("index", position);
		return Fragment.instantiate(context, TimeListFragment.class.getName(), args);
	}

	@Override
	public int getCount() {
		return 3;
	}
}
