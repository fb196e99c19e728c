/*
 * Runnable that attaches the home fragment's banner adapter to its grand prix pager and then
 * scrolls to the next event, doing neither when the fragment has no view.
 */
package com.fennovex.sybelia2015;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class AdapterSetter implements Runnable {
    final HomeFragment fragment;

    AdapterSetter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Log.d("setAdapterTask", "onPostExecute....");
        View v = fragment.getView();
        if (v != null) {
            ((ViewPager) v.findViewById(R.id.home_grand_prix_pager)).setAdapter(fragment.bannerAdapter);
            fragment.scrollToNextEvent(true);
        }
    }
}
