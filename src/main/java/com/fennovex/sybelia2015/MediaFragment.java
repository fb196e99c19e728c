/*
 * Shows news, photos and videos in one of two layouts, chosen by DeviceUtils.isXLargeScreen. On
 * smaller screens, onCreateView builds a panel of country toggles from DataManager's getRiders
 * list, plus an "all" toggle and three tab toggles; showTab swaps one child fragment in
 * R.id.mediaTabContainer. On extra-large screens, the three child fragments sit side by side in
 * three containers, and a ViewPager popup panel shows pages that MediaNewsFragment hands over
 * through refreshPages. selectGrandPrix and updateSelectionFromToggle share selectedPosition and
 * currentFragment: they update the selector widgets, then call loadNews or loadContent on
 * whichever tab fragment is current.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.sybelia.control.GrandPrixSelector;
import com.sybelia.model.Results;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MediaFragment extends Fragment
{
	/**
	 * Used only as the prefix of CURRENT_FRAGMENT_KEY.
	 */
	private static final String TAG = MediaFragment.class.getCanonicalName();

	private static final String CURRENT_FRAGMENT_KEY = TAG + ".CURRENT_FRAGMENT";

	/**
	 * Each tab name is used three ways: as the key in fragmentCache, as the fragment tag in
	 * showTab, and as the input to tabFragmentClassName.
	 */
	private static final String NEWS = "News";
	private static final String PHOTOS = "Photos";
	private static final String VIDEOS = "Videos";

	private ViewPager viewPager;
	/**
	 * Maps a tab name to the Fragment created for it, so a revisited tab is re-attached rather
	 * than instantiated again. The map is raw, so every get needs a cast.
	 */
	private HashMap fragmentCache = new HashMap();
	/**
	 * Replaced wholesale by refreshPages, and updateArrowVisibility reads its page count, so both
	 * must see the same instance.
	 */
	private NewsPagerAdapter pagerAdapter;

	/**
	 * The tab fragment attached on small screens; it stays null until the first showTab. Selection
	 * changes are routed to it by its runtime type.
	 */
	Fragment currentFragment;
	/**
	 * The three column fragments of the large-screen layout. onDestroyView nulls them, so the next
	 * onCreateView first looks them up in the child FragmentManager.
	 */
	MediaNewsFragment newsFragment;
	MediaPhotosFragment photosFragment;
	MediaVideosFragment videosFragment;
	/**
	 * Holds 0 for "all", or else the Results.getPosition value of the chosen race, never its list
	 * index.
	 */
	int selectedPosition;

	/**
	 * Returns early when there is no view. On extra-large screens it fills the GrandPrixSelector
	 * with the getRiders list, turns on its header, attaches a MediaCircuitSelectListener and
	 * selects the first entry.
	 */
	final void setupGrandPrixSelector()
	{
		View v = getView();

		if (v == null)
			return;
		
		//Only large screens have the grand prix selector
		if(DeviceUtils.isXLargeScreen((Context)getActivity()))
		{
			List races = DataManager.getInstance().getRiders();
						
			GrandPrixSelector selector = (GrandPrixSelector)v.findViewById(R.id.grand_prix_selector);
			selector.setHeaderEnabled(true);
			selector.setGrandPrixList(races);
			
			selector.setOnGpChangedListener(new MediaCircuitSelectListener(this));
			selector.setSelectedIndex(0, false); //by default, select the first entry
		}

		Display display = getActivity().getWindowManager().getDefaultDisplay();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			Point size = new Point();
			display.getSize(size);
		}

		//Look for the first race that has not ended yet
		List races = DataManager.getInstance().getRiders();
		
		if(races != null)
		{
			Date serverDate = DataManager.getInstance().getServerTime();
			
			for(int i = 0; i < races.size(); i++)
			{
				Results raceResults = (Results)races.get(i);
				// Each race ends one day after its cutoff: 86400 * 1000 ms is 24 hours, so a
				// cutoff at 10:00 gives an end at 10:00 the next day.
				Date endDate = new Date(raceResults.getCutoffDate().getTime() + 86400 * 1000);
	
				//stop at the first race whose end date has not passed
				if(!serverDate.before(endDate))
				{
					continue;
				}
				else
				{
					break;
				}
			}
		}		
	}

	// Lets the tab listeners switch the shown tab
	static void access$200(MediaFragment fragment, String name)
	{
		fragment.showTab(name);
	}

	/**
	 * Looks up the cached fragment for the name. If the requested fragment differs from the
	 * current one, it detaches the current one (if any), then either adds a new instance or
	 * attaches the cached one. When the requested tab is already current, it commits an empty
	 * transaction.
	 */
	void showTab(String name)
	{
		Fragment fragment = (Fragment)fragmentCache.get(name);

		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		if (currentFragment == null)
		{
			if (fragment == null)
			{
				// The fragment is added with the tab name as its tag and is cached under that same
				// name.
				fragment = Fragment.instantiate(getActivity(), tabFragmentClassName(name));
				fragmentCache.put(name, fragment);
				transaction.add(R.id.mediaTabContainer, fragment, name);
			}
			else
			{
				transaction.attach(fragment);
			}
			currentFragment = fragment;
		}
		else if (currentFragment != fragment)
		{
			if (currentFragment != null)
			{
				// Detach destroys the fragment's view but keeps the instance in the manager, which
				// is what lets the cached entry be attached again later.
				transaction.detach(currentFragment);
			}
			if (fragment == null)
			{
				fragment = Fragment.instantiate(getActivity(), tabFragmentClassName(name));
				fragmentCache.put(name, fragment);
				transaction.add(R.id.mediaTabContainer, fragment, name);
			}
			else
			{
				transaction.attach(fragment);
			}
			currentFragment = fragment;
		}

		transaction.commit();
		// Runs the commit now rather than later, so the new tab's onCreateView has run before the
		// caller continues. onActivityCreated relies on this when it calls
		// updateSelectionFromToggle, which goes on to call loadNews or loadContent on
		// currentFragment.
		manager.executePendingTransactions();
	}

	/**
	 * Maps the three tab names to fragment class names; any other name yields an empty string.
	 */
	private String tabFragmentClassName(String name)
	{
		if (name.equals(NEWS))
		{
			return MediaNewsFragment.class.getName();
		}
		else if (name.equals(PHOTOS))
		{
			return MediaPhotosFragment.class.getName();
		}
		else if (name.equals(VIDEOS))
		{
			return MediaVideosFragment.class.getName();
		}
		return "";
	}

	/**
	 * Rebuilds the selection from the widgets' checked states instead of from a passed position.
	 * If the "all" toggle is checked, it resets the label, hides the flag, sets selectedPosition
	 * to 0 and asks the current tab for everything. Otherwise it scans the country toggles.
	 */
	private void updateSelectionFromToggle()
	{
		View v = getView();

		if (v == null)
			return;

		List races = DataManager.getInstance().getRiders();

		if (races == null)
			return;

		ToggleButton toggle = (ToggleButton)v.findViewById(R.id.allMotogpsToggle);

		if (toggle.isChecked())
		{
			Button currentSelection = (Button)v.findViewById(R.id.selector_button);
			currentSelection.setText(R.string.all_motogps);

			ImageView imageView = (ImageView)v.findViewById(R.id.selector_circuit_image);
			imageView.setVisibility(View.INVISIBLE);

			// 0 is the same value selectGrandPrix uses for "all", so both paths leave
			// selectedPosition consistent.
			selectedPosition = 0;

			if (currentFragment != null)
			{
				if (currentFragment instanceof MediaNewsFragment)
                {
                    ((MediaNewsFragment) currentFragment).loadNews(true, selectedPosition);
                }
                else if (currentFragment instanceof MediaPhotosFragment)
                {
                    ((MediaPhotosFragment) currentFragment).loadContent(true, selectedPosition);
                }
                else if (currentFragment instanceof MediaVideosFragment)
                {
                    ((MediaVideosFragment) currentFragment).loadContent(true, selectedPosition);
                }
			}
		}
        else
        {
			// Country rows begin at child index 1 of this panel, so race i lives at child i + 1.
			// This matches the i + 1 given to each MediaCircuitClickListener in onCreateView.
			LinearLayout unselectPanel = (LinearLayout)v.findViewById(R.id.motogpsCountryExpandedPanel);

			for (int i = 0; i < races.size(); i++)
			{
				ToggleButton smallToggle = (ToggleButton)unselectPanel.getChildAt(i + 1).findViewById(R.id.countryStrip);

				// Every checked country toggle triggers its own label update and load.
				// selectGrandPrix keeps at most one of them checked.
				if (smallToggle.isChecked())
				{
					Results selected = (Results)races.get(i);

					Button currentSelection = (Button)v.findViewById(R.id.selector_button);
					currentSelection.setText(selected.getTeam());

					ImageView imageView = (ImageView)v.findViewById(R.id.selector_circuit_image);
					imageView.setImageResource(DeviceUtils.getCountryFlagResource(selected.getRider()));
					imageView.setVisibility(View.VISIBLE);

					selectedPosition = selected.getPosition(); // we do not use the index,
                                                         // use position value instead

					//if item is not "All Motogps", we'll only show data assigned to selected GP.
					if (currentFragment != null)
                    {
                        if (currentFragment instanceof MediaNewsFragment)
                        {
                            ((MediaNewsFragment) currentFragment).loadNews(false, selectedPosition);
                        }
                        else if (currentFragment instanceof MediaPhotosFragment)
                        {
                            ((MediaPhotosFragment) currentFragment).loadContent(false, selectedPosition);
                        }
                        else if (currentFragment instanceof MediaVideosFragment)
                        {
                            ((MediaVideosFragment) currentFragment).loadContent(false, selectedPosition);
                        }
                    }
				}
			}
		}
	}

	// Lets the page listener update the arrows
	static void access$400(MediaFragment fragment, int position)
	{
		fragment.updateArrowVisibility(position);
	}

	// Lets the country toggles select a grand prix
	static void access$600(MediaFragment fragment, int position)
	{
		fragment.selectGrandPrix(position);
	}

	/**
	 * Position 0 means "all", and position k from 1 up means race index k - 1. For example,
	 * position 3 checks the toggle at child 3 (race index 2) and unchecks the rest, shows that
	 * race's flag, and sets selectedPosition to that race's getPosition value, not to 3.
	 */
	void selectGrandPrix(int position)
	{
		View v = getView();

		if (v == null)
			return;

		List races = DataManager.getInstance().getRiders();

		if (races == null)
			return;

		Results selected = null;

		ToggleButton toggle = (ToggleButton)v.findViewById(R.id.allMotogpsToggle);

		if (position == 0)
		{
			selectedPosition = 0;

			toggle.setChecked(true);

			Button currentSelection = (Button)v.findViewById(R.id.selector_button);
			currentSelection.setText(R.string.all_motogps);

			View imageView = v.findViewById(R.id.selector_circuit_image);
			imageView.setVisibility(View.INVISIBLE);
		}
		else
		{
			// The "all" toggle is cleared for any nonzero position, even one beyond the number of
			// races.
			toggle.setChecked(false);
		}

		LinearLayout unselectPanel = (LinearLayout)v.findViewById(R.id.motogpsCountryExpandedPanel);
		for (int i = 0; i < races.size(); i++)
		{
			ToggleButton smallToggle = (ToggleButton)unselectPanel.getChildAt(i + 1).findViewById(R.id.countryStrip);
			// Unchecks every other country toggle, so only one stays checked.
			if (i + 1 == position)
			{
				smallToggle.setChecked(true);
				selected = (Results)races.get(i);

				ImageView imageView = (ImageView)v.findViewById(R.id.selector_circuit_image);
				imageView.setImageResource(DeviceUtils.getCountryFlagResource(selected.getRider()));
				imageView.setVisibility(View.VISIBLE);
			}
			else
			{
				smallToggle.setChecked(false);
			}
		}

		// selected stays null when position is 0 or exceeds the race count. Both cases load
		// everything; in the out-of-range case selectedPosition keeps its previous value.
		if(selected != null)
		{
			selectedPosition = selected.getPosition(); // we do not use the index, use position value instead

			Button currentSelection = (Button)v.findViewById(R.id.selector_button);
			currentSelection.setText(selected.getTeam());

			//if item is not "All Motogps", we'll only show data assigned to selected GP.
			if (currentFragment != null)
            {
                if (currentFragment instanceof MediaNewsFragment)
                {
                    ((MediaNewsFragment) currentFragment).loadNews(false, selectedPosition);
                }
                else if (currentFragment instanceof MediaPhotosFragment)
                {
                    ((MediaPhotosFragment) currentFragment).loadContent(false, selectedPosition);
                }
                else if (currentFragment instanceof MediaVideosFragment)
                {
                    ((MediaVideosFragment) currentFragment).loadContent(false, selectedPosition);
                }
            }
		}
        else
        {
			//If no race is selected, show all available data.
			if (currentFragment != null)
            {
                if (currentFragment instanceof MediaNewsFragment)
                {
                    ((MediaNewsFragment) currentFragment).loadNews(true, selectedPosition);
                }
                else if (currentFragment instanceof MediaPhotosFragment)
                {
                    ((MediaPhotosFragment) currentFragment).loadContent(true, selectedPosition);
                }
                else if (currentFragment instanceof MediaVideosFragment)
                {
                    ((MediaVideosFragment) currentFragment).loadContent(true, selectedPosition);
                }
            }
		}

	}

	/**
	 * Flips the popup overlay between VISIBLE and GONE. A view that is INVISIBLE counts as not
	 * visible and becomes VISIBLE. Does nothing when the view or the overlay is missing.
	 */
	public void toggleOverlay() {

		View v = getView();

		if (v == null)		
			return;

		View overlay = v.findViewById(R.id.popupOverlay);
		if (overlay != null)
		{
			if (overlay.getVisibility() == View.VISIBLE)
				overlay.setVisibility(View.GONE);
			else
				overlay.setVisibility(View.VISIBLE);			
		}

	}


	/**
	 * Inflates fragment_media and then wires one of the two layouts. The small-screen branch
	 * builds the country panel and tab toggles. The extra-large branch sets up the pager and the
	 * three column fragments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = null;

		rootView = inflater.inflate(R.layout.fragment_media,
				container, false);

		
		//If the device is no large, we use custom UI
		if(!DeviceUtils.isXLargeScreen((Context)getActivity()))
		{
			String[] ids = new String[DataManager.getInstance().getRiders() == null ? 0 : DataManager.getInstance().getRiders().size()];

			for (int i = 0; i < ids.length; i++)
			{
				ids[i] = "";
			}

			/**
			 * Setup riders panel buttons
			 */
			List races = DataManager.getInstance().getRiders();

			if (races != null)
			{   
				LinearLayout sybeliaListLayout = (LinearLayout)rootView.findViewById(R.id.motogpsCountryExpandedPanel);

				ToggleButton  mAllSybeLiaBtn = ((ToggleButton)rootView.findViewById(R.id.allMotogpsToggle));
				// Position 0 on this listener is the "all" case in selectGrandPrix.
				mAllSybeLiaBtn.setOnClickListener(new MediaCircuitClickListener(this, 0)); 		

				Date serverDate = DataManager.getInstance().getServerTime();
				
				for( int i = 0; i< races.size(); i++ )
				{
					Results race = (Results)races.get(i);	    				    			

					View racerView = inflater.inflate(R.layout.content_country_item, sybeliaListLayout, false);

					ToggleButton  btn = (ToggleButton)racerView.findViewById(R.id.countryStrip);
					ImageView icon = (ImageView)racerView.findViewById(R.id.countryFlagImg);

					// A country toggle is enabled only when its race has a lap flag or the server
					// time is already past its base date; otherwise it is disabled.
					if(race.hasAnyLapFlag() || serverDate.after(race.getBaseDate()))
					{
						btn.setEnabled(true);
					}
					else
					{
						btn.setEnabled(false);
					}

					// Gives each race its list index plus one, keeping 0 free for the "all"
					// toggle.
					btn.setOnClickListener(new MediaCircuitClickListener(this, i+1));

					// ToggleButton swaps its text to textOn or textOff when its checked state
					// changes. Setting both to the team name keeps the label fixed.
					btn.setTextOn(race.getTeam());
					btn.setTextOff(race.getTeam());
					btn.setText(race.getTeam());

					icon.setImageResource(DeviceUtils.getCountryFlagResource(race.getRider()));

					sybeliaListLayout.addView(racerView);
				}

			}        

			View flagIcon = rootView.findViewById(R.id.selector_circuit_image);
			// Hidden because the starting selection is "all", which shows no flag.
			flagIcon.setVisibility(View.INVISIBLE);

			View sybeLiaDropDownLabel = rootView.findViewById(R.id.selector_button);
			// The dropdown label and the overlay share the same kind of click listener.
			sybeLiaDropDownLabel.setOnClickListener(new MediaRefreshClickListener(this));        

			View popupOverlay = rootView.findViewById(R.id.popupOverlay);        
			popupOverlay.setOnClickListener(new MediaRefreshClickListener(this));        
			// The overlay starts hidden, and toggleOverlay flips it from there.
			popupOverlay.setVisibility(View.GONE);

			ToggleButton newsToggle = (ToggleButton)rootView.findViewById(R.id.newsToggle);
			ToggleButton photosToggle = (ToggleButton)rootView.findViewById(R.id.photoToggle);
			ToggleButton videosToggle = (ToggleButton)rootView.findViewById(R.id.videoToggle);

			videosToggle.setOnClickListener(new MediaVideosTabClickListener(this));
			photosToggle.setOnClickListener(new MediaPhotosTabClickListener(this));
			newsToggle.setOnClickListener(new MediaNewsTabClickListener(this));

			// News starts checked, which makes onActivityCreated show the News tab first.
			newsToggle.setChecked(true);
			photosToggle.setChecked(false);
			videosToggle.setChecked(false);

			DataManager dataManager = DataManager.getInstance();
			// Requests the events list only when DataManager reports it is not yet loaded.
			if (!dataManager.isLoaded())
			{
				dataManager.requestEventsList(getActivity(), new MediaLoadCallback(this));   
			}			
		}
		else //Large screen device
		{
			//Hide the popup panel until a page is shown
			rootView.findViewById(R.id.popupPanelWrapper).setVisibility(View.GONE);			
			
			
			viewPager = (ViewPager)rootView.findViewById(R.id.pager);
			// Resets the static pager selection to -1, the same value refreshPages receives for
			// the latest-news list.
			NewsPopupFragment.setSelectedPosition(-1);
			pagerAdapter = new NewsPagerAdapter(this);	

			viewPager.setOnPageChangeListener(new MediaPageChangeListener(this));
			viewPager.setAdapter(pagerAdapter);

			FrameLayout leftColumnLayout = (FrameLayout)rootView.findViewById(R.id.container);
			ViewTreeObserver vto1 = leftColumnLayout.getViewTreeObserver();
			// Each column gets its own global layout listener, which is handed that column's
			// FrameLayout.
			vto1.addOnGlobalLayoutListener(new MediaFrameSizeListenerA(this, leftColumnLayout));

			FrameLayout middleColumnLayout = (FrameLayout)rootView.findViewById(R.id.container2);
			ViewTreeObserver vto2 = middleColumnLayout.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new MediaFrameSizeListenerB(this, middleColumnLayout));

			FrameLayout rightColumnLayout = (FrameLayout)rootView.findViewById(R.id.container3);
			ViewTreeObserver vto3 = rightColumnLayout.getViewTreeObserver();
			vto3.addOnGlobalLayoutListener(new MediaFrameSizeListenerC(this, rightColumnLayout));

			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			// After recreation, the child manager may already hold fragments in these containers.
			// Looking them up first avoids adding a second copy.
			if (newsFragment == null)
				newsFragment = (MediaNewsFragment) getChildFragmentManager().findFragmentById(R.id.container);
			if (photosFragment == null)
				photosFragment = (MediaPhotosFragment) getChildFragmentManager().findFragmentById(R.id.container2);
			if (videosFragment == null)
				videosFragment = (MediaVideosFragment) getChildFragmentManager().findFragmentById(R.id.container3);

			if (newsFragment == null)
			{
				newsFragment = (MediaNewsFragment) Fragment.instantiate(getActivity(), MediaNewsFragment.class.getName());
				transaction.add(R.id.container, newsFragment);
			}

			if (photosFragment == null)
			{
				photosFragment = (MediaPhotosFragment) Fragment.instantiate(getActivity(), MediaPhotosFragment.class.getName());
				transaction.add(R.id.container2, photosFragment);
			}

			if (videosFragment == null)
			{
				videosFragment = (MediaVideosFragment) Fragment.instantiate(getActivity(), MediaVideosFragment.class.getName());
				transaction.add(R.id.container3, videosFragment);
			}

			transaction.commit();			
			// Runs MediaDeferredRunnable on the UI thread 50 ms later, instead of inside
			// onCreateView.
			rootView.postDelayed(new MediaDeferredRunnable(this), 50);
		}

		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// On extra-large screens, this stops the selector's countdown. The column references are
		// then cleared so the next view build finds or creates them again.
		super.onDestroyView();
		
		//If the device is large
		if(DeviceUtils.isXLargeScreen((Context)getActivity()))
		{
			View v = getView();
			if (v != null)
			{
				GrandPrixSelector selector = (GrandPrixSelector)v.findViewById(R.id.grand_prix_selector);
				selector.cancelCountdown();
			}
		}
		
		newsFragment = null;
		photosFragment = null;
		videosFragment = null;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Small screens only. It shows the tab whose toggle is checked and makes that toggle's
		// text bold, then pushes the current country selection into that tab. If no toggle is
		// checked, currentFragment stays null and no content is loaded.
		super.onActivityCreated(savedInstanceState);

		//If the device is no large, we use custom UI
		if(!DeviceUtils.isXLargeScreen((Context)getActivity()))
		{
			ToggleButton newsToggle = (ToggleButton)getView().findViewById(R.id.newsToggle);
			ToggleButton photosToggle = (ToggleButton)getView().findViewById(R.id.photoToggle);
			ToggleButton videosToggle = (ToggleButton)getView().findViewById(R.id.videoToggle);

			if (newsToggle.isChecked())
			{
				showTab(NEWS);
				newsToggle.setTypeface(null, Typeface.BOLD);
				photosToggle.setTypeface(null, Typeface.NORMAL);
				videosToggle.setTypeface(null, Typeface.NORMAL);			

			}
			else if (photosToggle.isChecked())
			{
				showTab(PHOTOS);
				newsToggle.setTypeface(null, Typeface.NORMAL);
				photosToggle.setTypeface(null, Typeface.BOLD);
				videosToggle.setTypeface(null, Typeface.NORMAL);			

			}
			else if (videosToggle.isChecked())
			{
				showTab(VIDEOS);
				newsToggle.setTypeface(null, Typeface.NORMAL);
				photosToggle.setTypeface(null, Typeface.NORMAL);
				videosToggle.setTypeface(null, Typeface.BOLD);			

			}			

			updateSelectionFromToggle();
		}
	}

	// show the pager arrows only where there is a page to move to
	private void updateArrowVisibility(int position)
	{
		// Position 0 is the first page, so there is nothing to the left.
		if (position == 0)
		{
			((ImageView)getView().findViewById(R.id.arrowLeftIcon)).setVisibility(View.GONE);
		}
		else
		{
			((ImageView)getView().findViewById(R.id.arrowLeftIcon)).setVisibility(View.VISIBLE);
		}

		// For a count of 5, position 4 hides the right arrow. For a count of 1, position 0 hides
		// both arrows.
		if (position == pagerAdapter.getCount() - 1)
		{
			((ImageView)getView().findViewById(R.id.arrowRightIcon)).setVisibility(View.GONE);
		}
		else
		{
			((ImageView)getView().findViewById(R.id.arrowRightIcon)).setVisibility(View.VISIBLE);
		}
	}

	// (For large screen) hide popup panel
	public void hidePanel()
	{
		// Requires the view to exist. The wrapper is set to GONE first, and the fade-out animation
		// is then played on it.
		View v = getView();
		final RelativeLayout wrapper = (RelativeLayout)v.findViewById(R.id.popupPanelWrapper);
		wrapper.setVisibility(View.GONE);
		wrapper.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
	}	

	/**
	 * Works only on extra-large screens. Clearing the adapter and installing a fresh one makes the
	 * pager drop its pages and rebuild them from list. The static selected position is set first,
	 * before the new adapter is installed.
	 */
	public void refreshPages(List list, int position)
	{
		if(DeviceUtils.isXLargeScreen((Context)getActivity()))
		{
			viewPager.setAdapter(null);
			NewsPopupFragment.setSelectedPosition(position);
			this.pagerAdapter = new NewsPagerAdapter(this);			
			this.pagerAdapter.setNews(list);
			viewPager.setAdapter(pagerAdapter);
		}    			
	}

	//(For large screen) show popup panel
	public void showPage(int pos)
	{
		// Moves the pager to the page before revealing the wrapper with a fade-in.
		viewPager.setCurrentItem(pos);

		View v = getView();
		final RelativeLayout wrapper = (RelativeLayout)v.findViewById(R.id.popupPanelWrapper);
		wrapper.setVisibility(View.VISIBLE);
		wrapper.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
	}

	public boolean isPanelVisible()
	{
		// Requires the view to exist. Only VISIBLE counts; INVISIBLE and GONE both return false.
		View v = getView();
		final View wrapper = v.findViewById(R.id.popupPanelWrapper);

		return (wrapper.getVisibility() == View.VISIBLE);
	}

}
