/*
 * Shows a team page built from the Round record DataManager returns for the team and championship
 * ids in the intent: title, colored header, description, image, a rider grid and a sponsor grid
 * per group. onCreate either asks DataManager to load team info with a TeamInfoCallback bound to
 * this activity, or, when the record is marked finished and matches the device language, renders
 * it at once through showTeam. Two fragments, a team page and a bike view, are added into their
 * containers on first creation only. Riders fill rows of one column (two on extra-large screens);
 * sponsors fill rows of two (three), padded with blank cells.
 */
package com.fennovex.sybelia2015;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.flurry.android.FlurryAgent;
import com.sybelia.model.Group;
import com.sybelia.model.Round;
import com.sybelia.model.Session2;
import com.sybelia.model.Sponsor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TeamInfoActivity extends FragmentActivity {

	private HashMap teamCache = new HashMap();
	int teamId;
	int championshipId;
	boolean visible = true;

	/**
	 * The Round getters stand in for team fields. getName is the title, getLaps the background
	 * color, getCircuit an HTML description, getStartDate the image URL, getEndDate the URL given
	 * to the image click listener, getDrivers the riders and getResults the groups.
	 */
	void showTeam(Round event) {
		TextView shortNameTextView = (TextView) findViewById(R.id.scrollTypeTextView);
		shortNameTextView.setText(event.getName());
		shortNameTextView = (TextView) findViewById(R.id.teamNameTextView);
		shortNameTextView.setText(event.getName());
		// setBackground exists from Jelly Bean on; older releases use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			findViewById(R.id.teamLayout).setBackground(new ColorDrawable(event.getLaps()));
		} else {
			findViewById(R.id.teamLayout).setBackgroundDrawable(new ColorDrawable(event.getLaps()));
		}

		String desc = event.getCircuit();
		if (desc != null && !desc.equals("")) {
			TextView description = (TextView) findViewById(R.id.descriptionTextView);
			description.setVisibility(View.VISIBLE);
			// Html.fromHtml strips the markup, and trim removes whitespace left around the text.
			description.setText(Html.fromHtml(event.getCircuit()).toString().trim());
		} else {
			findViewById(R.id.teamNoteLayout).setVisibility(View.GONE);
		}

		// With no image URL, the image, its progress bar and the team actions are all hidden.
		String url = event.getStartDate();
		if (url != null && !url.equals("")) {
			AsyncImageView image = (AsyncImageView) findViewById(R.id.teamImageView);
			ProgressBar pb = (ProgressBar) findViewById(R.id.teamProgressBar);
			image.setProgressBar(pb);
			image.setImageUrl(url);
			String imageUrl = event.getEndDate();
			View eventImgView = findViewById(R.id.eventImageView);
			eventImgView.setVisibility(View.VISIBLE);
			eventImgView.setOnClickListener(new TeamImageClickListener(this, imageUrl));
		} else {
			findViewById(R.id.eventImageView).setVisibility(View.GONE);
			findViewById(R.id.teamProgressBar).setVisibility(View.GONE);
			findViewById(R.id.teamActions).setVisibility(View.GONE);
		}
		LinearLayout paddockLayout = (LinearLayout) findViewById(R.id.paddockLayout);

		List<Group> teamInfoList = event.getResults();

		View ridersHeader = getLayoutInflater().inflate(R.layout.paddock_item_header, null);
		TextView ridersHeaderTextView = (TextView) ridersHeader.findViewById(R.id.headerTextView);
		ridersHeaderTextView.setText(R.string.riders);
		paddockLayout.addView(ridersHeader);

		List<Session2> teamListItems = event.getDrivers();
		int columns;

		LinearLayout row = null;
		int j;
		if (DeviceUtils.isXLargeScreen(this)) {
			columns = 2;
		} else {
			columns = 1;
		}
		j = 0;
		// j counts the free slots in the current row. At 0 a new row is added and j is reset to
		// columns. For example, 3 riders in 2 columns give rows of 2 and 1. This rider grid's last
		// row is not padded.
		Iterator iSession = teamListItems.iterator();
		while (true) {
			if (!iSession.hasNext())
				break;
			Session2 teamListItem = (Session2) iSession.next();
			// Start a new row once the current one is full
			if (j == 0) {
				row = new LinearLayout(this);
				row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				row.setGravity(Gravity.LEFT);
				paddockLayout.addView(row);
				j = columns;
			}
			View teamItem = getLayoutInflater().inflate(R.layout.paddock_rider_item, null);
			teamItem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1));
			((TextView) teamItem.findViewById(R.id.name)).setText(teamListItem.getName());
			((TextView) teamItem.findViewById(R.id.number)).setText(teamListItem.getDescription());
			((TextView) teamItem.findViewById(R.id.venue)).setText(teamListItem.getVenue());
			AsyncImageView riderImage = (AsyncImageView) teamItem.findViewById(R.id.face);
			ProgressBar progressBar = (ProgressBar) teamItem.findViewById(R.id.riderProgressBar);
			riderImage.setProgressBar(progressBar);
			// The thumbnail URL ends with the rider's getSequence value; the number image URL uses
			// getStartTime and then getSequence.
			riderImage.setImageUrl("http://appdata.example/API_KEY/riderthumbnail/"
					+ teamListItem.getSequence());
			riderImage.setScaleType(ScaleType.CENTER_CROP);
			((ImageView) teamItem.findViewById(R.id.flagImageView))
					.setImageResource(DeviceUtils.getCountryFlagResource(teamListItem.getCountry()));
			
			String riderNumberUrl = "http://appdata.example/API_KEY/ridernumber/"
					+ teamListItem.getStartTime() + "/" + String.valueOf(teamListItem.getSequence());
			((AsyncImageView) teamItem.findViewById(R.id.numberImageView)).setImageUrl(riderNumberUrl);
			View checkboxImageView = teamItem.findViewById(R.id.checkboxImageView);
			// The checkbox listener gets the rider's sequence value.
			checkboxImageView.setOnClickListener(new TeamRiderClickListener(this, teamListItem
					.getSequence()));
			row.addView(teamItem);
			j--;
		}

		for (Group teamInfo : teamInfoList) {
			// Groups named "Riders" or "Rider" are skipped, since riders are already drawn above.
			if (!teamInfo.getName().equals("Riders") && !teamInfo.getName().equals("Rider")) {
				View teamHeader = getLayoutInflater().inflate(R.layout.paddock_item_header, null);
				TextView headerTextView = (TextView) teamHeader.findViewById(R.id.headerTextView);
				headerTextView.setText(teamInfo.getName().toUpperCase(Locale.US));
				paddockLayout.addView(teamHeader);
				List<Sponsor> sponsorItems = teamInfo.getEntries();

				if (DeviceUtils.isXLargeScreen(this)) {
					columns = 3;
				} else {
					columns = 2;
				}
				// j restarts at 0 for each group, so every group begins on a new row.
				j = 0;
				for (Sponsor sponsorItem : sponsorItems) {
					if (j == 0) {
						row = new LinearLayout(this);
						row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
						row.setGravity(Gravity.LEFT);
						paddockLayout.addView(row);
						j = columns;
					}
					LinearLayout sponsorItemLayout = (LinearLayout) getLayoutInflater().inflate(
							R.layout.paddock_sponsor_item, null);
					sponsorItemLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					sponsorItemLayout.setGravity(Gravity.LEFT);
					((TextView) sponsorItemLayout.findViewById(R.id.sponsorName)).setText(sponsorItem.getName());
					((TextView) sponsorItemLayout.findViewById(R.id.url)).setText(sponsorItem.getUrl());
					((AsyncImageView) sponsorItemLayout.findViewById(R.id.image)).setImageUrl(sponsorItem
							.getLogoUrl());

					row.addView(sponsorItemLayout);
					j--;
				}
				// Fill the last row with empty items
				for (; j > 0; j--) {
					LinearLayout sponsorItemLayout = (LinearLayout) getLayoutInflater().inflate(
							R.layout.paddock_sponsor_item, null);
					sponsorItemLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					sponsorItemLayout.setGravity(Gravity.LEFT);
					row.addView(sponsorItemLayout);
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceUtils.isXLargeScreen(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scroll_type);
		// Content and error boxes start hidden; the loading box stays until the team is shown.
		findViewById(R.id.contentLayout).setVisibility(View.GONE);
		findViewById(R.id.error_box).setVisibility(View.GONE);

		findViewById(R.id.retryButton).setOnClickListener(new TeamInfoLoadClickListener(this));
		// The team page and bike fragments read the same TeamId and ChampionshipId extras.
		if (savedInstanceState == null) {
			// Added only on first creation. After recreation the fragment manager restores them,
			// and adding them again would duplicate them.
			getSupportFragmentManager().beginTransaction().add(R.id.team_page_container, new TeamInfoTeamFragment())
					.add(R.id.team_bike_container, new BikeInfoTeamFragment()).commit();
		}

		// Both ids default to -1 when the extra is absent.
		teamId = getIntent().getIntExtra("TeamId", -1);
		championshipId = getIntent().getIntExtra("ChampionshipId", -1);
		DataManager dataManager = DataManager.getInstance();
		Round event = dataManager.findResult(teamId, championshipId);
		// Reload when the team is not loaded yet or was loaded in another language
		if (!event.getFinished() || !DeviceInfo.getLanguageCode().equals(event.getNote())) {
			// The request is keyed by event.getSeason(), and the content box stays hidden on this
			// path.
			dataManager.requestTeamInfo(this, event.getSeason(), new TeamInfoCallback(this));
		} else {
			showTeam(event);
			findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.loading_box).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onRestart() {
		super.onRestart();
		visible = true;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		visible = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		// The analytics session is ended before super.onStop runs, the reverse of onStart's order.
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
