/*
 * Reacts to page selection in the Grand Prix ViewPager; the two scroll callbacks are empty. Each
 * selection logs two Flurry events. If the fragment has a view, it syncs the selector and arrows
 * on extra-large screens and swaps the background to the flag for the selected entry's rider. The
 * fragment's backgroundShown flag records which of two stacked image views is on top, and each
 * selection flips it.
 */
package com.fennovex.sybelia2015;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sybelia.control.GrandPrixSelector;
import com.sybelia.model.Results;

import java.util.List;

class GrandPrixPageChangeListener implements ViewPager.OnPageChangeListener
{
    final GrandPrixFragment fragment;
	GrandPrixPageChangeListener(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    	
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
    {
    	
    }

    @Override
    public void onPageSelected(int position) {
    	com.flurry.android.FlurryAgent.logEvent("GP/Event");
    	com.flurry.android.FlurryAgent.logEvent("GP/Event/MGP");
    	
        View rootView = (View) this.fragment.getView();
    	
    	if (rootView != null) {
    		if (DeviceUtils.isXLargeScreen(this.fragment.getActivity())) {
		        // This updates the grand prix selector
				GrandPrixSelector gps = (GrandPrixSelector) rootView.findViewById(R.id.gp_selector);
		        gps.setSelectedIndex(position, true);
		        
		        this.fragment.updateArrows(position, rootView);
    		}
    		
	        // flag stays 0 when currentList is null, and that 0 is what gets set as the image
	        // resource below.
	        int flag = 0;
	        Log.d("GpPageChangedListener", "Position: " + position);
	        List results = this.fragment.currentList();
	        if (results != null) {
		        // position indexes the current list directly, so it must be below the list's size.
		        flag = DeviceUtils.getFlagIconResource(this.fragment.getActivity(), ((Results) results.get(position)).getRider());
	        }
	        
	        // Alternates between the two background images with a fade
			if (this.fragment.backgroundShown) {
				// When the second image is on top, the new flag goes into the first image. The
				// second is then hidden and faded out to reveal it.
				ImageView iv = (ImageView) rootView.findViewById(R.id.gp_background1);
				iv.setImageResource(flag);
				
				ImageView secondaryBackground = (ImageView) rootView.findViewById(R.id.gp_background2);
				secondaryBackground.setVisibility(View.INVISIBLE);
				
				Animation fadeOutAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), android.R.anim.fade_out);
				secondaryBackground.startAnimation(fadeOutAnimation);
					        	
	        	this.fragment.backgroundShown = false;
			}
			else {
				// Otherwise the new flag goes into the second image, which is made visible and
				// faded in over the first.
				ImageView secondaryBackground = (ImageView) rootView.findViewById(R.id.gp_background2);
				secondaryBackground.setImageResource(flag);
				secondaryBackground.setVisibility(View.VISIBLE);
	
				Animation fadeInAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), android.R.anim.fade_in);
				secondaryBackground.startAnimation(fadeInAnimation);
	
	        	this.fragment.backgroundShown = true;
			}
    	}
    }
}
