/*
 * Handles the getcontentvideos response and ignores it when the fragment has no activity or the
 * activity is finishing. Failures only go to sendDebugInfo, sending the inner error for
 * ParserException. On success, if a view exists, the fragment's gpListLoaded flag is set before
 * populateNewsAndVideos, so the flag is already true during that call.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.fenlenex.net.GenericCallback;
import com.sybelia.parser.ParserException;

class GrandPrixVideosCallback implements GenericCallback {
	final GrandPrixFragment fragment;
	GrandPrixVideosCallback(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }
            
    @Override
    public void onResult(boolean success, Throwable error, Object result) {
    	if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {	
	        if (success == false)
	        {
	        	if (error instanceof ParserException) {
	        		ParserException pe = (ParserException) error;
	        		DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(pe.getError(), "Platform error in getcontentvideos service.", "GrandPrixFragment"), null);
	        	}
	        	else {
	        		DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(error, "Unknown (probably connection) error in getcontentvideos service.", "GrandPrixFragment"), null);
	        	}
	        }
	        else {				        
	    		View rootView = fragment.getView();
	    		if (rootView != null) {
	            	fragment.gpListLoaded = true;
	    			fragment.populateNewsAndVideos(rootView);
	    		}
	        }
    	}
        
    }	
}
