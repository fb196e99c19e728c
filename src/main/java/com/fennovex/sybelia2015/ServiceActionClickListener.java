/*
 * Sends the play action to the media player service through a PendingIntent rather than starting
 * the service directly.
 */
package com.fennovex.sybelia2015;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

class ServiceActionClickListener implements View.OnClickListener {

	final MainActivity activity;
	ServiceActionClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Intent serviceIntent = new Intent(activity,MediaPlayerService.class);
			serviceIntent.setAction(activity.getString(R.string.action_play));
			// FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
			// intent, replacing its extras; a canceled one throws on send and is only logged.
			PendingIntent pendingIntent = PendingIntent.getService(activity, 78787878, serviceIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

}
