/*
 * Runs the app's main screen: a header of toggle tabs, a slide-in lateral menu and one fragment
 * area where a single section fragment is attached at a time. Each section show method records the
 * section in currentSection, creates and adds that section's fragment on first use, swaps it in
 * through switchFragment and restyles the header tabs so its own is checked. The DataManager
 * singleton's live and race-weekend flags pick the opening section and drive the header's live,
 * play and blinker views. onPause removes most section fragments and nulls their fields, so a
 * later show call recreates them.
 */
package com.fennovex.sybelia2015;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;
import com.sybelia.data.DataLoader;

/**
 * Implements PageSelectListener so a pager can switch sections through onPageSelected, and
 * PopupDismissListener so dismiss can close the current section's popup.
 */
public class MainMenuActivity extends FragmentActivity implements
		PageSelectListener, PopupDismissListener {

	// 1 home, 2 grand prix, 3 second grand prix, 4 media,
	// 5 world standing, 6 riders & teams, 7 guide
	private int currentSection;
	/**
	 * Cleared when a lateral menu animation starts on Honeycomb and later, and set true in
	 * onCreate; onBackPressed only toggles the menu while it is true.
	 */
	boolean lateralMenuReady;

	/**
	 * False only until the first onResume, which then calls applyStatusViews to choose the opening
	 * section; later resumes reshow currentSection instead.
	 */
	private boolean stateRestored = false;

	/**
	 * Created on first use by the matching show method; onPause removes and nulls all of these
	 * except homeFragment and ridersTeamsFragment, so code that touches the others must expect
	 * null until their show method runs again.
	 */
	private HomeFragment homeFragment;
	private GrandPrixFragment grandPrixFragment;
	/**
	 * A second GrandPrixFragment instance, told apart from grandPrixFragment only by the
	 * setSecondary(true) call in showSecondGrandPrix.
	 */
	private GrandPrixFragment secondGrandPrixFragment;
	private Guide2014Fragment guide2014Fragment;
	private WorldStandingFragment worldStandingFragment;
	private RidersTeamsFragment ridersTeamsFragment;
	private MediaFragment mediaFragment;

	/**
	 * First dialog of the like flow, built from layout_like_dialog: home title, the do-you-like
	 * text, yes on the left and no on the right, each handled by a listener that receives this
	 * fragment. The nested dialog classes are public static so the framework can re-create them by
	 * class name without an enclosing activity instance.
	 */
	public static class LikeDialogMainFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle bundle) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			// Inflated with a null parent because AlertDialog.Builder.setView places the view
			// itself; the layout's root layout params are therefore not applied.
			View customView = getActivity().getLayoutInflater().inflate(
					R.layout.layout_like_dialog, null);

			TextView title = (TextView) customView
					.findViewById(R.id.like_dialog_txt_title);
			title.setText(R.string.home_title);

			TextView description = (TextView) customView
					.findViewById(R.id.like_dialog_txt_description);
			description.setText(R.string.dialog_do_you_like_sybelia_description);

			Button yesBtn = (Button) customView
					.findViewById(R.id.like_dialog_btn_left);
			yesBtn.setText(R.string.dialog_yes);
			yesBtn.setOnClickListener(new LikeDialogYesClickListener(
					LikeDialogMainFragment.this));

			View cancelBtn = customView
					.findViewById(R.id.like_dialog_btn_right);
			((Button) cancelBtn).setText(R.string.dialog_no);
			cancelBtn.setOnClickListener(new NoLikeDialogClickListener(this));

			builder.setView(customView);
			return builder.create();
		}

	}

	/**
	 * Dialog of the positive path, reusing the same layout with the gratitude texts; the left
	 * button is rate now and the right one is maybe later.
	 */
	public static class YesLikeDialogMainFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle bundle) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			View customView = getActivity().getLayoutInflater().inflate(
					R.layout.layout_like_dialog, null);

			TextView title = (TextView) customView
					.findViewById(R.id.like_dialog_txt_title);
			title.setText(R.string.feedback_gratitude_title);

			TextView description = (TextView) customView
					.findViewById(R.id.like_dialog_txt_description);
			description.setText(R.string.feedback_gratitude_description);

			Button yesBtn = (Button) customView
					.findViewById(R.id.like_dialog_btn_left);
			yesBtn.setText(R.string.dialog_rate_now);
			yesBtn.setOnClickListener(new YesLikeDialogPositiveListener(this));

			View cancelBtn = customView
					.findViewById(R.id.like_dialog_btn_right);
			((Button) cancelBtn).setText(R.string.dialog_maybe_later);
			cancelBtn.setOnClickListener(new YesLikeDismissClickListener(this));

			builder.setView(customView);
			return builder.create();
		}

	}

	/**
	 * Dialog of the negative path, same layout again: the left button sends feedback and the right
	 * one cancels.
	 */
	public static class NoLikeDialogMainFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle bundle) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			View customView = getActivity().getLayoutInflater().inflate(
					R.layout.layout_like_dialog, null);

			TextView title = (TextView) customView
					.findViewById(R.id.like_dialog_txt_title);
			title.setText(R.string.dialog_no_do_you_want_leave_feedback);

			TextView description = (TextView) customView
					.findViewById(R.id.like_dialog_txt_description);
			description
					.setText(R.string.dialog_no_do_you_want_leave_feedback_description);

			Button yesBtn = (Button) customView
					.findViewById(R.id.like_dialog_btn_left);
			yesBtn.setText(R.string.dialog_send_feedback);
			yesBtn.setOnClickListener(new NoLikeFeedbackClickListener(this));

			View cancelBtn = customView
					.findViewById(R.id.like_dialog_btn_right);
			((Button) cancelBtn).setText(R.string.dialog_cancel_feedback);
			cancelBtn.setOnClickListener(new NoLikeDismissClickListener(this));

			builder.setView(customView);
			return builder.create();
		}

	}

	/**
	 * Created in each onResume to post MenuRefreshRunnable, and emptied and nulled in onPause, so
	 * that delayed run can only fire while the activity is resumed.
	 */
	Handler handler;

	/**
	 * Set false in onSaveInstanceState and back to true in onRestart.
	 */
	boolean isVisible = true;

	/**
	 * Used when DataManager reports no current index; only the world standing tab and its divider
	 * are hidden, so onResume still wires a listener to the hidden button.
	 */
	private void hideSecondaryButtons() {
		findViewById(R.id.header_world_standing_divider).setVisibility(View.GONE);
		findViewById(R.id.header_btn_world_standing).setVisibility(View.GONE);
	}

	/**
	 * Shows the radio button only when DataManager's getWeatherSummary string is non-null and
	 * non-empty and isLiveNow is false; a non-empty string while live still hides it. Called from
	 * the race-weekend branches of applyStatusViews and refreshStatusViews.
	 */
	final void updateActionButton() {
		// configure media controls
		String radioStreamUrl = DataManager.getInstance().getWeatherSummary();
		if (radioStreamUrl != null && !radioStreamUrl.equals("")
				&& !DataManager.getInstance().isLiveNow()) {
			findViewById(R.id.header_btn_play_radio).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.header_btn_play_radio).setVisibility(View.GONE);
		}
	}

	/**
	 * Treats any non-zero wrapper width as open; onCreate and toggleLateralMenu use the same
	 * convention of width 0 for closed.
	 */
	private boolean isLateralMenuOpen() {
		final LinearLayout lateralWrapper = (LinearLayout) findViewById(R.id.main_menu_lateral_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lateralWrapper
				.getLayoutParams();

		return params.width != 0;
	}
	
	/**
	 * Opens the lateral menu when its wrapper width is 0 and closes it otherwise. On Honeycomb and
	 * later two 500 ms animators run together: one slides the menu's translationX between -128 dp
	 * and 0, the other drives the wrapper width between 0 and 257 dp through
	 * LayoutWidthAnimatorListener. Older releases set the width at once with no animation.
	 */
	final void toggleLateralMenu() {
		final LinearLayout lateralWrapper = (LinearLayout) findViewById(R.id.main_menu_lateral_layout);
		final View lateralMenu = (View) findViewById(R.id.main_menu_lateral);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lateralWrapper
				.getLayoutParams();
		
		View close = findViewById(R.id.main_menu_lateral_close_open);
		View open = findViewById(R.id.main_menu_lateral_open);
			
		// Read once before any animation starts, so the chosen direction stays fixed even while
		// the width later changes frame by frame.
		final int oldWidth = params.width;

		// ObjectAnimator and ValueAnimator exist only from API 11 (HONEYCOMB), hence the split by
		// release.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			int initWidth, endWidth;

			if (oldWidth == 0) {
                initWidth = 0;
                // Open target in pixels; it must match the 257 dp the closing branch starts from,
                // or the width would jump when a close begins.
                endWidth = (int) DeviceUtils.dipToPixels(257f, this);
				
				
				ObjectAnimator translationAnim = ObjectAnimator.ofFloat(
						lateralMenu, "translationX", new float[] {
								DeviceUtils.dipToPixels(-128f, this), 0f });
				translationAnim.setDuration(500);
				// Opening uses LateralMenuAnimationListener while closing uses
				// LateralMenuAnimationListenerAlt; both receive this activity.
				translationAnim
						.addListener(new LateralMenuAnimationListener(this));
				
				// While false, onBackPressed consumes back presses instead of starting a second
				// toggle on top of this one.
				lateralMenuReady = false;
				Log.d("openCloseLateralMenu", "Started!!");
				translationAnim.start();
				
				// The fade only animates the change; the setVisibility right after it fixes the
				// end state. Opening hides the close_open view and shows the open view, closing
				// does the reverse, the same pairing onCreate sets for the closed start.
				Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		        close.startAnimation(fadeOut);
		        close.setVisibility(View.GONE);
		        
		        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		        open.startAnimation(fadeIn);
		        open.setVisibility(View.VISIBLE);
			} else {
				initWidth = (int) DeviceUtils.dipToPixels(257f, this);
				endWidth = 0;
				
				ObjectAnimator translationAnim = ObjectAnimator.ofFloat(
						lateralMenu, "translationX",
						new float[] { 0f,
								DeviceUtils.dipToPixels(-128f, this) });
				translationAnim.setDuration(500);
				
				translationAnim
						.addListener(new LateralMenuAnimationListenerAlt(this));
				
				lateralMenuReady = false;
				Log.d("openCloseLateralMenu", "Started!!");
		
				translationAnim.start();
				
				Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		        close.startAnimation(fadeIn);
		        close.setVisibility(View.VISIBLE);
		        
		        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		        open.startAnimation(fadeOut);
		        open.setVisibility(View.GONE);
			}

			// Shared by both branches; only initWidth and endWidth differ, and the update listener
			// is handed the wrapper to resize on each frame.
			ValueAnimator lateralMenuSizeAnim = ValueAnimator.ofInt(initWidth,
					endWidth);

			lateralMenuSizeAnim.addUpdateListener(new LayoutWidthAnimatorListener(this, lateralWrapper));
			lateralMenuSizeAnim.setDuration(500);
			lateralMenuSizeAnim.start();
		} else {
			// Pre-Honeycomb path: lateralMenuReady is not touched here, so it stays true and a
			// back press can close the menu straight away.
			if (oldWidth == 0) {
				params.width = (int) DeviceUtils.dipToPixels(257f, this);
				// The changed params are passed back with setLayoutParams so the wrapper is laid
				// out again at the new width.
				lateralWrapper.setLayoutParams(params);

				close.setVisibility(View.GONE);
		        open.setVisibility(View.VISIBLE);
			} else {
				params.width = 0;
				lateralWrapper.setLayoutParams(params);

				close.setVisibility(View.VISIBLE);
		        open.setVisibility(View.GONE);
			}
							
		}
		
		
	}

	/**
	 * The section show methods share these steps: set currentSection, flush pending transactions,
	 * create and add the fragment on first use, swap it in, commit, then restyle the tabs and the
	 * header title.
	 */
	final void showHomeSection() {
		currentSection = 1;

		FragmentManager fMgr = getSupportFragmentManager();
		// Applies earlier commits, such as the removals made in onPause, before this transaction
		// is built, so the null check and the detach in switchFragment act on an up-to-date
		// manager.
		fMgr.executePendingTransactions();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (homeFragment == null) {
			homeFragment = (HomeFragment) Fragment.instantiate(this,
					HomeFragment.class.getName());
			// Added and then attached in the same transaction by switchFragment; later calls skip
			// the add and only reattach.
			ft.add(R.id.main_frag_area, homeFragment);
		}

		switchFragment(ft, homeFragment);
		ft.commit();

		ToggleButton tabButtonHome = (ToggleButton) findViewById(R.id.header_btn_home);
		tabButtonHome.setChecked(true);
		tabButtonHome.setTextAppearance(this, R.style.tab_btn_selected);

		ToggleButton tabButtonGrandPrix = (ToggleButton) findViewById(R.id.header_btn_grandprix);
		tabButtonGrandPrix.setChecked(false);
		tabButtonGrandPrix.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonSecondGrandPrix = (ToggleButton) findViewById(R.id.header_btn_second_grandprix);
		tabButtonSecondGrandPrix.setChecked(false);
		tabButtonSecondGrandPrix.setTextAppearance(this,
				R.style.tab_btn_unselected);

		ToggleButton tabButtonMedia = (ToggleButton) findViewById(R.id.header_btn_media);
		tabButtonMedia.setChecked(false);
		tabButtonMedia.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonWorldStanding = (ToggleButton) findViewById(R.id.header_btn_world_standing);
		tabButtonWorldStanding.setChecked(false);
		tabButtonWorldStanding
				.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
		// A disabled riders and teams tab (hot item coming_soon in onCreate) is left alone, so it
		// keeps the coming_soon_text style.
		if (tabButtonRidersTeams.isEnabled()) {
			tabButtonRidersTeams.setChecked(false);
			tabButtonRidersTeams
					.setTextAppearance(this, R.style.tab_btn_unselected);
		}
		ToggleButton tabButtonGuide2014 = (ToggleButton) findViewById(R.id.header_btn_guide);
		tabButtonGuide2014.setChecked(false);
		tabButtonGuide2014.setTextAppearance(this, R.style.tab_btn_unselected);

		// Extra-large screens show the home title in the header; on other screens the text is
		// blanked.
		if (DeviceUtils.isXLargeScreen(this)) {
			((TextView) findViewById(R.id.tab_name))
					.setText(R.string.home_title);
		} else {
			((TextView) findViewById(R.id.tab_name)).setText("");
		}

		// Asks the VM to collect memory freed by the detached fragment; the runtime is free to
		// ignore the request.
		System.gc();

	}

	/**
	 * -1 makes showGrandPrix skip showSession and only call showDefaultSession.
	 */
	final void showGrandPrixDefault() {
		showGrandPrix(-1);
	}

	final void showSecondGrandPrixDefault() {
		showSecondGrandPrix(-1);
	}

	final void showGuideSection() {
		currentSection = 7;

		FragmentManager fMgr = getSupportFragmentManager();
		fMgr.executePendingTransactions();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (guide2014Fragment == null) {
			guide2014Fragment = (Guide2014Fragment) Fragment.instantiate(this,
					Guide2014Fragment.class.getName());
			ft.add(R.id.main_frag_area, guide2014Fragment);
		}
		switchFragment(ft, guide2014Fragment);
		ft.commit();

		ToggleButton tabButtonHome = (ToggleButton) findViewById(R.id.header_btn_home);
		tabButtonHome.setChecked(false);
		tabButtonHome.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonGrandPrix = (ToggleButton) findViewById(R.id.header_btn_grandprix);
		tabButtonGrandPrix.setChecked(false);
		tabButtonGrandPrix.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonSecondGrandPrix = (ToggleButton) findViewById(R.id.header_btn_second_grandprix);
		tabButtonSecondGrandPrix.setChecked(false);
		tabButtonSecondGrandPrix.setTextAppearance(this,
				R.style.tab_btn_unselected);

		ToggleButton tabButtonMedia = (ToggleButton) findViewById(R.id.header_btn_media);
		tabButtonMedia.setChecked(false);
		tabButtonMedia.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonWorldStanding = (ToggleButton) findViewById(R.id.header_btn_world_standing);
		tabButtonWorldStanding.setChecked(false);
		tabButtonWorldStanding
				.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
		if (tabButtonRidersTeams.isEnabled()) {
			tabButtonRidersTeams.setChecked(false);
			tabButtonRidersTeams
					.setTextAppearance(this, R.style.tab_btn_unselected);
		}
		ToggleButton tabButtonGuide2014 = (ToggleButton) findViewById(R.id.header_btn_guide);
		tabButtonGuide2014.setChecked(true);
		tabButtonGuide2014.setTextAppearance(this, R.style.tab_btn_selected);

		((TextView) findViewById(R.id.tab_name))
				.setText(R.string.guide_2014_title);

		System.gc();

	}

	/**
	 * Pager callback: page 1 shows media, page 2 shows world standing, and any other page number
	 * changes nothing.
	 */
	@Override
	public void onPageSelected(final int page) {
		if (page == 1) {
			showMediaSection();
		} else if (page == 2) {
			showWorldStandingSection();
		}
	}

	/**
	 * Detaches the fragment held in currentFragment and attaches the new one inside the caller's
	 * transaction, then records it; the caller must commit. Passing the fragment that is already
	 * current does nothing, and passing null detaches the current one and leaves none.
	 */
	protected void switchFragment(FragmentTransaction transaction,
			Fragment fragment) {
		if (fragment != currentFragment) {
			if (currentFragment != null) {
				transaction.detach(currentFragment);
			}
			if (fragment != null) {
				transaction.attach(fragment);
			}
			currentFragment = fragment;
		}
	}

	/**
	 * Fragment last attached by switchFragment, or null after onPause, in which case the next
	 * switch attaches without detaching anything.
	 */
	private Fragment currentFragment;

	/**
	 * Forwards the callback to grandPrixFragment, which must exist: it is null before the first
	 * showGrandPrix and again after each onPause.
	 */
	public void passToGrandPrix(final SelectionCallback callback) {
		grandPrixFragment.setSelectionCallback(callback);
	}

	/**
	 * sessionTo selects what the fragment opens: -1 only calls showDefaultSession, 3 only calls
	 * showSession(3), and 0 calls showSession(0) first and showDefaultSession afterwards, because
	 * the two checks both accept zero.
	 */
	public void showGrandPrix(final int sessionTo) {
		currentSection = 2;

		FragmentManager fMgr = getSupportFragmentManager();
		fMgr.executePendingTransactions();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (grandPrixFragment == null) {
			grandPrixFragment = (GrandPrixFragment) Fragment.instantiate(this,
					GrandPrixFragment.class.getName());
			ft.add(R.id.main_frag_area, grandPrixFragment);
		}
		// Reset on every call because the same fragment class also backs the second grand prix
		// section.
		grandPrixFragment.setSecondary(false);

		if (sessionTo >= 0) {
			grandPrixFragment.showSession(sessionTo);
		}

		switchFragment(ft, grandPrixFragment);
		ft.commit();

		ToggleButton tabButtonHome = (ToggleButton) findViewById(R.id.header_btn_home);
		tabButtonHome.setChecked(false);
		tabButtonHome.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonGrandPrix = (ToggleButton) findViewById(R.id.header_btn_grandprix);
		tabButtonGrandPrix.setChecked(true);
		tabButtonGrandPrix.setTextAppearance(this, R.style.tab_btn_selected);

		ToggleButton tabButtonSecondGrandPrix = (ToggleButton) findViewById(R.id.header_btn_second_grandprix);
		tabButtonSecondGrandPrix.setChecked(false);
		tabButtonSecondGrandPrix.setTextAppearance(this,
				R.style.tab_btn_unselected);

		ToggleButton tabButtonMedia = (ToggleButton) findViewById(R.id.header_btn_media);
		tabButtonMedia.setChecked(false);
		tabButtonMedia.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonWorldStanding = (ToggleButton) findViewById(R.id.header_btn_world_standing);
		tabButtonWorldStanding.setChecked(false);
		tabButtonWorldStanding
				.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
		if (tabButtonRidersTeams.isEnabled()) {
			tabButtonRidersTeams.setChecked(false);
			tabButtonRidersTeams
					.setTextAppearance(this, R.style.tab_btn_unselected);
		}
		ToggleButton tabButtonGuide2014 = (ToggleButton) findViewById(R.id.header_btn_guide);
		tabButtonGuide2014.setChecked(false);
		tabButtonGuide2014.setTextAppearance(this, R.style.tab_btn_unselected);

		((TextView) findViewById(R.id.tab_name))
				.setText(R.string.grandprix_title);

		if (sessionTo <= 0) {
			grandPrixFragment.showDefaultSession();
		}

		System.gc();
	}

	public void passToSecondGrandPrix(final SelectionCallback callback) {
		secondGrandPrixFragment.setSelectionCallback(callback);
	}

	/**
	 * Same steps and session rules as showGrandPrix, but for secondGrandPrixFragment with
	 * setSecondary(true), section 3 and the second grand prix tab checked; the header reuses
	 * grandprix_title.
	 */
	public void showSecondGrandPrix(final int sessionTo) {
		currentSection = 3;

		FragmentManager fMgr = getSupportFragmentManager();
		fMgr.executePendingTransactions();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (secondGrandPrixFragment == null) {
			secondGrandPrixFragment = (GrandPrixFragment) Fragment.instantiate(this,
					GrandPrixFragment.class.getName());
			ft.add(R.id.main_frag_area, secondGrandPrixFragment);
		}
		secondGrandPrixFragment.setSecondary(true);

		if (sessionTo >= 0) {
			secondGrandPrixFragment.showSession(sessionTo);
		}

		switchFragment(ft, secondGrandPrixFragment);
		ft.commit();

		ToggleButton tabButtonHome = (ToggleButton) findViewById(R.id.header_btn_home);
		tabButtonHome.setChecked(false);
		tabButtonHome.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonGrandPrix = (ToggleButton) findViewById(R.id.header_btn_grandprix);
		tabButtonGrandPrix.setChecked(false);
		tabButtonGrandPrix.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonSecondGrandPrix = (ToggleButton) findViewById(R.id.header_btn_second_grandprix);
		tabButtonSecondGrandPrix.setChecked(true);
		tabButtonSecondGrandPrix.setTextAppearance(this,
				R.style.tab_btn_selected);

		ToggleButton tabButtonMedia = (ToggleButton) findViewById(R.id.header_btn_media);
		tabButtonMedia.setChecked(false);
		tabButtonMedia.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonWorldStanding = (ToggleButton) findViewById(R.id.header_btn_world_standing);
		tabButtonWorldStanding.setChecked(false);
		tabButtonWorldStanding
				.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
		if (tabButtonRidersTeams.isEnabled()) {
			tabButtonRidersTeams.setChecked(false);
			tabButtonRidersTeams
					.setTextAppearance(this, R.style.tab_btn_unselected);
		}
		ToggleButton tabButtonGuide2014 = (ToggleButton) findViewById(R.id.header_btn_guide);
		tabButtonGuide2014.setChecked(false);
		tabButtonGuide2014.setTextAppearance(this, R.style.tab_btn_unselected);

		((TextView) findViewById(R.id.tab_name))
				.setText(R.string.grandprix_title);

		if (sessionTo <= 0) {
			secondGrandPrixFragment.showDefaultSession();
		}

		System.gc();
	}

	/**
	 * Chooses the opening section from DataManager: live now shows the live button and the second
	 * grand prix, a race weekend without live shows the play button, a blinking dot and the first
	 * grand prix, and any other day shows home. isLiveNow is tested first, so it wins when both
	 * flags are true.
	 */
	public void applyStatusViews() {
		if (DataManager.getInstance().isLiveNow()) {
			// on air
			findViewById(R.id.header_btn_play_stop).setVisibility(View.GONE);
			findViewById(R.id.header_btn_live_now).setVisibility(View.VISIBLE);

			// Hidden while live; the race-weekend branch below animates the blinker but does not
			// set its visibility.
			View blinker = findViewById(R.id.header_live_blinker);
			blinker.setVisibility(View.GONE);

			// On screens that are neither large nor extra-large the tab name is made INVISIBLE,
			// which unlike GONE keeps its space in the header.
			if (!DeviceUtils.isXLargeScreen(this)
					&& !DeviceUtils.isLargeScreen(this)) {
				findViewById(R.id.tab_name).setVisibility(View.INVISIBLE);
			}
			findViewById(R.id.header_btn_play_radio).setVisibility(View.GONE);

			showSecondGrandPrixDefault();

		} else if (DataManager.getInstance().isRaceWeekend()) {
			// not on air yet
			findViewById(R.id.header_btn_play_stop)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.header_btn_live_now).setVisibility(View.GONE);

			View blinker = findViewById(R.id.header_live_blinker);

			// Pulse for the blinker: a one-cycle CycleInterpolator moves the alpha away from 1
			// toward 0.5 and back once per 1300 ms period, and INFINITE repeats it until the
			// view's animation is replaced or cleared.
			AlphaAnimation brinkAnimation = new AlphaAnimation(1, 0.5f);
			brinkAnimation.setRepeatCount(Animation.INFINITE);
			brinkAnimation
					.setInterpolator(new CycleInterpolator((float) 1.0f));
			brinkAnimation.setDuration(1300);
			blinker.startAnimation(brinkAnimation);

			if (!DeviceUtils.isXLargeScreen(this)
					&& !DeviceUtils.isLargeScreen(this)) {
				findViewById(R.id.tab_name).setVisibility(View.INVISIBLE);
			}

			// isLiveNow is false in this branch, so only the summary string decides whether the
			// radio button shows.
			updateActionButton();
			showGrandPrixDefault();

		} else {
			// day out
			findViewById(R.id.header_btn_play_stop).setVisibility(View.GONE);
			findViewById(R.id.header_btn_live_now).setVisibility(View.GONE);
			if (!DeviceUtils.isXLargeScreen(this)
					&& !DeviceUtils.isLargeScreen(this)) {
				findViewById(R.id.tab_name).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.header_btn_play_radio).setVisibility(View.GONE);
			showHomeSection();
		}
	}

	/**
	 * Updates the same header views as applyStatusViews without switching section, so it can run
	 * while the user is in any section. When either flag is set the play button is shown, and only
	 * the live button and the blinker depend on isLiveNow.
	 */
	public void refreshStatusViews() {
		// Neither flag set: the same end state as the day-out branch of applyStatusViews.
		if (!DataManager.getInstance().isRaceWeekend()
				&& !DataManager.getInstance().isLiveNow()) {
			findViewById(R.id.header_btn_play_stop).setVisibility(View.GONE);
			findViewById(R.id.header_btn_live_now).setVisibility(View.GONE);
			if (!DeviceUtils.isXLargeScreen(this)
					&& !DeviceUtils.isLargeScreen(this)) {
				findViewById(R.id.tab_name).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.header_btn_play_radio).setVisibility(View.GONE);
		} else {
			findViewById(R.id.header_btn_play_stop)
					.setVisibility(View.VISIBLE);
			View blinker = findViewById(R.id.header_live_blinker);

			if (!DeviceUtils.isXLargeScreen(this)
					&& !DeviceUtils.isLargeScreen(this)) {
				findViewById(R.id.tab_name).setVisibility(View.INVISIBLE);
			}
			// Checked on its own because this branch is entered when either flag is true.
			if (DataManager.getInstance().isRaceWeekend()) {
				updateActionButton();
			}
			if (DataManager.getInstance().isLiveNow()) {
				findViewById(R.id.header_btn_live_now).setVisibility(
						View.VISIBLE);
				blinker.setVisibility(View.GONE);
			} else {
				findViewById(R.id.header_btn_live_now).setVisibility(
						View.GONE);
				// Unlike applyStatusViews, this path sets the blinker VISIBLE itself, undoing a
				// GONE left by an earlier live state, before restarting the pulse.
				blinker.setVisibility(View.VISIBLE);
				AlphaAnimation brinkAnimation = new AlphaAnimation(1, 0.5f);
				brinkAnimation.setRepeatCount(Animation.INFINITE);
				brinkAnimation.setInterpolator(new CycleInterpolator(
						(float) 1.0f));
				brinkAnimation.setDuration(1300);
				blinker.startAnimation(brinkAnimation);
			}
		}
	}

	/**
	 * Section 4; also reached from onPageSelected with page 1.
	 */
	public void showMediaSection() {
		currentSection = 4;

		FragmentManager fMgr = getSupportFragmentManager();
		fMgr.executePendingTransactions();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mediaFragment == null) {
			mediaFragment = (MediaFragment) Fragment.instantiate(this,
					MediaFragment.class.getName());
			ft.add(R.id.main_frag_area, mediaFragment);
		}
		switchFragment(ft, mediaFragment);
		ft.commit();

		ToggleButton tabButtonHome = (ToggleButton) findViewById(R.id.header_btn_home);
		tabButtonHome.setChecked(false);
		tabButtonHome.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonGrandPrix = (ToggleButton) findViewById(R.id.header_btn_grandprix);
		tabButtonGrandPrix.setChecked(false);
		tabButtonGrandPrix.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonSecondGrandPrix = (ToggleButton) findViewById(R.id.header_btn_second_grandprix);
		tabButtonSecondGrandPrix.setChecked(false);
		tabButtonSecondGrandPrix.setTextAppearance(this,
				R.style.tab_btn_unselected);

		ToggleButton tabButtonMedia = (ToggleButton) findViewById(R.id.header_btn_media);
		tabButtonMedia.setChecked(true);
		tabButtonMedia.setTextAppearance(this, R.style.tab_btn_selected);

		ToggleButton tabButtonWorldStanding = (ToggleButton) findViewById(R.id.header_btn_world_standing);
		tabButtonWorldStanding.setChecked(false);
		tabButtonWorldStanding
				.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
		if (tabButtonRidersTeams.isEnabled()) {
			tabButtonRidersTeams.setChecked(false);
			tabButtonRidersTeams
					.setTextAppearance(this, R.style.tab_btn_unselected);
		}
		ToggleButton tabButtonGuide2014 = (ToggleButton) findViewById(R.id.header_btn_guide);
		tabButtonGuide2014.setChecked(false);
		tabButtonGuide2014.setTextAppearance(this, R.style.tab_btn_unselected);

		((TextView) findViewById(R.id.tab_name)).setText(R.string.media);

		System.gc();
	}

	/**
	 * Section 5; also reached from onPageSelected with page 2, even when hideSecondaryButtons has
	 * hidden its tab.
	 */
	public void showWorldStandingSection() {
		currentSection = 5;

		FragmentManager fMgr = getSupportFragmentManager();
		fMgr.executePendingTransactions();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (worldStandingFragment == null) {
			worldStandingFragment = (WorldStandingFragment) Fragment.instantiate(this,
					WorldStandingFragment.class.getName());
			ft.add(R.id.main_frag_area, worldStandingFragment);
		}
		switchFragment(ft, worldStandingFragment);
		ft.commit();

		ToggleButton tabButtonHome = (ToggleButton) findViewById(R.id.header_btn_home);
		tabButtonHome.setChecked(false);
		tabButtonHome.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonGrandPrix = (ToggleButton) findViewById(R.id.header_btn_grandprix);
		tabButtonGrandPrix.setChecked(false);
		tabButtonGrandPrix.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonSecondGrandPrix = (ToggleButton) findViewById(R.id.header_btn_second_grandprix);
		tabButtonSecondGrandPrix.setChecked(false);
		tabButtonSecondGrandPrix.setTextAppearance(this,
				R.style.tab_btn_unselected);

		ToggleButton tabButtonMedia = (ToggleButton) findViewById(R.id.header_btn_media);
		tabButtonMedia.setChecked(false);
		tabButtonMedia.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonWorldStanding = (ToggleButton) findViewById(R.id.header_btn_world_standing);
		tabButtonWorldStanding.setChecked(true);
		tabButtonWorldStanding.setTextAppearance(this, R.style.tab_btn_selected);

		ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
		if (tabButtonRidersTeams.isEnabled()) {
			tabButtonRidersTeams.setChecked(false);
			tabButtonRidersTeams
					.setTextAppearance(this, R.style.tab_btn_unselected);
		}
		ToggleButton tabButtonGuide2014 = (ToggleButton) findViewById(R.id.header_btn_guide);
		tabButtonGuide2014.setChecked(false);
		tabButtonGuide2014.setTextAppearance(this, R.style.tab_btn_unselected);

		((TextView) findViewById(R.id.tab_name))
				.setText(R.string.world_standing_title);

		System.gc();
	}

	/**
	 * Section 6. If its tab is disabled it is not checked, so no header tab shows as selected
	 * while this section is up.
	 */
	public void showRidersTeamsSection() {
		currentSection = 6;

		FragmentManager fMgr = getSupportFragmentManager();
		fMgr.executePendingTransactions();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (ridersTeamsFragment == null) {
			ridersTeamsFragment = (RidersTeamsFragment) Fragment.instantiate(this,
					RidersTeamsFragment.class.getName());
			ft.add(R.id.main_frag_area, ridersTeamsFragment);
		}
		switchFragment(ft, ridersTeamsFragment);
		ft.commit();

		ToggleButton tabButtonHome = (ToggleButton) findViewById(R.id.header_btn_home);
		tabButtonHome.setChecked(false);
		tabButtonHome.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonGrandPrix = (ToggleButton) findViewById(R.id.header_btn_grandprix);
		tabButtonGrandPrix.setChecked(false);
		tabButtonGrandPrix.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonSecondGrandPrix = (ToggleButton) findViewById(R.id.header_btn_second_grandprix);
		tabButtonSecondGrandPrix.setChecked(false);
		tabButtonSecondGrandPrix.setTextAppearance(this,
				R.style.tab_btn_unselected);

		ToggleButton tabButtonMedia = (ToggleButton) findViewById(R.id.header_btn_media);
		tabButtonMedia.setChecked(false);
		tabButtonMedia.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonWorldStanding = (ToggleButton) findViewById(R.id.header_btn_world_standing);
		tabButtonWorldStanding.setChecked(false);
		tabButtonWorldStanding
				.setTextAppearance(this, R.style.tab_btn_unselected);

		ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
		if (tabButtonRidersTeams.isEnabled()) {
			tabButtonRidersTeams.setChecked(true);
			tabButtonRidersTeams
					.setTextAppearance(this, R.style.tab_btn_selected);
		}
		ToggleButton tabButtonGuide2014 = (ToggleButton) findViewById(R.id.header_btn_guide);
		tabButtonGuide2014.setChecked(false);
		tabButtonGuide2014.setTextAppearance(this, R.style.tab_btn_unselected);

		((TextView) findViewById(R.id.tab_name))
				.setText(R.string.riders_teams_title);

		System.gc();
	}

	/**
	 * Closes the popup or panel of the current section; sections 5, 6 and 7 and an unset section
	 * (0) do nothing. The fragment for the current section must be non-null, which holds when its
	 * show method ran after the last onPause.
	 */
	@Override
	public void dismiss() {
		switch (currentSection) {
		case 1:
			homeFragment.closePopup();
			break;
		case 4:
			mediaFragment.hidePanel();
			break;
		case 2:
			grandPrixFragment.closePopup();
			break;
		case 3:
			secondGrandPrixFragment.closePopup();
			break;
		default:
			break;

		}
	}

	/**
	 * Handles one close action per press, in order: the lateral menu, then extra-large-screen
	 * popups and panels for home, media and both grand prix sections, then smaller-screen details
	 * and the guide overlay, then the grand prix overlay on any screen. Only when none applies
	 * does the default back run and leave the activity.
	 */
	@Override
	public void onBackPressed() {
		if (isLateralMenuOpen()){
			// While an animation has the flag cleared, the press is consumed and nothing happens.
			if (lateralMenuReady){
				toggleLateralMenu();
			}		
		}
		else if (DeviceUtils.isXLargeScreen(this) && currentSection == 1
				&& homeFragment != null && homeFragment.isPopupOpen()) {
			homeFragment.closePopup();
		} else if (DeviceUtils.isXLargeScreen(this)
				&& currentSection == 4
				&& mediaFragment != null && mediaFragment.isPanelVisible()) {
			mediaFragment.hidePanel();
		}
		else if (DeviceUtils.isXLargeScreen(this)
				&& currentSection == 3
				&& secondGrandPrixFragment != null && secondGrandPrixFragment.isPopupOpen()) {
			secondGrandPrixFragment.closePopup();
		} else if (DeviceUtils.isXLargeScreen(this)
				&& currentSection == 2
				&& grandPrixFragment != null && grandPrixFragment.isPopupOpen()) {
			grandPrixFragment.closePopup();

		} else if (!DeviceUtils.isXLargeScreen(this)
				&& currentSection == 3
				&& secondGrandPrixFragment != null && secondGrandPrixFragment.isDetailOpen()) {
			// On smaller screens an open detail is closed by toggling the selector panel back.
			secondGrandPrixFragment.toggleSelectorPanel();

		} else if (!DeviceUtils.isXLargeScreen(this)
				&& currentSection == 2
				&& grandPrixFragment != null && grandPrixFragment.isDetailOpen()) {
			grandPrixFragment.toggleSelectorPanel();

		} else if (!DeviceUtils.isXLargeScreen(this)
				&& currentSection == 7
				&& guide2014Fragment != null && guide2014Fragment.isOverlayVisible()) {
			guide2014Fragment.toggleOverlay();
		} else if (currentSection == 2
				&& grandPrixFragment != null && grandPrixFragment.isOverlayVisible()) {
			grandPrixFragment.hideOverlay();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shared DataLoader instance is stopped before the screen is built.
		final DataLoader dataLoader = DataLoader.getInstance();
		dataLoader.stop();
		
		// set screen mode
		if (DeviceUtils.isXLargeScreen(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Must come before setContentView; Android throws if a window feature is requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_menu);
		
		// The menu starts closed and idle, so the first toggle or back press is accepted.
		lateralMenuReady = true;
		
		// setup header buttons
		findViewById(R.id.header_btn_like).setOnClickListener(
				new LikeDialogClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_menu).setOnClickListener(
				new MenuToggleClickListenerAlt(this));

		findViewById(R.id.main_menu_lateral_open).setOnClickListener(
				new MenuToggleClickListener(this));
		
				// Closed-state icons, the same pairing toggleLateralMenu leaves after closing.
				findViewById(R.id.main_menu_lateral_close_open).setVisibility(View.VISIBLE);
				findViewById(R.id.main_menu_lateral_open).setVisibility(View.GONE);
		
		final LinearLayout lateralWrapper = (LinearLayout) findViewById(R.id.main_menu_lateral_layout);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lateralWrapper
				.getLayoutParams();
		
		// Width 0 is the closed state that isLateralMenuOpen and toggleLateralMenu test.
		params.width = 0;
		lateralWrapper.setLayoutParams(params);
		
		// get hot item to notify
		try{		
			// A null hot item, or any other null reached in this block, throws
			// NullPointerException, which the catch below turns into a return to the splash
			// screen.
			String hotItem = DataManager.getInstance().getHotItem();
			
			// coming_soon relabels the badge and disables the riders and teams tab, whose style
			// the show methods then leave unchanged; new only relabels the badge; any other value
			// hides it.
			if(hotItem.equals("coming_soon")){
				((TextView) findViewById(R.id.riders_team_how_is_it_works))
				.setText(R.string.coming_soon);
				
	
				ToggleButton tabButtonRidersTeams = (ToggleButton) findViewById(R.id.header_btn_riders_teams);
				
				tabButtonRidersTeams.setTextAppearance(this, R.style.coming_soon_text);
				tabButtonRidersTeams.setEnabled(false);
				
			}else if(hotItem.equals("new")){
				((TextView) findViewById(R.id.riders_team_how_is_it_works))
				.setText(R.string.new_tag);
				
			}else{
				findViewById(R.id.riders_team_how_is_it_works).setVisibility(View.GONE);
			}
		
		
			// Without a current index the world standing tab and its divider are hidden.
			if(!DataManager.getInstance().hasCurrentIndex()){
				hideSecondaryButtons();
			}
			
			
		}catch(NullPointerException ex){
			// data not loaded: restart from the splash screen
			Intent intent = new Intent(this, SplashActivity.class);
			// CLEAR_TOP removes the activities above an existing SplashActivity in the task, and
			// finish closes this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		
				
		// Runs after the try block on both paths, since finish only schedules the activity to
		// close.
		final View rootView = findViewById(R.id.main_menu_root_layout);
		
		// LayoutReadyListener receives this activity and the root view and is called on global
		// layout passes of the root's view tree.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutReadyListener(this, rootView));
		
		
		
	}

	@Override
	protected void onDestroy() {
		// Stops MediaPlayerService and clears the live-mode flag only when live mode was on, and
		// does so before super.onDestroy.
		if (DataManager.getInstance().isLiveMode()) {
			Log.i("MediaPlayerService",
					"STOP SERVICE in MainMenuActivity onDestroy");
			stopService(new Intent(this, MediaPlayerService.class));
			DataManager.getInstance().setLiveMode(false);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Removes the grand prix, second grand prix, guide, world standing and media fragments and
		// nulls their fields, so the next show call for each creates a fresh instance;
		// homeFragment and ridersTeamsFragment stay referenced and are reattached later.
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		if (grandPrixFragment != null) {
			tran.remove(grandPrixFragment);
			grandPrixFragment = null;
		}
		if (secondGrandPrixFragment != null) {
			tran.remove(secondGrandPrixFragment);
			secondGrandPrixFragment = null;
		}
		if (guide2014Fragment != null) {
			tran.remove(guide2014Fragment);
			guide2014Fragment = null;
		}
		if (worldStandingFragment != null) {
			tran.remove(worldStandingFragment);
			worldStandingFragment = null;
		}
		if (mediaFragment != null) {
			tran.remove(mediaFragment);
			mediaFragment = null;
		}
		tran.commit();
		// Cleared because the current fragment may have just been removed; the next switchFragment
		// then attaches without a detach.
		currentFragment = null;

		if (handler != null) {
			// A null token removes every pending callback and message, including the
			// MenuRefreshRunnable posted in onResume.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Marks the activity visible again after a stop and restart, undoing the false set in
		// onSaveInstanceState.
		isVisible = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Header tab buttons
		findViewById(R.id.header_btn_home).setOnClickListener(
				new HomeTabClickListener2(MainMenuActivity.this));
		findViewById(R.id.header_btn_grandprix).setOnClickListener(
				new GrandPrixTabClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_second_grandprix).setOnClickListener(
				new TabOfficialTestClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_media).setOnClickListener(
				new TabMediaClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_world_standing).setOnClickListener(
				new TabWorldStandingsClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_riders_teams).setOnClickListener(
				new TabRidersTeamsClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_guide).setOnClickListener(
				new GuideTabClickListener2(MainMenuActivity.this));

		// Live buttons
		findViewById(R.id.header_btn_live_now).setOnClickListener(
				new HomeLiveClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_play_stop).setOnClickListener(
				new HomeLiveClickListener(MainMenuActivity.this));
		findViewById(R.id.header_btn_play_radio).setOnClickListener(
				new PlayToggleClickListener(MainMenuActivity.this));

		// On the first resume applyStatusViews picks the section from DataManager; later resumes
		// reshow currentSection, recreating its fragment if onPause removed it. The grand prix
		// sections return through their default entry points, so a session chosen before is not
		// reselected.
		if (stateRestored) {
			switch (currentSection) {
			case 1:
				showHomeSection();
				break;
			case 2:
				showGrandPrixDefault();
				break;
			case 3:
				showSecondGrandPrixDefault();
				break;
			case 4:
				showMediaSection();
				break;
			case 5:
				showWorldStandingSection();
				break;
			case 6:
				showRidersTeamsSection();
				break;
			case 7:
				showGuideSection();
				break;
			default:
				break;
			}
		} else {
			applyStatusViews();
			stateRestored = true;
		}

		handler = new Handler();
		// Posted once here, to run after 60 000 ms (60 * 1000), and cancelled in onPause if it has
		// not run yet.
		handler.postDelayed(new MenuRefreshRunnable(this), 60 * 1000);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// no state is saved; only marks the activity as not visible
		isVisible = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session; it is paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

}
