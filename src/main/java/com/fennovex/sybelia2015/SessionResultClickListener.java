/*
 * Reload handler for the session results screen: if the fragment's classification is not cached in
 * DataManager it requests it, and otherwise it shows the cached results straight away.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class SessionResultClickListener implements View.OnClickListener {
	final SessionResultFragment fragment;
	
	SessionResultClickListener(SessionResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DataManager data = DataManager.getInstance();
		// The request branch runs only when the session's classification is not cached and, for
		// RAC, no RAC2 classification is cached either. For example, RAC with only RAC2 cached
		// goes to the populate branch.
		if (data.getGroupItem(fragment.category, fragment.eventShortName, fragment.sessionShortName) == null
				&& !("RAC".equals(fragment.sessionShortName)
						&& data.getGroupItem(fragment.category, fragment.eventShortName, "RAC2") != null)) {
			// RAC is asked for as RAC2 first, and the callback falls back to RAC. A cached RAC2
			// is shown as it is.
			if ("RAC".equals(fragment.sessionShortName)) {
	    		if (data.getGroupItem(fragment.category, fragment.eventShortName, "RAC2") == null) {
	    			data.requestClassification(
	    					fragment.getActivity(), fragment.category, fragment.eventShortName, "RAC2", fragment.sessionId, new SessionResultRequestCallback(fragment));
	    			// waitingForRac2 tells SessionResultRequestCallback to retry with RAC if the
	    			// RAC2 request fails.
	    			fragment.waitingForRac2 = true;
	    		}
	    	} else {
	    		data.requestClassification(
	    				fragment.getActivity(), fragment.category, fragment.eventShortName, fragment.sessionShortName, fragment.sessionId, new SessionResultRequestCallback(fragment));
	    	}
			fragment.loadingHelper.showContent();
		} else {
			fragment.populateResults();
			fragment.loadingHelper.showPlaceholder();
		}
	}

}
