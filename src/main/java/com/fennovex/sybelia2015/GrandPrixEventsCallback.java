/*
 * Handles the events_list response for a GrandPrixFragment and does nothing once the fragment has
 * no activity. On failure the error goes to sendDebugInfo and a localized message appears in the
 * fragment header. On success the Grand Prix list is reloaded with argument true and the header's
 * placeholder is shown with animation.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.sybelia.parser.ParserException;

class GrandPrixEventsCallback implements GenericCallback {
	final GrandPrixFragment fragment;
	GrandPrixEventsCallback(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(boolean success, Throwable error, Object result) {		
		if (fragment.getActivity() != null) {
    		if (!success)
    		{
    			// Parser failures report the error carried inside the exception and pass true as
    			// showMessage's second argument. Every other failure passes false.
    			if (error instanceof ParserException) {
            		DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(((ParserException) error).getError(), "Platform error in events_list service.", "GrandPrixFragment"), null);
    				fragment.grandPrixHeader.showMessage(fragment.getResources().getString(R.string.service_platform_error), true);
    			}
    			else {
            		DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(error, "Unknown (probably connection) error in events_list service.", "GrandPrixFragment"), null);
    				fragment.grandPrixHeader.showMessage(fragment.getResources().getString(R.string.service_unknown_error), false);
    			}
    		}
    		else {
    	        fragment.loadGrandPrixList(true);
	        	fragment.grandPrixHeader.setPlaceholderVisible(true);
    		}
		}
    }
}
