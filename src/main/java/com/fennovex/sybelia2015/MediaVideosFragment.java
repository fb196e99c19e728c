package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.util.List;

/**
 * Fragment form of the video list, reloaded through loadContent.
 */
public class MediaVideosFragment extends Fragment {
	// Data
	boolean latest = true;

	int eventId = 1;
	int mediaType;
	List videos;

	StatusViewManager loader;

	/**
	 * The cast must match the layout variant. Mini tablets get a GridView with this id, and other
	 * devices a ListView.
	 */
	void populateList(View view) {
		if (view != null) {
			if (DeviceUtils.isXLargeScreen(((Context) getActivity())))
				((ListView) view.findViewById(R.id.listview)).setAdapter(new MediaVideosAdapter(this));
			else {
				if (DeviceUtils.isLargeScreen(((Context) getActivity())))
					((GridView) view.findViewById(R.id.listview)).setAdapter(new MediaVideosAdapter(this));
				else
					((ListView) view.findViewById(R.id.listview)).setAdapter(new MediaVideosAdapter(this));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.media_videos, null);

		// Initialize loader
		loader = new StatusViewManager(getActivity(), (ViewGroup) view.findViewById(R.id.status_layout), view.findViewById(R.id.listview));
		loader.setRetryListener(new MediaVideosRefreshListener(this));

		// If we must show a specific event
		if (!latest) {
			// Event mode starts on type 3.
			mediaType = 3;

			// Get the content data
			videos = DataManager.getInstance().getResultsFor(eventId, mediaType);

			// If there is no data available
			if (videos == null) {
				DataManager.getInstance().requestContentVideos(getActivity(), eventId, mediaType, new MediaVideosLoadCallback(this));

				// Show loading
				loader.showContent();
			}
			else {
				// Display the data
				populateList(view);

				loader.showPlaceholder();
			}
		}
		// If this is the current season
		else {
			// Hide championship buttons
			view.findViewById(R.id.champ_layout).setVisibility(View.GONE);

			// Get the content data
			videos = DataManager.getInstance().getTeams();

			// If there is no data available
			if (videos == null) {
				// Get new data from the Web
				DataManager.getInstance().requestLatestVideos(getActivity(), new MediaVideosLoadCallback(this));

				// Show loading indicator
				loader.showContent();
			}
			else {
				// Display the data
				populateList(view);

				loader.showPlaceholder();
			}
		}

		view.findViewById(R.id.photo_championship_01).setOnClickListener(new MediaVideosFilterClickListener(this, 3));
		view.findViewById(R.id.photo_championship_02).setOnClickListener(new MediaVideosFilterClickListener(this, 2));
		view.findViewById(R.id.photo_championship_03).setOnClickListener(new MediaVideosFilterClickListener(this, 1));

		// For tablets
		if (DeviceUtils.isXLargeScreen(((Context) getActivity())))
			view.findViewById(R.id.header_back).setOnClickListener(new MediaVideosScrollToTopListener(this));

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		com.flurry.android.FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");

		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		com.flurry.android.FlurryAgent.onEndSession(getActivity());
	}

	// Methods
	public void loadContent(boolean latest, int eventId) {
		// With latest true, the previous eventId is kept.
		this.latest = latest;

		if (!this.latest)
			this.eventId = eventId;

		// With no view, only the fields change, and onCreateView reads them later.
		View view = getView();

		if (view != null) {
			if (!this.latest) {
				view.findViewById(R.id.champ_layout).setVisibility(View.VISIBLE);
				mediaType = 3;

				// Get the content data
				videos = DataManager.getInstance().getResultsFor(this.eventId, mediaType);

				// If there is no data available
				if (videos == null) {
					DataManager.getInstance().requestContentVideos(getActivity(), this.eventId, mediaType, new MediaVideosLoadCallback(this));

					// Show loading
					loader.showContent();
				}
				else {
					// Display the data
					populateList(view);

					loader.showPlaceholder();
				}
			}
			else {
				// Hide championship buttons
				view.findViewById(R.id.champ_layout).setVisibility(View.GONE);

				// Get the content data
				videos = DataManager.getInstance().getTeams();

				// If there is no data available
				if (videos == null) {
					// Get new data from the Web
					DataManager.getInstance().requestLatestVideos(getActivity(), new MediaVideosLoadCallback(this));

					// Show loading indicator
					loader.showContent();
				}
				else {
					// Display the data
					populateList(view);

					loader.showPlaceholder();
				}
			}
		}
	}
}
