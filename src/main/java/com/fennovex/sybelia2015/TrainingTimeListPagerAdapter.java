/*
 * One-page pager whose only page is a TimeListFragment created with training true and index 0. The
 * Bundle lets the fragment manager rebuild the page later with the same arguments.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

public class TrainingTimeListPagerAdapter extends EmptyPagerAdapter {
	private Context context;
	
	public TrainingTimeListPagerAdapter(FragmentActivity activity, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putBoolean("training", true);
		args.putInt("index", position);
		return Fragment.instantiate(context, TimeListFragment.class.getName(), args);
	}

	@Override
	public int getCount() {
		return 1;
	}
}
