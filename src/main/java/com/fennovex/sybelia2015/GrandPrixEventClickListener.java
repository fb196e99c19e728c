/*
 * Click handler for a grand prix page that logs two analytics events and asks the hosting menu
 * activity to open that grand prix by its list index.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class GrandPrixEventClickListener implements View.OnClickListener {
    final HomeGrandPrixPageFragment fragment;

    GrandPrixEventClickListener(HomeGrandPrixPageFragment fragment) {

        this.fragment = fragment;
    }

    public void onClick(View v) {

        com.flurry.android.FlurryAgent.logEvent("Home/GP/Event");
        com.flurry.android.FlurryAgent.logEvent("Home/GP/Event/MGP");
        MainMenuActivity activity = ((MainMenuActivity)fragment.getActivity());
        if (activity != null) {
            // Special events open through the second grand prix screen, others through the regular
            // one.
            if (fragment.isSpecialEvent) {
                activity.showSecondGrandPrix(fragment.listIndex);
            } else
                activity.showGrandPrix(fragment.listIndex);
        }
    }
}
