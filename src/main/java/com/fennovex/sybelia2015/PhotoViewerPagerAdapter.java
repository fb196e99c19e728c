package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.z;

import java.util.List;

public class PhotoViewerPagerAdapter extends z {
	private Context context;
	private List items;

	public PhotoViewerPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	/**
	 * Builds a new PhotoViewerFragment that carries only its index as "PicturePosition". Returns
	 * null while no list is set.
	 */
	@Override
	public Fragment a(int position) {
		if (items == null)
		  return null;

		Bundle b = new Bundle();
		b.putInt("PicturePosition", position);

		return Fragment.instantiate(context, PhotoViewerFragment.class.getName(), b);
	}

	@Override
	public int b() {
		return items == null ? 0 : items.size();
	}

	/**
	 * The list may be null, which makes b() report 0.
	 */
	public void a(List list) {
		items = list;
		c();
	}
}
