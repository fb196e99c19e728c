/*
 * Handles the events-list answer on the splash screen: success sets apiLoaded and calls
 * checkReady, while failure reports debug info through DataManager and shows a dialog.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.sybelia.parser.ParserException;

class SplashEventsCallback implements GenericCallback {
	
	final SplashActivity activity;
	
	SplashEventsCallback(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean success, Throwable error, Object userState) {
		// Records late successful results, but opens no dialog over a hidden or finishing activity.
		if (!activity.visible || activity.isFinishing()) {
			// A failure while hidden or finishing is dropped without a report.
			if (success) {
				activity.apiLoaded = true;
				activity.checkReady();
			}
			return;
		}
		if (!success) {
			// A ParserException is reported with its inner getError() and shows errorDialog; any
			// other failure is reported as it is and shows warningDialog.
			if (error instanceof ParserException) {
				ParserException pe = (ParserException)error;
				DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(
						pe.getError(), 
						"Platform error in events_list service.", 
						"SplashActivity"), null);
				activity.errorDialog.show();
			} else {
				DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(
						error, 
						"Unknown (probably connection) error in events_list service.", 
						"SplashActivity"), null);
				activity.warningDialog.show();
			}
		} else {
			activity.apiLoaded = true;
			activity.checkReady();
		}
	}

}
