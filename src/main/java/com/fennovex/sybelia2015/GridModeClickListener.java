/*
 * Click handler for the news tab of the home screen's two-tab selector: it checks the news toggle,
 * unchecks the standings toggle, bolds the chosen tab's text in the size set for the screen, and
 * hides the world standings block. ListModeClickListener does the reverse.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

class GridModeClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    GridModeClickListener(HomeFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View view) {
        View v = fragment.getView();
        if (v!=null) {
            ToggleButton tabGrid = (ToggleButton)v.findViewById(R.id.selector_news);
            ToggleButton tabList = (ToggleButton)v.findViewById(R.id.selector_standings);

            tabGrid.setChecked(true);
            tabList.setChecked(false);
            // Large screens get the large text styles and others the standard ones, so both tabs
            // always share a size and differ only in weight.
            if (DeviceUtils.isLargeScreen(fragment.getActivity())) {
                tabGrid.setTextAppearance(fragment.getActivity(), R.style.LargeBoldText);
                tabList.setTextAppearance(fragment.getActivity(), R.style.LargeNormalText);
            } else {
                tabGrid.setTextAppearance(fragment.getActivity(), R.style.StandardBoldText);
                tabList.setTextAppearance(fragment.getActivity(), R.style.StandardNormalText);
            }

            // Adjust visibility of the two gridviews
            v.findViewById(R.id.home_world_standings_separator).setVisibility(View.GONE);
            v.findViewById(R.id.home_world_standings_layout).setVisibility(View.GONE);
        }
    }
}
