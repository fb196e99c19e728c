/*
 * Empties the summary and item list of the shared FeedbackSession report, then finishes the
 * activity, so the singleton keeps no unsent text or items after the screen closes.
 */
package com.melsarex.blitfeedback;

import android.content.DialogInterface;

import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ReportItem;

import java.util.ArrayList;

/**
 * "Continue" on the unsent-report dialog: drops the report and closes the screen.
 */
class ClearAndFinishListener implements DialogInterface.OnClickListener {
    final SendFeedbackActivity activity;

    ClearAndFinishListener(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeedbackSession.getInstance().getReport().setSummary("");
        // A new empty list replaces the old one instead of clearing it.
        FeedbackSession.getInstance().getReport().setItems(new ArrayList<ReportItem>());
        this.activity.finish();
    }
}
