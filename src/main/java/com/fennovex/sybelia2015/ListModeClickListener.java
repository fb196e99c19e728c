/*
 * Click handler for the standings tab of the home selector, the mirror of GridModeClickListener:
 * it checks the standings toggle, unchecks the news toggle, bolds the standings text in the size
 * set for the screen, and shows the world standings block.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

class ListModeClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    ListModeClickListener(HomeFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View view) {

        View v = fragment.getView();
        if (v!=null) {
            ToggleButton tabGrid = (ToggleButton)v.findViewById(R.id.selector_news);
            ToggleButton tabList = (ToggleButton)v.findViewById(R.id.selector_standings);

            // Both toggles are set outright rather than flipped, so repeated calls leave the same
            // state.
            tabGrid.setChecked(false);
            tabList.setChecked(true);
            if (DeviceUtils.isLargeScreen(fragment.getActivity())) {
                tabGrid.setTextAppearance(fragment.getActivity(), R.style.LargeNormalText);
                tabList.setTextAppearance(fragment.getActivity(), R.style.LargeBoldText);
            } else {
                tabGrid.setTextAppearance(fragment.getActivity(), R.style.StandardNormalText);
                tabList.setTextAppearance(fragment.getActivity(), R.style.StandardBoldText);
            }

            // Adjust visibility of the two gridviews
            v.findViewById(R.id.home_world_standings_separator).setVisibility(View.VISIBLE);
            v.findViewById(R.id.home_world_standings_layout).setVisibility(View.VISIBLE);
        }
    }
}
