package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sybelia.model.Results;

import java.util.List;

/**
 * Photo grid for either the latest photos or one event's photos. The event's position decides
 * whether championship buttons are shown or a mix of all three types is loaded.
 */
public class MediaPhotosFragment extends Fragment {

	// Event id
	int eventId = 1;

	/**
	 * When true, eventId is ignored and the latest photos are shown. When false, the event whose
	 * position equals eventId is shown.
	 */
	boolean latest = true;

	StatusViewManager loader;

	private GridView gridView;
	int championshipId;
	List items;

	/**
	 * Incremented once for each type load started with PhotosLoadCallback2, so it can reach 3
	 * when none of the types 3, 2 and 1 are cached.
	 */
	int pendingRequests;
	int retryCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout parameters of the container are not applied to the inflated
		// view.
		View view = inflater.inflate(R.layout.media_photos, null);

		Results currentEvent = null;

		// There is no break, so if several events share the position, the last one wins.
		// currentEvent is only read when latest is false.
		for (Results e : (List<Results>) DataManager.getInstance().getRiders()) {
			// If this is the selected event
			if (e.getPosition() == eventId)
				// Save the current event
				currentEvent = e;
		}

		// The grid is passed as the content view, so showLoading and showContent switch between
		// the status layout and the grid.
		loader = new StatusViewManager(getActivity(), (ViewGroup) view.findViewById(R.id.status_layout), view.findViewById(R.id.photosGrid));
		loader.setRetryListener(new PhotosRefreshListener(this));

		gridView = (GridView) view.findViewById(R.id.photosGrid);
		// Padding is given in dp and rounded to pixels. At density 1.5, 80dp gives 80 * 1.5 + 0.5
		// = 120.5, which becomes 120 px.
		float scale = getActivity().getResources().getDisplayMetrics().density;
		if (DeviceUtils.isXLargeScreen(((Context) getActivity())))
			gridView.setPadding(0, (int) (80 * scale + 0.5f), 0, 0);
		else {
			// Tablets are tested first, so a device reported as both gets 80dp rather than 180dp.
			if (DeviceUtils.isLargeScreen(((Context) getActivity())))
				gridView.setPadding(0, (int) (180 * scale + 0.5f), 0, 0);
			else
				gridView.setPadding(0, (int) (120 * scale + 0.5f), 0, 0);
		}

		// If the current season is selected
		if (latest)
			view.findViewById(R.id.champ_layout).setVisibility(View.GONE);
		else {
			// Positions below 1000 get per-championship browsing, starting on type 3. Other
			// positions show a mix of types 3, 2 and 1.
			if (currentEvent.getPosition() < 1000) {
				view.findViewById(R.id.champ_layout).setVisibility(View.VISIBLE);
				championshipId = 3;

				// This overrides the device padding set above while the championship bar is
				// visible.
				gridView.setPadding(0, 0, 0, 0);
			}
			else
				view.findViewById(R.id.champ_layout).setVisibility(View.GONE);
		}

		view.findViewById(R.id.photo_championship_01).setOnClickListener(new PhotoChampionshipClickListener(this, 3));
		view.findViewById(R.id.photo_championship_02).setOnClickListener(new PhotoChampionshipClickListener(this, 2));
		view.findViewById(R.id.photo_championship_03).setOnClickListener(new PhotoChampionshipClickListener(this, 1));

		view.findViewById(R.id.photo_girls_on).setOnClickListener(new PhotoGirlsToggleListener(this, false));
		view.findViewById(R.id.photo_girls_off).setOnClickListener(new PhotoGirlsToggleListener(this, true));

		// For tablets
		if (DeviceUtils.isXLargeScreen(((Context) getActivity())))
			view.findViewById(R.id.photos_header_back).setOnClickListener(new PhotoScrollToTopListener(this));

