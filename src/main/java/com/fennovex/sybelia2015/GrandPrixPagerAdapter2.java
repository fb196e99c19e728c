/*
 * Pages one fragment per grand prix entry in a support ViewPager, and each page gets only its
 * index under GPPosition. setGrandPrixes swaps in the list and refreshes the pager, and
 * removePageFragments drops the fragments the pager added for those entries.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sybelia.model.Results;

import java.util.ArrayList;
import java.util.List;

public class GrandPrixPagerAdapter2 extends FragmentPagerAdapter {

	private ArrayList grandPrixes;
	private Context context;
	
	public GrandPrixPagerAdapter2(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment f = null;
		if (grandPrixes != null) {
			Bundle args = new Bundle();
			args.putInt("GPPosition", index);
			f = Fragment.instantiate(context, HomeGrandPrixPageFragment.class.getName(), args);

		}
		return f;
	}
	
	/**
	 * Removes one fragment per list entry, matched by the tag the pager gives position i, each in
	 * its own committed transaction; an IllegalStateException, such as a commit after state is
	 * saved, silently ends the loop.
	 */
	public void removePageFragments(ViewPager pager, FragmentManager fm) {
		try {
			int i = 0;
			if (grandPrixes != null) {
				for (Results gp : (ArrayList<Results>) grandPrixes) {
					String tag = DeviceUtils.getViewPagerTag(pager.getId(), i);
					FragmentTransaction ft = fm.beginTransaction();
					Fragment frag = fm.findFragmentByTag(tag);
					if (frag != null) {
						ft.remove(frag);
					}
					ft.commit();
					i++;
				}
			}
		} catch (IllegalStateException e) {
			// removal is best-effort
		}
	}

	public void setGrandPrixes(List grandPrixes) {
		// The cast requires an ArrayList; any other List implementation throws ClassCastException
		// here.
		this.grandPrixes = (ArrayList) grandPrixes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (grandPrixes == null ? 0 : grandPrixes.size());
	}

}
