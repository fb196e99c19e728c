/*
 * Shows a session's classification and, for race sessions only, the championship standings. The
 * two are fragments that share one container, and the toggle buttons each get a
 * SessionTabClickListener bound to this activity. onCreate reads the intent extras into fields,
 * fills the header, and then either recovers fragments the fragment manager restored by their
 * class-name tags or shows the session results first. Each fragment is built on first request from
 * those fields and added once, after which it is only hidden or shown. currentFragment tracks the
 * visible one. Analytics sessions open in onStart and close in onStop.
 */
package com.fennovex.sybelia2015;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

public class SessionResultActivity extends FragmentActivity {

	ToggleButton resultToggle;
	ToggleButton standingToggle;
	private Fragment sessionFragment;
	private Fragment standingFragment;
	private Fragment currentFragment;

	private String grandPrixShortName;
	private String grandPrixName;
	private String sessionName;
	private String sessionShortName;
	private String worldStandingCode;
	private int sessionId;
	private int championship;

	/**
	 * Sets the grand prix name and the flag resource for worldStandingCode. SessionResultFragment
	 * also calls this after it fills its rows.
	 */
	public void updateHeader() {
		TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
		nameTextView.setText(grandPrixName);

		ImageView tracksImageView = (ImageView) findViewById(R.id.trackImageView);
		tracksImageView.setImageResource(DeviceUtils.getCountryFlagResource(worldStandingCode));
	}

	/**
	 * Used only for a fragment that already exists. hide(currentFragment) expects currentFragment
	 * to be set, and showFragment sets it when a fragment is first added.
	 */
	private void switchFragment(Fragment targetFragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.hide(currentFragment);
		transaction.show(targetFragment);
		transaction.commit();
		currentFragment = targetFragment;
	}

	/**
	 * Tags the fragment with its class name. onCreate looks fragments up by that same tag after
	 * recreation, so the two must stay in step. With no current fragment (first call), nothing is
	 * hidden.
	 */
	private void showFragment(Fragment targetFragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		transaction.add(R.id.fragmentContainer, targetFragment, targetFragment.getClass().getName());
		transaction.commit();

		currentFragment = targetFragment;
	}

	/**
	 * The first call creates SessionResultFragment and adds it. Later calls only bring the
	 * existing instance back into view, so the rows it already loaded are kept.
	 */
	final void showSessionResults() {
		if (sessionFragment == null) {
			Bundle bundle = new Bundle();
			// The fragment gets the category name from DataManager.categoryName, not the numeric
			// championship.
			bundle.putString("Category", DataManager.categoryName(championship));
			bundle.putString("Event", grandPrixName);
			bundle.putString("Event Short Name", grandPrixShortName);
			bundle.putString("Session", sessionName);
			bundle.putString("Session Short Name", sessionShortName);
			bundle.putInt("Session id", sessionId);
			sessionFragment = Fragment.instantiate(this,
					SessionResultFragment.class.getName(), bundle);
			showFragment(sessionFragment);
		} else {
			switchFragment(sessionFragment);
		}
	}

	/**
	 * Follows the same create-once pattern as showSessionResults, with "From Race Result" set to
	 * true for the standings fragment.
	 */
	final void showStandings() {
		if (standingFragment == null) {
			Bundle bundle = new Bundle();
			bundle.putInt("Championship", championship);
			bundle.putString("Grand Prix", grandPrixName);
			bundle.putString("Grand Prix Short Name", grandPrixShortName);
			bundle.putBoolean("From Race Result", true);
			standingFragment = Fragment.instantiate(this,
					WorldStandingCategoryFragment.class.getName(), bundle);
			showFragment(standingFragment);
		} else {
			switchFragment(standingFragment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extra-large screens are locked to landscape and every other size to portrait.
		if (DeviceUtils.isXLargeScreen(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// requestWindowFeature has to run before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_session_result);

		resultToggle = (ToggleButton) findViewById(R.id.resultToggleButton);
		resultToggle.setOnClickListener(new SessionTabClickListener(this));

		standingToggle = (ToggleButton) findViewById(R.id.standingToggleButton);
		standingToggle.setOnClickListener(new SessionTabClickListener(this));

		// These keys must match the ones the launching intent puts, character for character, or
		// the fields stay null or 0.
		championship = getIntent().getExtras().getInt("Championship");
		grandPrixShortName = getIntent().getExtras().getString("Gran Prix Short Name");
		grandPrixName = getIntent().getExtras().getString("Gran Prix Name");
		sessionName = getIntent().getExtras().getString("Session");
		sessionShortName = getIntent().getExtras().getString("Session Short Name");
		worldStandingCode = getIntent().getExtras().getString("WorldStandingShortName");
		sessionId = getIntent().getExtras().getInt("Session id");

		// Standings are only available for race sessions
		if ("RAC".equals(sessionShortName) || "RAC2".equals(sessionShortName)) {
			findViewById(R.id.tabsLayout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tabsLayout).setVisibility(View.GONE);
		}

		updateHeader();

		// Fragments restored by the fragment manager are reused rather than added again.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			sessionFragment = fm.findFragmentByTag(SessionResultFragment.class.getName());
			standingFragment = fm.findFragmentByTag(WorldStandingCategoryFragment.class.getName());
			// The standings fragment counts as current only if it was restored and is not hidden;
			// otherwise the session fragment is taken.
			currentFragment = (standingFragment != null && !standingFragment.isHidden())
					? standingFragment : sessionFragment;
		}

		// On a fresh start nothing has been shown yet, so the session results come up first.
		if (currentFragment == null) {
			showSessionResults();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
