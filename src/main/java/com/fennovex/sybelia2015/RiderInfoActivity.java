/*
 * Shows one rider's details in one of two layouts, picked by DeviceUtils.isXLargeScreen; the rider
 * is chosen by the "RiderId" intent extra. On phones, onCreate fills a short header and then hosts
 * per-tab fragments that showFragment swaps inside fragment_group_content. On extra-large screens,
 * the header and profile block are part of the activity's own layout, updateDetails writes to them
 * directly, and the sub-tabs start at Summary. onCreate either renders the cached Session2 at once
 * or asks DataManager for a full profile and hides the content behind a progress view.
 * updateDetails passes the rider to every cached fragment, so a fragment that is not showing still
 * holds the data when its view is rebuilt.
 */
package com.fennovex.sybelia2015;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.flurry.android.FlurryAgent;
import com.sybelia.model.Session2;
import com.sybelia.model.Standing;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RiderInfoActivity extends FragmentActivity {

	/**
	 * Holds Session2.getStartTime(); value 3 enables the Bike tab, the more button and the
	 * getCategory/getFooter image pair, and 1, 2 and 3 each select a riderPath.
	 */
	int riderId;
	int riderType;
	String riderPath;
	
	/**
	 * The fragment currently attached in fragment_group_content, or null before the first
	 * showFragment call.
	 */
	Fragment currentFragment;
	/**
	 * Formats for the birth line; the second, in year-month-day order, is used only when the
	 * default language is "ja".
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy"); 
	private final SimpleDateFormat japaneseDateFormat = new SimpleDateFormat("yyyy年MMMd日"); 
	/**
	 * Fragments created by showFragment, keyed by tab name, so a tab switch reattaches the same
	 * instance and updateDetails can still reach fragments that are detached.
	 */
	private HashMap fragments = new HashMap();
	/**
	 * Set false by onSaveInstanceState and true again by onRestart, which is the span in which a
	 * fragment transaction commit() would throw IllegalStateException.
	 */
	boolean active = true;

	/**
	 * On extra-large screens fills the whole header: the title is the ordinal string for riderType
	 * followed by name, description and country, as in "<ordinal> - Name Desc (XX)". It then sets
	 * team, flag, designation and a rider-number image. Other screens set only the title, without
	 * the ordinal prefix.
	 */
	private void updateHeader(Session2 riderInfo) {

		if (DeviceUtils.isXLargeScreen(this)) {
			TextView categoryTitle = (TextView) findViewById(R.id.title);
			categoryTitle.setText(getString(DeviceUtils.getOrdinalStringId(riderType)) + " - " + riderInfo.getName() + " " + riderInfo.getDescription() + " (" + riderInfo.getCountry() + ")");
			
			TextView riderDisplayName = (TextView) findViewById(R.id.rider_display_name);
			riderDisplayName.setText(riderInfo.getName() + " " + riderInfo.getDescription());

			TextView riderTeam = (TextView) findViewById(R.id.rider_team);
			riderTeam.setText(riderInfo.getVenue());

			ImageView countryFlag = (ImageView) findViewById(R.id.country_flag);
			countryFlag.setImageResource(DeviceUtils.getCountryFlagResource(riderInfo.getCountry()));
			
			TextView riderDesignation = (TextView) findViewById(R.id.rider_designation);
			riderDesignation.setText(riderInfo.getLocation());
			
			// Only type 3 gets a working more button; other types make the designation single-line
			// and hide the arrow with INVISIBLE, which keeps its space in the layout.
			if (riderType == 3) {
				View moreButton = findViewById(R.id.more_button);
				moreButton.setOnClickListener(new RiderInfoTeamClickListener(RiderInfoActivity.this, riderInfo.getDuration()));
			} else {
				riderDesignation.setTextAppearance(this, R.style.singleLineRiderText);
				View moreArrow = findViewById(R.id.more_arrow);
				moreArrow.setVisibility(View.INVISIBLE);
			}
			
			// The image URL ends with start time and sequence, so a type 3 rider with sequence 46
			// ends in "/3/46".
			String riderNumberUrl = "http://riders.example/API_KEY/ridernumber/" + riderInfo.getStartTime() + "/" + String.valueOf(riderInfo.getSequence());
			AsyncImageView riderImage = (AsyncImageView) findViewById(R.id.rider_image);
			riderImage.setImageUrl(riderNumberUrl);
		} else {
			TextView categoryTitle = (TextView) findViewById(R.id.title);
			categoryTitle.setText(riderInfo.getName() + " " + riderInfo.getDescription() + " (" + riderInfo.getCountry() + ")");
		}
	}
	
	/**
	 * Maps a tab name to the class passed to Fragment.instantiate; "Placements", whose tab
	 * onCreate hides, and any unrecognised name give an empty string.
	 */
	private String fragmentClassName(String tabName) {
		if (tabName.equals("Profile")) {
			return RiderProfileFragment.class.getName();
		} else if (tabName.equals("Placements")) {
			return "";
		} else if (tabName.equals("Summary")) {
			return RiderSummaryFragment.class.getName();
		} else if (tabName.equals("Bike")) {
			return RiderBikeFragment.class.getName();
		} else if (tabName.equals("Biography")) {
			return RiderBiographyFragment.class.getName();
		}
		return "";
	}
	
	/**
	 * Passes the rider to each cached fragment first; a detached fragment only stores it until its
	 * view is rebuilt. Then, on extra-large screens, writes the profile fields, photos, video
	 * buttons and top-three list straight into the activity's layout. That path expects getDate()
	 * and getItems() to be non-null, since both are used without a check.
	 */
	void updateDetails(Session2 rider) {

		RiderProfileFragment profileFragment = (RiderProfileFragment) fragments.get("Profile");
		if (profileFragment != null) {
			profileFragment.setRiderData(rider);
		}
		RiderSummaryFragment summaryFragment = (RiderSummaryFragment) fragments.get("Summary");
		if (summaryFragment != null) {
			summaryFragment.setRiderData(rider);
		}
		RiderBikeFragment bikeFragment = (RiderBikeFragment) fragments.get("Bike");
		if (bikeFragment != null) {
			bikeFragment.setRider(rider);
		}
		RiderBiographyFragment biographyFragment = (RiderBiographyFragment) fragments.get("Biography");
		if (biographyFragment != null) {
			biographyFragment.setRider(rider);
		}		
		
		if (DeviceUtils.isXLargeScreen(this)) {
			
			if (Locale.getDefault().getLanguage().equals("ja")) {
				TextView birth = (TextView) findViewById(R.id.rider_profile_birth);
				birth.setText(rider.getSourceId() + "\n" + japaneseDateFormat.format(rider.getDate()));
			} else {
				TextView birth = (TextView) findViewById(R.id.rider_profile_birth);
				birth.setText(rider.getSourceId() + "\n" + dateFormat.format(rider.getDate()));
			}
			
			TextView height = (TextView) findViewById(R.id.rider_profile_height);
			height.setText(rider.getWidth() + " cm");
			TextView weight = (TextView) findViewById(R.id.rider_profile_weight);
			weight.setText(rider.getHeight() + " kg");
			
			TextView url = (TextView) findViewById(R.id.rider_profile_url);
			url.setText(rider.getImageUrl());
			TextView siteUrl = (TextView) findViewById(R.id.rider_profile_site_url);
			siteUrl.setText(rider.getIconUrl());
			
			if (rider.getTitle() != null) {
				AsyncImageView photo = (AsyncImageView) findViewById(R.id.rider_profile_image);
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.rider_profile_image_progress_bar);
				photo.setProgressBar(progressBar);
				photo.setImageUrl(rider.getTitle());
			}
			
			// Without a video code the button, its progress bar and the play icon are hidden, and
			// nothing here makes them visible again.
			if (rider.getCode() != null) {
				View videoButton = findViewById(R.id.rider_profile_video_button);
				videoButton.setOnClickListener(new RiderInfoImageClickListener(RiderInfoActivity.this, rider.getCode()));
			} else {
				findViewById(R.id.rider_profile_video_button).setVisibility(View.GONE);
				findViewById(R.id.rider_profile_image_progress_bar).setVisibility(View.GONE);
				findViewById(R.id.rider_profile_image_play_button).setVisibility(View.GONE);
			}
			
			// The second image pair comes from getCategory/getFooter for type 3 and from
			// getSource/getSummary otherwise; both values must be non-null, or the whole pair is
			// hidden.
			if (riderType == 3) {
				if (rider.getCategory() != null && rider.getFooter() != null) {
					AsyncImageView photo2 = (AsyncImageView) findViewById(R.id.rider_profile_additional_image);
					ProgressBar progressBar2 = (ProgressBar) findViewById(R.id.rider_profile_additional_image_progress_bar);
					photo2.setProgressBar(progressBar2);
					photo2.setImageUrl(rider.getCategory());
					View videoButton2 = findViewById(R.id.rider_profile_additional_video_button);
					videoButton2.setOnClickListener(new RiderInfoImageClickListener(RiderInfoActivity.this, rider.getFooter()));
				} else {
					findViewById(R.id.rider_profile_additional_video_button).setVisibility(View.GONE);
					findViewById(R.id.rider_profile_additional_image_progress_bar).setVisibility(View.GONE);
					findViewById(R.id.rider_profile_additional_image_play_button).setVisibility(View.GONE);
				}
			} else {
				if (rider.getSource() != null && rider.getSummary() != null) {
					AsyncImageView photo2 = (AsyncImageView) findViewById(R.id.rider_profile_additional_image);
					ProgressBar progressBar2 = (ProgressBar) findViewById(R.id.rider_profile_additional_image_progress_bar);
					photo2.setProgressBar(progressBar2);
					photo2.setImageUrl(rider.getSource());
					View videoButton2 = findViewById(R.id.rider_profile_additional_video_button);
					videoButton2.setOnClickListener(new RiderInfoImageClickListener(RiderInfoActivity.this, rider.getSummary()));
				} else {
					findViewById(R.id.rider_profile_additional_video_button).setVisibility(View.GONE);
					findViewById(R.id.rider_profile_additional_image_progress_bar).setVisibility(View.GONE);
					findViewById(R.id.rider_profile_additional_image_play_button).setVisibility(View.GONE);
				}
			}

			List<Standing> standings = rider.getItems();
			
			int i;
			// Rank 1001 marks the total row that RiderSummaryFragment.populateTable appends, so i
			// stops there; with two real entries plus a total, i ends at 2.
			for (i = 0; i < standings.size(); ++i) {
				// Only the first three entries are shown, and never the total row
				if (i == 3 || standings.get(i).getRank() == 1001) {
					break;
				}
				
				if (i == 0) {
					Standing first = standings.get(0);
					TextView nameView = (TextView) findViewById(R.id.rider_profile_rider_name1);
					nameView.setText(first.getRiderName());
					TextView rivalNumberView = (TextView) findViewById(R.id.rider_profile_rider_rival_number1);
					// A rival number of 0 is shown as a dash.
					if (first.getNumber() == 0) {
						rivalNumberView.setText("-");
					} else {
						rivalNumberView.setText(String.valueOf(first.getNumber()));
					}
				} else if (i == 1) {
					Standing second = standings.get(1);
					TextView nameView = (TextView) findViewById(R.id.rider_profile_rider_name2);
					nameView.setText(second.getRiderName());
					TextView rivalNumberView = (TextView) findViewById(R.id.rider_profile_rider_rival_number2);
					if (second.getNumber() == 0) {
						rivalNumberView.setText("-");
					} else {
						rivalNumberView.setText(String.valueOf(second.getNumber()));
					}
				} else if (i == 2) {
					Standing third = standings.get(2);
					TextView nameView = (TextView) findViewById(R.id.rider_profile_rider_name3);
					nameView.setText(third.getRiderName());
					TextView rivalNumberView = (TextView) findViewById(R.id.rider_profile_rider_rival_number3);
					if (third.getNumber() == 0) {
						rivalNumberView.setText("-");
					} else {
						rivalNumberView.setText(String.valueOf(third.getNumber()));
					}
				}
			}
			
			// Hide the rows that have no entry
			for (int j = i; j < 3; ++j) {
				// j starts where the filling loop stopped, so i = 2 hides only the third container
				// and an empty list hides all three.
				if (j == 0) {
					findViewById(R.id.rider_profile_rider_1_container).setVisibility(View.GONE);
				} else if (j == 1) {
					findViewById(R.id.rider_profile_rider_2_container).setVisibility(View.GONE);
				} else if (j == 2) {
					findViewById(R.id.rider_profile_rider_3_container).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Detaches the current fragment and adds or reattaches the one for tabName in a single
	 * transaction; detach keeps the instance but drops its view. For example, a first call with
	 * "Profile" creates that fragment and adds it with tag "Profile". A later "Summary" detaches
	 * Profile and adds Summary, and going back to "Profile" detaches Summary and reattaches the
	 * cached Profile. Asking for the current tab commits an empty transaction.
	 */
	final void showFragment(String tabName) {
		Fragment fragment = (Fragment) fragments.get(tabName);
		
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentFragment == null) {
			if (fragment == null) {
				fragment = Fragment.instantiate(this, fragmentClassName(tabName));
				fragments.put(tabName, fragment);
				ft.add(R.id.fragment_group_content, fragment, tabName);
			} else {
				ft.attach(fragment);
			}
			currentFragment = fragment;
		} else if (currentFragment != fragment) {
			if (currentFragment != null) {
				ft.detach(currentFragment);
			}
			if (fragment == null) {
				fragment = Fragment.instantiate(this, fragmentClassName(tabName));
				fragments.put(tabName, fragment);
				ft.add(R.id.fragment_group_content, fragment, tabName);
			} else {
				ft.attach(fragment);
			}
			currentFragment = fragment;
		}
		ft.commit();
		// Runs the commit now instead of queuing it, so the switch is done when this method
		// returns.
		getSupportFragmentManager().executePendingTransactions();
	}
	
	/**
	 * Any state other than VISIBLE, including INVISIBLE, turns the overlay on.
	 */
	final void toggleOverlay() {
		View overlayView = (View) findViewById(R.id.overlay);
		if (overlayView.getVisibility() == View.VISIBLE) {
			overlayView.setVisibility(View.GONE);
		} else {
			overlayView.setVisibility(View.VISIBLE);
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
		
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.rider_info);

		// A missing extra yields -1, which is passed on as is; getRiderInfo must return a rider
		// for this id, because its result is used right away.
		riderId = getIntent().getIntExtra("RiderId", -1);
		Session2 riderInfo = DataManager.getInstance().getRiderInfo(riderId);
		riderType = riderInfo.getStartTime();
		if (riderType == 3) {
			riderPath = "RT/MGP/Rider/";
		} else if (riderType == 2) {
			riderPath = "RT/M2/Rider/";
		} else if (riderType == 1) {
			riderPath = "RT/M3/Rider/";
		}

		updateHeader(riderInfo);

		// Phones get back and overlay listeners and a tab row in which Placements is hidden and
		// Bike shows only for type 3; Profile is checked and shown first.
		if (!DeviceUtils.isXLargeScreen(this)) {
			View backView = findViewById(R.id.back);
			backView.setOnClickListener(new RiderInfoBackClickListener(RiderInfoActivity.this));
			
			View overlayView = findViewById(R.id.overlay);
			overlayView.setOnClickListener(new RiderInfoBackClickListener(RiderInfoActivity.this));
			overlayView.setVisibility(View.GONE);
			
			ToggleButton profileTab = (ToggleButton) findViewById(R.id.toggleProfile);
			ToggleButton placementsTab = (ToggleButton) findViewById(R.id.placements_tab);
			ToggleButton summaryTab = (ToggleButton) findViewById(R.id.toggleSummary);
			ToggleButton bikeTab = (ToggleButton) findViewById(R.id.toggleBike);
			ToggleButton biographyTab = (ToggleButton) findViewById(R.id.toggleBiography);
			
			placementsTab.setVisibility(View.GONE);
			
			profileTab.setOnClickListener(new RiderInfoTabClickListener(RiderInfoActivity.this, "Profile"));
			profileTab.setChecked(true);
			summaryTab.setOnClickListener(new RiderInfoTabClickListener(RiderInfoActivity.this, "Summary"));
			bikeTab.setOnClickListener(new RiderInfoTabClickListener(RiderInfoActivity.this, "Bike"));
			biographyTab.setOnClickListener(new RiderInfoTabClickListener(RiderInfoActivity.this, "Biography"));
			
			if (riderType != 3) { 
				bikeTab.setVisibility(View.GONE);
			}
			
			showFragment("Profile");

		} else {
			// Extra-large screens show the profile inline with sub-tabs below it, so Summary is
			// the first fragment; riders not of type 3 get the alternate placeholder and play
			// images.
			if (riderType != 3) {
				((ImageView) findViewById(R.id.rider_profile_image_video_placeholder)).setImageResource(R.drawable.largeplaceholder_board);
				((ImageView) findViewById(R.id.rider_profile_additional_image_video_placeholder)).setImageResource(R.drawable.largeplaceholder_board_alt);
				((ImageView) findViewById(R.id.rider_profile_image_play_button)).setImageResource(R.drawable.btn_play);
				((ImageView) findViewById(R.id.rider_profile_additional_image_play_button)).setImageResource(R.drawable.btn_play);
			}

			ToggleButton summaryPlaceholder = (ToggleButton) findViewById(R.id.subToggleSummary);
			ToggleButton bikePlaceholder = (ToggleButton) findViewById(R.id.subToggleBike);
			ToggleButton biographyPlaceholder = (ToggleButton) findViewById(R.id.subToggleBiography);
			
			summaryPlaceholder.setOnClickListener(new RiderInfoSubTabClickListener(RiderInfoActivity.this, "Summary"));
			summaryPlaceholder.setChecked(true);
			bikePlaceholder.setOnClickListener(new RiderInfoSubTabClickListener(RiderInfoActivity.this, "Bike"));
			biographyPlaceholder.setOnClickListener(new RiderInfoSubTabClickListener(RiderInfoActivity.this, "Biography"));
			
			if (riderType != 3) {
				bikePlaceholder.setVisibility(View.GONE);
			}
			
			showFragment("Summary");
			
		}
		

		// The error and no-data views start hidden, and retry_container gets its listener in both
		// layouts.
		View errorView = findViewById(R.id.reload);
		errorView.setVisibility(View.GONE);
		View noData = findViewById(R.id.no_data);
		noData.setVisibility(View.GONE);
		View retryView = findViewById(R.id.retry_container);
		retryView.setOnClickListener(new RiderInfoRetryClickListener(RiderInfoActivity.this));
		
		
		// Check if need to request full rider info or not
		if (!riderInfo.getFlag() || !DeviceInfo.getLanguageCode().equals(riderInfo.getKind())) {
			// A full request is made when the cached rider lacks the flag or was loaded in a
			// language other than DeviceInfo.getLanguageCode(). Until then the content stays
			// hidden behind the update progress view.
			DataManager.getInstance().requestRiderProfile(this, riderInfo.getSequence(), new RiderInfoLoadCallback(this));
			View parentLayout = findViewById(R.id.parent_group);
			parentLayout.setVisibility(View.GONE);
			View progressBarNew = findViewById(R.id.update);
			progressBarNew.setVisibility(View.VISIBLE);
		} else {
			// The cached data is complete for this language, so it is rendered now and the
			// progress view is hidden.
			updateDetails(riderInfo);
			View parentLayout = findViewById(R.id.parent_group);
			parentLayout.setVisibility(View.VISIBLE);
			View progressBarNew = findViewById(R.id.update);
			progressBarNew.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		active = true;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		active = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, so it spans the time the activity
		// is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
