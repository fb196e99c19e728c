/*
 * Menu item handler that logs "Tab/RidersAndTeams", shows the riders and teams section, then
 * toggles the lateral menu.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class TabRidersTeamsClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    TabRidersTeamsClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	com.flurry.android.FlurryAgent.logEvent("Tab/RidersAndTeams");
    	activity.showRidersTeamsSection();
        activity.toggleLateralMenu();
    }
}
