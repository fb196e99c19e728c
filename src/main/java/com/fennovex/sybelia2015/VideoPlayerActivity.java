/*
 * Plays one video, either from a direct "URL" extra or from an item picked by "VideoIndex" out of
 * one of three DataManager lists chosen by the "Latest" and "LatestMedia" flags. The chosen
 * LocalizedString maps keys to URLs. If it has one entry, that URL is played at once; if it has
 * more, a RecyclerView with LanguageAdapter lets the user pick. Playback always goes through
 * playVideo, which hides the picker and starts RedirectResolveTask. Any NullPointerException
 * during the lookup sends the user back to SplashActivity. onStart and onStop open and close a
 * Flurry session and may end a timed play event.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.sybelia.model.LocalizedString;
import com.sybelia.model.Rider;

import java.util.Hashtable;
import java.util.List;

public class VideoPlayerActivity extends Activity {
    /**
     * Read from the "FlurryPrefix" extra; onStop builds the timed event name from it.
     */
    String flurryPrefix;
    /**
     * Checked and reset in onStop, so a timed play event is ended at most once per time the flag
     * is set.
     */
    boolean playedVideo;

    LanguageAdapter playlistAdapter;

    /**
     * Hides the language picker before resolving, so the picker does not stay visible once a
     * choice is made. The feed goes into the task's constructor, and execute receives an empty
     * array.
     */
    final void playVideo(String feed) {
        findViewById(R.id.langlayout).setVisibility(View.GONE);
        new RedirectResolveTask(this, feed).execute(new Void[0]);
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_player);

        flurryPrefix = getIntent().getStringExtra("FlurryPrefix");

        //如果直接传来的URL则直接播放
        String URL = getIntent().getStringExtra("URL");
        if (URL != null) {
            playVideo(URL);
        } else {
            // "Latest" selects the favorites list; otherwise "LatestMedia" selects the teams list;
            // otherwise the results for the "eventId" and "championshipId" extras are used.
            boolean showLatestVideo = getIntent().getBooleanExtra("Latest", false);

             //点击的是第几个媒体
            int index = getIntent().getIntExtra("VideoIndex", -1);
            // Without "VideoIndex" there is nothing to pick, so the activity closes right away.
            if (index == -1) {
                finish();
                return;
            }

            LocalizedString rowItem;
            try {

                if (showLatestVideo) {
                    // The index must be below the list size: with 3 favorites, indexes 0 to 2 are
                    // accepted and 3 closes the activity.
                    if (DataManager.getInstance().getFavorites().size() <= index) {
                        finish();
                        return;
                    }
                    rowItem = ((Rider)DataManager.getInstance().getFavorites().get(index)).getFeed();
                } else {
                    boolean showLatestMedia = getIntent().getBooleanExtra("LatestMedia", false);
                    if (showLatestMedia) {
                        if (DataManager.getInstance().getTeams().size() <= index) {
                            finish();
                            return;
                        }
                        rowItem = (LocalizedString)DataManager.getInstance().getTeams().get(index);
                    } else {
                        int QRacelocation = getIntent().getIntExtra("eventId", -1);
                        int categoryClassID = getIntent().getIntExtra("championshipId", -1);
                        List results = DataManager.getInstance().getResultsFor(QRacelocation, categoryClassID);
                        // A null results list is handled here too, unlike the other two lists,
                        // whose null cases fall into the catch below.
                        if (results == null || results.size() <= index) {
                            finish();
                            return;
                        }
                        rowItem = (LocalizedString)results.get(index);
                    }
                }

                Hashtable<String, String> rowItemValues = rowItem.getValues();

                //列表只有一个视频直接播放 否则就弹出视频列表 供用户选择
                if (rowItemValues.size() == 1) {
                    // With exactly one entry its only value is the URL, and onCreate returns
                    // without setting up the picker views.
                    playVideo((String) rowItemValues.values().toArray()[0]);
                    return;
                }

                findViewById(R.id.language_picker_button).setOnClickListener(new LanguageButtonClickListener(this));

                RecyclerView playlist = (RecyclerView)findViewById(R.id.langpicker);
                playlist.setHasFixedSize(true);
                LinearLayoutManager playlistLayoutManager = new LinearLayoutManager(this);
                playlist.setLayoutManager(playlistLayoutManager);

                playlistAdapter = new LanguageAdapter(this, rowItemValues);
                playlist.setAdapter(playlistAdapter);
            } catch (NullPointerException npe) {
                Intent launch = new Intent(this, SplashActivity.class);
                launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launch);
                finish();
                return;
            }
        }

        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An empty prefix skips the event. Otherwise the name is the prefix plus "Video/Play", so
        // a prefix "News" ends "NewsVideo/Play".
        if (playedVideo && !flurryPrefix.equals("")) {
            com.flurry.android.FlurryAgent.endTimedEvent(flurryPrefix+"Video/Play");
            playedVideo = false;
        }

        // Ends the Flurry session opened in onStart, after any timed event has been closed.
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
