/*
 * Play button handler for the menu activity. While streaming in live mode it stops the media
 * player service and leaves live mode; otherwise it starts the service with the current media URL
 * and a label from a live session, and records the new state in DataManager.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.util.ArrayList;

class PlayToggleClickListener implements View.OnClickListener {
	
	final MainMenuActivity activity;
	PlayToggleClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        if (DataManager.getInstance().isStreaming() && DataManager.getInstance().isLiveMode()) {
            Log.i("MediaPlayerService", "STOP SERVICE in MainMenuActivity CommentsClickListener");
            Intent stopIntent = new Intent(activity,MediaPlayerService.class);
            activity.stopService(stopIntent);
            DataManager.getInstance().setLiveMode(false);
        } else {
            String mediaUrl = DataManager.getInstance().getWeatherSummary();
            int retries = DataManager.getInstance().getRetryCount();
            // The entry is picked by the retry count, which is later stored as the sort order.
            Results obj = (Results) DataManager.getInstance().getRiders().get(retries);
            if (obj != null) {
                String lang = "";
                // Scans four day buckets; break leaves only the inner loop, so a live session in a
                // later bucket replaces an earlier label, and with none live the label keeps its
                // initial value.
                for (int i = 0; i < 4; i++) {
                    ArrayList<Session3> categories = (ArrayList<Session3>) obj.getDayBucket(i);
                    for (Session3 s : categories) {
                        if (s.isLive()) {
                            lang = DataManager.categoryName(s.getCategory()) + "/" + s.getShortName();
                            break;
                        }
                    }
                }
                Intent intent = new Intent(activity, MediaPlayerService.class);
                intent.putExtra(activity.getString(R.string.session_media_packet_url), mediaUrl);
                intent.putExtra(activity.getString(R.string.audio_language), lang);
                activity.startService(intent);
                // State is recorded only after the service start call, and only when an entry was
                // found.
                DataManager.getInstance().setLiveMode(true);
                DataManager.getInstance().setStreaming(true);
                DataManager.getInstance().setSortOrder(retries);
                DataManager.getInstance().setUserLanguage(lang);
            }
        }
	}

}
