/*
 * Self-rescheduling task that refreshes a grand prix page's state every 10 seconds while the
 * fragment's handler is set.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class HomeGrandPrixRefresher implements Runnable {
    final HomeGrandPrixPageFragment fragment;

    HomeGrandPrixRefresher(HomeGrandPrixPageFragment fragment) {

        this.fragment = fragment;
    }

    public void run() {

        View v = fragment.getView();
        if (v != null)
            fragment.updateState(v);
        // Setting the fragment's handler to null is what ends the loop.
        if (fragment.handler!=null)
            fragment.handler.postDelayed(this, 10000);
    }
}
