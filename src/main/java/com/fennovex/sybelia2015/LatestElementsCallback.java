/*
 * Result callback for the latest elements request. Failures are reported through the data
 * manager's debug channel, with parser errors sending their inner error rather than the exception;
 * success fills the media list when the fragment still has a view.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.sybelia.parser.ParserException;

class LatestElementsCallback implements com.fenlenex.net.GenericCallback {
    final HomeFragment fragment;

    LatestElementsCallback(HomeFragment fragment){this.fragment  = fragment;}

    public void onResult(boolean success, Throwable error, Object response) {

        // Returns early when the fragment is detached or its activity is finishing, so failures in
        // that case are not reported either.
        if (fragment.getActivity()==null || fragment.getActivity().isFinishing()) {
            return;
        }

        if (!success) {
            if (error instanceof ParserException) {
                ParserException cause = (ParserException) error;
                // Debug info
                DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(cause.getError(), "Platform error in getlatestelements service.", "GrandPrixFragment"), null);
            } else {
                // Debug info
                DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(error, "Unknown (probably connection) error in getlatestelements service.", "GrandPrixFragment"), null);
            }
        } else {

            // Make sure that we still have a view
            View v = fragment.getView();
            if (v!=null) {
                // Populate media tab
                fragment.populateMediaList(v);
            }
        }
    }
}
