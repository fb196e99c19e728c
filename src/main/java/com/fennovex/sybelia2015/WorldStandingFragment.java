/*
 * Builds a standings screen with three toggle tabs, a panel naming a Grand Prix, and a child
 * container of WorldStandingCategoryFragments, one per championship. onCreateView wires the
 * buttons, then either requests the events list with the progress layout showing or populates at
 * once from DataManager's riders. populateStandings fills the per-category name maps, sets the
 * Grand Prix panel and opens championship 3. Category fragments are created once, cached and
 * switched by hide/show.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class WorldStandingFragment extends Fragment {
	private Fragment currentFragment;
	/**
	 * Maps championship number to its category fragment. It survives view recreation because
	 * onCreateView only creates it when null.
	 */
	private Hashtable fragmentCache;
	/**
	 * Both maps are keyed by category number and filled in populateStandings: short name from the
	 * rider, full name from the team, or VAL for both when getRider returns null.
	 */
	private Hashtable grandPrixNames;
	private Hashtable grandPrixShortNames;
	ToggleButton firstToggle;
	ToggleButton secondToggle;
	ToggleButton thirdToggle;
	/**
	 * Championship used for session lookups in populateStandings; starts at 3.
	 */
	int championship = 3;

    /**
     * status is a string resource id for reload_text. The method hides the Grand Prix panel,
     * progress and arrow and shows the reload panel, with its reload button hidden when
     * clickDisabled is true. Does nothing without a view.
     */
    void showStatus(int status, boolean clickDisabled) {
    	View rootView = (View) this.getView();
    	if (rootView == null) {
    		return;
    	}
    	
    	View nextView = (View) rootView.findViewById(R.id.next_grandprix_panel);
    	nextView.setVisibility(View.GONE);
    	
    	View progressView = (View) rootView.findViewById(R.id.standing_progress);
		progressView.setVisibility(View.GONE);
		
		View arrowView = (View) rootView.findViewById(R.id.standing_mini_arrow);
		arrowView.setVisibility(View.GONE);

		if (clickDisabled) {
			Button reloadButton = (Button) rootView.findViewById(R.id.reload_button);
			reloadButton.setVisibility(View.GONE);
		}
		else {
			Button reloadButton = (Button) rootView.findViewById(R.id.reload_button);
			reloadButton.setVisibility(View.VISIBLE);
		}
		
		LinearLayout reloadPanel = (LinearLayout) rootView.findViewById(R.id.standing_reload_panel);
		reloadPanel.setVisibility(View.VISIBLE);

		TextView tv = (TextView) rootView.findViewById(R.id.reload_text);
		tv.setText(status);
    }
    
	/**
	 * Adds next and hides the previous current fragment instead of removing it, so the old one
	 * stays in the child manager for switchFragment to show again.
	 */
	private void showFragment(Fragment next) {	
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Take the current fragment out and put the new one into the container
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}
		ft.add(R.id.fragment_container, next);
		ft.commit();
		currentFragment = next;
	}
    
    void populateStandings(List standings, View view) {
    	if (view != null) {
    		DataManager dm = DataManager.getInstance();
	    	
			// Category keys come from categoriesForYear(2015), so each of those categories gets an
			// entry in both name maps.
			for (Integer categoryKey : (Set<Integer>) DataManager.categoriesForYear(2015).keySet()) {
				int category = categoryKey;
				Results results = dm.getRider(category);
				
				if (results != null) {
					grandPrixShortNames.put(category, results.getRider());
					grandPrixNames.put(category, results.getTeam());
				}
				else {
					grandPrixShortNames.put(category, "VAL");
					grandPrixNames.put(category, "VAL");
				}
			}
	    	
	        standings = DataManager.getInstance().getRiders();
			if (standings != null) {
				// Shows the Grand Prix of the last finished race, stopping at the first unfinished one
				for (int i = 0; i < standings.size(); i++) {
					Results r = (Results) standings.get(i);
					// RAC2 is preferred and RAC is the fallback. A standing with neither session
					// for the championship is skipped without ending the loop.
					Session3 s = r.findSession(championship, "RAC2");
					if (s == null) {
						s = r.findSession(championship, "RAC");
					}
					
					if (s != null) {
						// An unfinished session ends the scan, so the panel keeps the last
						// finished entry before it. For example, finished, finished, unfinished
						// shows entry 1; if the first is unfinished, nothing is set here.
						if (s.isFinished() == false) {
							break;
						}

						ImageView iv = (ImageView) view.findViewById(R.id.next_grandprix_image);
						iv
				        .setImageResource(DeviceUtils.getCountryFlagResource(r.getRider()));
				        
				        TextView tv = (TextView) view.findViewById(R.id.next_grandprix_link);
				        tv.setText(r.getTeam());
					}
				}
			}

			// When getCurrentIndex is below 2015 and standings exist, the panel is overwritten
			// with the VAL flag and the last standing's team, whatever the loop set.
			if (standings != null && !standings.isEmpty()
					&& DataManager.getInstance().getCurrentIndex() < 2015) {
				Results lastGPPNature = (Results) standings.get(standings.size() - 1);
				ImageView iv = (ImageView) view.findViewById(R.id.next_grandprix_image);
		        iv.setImageResource(DeviceUtils.getCountryFlagResource("VAL"));
		        
		        TextView tv = (TextView) view.findViewById(R.id.next_grandprix_link);
		        tv.setText(lastGPPNature.getTeam());
			}
			
			// false picks the compact layout: the Grand Prix panel visible, with progress, arrow
			// and reload panel hidden.
			setPanelVisibility(false, view);
			
			// Always opens championship 3, whatever the championship field holds.
			this.showChampionship(3);
    	}
    }
    
    
    
    /**
     * fullView true is the loading layout, with only progress shown, and false shows only the
     * Grand Prix panel. Both hide the arrow and reload panel, and a null view does nothing.
     */
    void setPanelVisibility(boolean fullView, View view) {
    	if (view != null) {
    		if (fullView) {
    			View nextView = view.findViewById(R.id.next_grandprix_panel);
    			nextView.setVisibility(View.GONE);
    			
    	    	View arrowView = view.findViewById(R.id.standing_mini_arrow);
    			arrowView.setVisibility(View.GONE);
    			
    			View rootView = view.findViewById(R.id.standing_reload_panel);
    			rootView.setVisibility(View.GONE);
    			
    			View progressView = view.findViewById(R.id.standing_progress);
    			progressView.setVisibility(View.VISIBLE);
    		}
    		else {
    			View progressView = view.findViewById(R.id.standing_progress);
    			progressView.setVisibility(View.GONE);
    			
    	    	View arrowView = view.findViewById(R.id.standing_mini_arrow);
    			arrowView.setVisibility(View.GONE);
    			
    			View rootView = view.findViewById(R.id.standing_reload_panel);
    			rootView.setVisibility(View.GONE);
    			
    			View nextView = view.findViewById(R.id.next_grandprix_panel);
    			nextView.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    void showChampionship(int championship) {
    	// Check cache. If not, then initialize...
    	Fragment fr = (Fragment) fragmentCache.get(championship);
    	// First visit for this championship: the names are read from the maps into the arguments,
    	// and an absent key puts null there.
    	if (fr == null) {
    		Bundle args = new Bundle();
    		args.putInt("Championship", championship);
    		args.putString("Grand Prix", (String) grandPrixNames.get(championship));
    		args.putString("Grand Prix Short Name", (String) grandPrixShortNames.get(championship));

    		fr = Fragment.instantiate(this.getActivity(), WorldStandingCategoryFragment.class.getName(), args);
    		fragmentCache.put(championship, fr);
    		showFragment(fr);
    	}
    	else {
    		// Cached fragments are shown again, not rebuilt, so they keep the names given at
    		// creation even if the maps change later.
    		switchFragment(fr);
    	}
    }
    
    /**
     * A cached entry exists only after showFragment has run, so currentFragment is already set
     * when this is reached.
     */
    private void switchFragment(Fragment next) {
    	FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		ft.hide(this.currentFragment);
		ft.show(next);
		ft.commit();
		this.currentFragment = next;
    }
    
	/**
	 * The name maps are rebuilt on each view creation; the fragment cache is kept along with the
	 * child fragments it holds. Without stored standings the view shows
	 * loading until WorldStandingFragmentCallback returns; otherwise it is populated at once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    	View rootView = inflater.inflate(R.layout.fragment_standing, null);
    		    	
    	this.firstToggle = (ToggleButton) rootView.findViewById(R.id.standing_first_toggle);
    	this.firstToggle.setOnClickListener(new WorldStandingFragmentTabClickListener(this));
        this.secondToggle = (ToggleButton) rootView.findViewById(R.id.standing_second_toggle);
        this.secondToggle.setOnClickListener(new WorldStandingFragmentTabClickListener(this));
        this.thirdToggle = (ToggleButton) rootView.findViewById(R.id.standing_third_toggle);
        this.thirdToggle.setOnClickListener(new WorldStandingFragmentTabClickListener(this));
        
        if (fragmentCache == null) {
        	fragmentCache = new Hashtable();
        }
        
        grandPrixNames = new Hashtable();
        grandPrixShortNames = new Hashtable();
        
        Button retryButton = (Button) rootView.findViewById(R.id.reload_button);
		// The reload button and the refresh button share the same kind of refresh listener.
		retryButton.setOnClickListener(new WorldStandingFragmentRefreshClickListener(this));
    	
		Button refreshButton = (Button) rootView.findViewById(R.id.standing_refresh);
		refreshButton.setOnClickListener(new WorldStandingFragmentRefreshClickListener(this));
		  
		Button reloadSettingsButton = (Button) rootView.findViewById(R.id.standing_reload_settings_button);
		reloadSettingsButton.setOnClickListener(new WorldStandingFragmentWirelessClickListener(this));
      	        
        List standings = DataManager.getInstance().getRiders();
        if (standings == null) {
        	DataManager.getInstance().requestEventsList(this.getActivity(), new WorldStandingFragmentCallback(this));

        	this.setPanelVisibility(true, rootView);
        }
        else {
            populateStandings(standings, rootView);
        }
    	     
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
           
        // Runs after onCreateView has bound the toggles. The first tab is checked and the other
        // two are cleared.
        this.firstToggle.setChecked(true);
        this.secondToggle.setChecked(false);
        this.thirdToggle.setChecked(false);
	}
}
