/*
 * Fragment pager adapter with one PhotoViewerFragment per list entry; each fragment gets only its
 * position under PicturePosition and not the list itself, and setItems replaces the list.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PhotoViewerPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private List items;

	public PhotoViewerPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		if (items == null)
		  return null;

		Bundle b = new Bundle();
		b.putInt("PicturePosition", position);

		return Fragment.instantiate(context, PhotoViewerFragment.class.getName(), b);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * The list may be null, which makes getCount() report 0.
	 */
	public void setItems(List list) {
		items = list;
		// Makes the pager read getCount() again; for example, going from null to a five-item list
		// grows it from 0 to 5 pages.
		notifyDataSetChanged();
	}
}
