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
            ToggleButton tabGrid = (ToggleButton)v.findViewById(R.id.gridLyt);
            ToggleButton tabList = (ToggleButton)v.findViewById(R.id.listLyt);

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
            v.findViewById(R.id.grid_view1).setVisibility(View.VISIBLE);
            v.findViewById(R.id.grid_view2).setVisibility(View.VISIBLE);
        }
    }
}
