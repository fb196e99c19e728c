/*
 * Shows one session's classification as inflated rows, and fetches it through DataManager when it
 * isn't cached. onCreateView reads the arguments and builds the layout and its StatusViewManager.
 * It then either sends a classification request with a SessionResultRequestCallback bound to this
 * fragment, or fills the rows at once on a cache hit. For a "RAC" session the "RAC2"
 * classification is preferred, falling back to "RAC". showLoading and showContent swap the
 * progress, content and error views and also disable or enable the host activity's two tab
 * toggles. Times and gaps are treated as milliseconds.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.model.ClassificationEntry;

import java.util.List;
import java.util.Locale;

public class SessionResultFragment extends Fragment {

	private LayoutInflater inflater;
	private LinearLayout rootLayout;
	String sessionShortName;
	int sessionId;
	String category;
	String eventShortName;
	/**
	 * Wraps the statusLayout and content views of this fragment's layout.
	 */
	StatusViewManager loadingHelper;
	private String sessionName;
	boolean waitingForRac2;

	/**
	 * Also reaches into the host activity to disable both tab toggles, so the fragment must be
	 * attached when this runs.
	 */
	final void showLoading() {
		loadingHelper.showPlaceholder();
		rootLayout.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		rootLayout.findViewById(R.id.content).setVisibility(View.GONE);
		rootLayout.findViewById(R.id.errorLayout).setVisibility(View.GONE);
		getActivity().findViewById(R.id.resultToggleButton).setEnabled(false);
		getActivity().findViewById(R.id.standingToggleButton).setEnabled(false);
	}

	final void showContent() {
		loadingHelper.showPlaceholder();
		rootLayout.findViewById(R.id.progress).setVisibility(View.GONE);
		rootLayout.findViewById(R.id.content).setVisibility(View.VISIBLE);
		rootLayout.findViewById(R.id.errorLayout).setVisibility(View.GONE);
		getActivity().findViewById(R.id.resultToggleButton).setEnabled(true);
		getActivity().findViewById(R.id.standingToggleButton).setEnabled(true);
	}

	/**
	 * Reads only from the DataManager cache, so the list must already be loaded here; size() is
	 * called on it. The "RAC" session reads "RAC2" first and falls back to "RAC", while other
	 * sessions read their own short name.
	 */
	final void populateResults() {
		DataManager dataManager = DataManager.getInstance();
		List<ClassificationEntry> results = null;

		if (!"RAC".equals(sessionShortName)) {
			results = dataManager.getGroupItem(category, eventShortName, sessionShortName);
		} else {
			results = dataManager.getGroupItem(category, eventShortName, "RAC2");
			if (results == null) {
				results = dataManager.getGroupItem(category, eventShortName, "RAC");
			}
		}

		((SessionResultActivity) getActivity()).updateHeader();

		LinearLayout resultsLayout = (LinearLayout) rootLayout.findViewById(R.id.resultsLayout);
		String lap = getResources().getString(R.string.lap2);
		String laps = getResources().getString(R.string.laps);

		for (int i = 0; i < results.size(); i++) {
			ClassificationEntry entry = results.get(i);

			int miliseconds;
			int seconds;
			int minutes;
			String decimalsString = "";
			String milisecondsString = "";

			// Inflated with no parent; the row is attached to resultsLayout at the end of the
			// iteration.
			View item = inflater.inflate(R.layout.session_result_item, null);

			TextView positionTextView = (TextView) item.findViewById(R.id.positionTextView);
			TextView nameTextView = (TextView) item.findViewById(R.id.riderNameTextView);
			TextView teamTextView = (TextView) item.findViewById(R.id.teamTextView);
			ImageView countryImageView = (ImageView) item.findViewById(R.id.countryImageView);
			TextView countryTextView = (TextView) item.findViewById(R.id.countryTextView);
			TextView timeTextView = (TextView) item.findViewById(R.id.timeTextView);
			TextView gapTextView = (TextView) item.findViewById(R.id.gapTextView);

			// The first row is the leader, so its gap area is removed.
			if (i == 0) {
				item.findViewById(R.id.gapLayout).setVisibility(View.GONE);
			}

			// Status 1 shows the numeric position, 14 shows the dnf string, and any other status
			// shows a dash.
			switch (entry.getStatus()) {
				case 1:
					positionTextView.setText(Integer.toString(entry.getPosition()));
					break;
				case 14:
					positionTextView.setText(R.string.dnf);
					break;
				default:
					positionTextView.setText("-");
					break;
			}
			// Large and extra-large screens get the full name; smaller ones get the short name.
			if (DeviceUtils.isXLargeScreen(getActivity())
					|| DeviceUtils.isLargeScreen(getActivity())) {
				nameTextView.setText(entry.getName());
			} else {
				nameTextView.setText(entry.getShortName());
			}
			teamTextView.setText(entry.getTeam());
			countryTextView.setText(entry.getCountry());
			// A flag is set only for a non-empty country. getCountry() must not return null here.
			if (!entry.getCountry().equals("")) {
				int crid = DeviceUtils.getCountryFlagResource(entry.getCountry());
				countryImageView.setImageResource(crid);
			}

			// Example: a time of 95042 gives 42 ms, 35 s and 1 min. The seconds get no padding and
			// the milliseconds get "0", so the text is 1'35.042.
			miliseconds = entry.getTime() % 1000;
			seconds = (entry.getTime() / 1000) % 60;
			minutes = entry.getTime() / 60000;

			if (seconds < 10)
				decimalsString = "0";
			if (miliseconds < 10) {
				milisecondsString = "00";
			} else if (miliseconds < 100) {
				milisecondsString = "0";
			}
			// A time of zero or less leaves the cell empty.
			if (entry.getTime() > 0) {
				timeTextView.setText(minutes + "'" + decimalsString + seconds + "." + milisecondsString
						+ miliseconds);
			} else {
				timeTextView.setText("");
			}

			// Gap type 0 is a time gap, shown only when positive. Type 1 shows the single-lap
			// string, and any other value is printed as a count followed by the plural laps
			// string.
			if (entry.getGapType() == 0) {
				if (entry.getGap() > 0) {
					miliseconds = entry.getGap() % 1000;
					seconds = (entry.getGap() / 1000) % 60;
					minutes = entry.getGap() / 60000;

					decimalsString = "";
					milisecondsString = "";
					if (seconds < 10) {
						decimalsString = "0";
					}
					if (miliseconds < 10) {
						milisecondsString = "00";
					} else if (miliseconds < 100) {
						milisecondsString = "0";
					}
					// Gaps of a minute or more keep only two fraction digits. For example, 65432
					// gives "+1'05.43", and a millisecond part under 10 shows ".00".
					if (minutes > 0) {
						if (miliseconds >= 10) {
							gapTextView.setText("+" + minutes + "'" + decimalsString + seconds + "."
									+ milisecondsString + (miliseconds / 10));
						} else {
							gapTextView.setText("+" + minutes + "'" + decimalsString + seconds + ".00");
						}
					} else {
						// Under a minute the seconds are not padded: 4321 gives "+4.321".
						gapTextView.setText("+" + seconds + "." + milisecondsString + miliseconds);
					}
				}
			}
			else if (entry.getGapType() == 1) {
				gapTextView.setText("1 " + lap);
			}
			else {
				gapTextView.setText(entry.getGapType() + " " + laps);
			}

			resultsLayout.addView(item);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		category = getArguments().getString("Category");
		eventShortName = getArguments().getString("Event Short Name");
		sessionName = getArguments().getString("Session");
		sessionShortName = getArguments().getString("Session Short Name");
		sessionId = getArguments().getInt("Session id");
		
		this.inflater = inflater;
		// Inflated against container for layout parameters but not attached; the fragment manager
		// attaches the returned view.
		rootLayout = (LinearLayout) inflater.inflate(R.layout.session_result_fragment, container, false);
		loadingHelper = new StatusViewManager(this.getActivity(), (ViewGroup) rootLayout
				.findViewById(R.id.statusLayout), (View) rootLayout.findViewById(R.id.content));
		TextView sessionTypeTextView = (TextView) rootLayout.findViewById(R.id.sessionTypeTextView);
		sessionTypeTextView.setText(sessionName.toUpperCase(Locale.US));

		DataManager dataManager = DataManager.getInstance();
		// On a cache miss, a request is made. For "RAC" the request goes for "RAC2", and
		// waitingForRac2 records that; a cached "RAC2" counts as a hit.
		if (dataManager.getGroupItem(category, eventShortName, sessionShortName) == null
				&& !("RAC".equals(sessionShortName)
						&& dataManager.getGroupItem(category, eventShortName, "RAC2") != null)) {
			if ("RAC".equals(sessionShortName)) {
				if ((dataManager.getGroupItem(category, eventShortName, "RAC2") == null)) {
					dataManager.requestClassification(getActivity(), category, eventShortName, "RAC2",
							sessionId, new SessionResultRequestCallback(this));
					waitingForRac2 = true;
				}
				// Hidden with INVISIBLE, so the label keeps its space in the layout.
				rootLayout.findViewById(R.id.sessionTypeTextView).setVisibility(View.INVISIBLE);
			} else {
				dataManager.requestClassification(getActivity(), category, eventShortName,
						sessionShortName, sessionId, new SessionResultRequestCallback(this));
			}
			loadingHelper.showContent();
		} else {
			// Cache hit: the rows are built straight away and showContent re-enables the tab
			// toggles.
			loadingHelper.showPlaceholder();
			populateResults();
			showContent();
		}

		// The retry button and the status helper each get their own listener bound to this
		// fragment.
		Button retryBtn = (Button) rootLayout.findViewById(R.id.retryButton);
		retryBtn.setOnClickListener(new SessionResultClickListener(this));
		loadingHelper.setRetryListener(new SessionResultClickListener(this));

		return rootLayout;
	}

}
