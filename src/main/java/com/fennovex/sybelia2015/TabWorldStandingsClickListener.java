/*
 * Menu item handler that logs "Tab/WorldStandings", calls showWorldStandingSection on
 * MainMenuActivity, then toggles the lateral menu.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class TabWorldStandingsClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    TabWorldStandingsClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	com.flurry.android.FlurryAgent.logEvent("Tab/WorldStandings");
    	activity.showWorldStandingSection();
        activity.toggleLateralMenu();
    }
}