		// Get the selected event and the current championship
		if (latest) {
			// Get the data
			items = DataManager.getInstance().getStandings();

			// If there was no data available
			if (items == null) {
				// Get data from the server
				DataManager.getInstance().requestLatestPhotos(getActivity(), new PhotosReloadCallback(this));

				view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

				// Waiting for data from the server
				loader.showContent();
			}
			else {
				// If there's no items to show
				if (items.size() == 0)
					view.findViewById(R.id.no_content_text_view).setVisibility(View.VISIBLE);
				else
					view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

				// populateGrid reads items.size(), so it is only reached once items is known to be
				// non-null.
				populateGrid(view);

				loader.showPlaceholder();
			}
		}
		else {
			if (currentEvent.getPosition() < 1000) {
				// Get the data for the selected championship
				items = DataManager.getInstance().getPhotos(eventId, championshipId);

				// If the data was not available
				if (items == null) {
					// Get the data from the server
					DataManager.getInstance().loadPhotos(getActivity(), eventId, championshipId, new PhotosReloadCallback(this));

					view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

					// Waiting for data from the server
					loader.showContent();
				}
				else {
					// If there's no items to show
					if (items.size() == 0)
						view.findViewById(R.id.no_content_text_view).setVisibility(View.VISIBLE);
					else
						view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

					populateGrid(view);

					loader.showPlaceholder();
				}
			}
			else {
				// The mix is built only when all three types are cached. Otherwise each missing
				// type is loaded separately.
				List photos3 = DataManager.getInstance().getPhotos(eventId, 3);
				List photos2 = DataManager.getInstance().getPhotos(eventId, 2);
				List photos1 = DataManager.getInstance().getPhotos(eventId, 1);

				// If there was no data available
				if (photos3 == null || photos2 == null || photos1 == null) {
					// If the data for this championship wasn't available
					if (photos3 == null) {
						// The count is raised before the load starts, in case the callback runs
						// during loadPhotos.
						pendingRequests++;

						// Get data from the server
						DataManager.getInstance().loadPhotos(getActivity(), eventId, 3, new PhotosLoadCallback2(this));

						view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

						// Waiting for data from the server
						loader.showContent();
					}

					// If the data for this championship wasn't available
					if (photos2 == null) {
						pendingRequests++;

						// Get data from the server
						DataManager.getInstance().loadPhotos(getActivity(), eventId, 2, new PhotosLoadCallback2(this));

						view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

						// Waiting for data from the server
						loader.showContent();
					}

					// If the data for this championship wasn't available
					if (photos1 == null) {
						pendingRequests++;

						// Get data from the server
						DataManager.getInstance().loadPhotos(getActivity(), eventId, 1, new PhotosLoadCallback2(this));

						view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

						// Waiting for data from the server
						loader.showContent();
					}
				}
				else {
					// Get the new mix
					items = DataManager.getInstance().getAllStandings(eventId);

					// If there's no items to show
					if (items.size() == 0)
						view.findViewById(R.id.no_content_text_view).setVisibility(View.VISIBLE);
					else
						view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

					populateGrid(view);

					loader.showPlaceholder();
				}
			}
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		com.flurry.android.FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onDetach() {
		com.flurry.android.FlurryAgent.onEndSession(getActivity());

		super.onDetach();
	}

	/**
	 * Stores the selection even when there is no view yet, so a later onCreateView uses it. In
	 * latest mode the previous eventId is kept.
	 */
	public void loadContent(boolean latest, int eventId) {
		this.latest = latest;

		if (!this.latest)
			this.eventId = eventId;

		// If the view is null, only the fields change and nothing is loaded here.
		View view = getView();

		if (view != null) {
			Results currentEvent = null;

			for (Results e : (List<Results>) DataManager.getInstance().getRiders()) {
				// If this is the selected event
				if (e.getPosition() == this.eventId)
					// Save the current event
					currentEvent = e;
			}

			// Current season is selected
			if (this.latest) {
				// The device padding is set again because a per-championship event may have zeroed
				// it.
				float scale = getActivity().getResources().getDisplayMetrics().density;
				if (DeviceUtils.isXLargeScreen(((Context) getActivity())))
					gridView.setPadding(0, (int) (80 * scale + 0.5f), 0, 0);
				else {
					if (DeviceUtils.isLargeScreen(((Context) getActivity())))
						gridView.setPadding(0, (int) (180 * scale + 0.5f), 0, 0);
					else
						gridView.setPadding(0, (int) (120 * scale + 0.5f), 0, 0);
				}

				view.findViewById(R.id.champ_layout).setVisibility(View.GONE);

				// Get the data
				items = DataManager.getInstance().getStandings();

				// If there was no data available
				if (items == null) {
					// Get data from the server
					DataManager.getInstance().requestLatestPhotos(getActivity(), new PhotosReloadCallback(this));

					view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

					// Waiting for data from the server
					loader.showContent();
				}
				else {
					// If there's no items to show
					if (items.size() == 0)
						view.findViewById(R.id.no_content_text_view).setVisibility(View.VISIBLE);
					else
						view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

					populateGrid(view);

					loader.showPlaceholder();
				}
			}
			else {
				if (currentEvent.getPosition() < 1000) {
					gridView.setPadding(0, 0, 0, 0);

					view.findViewById(R.id.champ_layout).setVisibility(View.VISIBLE);

					// Each event change starts again on type 3, whichever button was chosen
					// before.
					championshipId = 3;

					// Get the data for the selected championship
					items = DataManager.getInstance().getPhotos(this.eventId, championshipId);

					// If the data was not available
					if (items == null) {
						// Get the data from the server
						DataManager.getInstance().loadPhotos(getActivity(), this.eventId, championshipId, new PhotosReloadCallback(this));

						view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

						// Waiting for data from the server
						loader.showContent();
					}
					else {
						// If there's no items to show
						if (items.size() == 0)
							view.findViewById(R.id.no_content_text_view).setVisibility(View.VISIBLE);
						else
							view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

						populateGrid(view);

						loader.showPlaceholder();
					}
				}
				else {
					// Mixed events hide the championship bar, so the header padding is restored as
					// in latest mode.
					float scale = getActivity().getResources().getDisplayMetrics().density;
					if (DeviceUtils.isXLargeScreen(((Context) getActivity())))
						gridView.setPadding(0, (int) (80 * scale + 0.5f), 0, 0);
					else {
						if (DeviceUtils.isLargeScreen(((Context) getActivity())))
							gridView.setPadding(0, (int) (180 * scale + 0.5f), 0, 0);
						else
							gridView.setPadding(0, (int) (120 * scale + 0.5f), 0, 0);
					}

					view.findViewById(R.id.champ_layout).setVisibility(View.GONE);

					List photos3 = DataManager.getInstance().getPhotos(this.eventId, 3);
					List photos2 = DataManager.getInstance().getPhotos(this.eventId, 2);
					List photos1 = DataManager.getInstance().getPhotos(this.eventId, 1);

					// If there was no data available
					if (photos3 == null || photos2 == null || photos1 == null) {
						// If the data for this championship wasn't available
						if (photos3 == null) {
							pendingRequests++;

							// Get data from the server
							DataManager.getInstance().loadPhotos(getActivity(), this.eventId, 3, new PhotosLoadCallback2(this));

							view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

							// Waiting for data from the server
							loader.showContent();
						}

						// If the data for this championship wasn't available
						if (photos2 == null) {
							pendingRequests++;

							// Get data from the server
							DataManager.getInstance().loadPhotos(getActivity(), this.eventId, 2, new PhotosLoadCallback2(this));

							view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

							// Waiting for data from the server
							loader.showContent();
						}

						// If the data for this championship wasn't available
						if (photos1 == null) {
							pendingRequests++;

							// Get data from the server
							DataManager.getInstance().loadPhotos(getActivity(), this.eventId, 1, new PhotosLoadCallback2(this));

							view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

							// Waiting for data from the server
							loader.showContent();
						}
					}
					else {
						// Get the new mix
						items = DataManager.getInstance().getAllStandings(this.eventId);

						// If there's no items to show
						if (items.size() == 0)
							view.findViewById(R.id.no_content_text_view).setVisibility(View.VISIBLE);
						else
							view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

						populateGrid(view);

						loader.showPlaceholder();
					}
				}
			}
		}
	}

	/**
	 * Requires items to be non-null. A null view does nothing. A new adapter is set each time.
	 */
	void populateGrid(View view) {
		if (view != null) {
			if (items.size() == 0)
				view.findViewById(R.id.no_content_text_view).setVisibility(View.VISIBLE);
			else
				view.findViewById(R.id.no_content_text_view).setVisibility(View.GONE);

			// Hide loading indicator
			view.findViewById(R.id.photosLoadingIndicator).setVisibility(View.GONE);

			((GridView) view.findViewById(R.id.photosGrid)).setAdapter(new PhotoGridAdapter(this));
		}
	}
}
