/*
 * Handles the autostart receiver's update check: a failure retries while the receiver has attempts
 * left, 20 seconds apart, and a success schedules the next alarm unless DataManager is ready.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.util.Log;

import com.fenlenex.net.GenericCallback;

class UpdateCheckCallback implements GenericCallback {
	
	final AutoStartBroadcastReceiver receiver;
	private Context context;
	
	public UpdateCheckCallback(AutoStartBroadcastReceiver autoStartBroadcastReceiver, Context context) {
		receiver = autoStartBroadcastReceiver;
		this.context = context;
	}

	@Override
	public void onResult(boolean ok, Throwable e, Object data) {
		if (!ok) {
			try {
				Log.d("Alarm", "Update needed result not ok");
				// Each failure uses up one attempt; starting from 3, two more sends follow before
				// it stops.
				receiver.attempts--;
				if (receiver.attempts > 0) {
					// Sleeps on the calling thread, and an interrupt skips the retry.
					Thread.sleep(20000);
					receiver.sendInstallInfo(context);
				}
			} catch (InterruptedException e1) {
			}
		} else if (!DataManager.getInstance().isReady()) {
			AlarmManagerBroadcastReceiver.scheduleNextAlarm(context);
		}
	}

}
