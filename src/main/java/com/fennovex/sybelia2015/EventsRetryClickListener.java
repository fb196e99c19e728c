/*
 * Re-requests the events list with a GrandPrixEventsCallback bound to the same fragment. It then
 * calls showContent on the fragment's header while the request is still pending.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class EventsRetryClickListener implements View.OnClickListener
{
	final GrandPrixFragment fragment;
    EventsRetryClickListener(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
    	DataManager.getInstance().requestEventsList(this.fragment.getActivity(), new GrandPrixEventsCallback(this.fragment));
    	
    	this.fragment.grandPrixHeader.showContent();
    }
}
