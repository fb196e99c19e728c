/*
 * Handles a click for one fixed position by closing the fragment's overlay with a fade and passing
 * that position to the pending overlay callback. It acts only when the overlay is visible and a
 * callback is pending. The callback is cleared right after it runs and the overlay is GONE, so a
 * repeat click does nothing until another callback is set.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class OverlayDismissClickListener implements View.OnClickListener {
    final GrandPrixFragment fragment;
    private int position;
    
    public OverlayDismissClickListener(GrandPrixFragment fragment, int position) {
        this.fragment = fragment;
    	this.position = position;
    }

    public void onClick(View view) {
    	View rootView = (View) fragment.getView();
    	
    	if (rootView != null) {
    		View overlayView = rootView.findViewById(R.id.gp_overlay);
    		if ((overlayView.getVisibility() == View.VISIBLE) && (fragment.pendingOverlayCallback != null)) {
    			overlayView.setVisibility(View.GONE);
    			
    	        Animation fadeOutAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out);
    			overlayView.startAnimation(fadeOutAnimation);
    			
    			fragment.pendingOverlayCallback.onSelect(position);
    			fragment.pendingOverlayCallback = null;    					    						
    		}
    	}
    }
}
