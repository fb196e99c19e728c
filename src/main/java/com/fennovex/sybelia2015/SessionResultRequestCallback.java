package com.fennovex.sybelia2015;

import android.util.Log;

import com.fenlenex.net.GenericCallback;
import com.fenlenex.http.ResponseException;
import com.sybelia.parser.ParseFailureException;

import org.apache.http.client.HttpResponseException;

/**
 * Does nothing once the fragment is detached, because getActivity() is then null and the resources
 * are unreachable.
 */
class SessionResultRequestCallback implements GenericCallback {
	final SessionResultFragment fragment;
	
	SessionResultRequestCallback(SessionResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success, Throwable error, Object userState) {
		if (fragment.getActivity() != null) {
			Log.d("RequestResult", "ok: " + success);
			// The flag is cleared before the RAC request goes out, so a failed RAC then shows its
			// error instead of falling back again.
			if (fragment.waitingForRac2 && (success == false)) {
				// RAC2 was not available, fall back to the regular race classification
				fragment.waitingForRac2 = false;
				DataManager.getInstance().requestClassification(
						fragment.getActivity(), fragment.category, fragment.eventShortName, "RAC", fragment.sessionId, new SessionResultRequestCallback(fragment));
			} else if (!success) {
				// A response error, a parse failure or a 404 leaves the loading view up; any other
				// failure shows the request-failure message.
				if (error instanceof ResponseException
						|| error instanceof ParseFailureException 
						|| (error instanceof HttpResponseException && ((HttpResponseException)error).getStatusCode() == 404)) {
					fragment.showLoading();
				} else {
					fragment.loadingHelper.showMessage(fragment.getResources().getString(R.string.request_failure), false);
				}
			} else {
				fragment.populateResults();
				fragment.showContent();
				fragment.loadingHelper.showPlaceholder();
			}
		}
	}

}
