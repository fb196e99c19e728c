/*
 * Pager adapter whose single page is a TimeListFragment, instantiated by class name with its
 * arguments in a Bundle so the fragment manager can rebuild it.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Same arguments as RaceTimeListPagerAdapter, but getCount() reports one page, so only index 0 is built.
 */
public class RaceTimeListOneTabPagerAdapter extends EmptyPagerAdapter {
	private Context context;
	
	public RaceTimeListOneTabPagerAdapter(FragmentActivity activity, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		// training is written explicitly as false, rather than left out as in
		// RaceTimeListNoTrainingPagerAdapter.
		args.putBoolean("training", false);
		args.putInt("index", position);
		return Fragment.instantiate(context, TimeListFragment.class.getName(), args);
	}

	@Override
	public int getCount() {
		return 1;
	}
}
