/*
 * Three-page pager of TimeListFragment pages with index 0 to 2. Only the index goes into each
 * page's arguments, and no training flag is set, unlike RaceTimeListPagerAdapter and
 * RaceTimeListOneTabPagerAdapter.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

public class RaceTimeListNoTrainingPagerAdapter extends EmptyPagerAdapter {
	private Context context;
	
	public RaceTimeListNoTrainingPagerAdapter(FragmentActivity activity, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putInt("index", position);
		return Fragment.instantiate(context, TimeListFragment.class.getName(), args);
	}

	@Override
	public int getCount() {
		return 3;
	}
}
