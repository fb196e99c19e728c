/*
 * Forwards a selection from the Grand Prix selector control to the fragment by calling selectPage
 * with that position and true.
 */
package com.fennovex.sybelia2015;

import com.sybelia.control.SelectionListener;

class GrandPrixPageSelectListener implements SelectionListener {
	final GrandPrixFragment fragment;
	GrandPrixPageSelectListener(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void onSelected(int position) {
    	fragment.selectPage(position, true);    					    	
	}     	
}
