/*
 * Handles the pre-video load result: on success it launches the video, otherwise it shows a
 * message chosen by the error type.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.http.ResponseException;
import com.fenlenex.net.GenericCallback;

class PreVideoLoadCallback implements GenericCallback {

	final InsideSybeLiaPreVideoActivity activity;
	PreVideoLoadCallback(InsideSybeLiaPreVideoActivity insideSybeLiaPreVideoActivity) {
		activity = insideSybeLiaPreVideoActivity;
	}

	@Override
	public void onResult(boolean result, Throwable e, Object data) {
		// Results are dropped when isActive is false or the activity is finishing.
		if (activity.isActive && !activity.isFinishing()) {
			if (result) {
				activity.launchVideo();
			} else if (e instanceof ResponseException) {
				activity.messagePanel.showMessage(activity.getResources().getString(R.string.no_connection_message), true);
			} else {
				activity.messagePanel.showMessage(activity.getResources().getString(R.string.server_error_message), false);
			}
		}
	}

}
