/*
 * Shows a preloader screen, then starts the video player with the first inside-video entry. If the
 * entries are not loaded yet, it asks DataManager to request them with a PreVideoLoadCallback. If
 * they are loaded but empty, it shows an error message in the status panel instead of playing.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import com.sybelia.model.LocalizedString;

import java.util.List;

public class InsideSybeLiaPreVideoActivity extends Activity {
    StatusViewManager messagePanel;
    /**
     * Cleared in onSaveInstanceState and set again in onRestart; this class never reads it.
     */
    boolean isActive = true;

    /**
     * Requires a non-null event list. An empty list shows the "cannot retrieve video" message and
     * keeps the activity open. Otherwise the first entry's text becomes the "URL" extra, together
     * with the "IM/" prefix, and this activity finishes so that going back skips the preloader.
     */
    final void launchVideo() {
        List<LocalizedString> events;
        String videoHREF;
        Intent intent;

        events = DataManager.getInstance().getEvents();
        if (events.size() == 0) {
            messagePanel.showMessage(getResources().getString(R.string.cannot_retrieve_video), true);
        }
        else {
            videoHREF = events.get(0).getText();
            Log.e("url del video", videoHREF);
            intent = new Intent(InsideSybeLiaPreVideoActivity.this, VideoPlayerActivity.class);
            intent.putExtra("URL", videoHREF);
            intent.putExtra("FlurryPrefix", "IM/");
            InsideSybeLiaPreVideoActivity.this.startActivity(intent);
            InsideSybeLiaPreVideoActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isXLargeScreen(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The title-bar feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preloader);

        messagePanel = new StatusViewManager(this, (ViewGroup)findViewById(R.id.root), findViewById(R.id.status_panel));
        messagePanel.showContent();

        DataManager modelData;
        modelData = DataManager.getInstance();
        // Null means the entries were never loaded, so they are requested. An empty list is
        // treated as loaded and handled in launchVideo.
        if (modelData.getEvents() == null) {
            modelData.requestInsideVideo(this, new PreVideoLoadCallback(this));
        }
        else {
            launchVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isActive = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isActive = false;
    }
}
