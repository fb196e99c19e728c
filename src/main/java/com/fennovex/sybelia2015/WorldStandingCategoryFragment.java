/*
 * Shows the standings tables of one championship, named by the "Championship" argument. If the
 * cached title for that championship equals the "Grand Prix Short Name" argument, onCreateView
 * builds the tables at once through loadTables. Otherwise it requests standings for a "RAC2" or
 * "RAC" session through CategoryTablesCallback. loadTables clears three per-table flags and posts
 * row appenders for riders, constructors and, only for championship 3, laps. checkAllLoaded turns
 * the tables visible once all three flags are true. The buttons on the error and action bars reach
 * refresh and connection handlers that hold this fragment.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.model.Results;

import java.util.List;

public class WorldStandingCategoryFragment extends Fragment {
    int championship;
    String grandPrixShortName;

    LayoutInflater inflater;
    LinearLayout rootLayout;
    /**
     * One flag per table: riders, teams and laps. All three must be true before checkAllLoaded
     * reveals the tables.
     */
    boolean tablesLoaded1, tablesLoaded2, tablesLoaded3;

    /**
     * Safe to call after each table finishes, because the visible state changes only on the call
     * that finds all three flags set.
     */
    final void checkAllLoaded() {
        if (tablesLoaded1 && tablesLoaded2 && tablesLoaded3) {
            setLoadingState(false);
        }

        return;
    }

    /**
     * Hides the tables, spinner and loading layout and shows the error layout with the string
     * resource message; disableRefresh hides the retry button.
     */
    void showStatus(int message, boolean disableRefresh) {
        rootLayout.findViewById(R.id.tables).setVisibility(View.GONE);
        rootLayout.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        rootLayout.findViewById(R.id.loading_layout).setVisibility(View.GONE);
        if (disableRefresh) {
            ((Button)rootLayout.findViewById(R.id.error_refresh)).setVisibility(View.GONE);
        } else {
            ((Button)rootLayout.findViewById(R.id.error_refresh)).setVisibility(View.VISIBLE);
        }

        rootLayout.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        ((TextView)rootLayout.findViewById(R.id.error_label)).setText(message);
        return;
    }

    void setLoadingState(boolean isLoading) {
        if (isLoading) {
            rootLayout.findViewById(R.id.tables).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.loading_layout).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.error_layout).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
        } else {
            rootLayout.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.loading_layout).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.error_layout).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.tables).setVisibility(View.VISIBLE);
        }

        return;
    }

    /**
     * Lists are read from DataManager synchronously, but rows are built in runnables posted to
     * rootLayout. They therefore run later on the UI thread, after this method and onCreateView
     * have returned.
     */
    final void loadTables() {
        DataManager dataManager = DataManager.getInstance();

        // The flags are reset before anything is posted, so a reload starts with all three tables
        // counted as not loaded.
        tablesLoaded3 = tablesLoaded2 = tablesLoaded1 = false;

        List riderList = dataManager.findEntryList(championship);
        List teamList = dataManager.findTeams(championship);
        List lapList = dataManager.findLaps(championship);

        LinearLayout tableLayout = (LinearLayout)rootLayout.findViewById(R.id.riders_layout);
        rootLayout.postDelayed(new RiderRowAppender(this, riderList, tableLayout), 1);

        LinearLayout teamTableLayout = (LinearLayout)rootLayout.findViewById(R.id.teams_layout);
        rootLayout.postDelayed(new ConstructorRowAppender(this, teamList, teamTableLayout), 1);

        // Only championship 3 has a lap table. For any other championship the lap header is hidden
        // and the third flag is set here, so the riders and teams flags alone decide when
        // checkAllLoaded reveals the tables.
        if (championship == 3) {
            LinearLayout lapTableLayout = (LinearLayout)rootLayout.findViewById(R.id.laps_layout);
            rootLayout.postDelayed(new TeamRowAppender(this, lapList, lapTableLayout), 1);
        } else {
            rootLayout.findViewById(R.id.laps_header).setVisibility(View.GONE);
            tablesLoaded3 = true;
            checkAllLoaded();
        }

        return;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        championship = getArguments().getInt("Championship");
        grandPrixShortName = getArguments().getString("Grand Prix Short Name");

        getArguments().getString("Grand Prix");
        this.inflater = inflater;
        // Passing container with attachToRoot false gives the root correct layout params without
        // adding it; the fragment manager attaches it.
        rootLayout = (LinearLayout)inflater.inflate(R.layout.fragment_world_standing_category, container, false);

        DataManager dataManager = DataManager.getInstance();
        String currentGP = dataManager.getTitleById(championship);

        if (currentGP != null && currentGP.equals(grandPrixShortName)) {
            long before = System.currentTimeMillis();
            loadTables();
            // The logged time covers only the synchronous part, since the row appenders posted by
            // loadTables run after this line.
            Log.d("WorldStandingCategoryFragment", "updateTables: " + (System.currentTimeMillis() - before) + " ms.");
        } else {
            Results currentRider = dataManager.findRiderByName(grandPrixShortName);

            String sesstionName = "RAC2";
            // "RAC2" is kept when no rider matches the short name or when the rider has RAC2 for
            // this championship. "RAC" is used only for a found rider without it.
            if (currentRider == null || currentRider.hasRac2(championship)) {

            } else {
                sesstionName = "RAC";
            }

            dataManager.requestWorldStanding(getActivity(), DataManager.categoryName(championship), grandPrixShortName, sesstionName, new CategoryTablesCallback(this));
        }

        ((Button)rootLayout.findViewById(R.id.error_refresh)).setOnClickListener(new CategoryRefreshClickListener(this));
        ((Button)rootLayout.findViewById(R.id.action_refresh)).setOnClickListener(new CategoryRefreshClickListener(this));
        ((Button)rootLayout.findViewById(R.id.action_connected)).setOnClickListener(new CategoryWirelessClickListener(this));

        return rootLayout;
    }
}
