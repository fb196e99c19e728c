/*
 * Runs a repeating refresh for a GrandPrixPageFragment. When a view is present it refreshes the
 * view state, then the session list. It reposts itself after 10000 ms while the fragment's handler
 * is non-null.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class GrandPrixPageAutoRefresh implements Runnable
{
	final GrandPrixPageFragment fragment;
	
	GrandPrixPageAutoRefresh(GrandPrixPageFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run() {						    						
    	View rootView = (View) fragment.getView();
    	if (rootView != null) {			
			fragment.refreshViewState(rootView);			
			fragment.refreshSessionList();
   	}
   	
   	if (fragment.handler != null) {		
   		fragment.handler.postDelayed(this, 10000);
   	 }
   }
}
