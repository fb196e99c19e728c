/*
 * Hosts one standings fragment per championship in a shared content area, showing one and hiding
 * the rest. onCreate fixes the orientation, wires the tab, refresh and connection buttons, and
 * then either calls populateStandings with the cached rider list or requests the events list with
 * WorldStandingActivityCallback and shows the spinner. populateStandings fills the per-category
 * name tables that showChampionship passes to new fragments as arguments. It also shows the
 * upcoming rider's flag and team, and finally opens championship 3. showChampionship keeps each
 * created fragment in fragmentCache, so each championship is built once and later shown again with
 * a hide/show transaction.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sybelia.model.Results;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WorldStandingActivity extends FragmentActivity {
    ToggleButton categoryToggle1;
    ToggleButton categoryToggle2;
    ToggleButton categoryToggle3;
    /**
     * Set to false in onSaveInstanceState and back to true in onRestart.
     */
    boolean isActive = true;

    /**
     * Maps championship ids to fragments already added to the manager; filled only in
     * showChampionship.
     */
    private Hashtable fragmentCache;
    /**
     * The fragment currently visible. It is set whenever a fragment is added or shown, and
     * showFragment hides it before showing another.
     */
    private Fragment currentFragment;
    private Hashtable grandPrixNames;

    /**
     * A fragment seen for the first time is created with the championship's names and added
     * through switchFragment; later calls only swap visibility. The name lookups return null for
     * ids that populateStandings did not fill.
     */
    void showChampionship(int championship) {
        Fragment result = (Fragment)fragmentCache.get(championship);
        if (result == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("Championship", championship);
            arguments.putString("Grand Prix", (String)grandPrixNames.get(championship));
            arguments.putString("Grand Prix Short Name", (String)grandPrixShortNames.get(championship));

            result = Fragment.instantiate(this, WorldStandingCategoryFragment.class.getName(), arguments);

            // The fragment is cached before switchFragment sets currentFragment, so any id found
            // in the cache implies currentFragment is already non-null, as showFragment requires.
            fragmentCache.put(championship, result);
            switchFragment(result);
        } else {
            showFragment(result);
        }

        return;
    }

    /**
     * Hides the spinner, loading views and progress bar and shows the error layout with the string
     * resource message; disableRefresh hides the retry button.
     */
    void showStatus(int message, boolean disableRefresh) {
        findViewById(R.id.progressbar).setVisibility(View.GONE);
        findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        if (disableRefresh) {
            ((Button)findViewById(R.id.error_refresh)).setVisibility(View.GONE);
        } else {
            ((Button)findViewById(R.id.error_refresh)).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.error_label)).setText(message);
        return;
    }

    private Hashtable grandPrixShortNames;
    /**
     * The list passed in is replaced by a fresh getRiders() call before use. For each category of
     * 2015, the name tables get the rider and team values of getRider(categoryId), or "VAL" for
     * both when no entry exists.
     */
    void populateStandings(List<Results> currentRiders) {
        DataManager localDataManager = DataManager.getInstance();
        java.util.Map categories = DataManager.categoriesForYear(2015);
        Iterator categoriesKeys = categories.keySet().iterator();
        while (categoriesKeys.hasNext()) {
            int categoryId = (Integer)categoriesKeys.next();

            Results riderResults = localDataManager.getRider(categoryId);
            if (riderResults != null) {
                grandPrixShortNames.put(categoryId, riderResults.getRider());
                grandPrixNames.put(categoryId, riderResults.getTeam());
            } else {
                grandPrixShortNames.put(categoryId, "VAL");
                grandPrixNames.put(categoryId, "VAL");
            }
        }

        FrameLayout adFragment = (FrameLayout)findViewById(R.id.ad_layout);
        adFragment.setVisibility(View.VISIBLE);

        currentRiders = DataManager.getInstance().getRiders();
        if (currentRiders != null) {
            Date serverTime = DataManager.getInstance().getServerTime();

            //截止日期加一天后仍晚于服务器时间的第一项
            int riderIndex = 0;
            while (riderIndex < currentRiders.size()) {
                Results currentRider = (Results)currentRiders.get(riderIndex);
                // A rider is picked while the server time is still before its cutoff plus 86400000
                // ms, one day. A cutoff at time T with a server time of T+20h is picked; at T+30h
                // the rider is skipped. Only the first match is shown, and if none matches the
                // flag and team views keep their previous content.
                if (serverTime.before(new Date(currentRider.getCutoffDate().getTime() + 86400000L))) {
                    ((ImageView)findViewById(R.id.riderFlag)).setImageResource(DeviceUtils.getCountryFlagResource(currentRider.getRider()));
                    ((TextView)findViewById(R.id.riderTeam)).setText(currentRider.getTeam());
                    break;
                }
                riderIndex +=1;
            }
        }

        // The loaded state is set before the first fragment is added, so championship 3 appears
        // under a visible progress bar and not under the spinner.
        setLoadingState(false);
        showChampionship(3);

        return;
    }

    /**
     * Adds next to the content area and hides the previous fragment in the same commit, so both
     * never show at once.
     */
    private void switchFragment(Fragment next) {
        android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            trans.hide(currentFragment);
        }

        trans.add(R.id.core_content, next);
        trans.commit();
        currentFragment = next;

        return;
    }

    /**
     * true shows only the spinner; false hides spinner, loading and error views and shows the
     * progress bar.
     */
    void setLoadingState(boolean isLoading) {
        if (isLoading) {
            findViewById(R.id.progressbar).setVisibility(View.GONE);
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            findViewById(R.id.error_layout).setVisibility(View.GONE);
            findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            findViewById(R.id.error_layout).setVisibility(View.GONE);
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        return;
    }

    /**
     * The parameter shadows the field, so this.currentFragment is the one hidden, and the
     * parameter becomes the new current one. Selecting the visible fragment again hides and then
     * shows the same fragment.
     */
    private void showFragment(Fragment currentFragment) {
        android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.hide(this.currentFragment);
        trans.show(currentFragment);
        trans.commit();

        this.currentFragment = currentFragment;
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extra-large screens are locked to landscape and all others to portrait.
        if (DeviceUtils.isXLargeScreen((Context) this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // requestWindowFeature must run before setContentView, because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_world_standing);

        // Each of the three toggles gets its own WorldStandingActivityTabClickListener instance
        // bound to this activity.
        categoryToggle1 = (ToggleButton)findViewById(R.id.profiletag_1);
        categoryToggle1.setOnClickListener(new WorldStandingActivityTabClickListener(this));
        categoryToggle2 = (ToggleButton)findViewById(R.id.profiletag_2);
        categoryToggle2.setOnClickListener(new WorldStandingActivityTabClickListener(this));
        categoryToggle3 = (ToggleButton)findViewById(R.id.profiletag_3);
        categoryToggle3.setOnClickListener(new WorldStandingActivityTabClickListener(this));

        // The tables are created here before any call that reads them; populateStandings and
        // showChampionship both depend on them being non-null.
        fragmentCache = new Hashtable();
        grandPrixNames = new Hashtable();
        grandPrixShortNames = new Hashtable();

        ((Button)findViewById(R.id.error_refresh)).setOnClickListener(new WorldStandingRefreshClickListener(this));
        ((Button)findViewById(R.id.action_refresh)).setOnClickListener(new WorldStandingRefreshClickListener(this));
        ((Button)findViewById(R.id.action_connected)).setOnClickListener(new WorldStandingActivityWirelessClickListener(this));

        (findViewById(R.id.ad_layout)).setVisibility(View.GONE);

        // Cached riders let the screen fill without a request; otherwise the callback is expected
        // to continue once the events list arrives.
        List<Results> currentRiders = DataManager.getInstance().getRiders();
        if (currentRiders == null) {
            DataManager.getInstance().requestEventsList(this, new WorldStandingActivityCallback(this));
            setLoadingState(true);
        } else {
            populateStandings(currentRiders);
        }

        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isActive = true;
        return;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isActive = false;
        return;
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
