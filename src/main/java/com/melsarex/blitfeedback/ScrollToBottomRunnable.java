/*
 * A posted task that scrolls a list view to its last row.
 */
package com.melsarex.blitfeedback;

import android.widget.ListView;

class ScrollToBottomRunnable implements Runnable {
    final SendFeedbackActivity activity;
    private final ListView list;

    ScrollToBottomRunnable(SendFeedbackActivity activity, ListView list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // Positions are zero-based, so count minus one is the last row.
        this.list.setSelection(this.list.getCount() - 1);
    }
}
