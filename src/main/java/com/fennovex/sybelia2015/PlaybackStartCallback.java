/*
 * After a successful streaming request, starts the media player service with the media URL
 * DataManager holds at that moment; failures are ignored and no live or streaming flags change
 * here.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;

import com.fenlenex.net.GenericCallback;

class PlaybackStartCallback implements GenericCallback {

	final MainActivity activity;
	PlaybackStartCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean ok, Throwable e, Object data) {
		if (ok) {
			DataManager instance = ((DataManager) DataManager.getInstance());
			String mediaUrl = instance.getWeatherSummary();
			Intent intent = new Intent(activity, MediaPlayerService.class);
			intent.putExtra(activity.getString(R.string.session_media_packet_url), mediaUrl);
			activity.startService(intent);
		}
	}

}
