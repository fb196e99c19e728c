/*
 * Supplies one GrandPrixPageFragment page per entry in items. Each page gets its index and the
 * useTests flag as arguments. setItems replaces the list and makes the pager ask again for its
 * count. detachFragments removes the existing page fragments by their pager tags, one transaction
 * per index.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A pager adapter that returns a fragment corresponding to one of the pages.
 */
public class GrandPrixPagerAdapter extends FragmentPagerAdapter
{
	private Context context;
	/**
	 * Only the size of this list is used, for the page count and the number of tags to remove; its
	 * entries never reach the pages.
	 */
	private ArrayList items;
	private boolean useTests;
	
	public GrandPrixPagerAdapter(FragmentActivity activity) 
	{
		super(activity.getSupportFragmentManager());

		context = activity;
	}

	@Override
	public Fragment getItem(int position)
	{
		// With no items the count is 0, so the pager should not ask for a page.
		if (items == null)
			return null;
		
		Bundle extras = new Bundle();
		
		extras.putInt("GPPosition", position);
		extras.putBoolean("UseTests", useTests);

		// FragmentPagerAdapter reuses a fragment it already holds under the page's tag. Pages that
		// already exist therefore keep their old UseTests argument until they are removed.
		return Fragment.instantiate(context, GrandPrixPageFragment.class.getName(), extras); 
	}
	
	// takes the page fragments of this pager out of the fragment manager
	@SuppressWarnings("rawtypes")
	public void detachFragments(ViewPager pager, FragmentManager fmgr)
	{
		try 
		{
			int counter = 0;
			
			if (items != null)
			{
				// counter follows the page index, so tag k is built from the pager id and k, for k
				// = 0 up to the list size minus one.
				for (Iterator iter = items.iterator(); iter.hasNext(); counter++)
				{
				    iter.next(); // don't care about the value
				    
				    String tag = DeviceUtils.getViewPagerTag(pager.getId(), counter);
				    FragmentTransaction transaction = fmgr.beginTransaction();
				    Fragment fragment = fmgr.findFragmentByTag(tag);
				    
				    if (fragment != null)
				    {
				    	transaction.remove(fragment);
				    }
				    
				    // An IllegalStateException from a commit, such as one issued after the
				    // activity state was saved, ends the loop and is ignored, so later pages stay.
				    transaction.commit();
				}	
			}
		} 
		catch (IllegalStateException ex) 
		{
		}
	}
	
	@SuppressWarnings("rawtypes")
	public void setItems(List values, boolean useTests)
	{
		// values must be an ArrayList or null; any other List type throws ClassCastException at
		// this cast.
		items = (ArrayList)values;
		this.useTests = useTests;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return (items == null) ? 0 : items.size();
	}
}
