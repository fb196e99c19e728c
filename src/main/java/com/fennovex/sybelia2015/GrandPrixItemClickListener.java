/*
 * Handles a click on one entry of the Grand Prix selector list, with the position fixed at
 * construction. It shows that page, puts the entry's team on the hidden button, leaves only the
 * clicked toggle checked and then toggles the selector panel. Everything after showPage is skipped
 * when the fragment has no view.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.sybelia.model.Results;

import java.util.List;

class GrandPrixItemClickListener implements View.OnClickListener
{
	final GrandPrixFragment fragment;
	private int position;
    
    public GrandPrixItemClickListener(GrandPrixFragment fragment, int position)
    {
        this.fragment = fragment;
    	this.position = position;
    }

    public void onClick(View view)
    {
    	fragment.showPage(position);
        View rootView = (View) fragment.getView();
    	
    	if (rootView != null) {
            List results = fragment.currentList();
    		Button b = (Button) rootView.findViewById(R.id.gp_hidden_button);
    		if (results != null) {
    			b.setText(((Results) results.get(position)).getTeam());
    		}
    		
    		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.gp_selector_list);
    		// With no current list the loop runs zero times and no toggle changes. Otherwise child
    		// i of the list must hold a gp_iaem_button, and position must be below the list size.
    		int numResults = results != null ? results.size() : 0;
    		// Only the clicked item stays checked
    		for (int i = 0; i < numResults; i++) {
    			ToggleButton tb = (ToggleButton) ll.getChildAt(i).findViewById(R.id.gp_iaem_button);
    			if (view == tb) {
        			tb.setChecked(true);
    			}
    			else {
    				tb.setChecked(false);
    			}
    		}

    		fragment.toggleSelectorPanel();
    	}
    }
}
