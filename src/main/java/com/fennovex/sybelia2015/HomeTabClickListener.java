/*
 * Click handler bound to one fixed pager position, forwarding clicks to the home fragment's
 * page-select listener as if that page had been selected.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener{
    final HomeFragment fragment;
    int position;

    public HomeTabClickListener(HomeFragment fragment, int position) {

        this.fragment = fragment;
        this.position = 0;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onPageSelected(position);
    }
}
