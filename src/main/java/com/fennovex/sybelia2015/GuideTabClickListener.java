/*
 * Click handler shared by the six topic tabs of the guide fragment. It unchecks every tab, finds
 * the clicked one by comparing the clicked view to each, checks it, sets the menu button label,
 * shows or hides the info button and the related pages row, and loads the matching HTML page from
 * raw resources into the fragment's web view. Finally it toggles the fragment's overlay.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

class GuideTabClickListener implements View.OnClickListener {
    final Guide2014Fragment fragment;

    public GuideTabClickListener(Guide2014Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View v = fragment.getView();
        // Nothing runs when the fragment has no view; the tabs themselves are looked up through
        // the fragment's rootView field.
        if (v != null) {
            ToggleButton tab1 = (ToggleButton) fragment.rootView.findViewById(R.id.what_is_sybelia_option);
            ToggleButton tab2 = (ToggleButton) fragment.rootView.findViewById(R.id.the_championship_option);
            ToggleButton tab3 = (ToggleButton) fragment.rootView.findViewById(R.id.flags_and_lights_option);
            ToggleButton tab4 = (ToggleButton) fragment.rootView.findViewById(R.id.qualifying_option);
            ToggleButton tab5 = (ToggleButton) fragment.rootView.findViewById(R.id.race_option);
            ToggleButton tab6 = (ToggleButton) fragment.rootView.findViewById(R.id.points_option);

            // All six are cleared first so that exactly one tab ends up checked; a click from a
            // view that is none of the tabs leaves all six unchecked.
            tab1.setChecked(false);
            tab2.setChecked(false);
            tab3.setChecked(false);
            tab4.setChecked(false);
            tab5.setChecked(false);
            tab6.setChecked(false);

            // Views are compared by identity, so this listener must be set on these same
            // ToggleButton instances.
            if (view == tab1) {
                // The first tab is the only one that shows the related pages row, and it resets
                // that row so the track map entry is checked and the other two are not.
                tab1.setChecked(true);
                ((Button)v.findViewById(R.id.menu_selector)).setText(R.string.guide_what_is_moto_gp);
                ((Button)fragment.getView().findViewById(R.id.guide_info)).setVisibility(View.GONE);
                ((LinearLayout)fragment.getView().findViewById(R.id.related_pages)).setVisibility(View.VISIBLE);
                ((ToggleButton)fragment.getView().findViewById(R.id.related_track_map)).setChecked(true);
                ((ToggleButton)fragment.getView().findViewById(R.id.related_safety_car)).setChecked(false);
                ((ToggleButton)fragment.getView().findViewById(R.id.related_weather_station)).setChecked(false);
                fragment.webView.loadUrl("file:///android_res/raw/what_is_moto_gp.html?device=phone");
            } else if (view == tab2) {
                // The championship tab is the only one that shows the guide info button.
                tab2.setChecked(true);
                ((Button)v.findViewById(R.id.menu_selector)).setText(R.string.guide_championship);
                ((Button)fragment.getView().findViewById(R.id.guide_info)).setVisibility(View.VISIBLE);
                ((LinearLayout)fragment.getView().findViewById(R.id.related_pages)).setVisibility(View.GONE);
                fragment.webView.loadUrl("file:///android_res/raw/the_championship.html?device=phone");
            } else if (view == tab3) {
                tab3.setChecked(true);
                ((Button)v.findViewById(R.id.menu_selector)).setText(R.string.guide_flags_and_lights);
                ((Button)fragment.getView().findViewById(R.id.guide_info)).setVisibility(View.GONE);
                ((LinearLayout)fragment.getView().findViewById(R.id.related_pages)).setVisibility(View.GONE);
                fragment.webView.loadUrl("file:///android_res/raw/flags_and_lights.html?device=phone");
            } else if (view == tab4) {
                tab4.setChecked(true);
                ((Button)v.findViewById(R.id.menu_selector)).setText(R.string.guide_the_bike);
                ((Button)fragment.getView().findViewById(R.id.guide_info)).setVisibility(View.GONE);
                ((LinearLayout)fragment.getView().findViewById(R.id.related_pages)).setVisibility(View.GONE);
                fragment.webView.loadUrl("file:///android_res/raw/qualifying.html?device=phone");
            } else if (view == tab5) {
                tab5.setChecked(true);
                ((Button)v.findViewById(R.id.menu_selector)).setText(R.string.guide_rider);
                ((Button)fragment.getView().findViewById(R.id.guide_info)).setVisibility(View.GONE);
                ((LinearLayout)fragment.getView().findViewById(R.id.related_pages)).setVisibility(View.GONE);
                fragment.webView.loadUrl("file:///android_res/raw/races.html?device=phone");
            } else if (view == tab6) {
                tab6.setChecked(true);
                ((Button)v.findViewById(R.id.menu_selector)).setText(R.string.guide_references);
                ((Button)fragment.getView().findViewById(R.id.guide_info)).setVisibility(View.GONE);
                ((LinearLayout)fragment.getView().findViewById(R.id.related_pages)).setVisibility(View.GONE);
                fragment.webView.loadUrl("file:///android_res/raw/points.html?device=phone");
            }
            // The overlay is toggled on every click, including one whose view matched no tab.
            fragment.toggleOverlay();
        }
    }
}
