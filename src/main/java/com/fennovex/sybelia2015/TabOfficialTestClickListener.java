/*
 * Menu item handler that logs "Tab/OfficialTest", calls showSecondGrandPrixDefault on
 * MainMenuActivity, then toggles the lateral menu.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class TabOfficialTestClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    TabOfficialTestClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.flurry.android.FlurryAgent.logEvent("Tab/OfficialTest");
        activity.showSecondGrandPrixDefault();
        activity.toggleLateralMenu();
    }
}
