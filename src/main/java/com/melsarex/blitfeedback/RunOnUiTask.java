/*
 * Each run, called on the timer's thread, posts a TimerUpdater for the view to the UI thread of
 * the activity reached through the owning listener's adapter.
 */
package com.melsarex.blitfeedback;

import android.view.View;

import java.util.TimerTask;

class RunOnUiTask extends TimerTask {
    final RecordToggleListener owner;
    private final View view;
    
    RunOnUiTask(RecordToggleListener recordToggleListener, View view) {
        super();
        this.owner = recordToggleListener;
        this.view = view;
    }

    @Override
    public void run() {
        this.owner.adapter.activity.runOnUiThread(new TimerUpdater(this, this.view));
    }
}
