/*
 * Handles a click by toggling the fragment's selector panel; the clicked view itself is ignored.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class GrandPrixRefreshClickListener implements View.OnClickListener {
    final GrandPrixFragment fragment;
    GrandPrixRefreshClickListener(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }
    
    public void onClick(View view) {
    	fragment.toggleSelectorPanel();    	    	
    }    	
}
