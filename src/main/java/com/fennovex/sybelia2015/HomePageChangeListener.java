/*
 * Pager listener for the home grand prix pager that logs an analytics event on each page selection
 * and updates the navigation arrows for the new position.
 */
package com.fennovex.sybelia2015;

import android.support.v4.view.ViewPager;
import android.view.View;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int arg0) {}

    public void onPageSelected(int arg0) {
        com.flurry.android.FlurryAgent.logEvent("Home/GP");

        View v = fragment.getView();
        // The arrows are only updated while the fragment still has a view.
        if (v!=null) {
            fragment.updateNavArrows(arg0, v);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
