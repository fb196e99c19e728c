package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import java.util.List;

/**
 * Video list for one event, or for the latest videos when the "Latest" extra is true.
 */
public class MediaVideosActivity extends Activity {
	// Data
	boolean latest;
	int eventId;
	int mediaType;
	List videos;

	StatusViewManager loader;
	/**
	 * Set to false in onSaveInstanceState and back to true in onRestart.
	 */
	boolean isForeground = true;

	// Methods
	final void populateList() {
		((ListView) findViewById(R.id.listview)).setAdapter(new VideoListAdapter(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tablets are locked to landscape and phones to portrait.
		if (DeviceUtils.isXLargeScreen(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must run before setContentView, or the window feature request
		// fails.
		setContentView(R.layout.media_videos);

		// Initialize loader
		loader = new StatusViewManager(this, (ViewGroup) findViewById(R.id.status_layout), findViewById(R.id.listview));
		loader.setRetryListener(new MediaVideosActivityClickListener(this));

		// Does expect arguments to be passed
		latest = getIntent().getExtras().getBoolean("Latest", false);

		// IF we must show a specific event
		if (!latest) {
			// Get the event ID
			eventId = getIntent().getExtras().getInt("Event");

			// Type 3 is shown first for a specific event.
			mediaType = 3;

			// Get the content data
			videos = DataManager.getInstance().getResultsFor(eventId, mediaType);

			// If there is no data available
			if (videos == null) {
				// Get the data from the Web
				DataManager.getInstance().requestContentVideos(this, eventId, mediaType, new VideosLoadCallback2(this));

				// Show loading
				loader.showContent();
			}
			else {
				// Display the data
				populateList();

				loader.showPlaceholder();
			}
		}
		// If this is the current season
		else {
			// Hide championship buttons
			findViewById(R.id.champ_layout).setVisibility(View.GONE);

			// Get the content data
			videos = DataManager.getInstance().getTeams();

			// If there is no data available
			if (videos == null) {
				// Get new data from the Web
				DataManager.getInstance().requestLatestVideos(this, new VideosLoadCallback2(this));

				// Show loading indicator
				loader.showContent();
			}
			else {
				// Display the data
				populateList();

				loader.showPlaceholder();
			}
		}

		// The buttons are wired in both modes, although in latest mode the bar is hidden.
		findViewById(R.id.photo_championship_01).setOnClickListener(new VideoChampionshipClickListener(this, 3));
		findViewById(R.id.photo_championship_02).setOnClickListener(new VideoChampionshipClickListener(this, 2));
		findViewById(R.id.photo_championship_03).setOnClickListener(new VideoChampionshipClickListener(this, 1));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		isForeground = true;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		isForeground = false;
	}

	@Override
	protected void onStart() {
		super.onStart();

		com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();

		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
