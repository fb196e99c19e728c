/*
 * On each timer tick, passes the playback progress update to the UI thread, because the views it
 * changes must be updated there.
 */
package com.melsarex.blitfeedback;

import android.view.View;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask {

	final PlayToggleListener parent;		
	private final View view;

	PlayProgressTask(PlayToggleListener parent, View v) {
		this.parent = parent;
		this.view = v;

	}

	public void run() {				
		parent.adapter.activity.runOnUiThread(new PlayProgressRunnable(this, view));						
	}
}
