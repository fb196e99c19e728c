/*
 * Events list callback that refreshes the menu activity's status views only on success while the
 * activity is visible and not finishing.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;

class MenuDataCallback implements GenericCallback {

	final MainMenuActivity activity;
	MenuDataCallback(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean result, Throwable e, Object data) {
		if (activity.isVisible && !activity.isFinishing() && result) {
			activity.refreshStatusViews();
		}
		    	
	}

}
