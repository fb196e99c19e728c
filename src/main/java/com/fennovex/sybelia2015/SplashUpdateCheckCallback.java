/*
 * Handles the update check on the splash screen. After a successful answer it branches on
 * DataManager's isReady and isPaused, and loading goes on only when both are false. Failures are
 * reported and shown as in SplashEventsCallback.
 */
package com.fennovex.sybelia2015;

import android.app.AlertDialog;

import com.fenlenex.net.GenericCallback;
import com.sybelia.parser.ParserException;

class SplashUpdateCheckCallback implements GenericCallback {
	
	final SplashActivity activity;
	
	SplashUpdateCheckCallback(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean success, Throwable error, Object userState) {
		if (!activity.visible || activity.isFinishing()) {
			// A late answer that needs no dialog still counts.
			if (success && !DataManager.getInstance().isReady()
					&& !DataManager.getInstance().isPaused()) {
				activity.settingsLoaded = true;
				activity.checkReady();
			}
			return;
		}
		if (!success) {
			if (error instanceof ParserException) {
				ParserException pe = (ParserException)error;
				DataManager.getInstance().sendDebugInfo(
						SybeLiaApplication.getAppContext(), 
						DataManager.exceptionToJson(
								pe.getError(), 
								"Platform error in update_needed service.", 
								"SplashActivity"), null);
				activity.errorDialog.show();
			} else {
				DataManager.getInstance().sendDebugInfo(
						SybeLiaApplication.getAppContext(), 
						DataManager.exceptionToJson(
								error, 
								"Unknown (probably connection) error in update_needed service.", 
								"SplashActivity"), null);
				activity.warningDialog.show();
			}
		} else {
			// isReady false with isPaused false lets loading go on. isReady true gives a dialog
			// with only the update button. isReady false with isPaused true gives the base-app
			// message plus a cancel button that continues through SplashSkipClickListener.
			if (!DataManager.getInstance().isReady()
					&& !DataManager.getInstance().isPaused()) {
				activity.settingsLoaded = true;
				activity.checkReady();
			} else {
				// setCancelable(false) keeps the back key from dismissing the dialog, so the user
				// must pick one of its buttons.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setCancelable(false);

				builder.setMessage(activity.getResources().getString(R.string.update_needed));
				builder.setPositiveButton(activity.getResources().getString(R.string.update),
						new SplashUpdateClickListener(activity));
				if (!DataManager.getInstance().isReady()
						&& DataManager.getInstance().isPaused()) {
					// This second setMessage replaces the update_needed text set above.
					builder.setMessage(activity.getResources().getString(R.string.base_app_update_needed));
					builder.setNegativeButton(activity.getResources().getString(R.string.cancel),
						new SplashSkipClickListener(activity));
				}

				builder.create().show();
			}
		}
	}

}
