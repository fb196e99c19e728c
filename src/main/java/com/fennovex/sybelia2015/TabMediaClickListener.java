/*
 * Handles the Media menu item: logs "Tab/Media", has MainMenuActivity show the Media section, then
 * calls toggleLateralMenu, in that order.
 */
package com.fennovex.sybelia2015;

import android.view.View;

/**
 * Click listener for Media section in the Menu.
 */
class TabMediaClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    TabMediaClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.flurry.android.FlurryAgent.logEvent("Tab/Media");
        activity.showMediaSection();
        activity.toggleLateralMenu();
    }
}
