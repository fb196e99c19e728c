package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ae;
import android.support.v4.app.r;
import android.support.v4.app.z;
import android.support.v4.view.ViewPager;

import com.sybelia.model.Results;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of grand prix results; each page is a HomeGrandPrixPageFragment that gets only
 * its position.
 */
public class GrandPrixPagerAdapter2 extends z {

	private ArrayList grandPrixes;
	private Context context;
	
	public GrandPrixPagerAdapter2(FragmentActivity activity) {
		super(activity.f());
		context = activity;
	}

	/**
	 * Returns null until a list is set. Otherwise the page index is passed as the "GPPosition"
	 * argument.
	 */
	@Override
	public Fragment a(int index) {
		Fragment f = null;
		if (grandPrixes != null) {
			Bundle args = new Bundle();
			args.putInt("GPPosition", index);
			f = Fragment.a(context, HomeGrandPrixPageFragment.class.getName(), args);

		}
		return f;
	}
	
	/**
	 * Page tags come from AppUtils.getViewPagerTag(pager id, index), so this only finds fragments
	 * tagged with that same scheme. Each page gets its own transaction, one per list entry.
	 */
	public void removePageFragments(ViewPager pager, r fm) {
		try {
			int i = 0;
			if (grandPrixes != null) {
				for (Results gp : (ArrayList<Results>) grandPrixes) {
					String tag = DeviceUtils.getViewPagerTag(pager.getId(), i);
					ae ft = fm.a();
					Fragment frag = fm.a(tag);
					if (frag != null) {
						ft.a(frag);
					}
					ft.a();
					i++;
				}
			}
		} catch (IllegalStateException e) {
			// removal is best-effort
		}
	}

	/**
	 * The list must be an ArrayList or the cast throws ClassCastException. Null is allowed and
	 * gives zero pages.
	 */
	public void setGrandPrixes(List grandPrixes) {
		this.grandPrixes = (ArrayList) grandPrixes;
		c();
	}

	@Override
	public int b() {
		return (grandPrixes == null ? 0 : grandPrixes.size());
	}

}
