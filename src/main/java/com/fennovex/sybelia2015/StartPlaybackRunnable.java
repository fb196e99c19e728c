/*
 * Starts playback for the main activity unless live mode is already on: with autoStart it starts
 * the media player service directly, otherwise, unless the activity is forced, it requests
 * streaming and leaves the service start to the callback.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;

class StartPlaybackRunnable implements Runnable {

	final MainActivity activity;
	final boolean autoStart;
	final String mediaUrl;

	StartPlaybackRunnable(MainActivity activity, boolean autoStart, String mediaUrl) {
		this.activity = activity;
		this.autoStart = autoStart;
		this.mediaUrl = mediaUrl;
	}

	@Override
	public void run() {
		if (!DataManager.getInstance().isLiveMode()) {
			if (autoStart) {
				Intent intent = new Intent(activity, MediaPlayerService.class);
				intent.putExtra(activity.getString(R.string.session_media_packet_url), mediaUrl);
				activity.startService(intent);
				DataManager.getInstance().setLiveMode(true);
				// The direct path marks streaming false, while the request path below marks it
				// true.
				DataManager.getInstance().setStreaming(false);
			} else if (!activity.forced) {
				DataManager.getInstance().requestStreaming(new PlaybackStartCallback(activity));
				DataManager.getInstance().setLiveMode(true);
				DataManager.getInstance().setStreaming(true);
			}
		}
	}

}
