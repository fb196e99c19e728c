/*
 * Builds a guide screen whose layout and wiring depend on DeviceUtils.isXLargeScreen. Both paths
 * load the same bundled HTML page into a JavaScript-enabled WebView, with a device=phone or
 * device=tablet query, and hook three tab buttons and a video button to listener objects that
 * receive this fragment. On other screens it wires six local toggle buttons to
 * GuideTabClickListener and a hidden overlay that toggleOverlay() and isOverlayVisible() show,
 * hide and query. On extra-large screens it keeps six section toggles in fields, each with a
 * GuideSectionListener for its index. onActivityCreated() and onResume() then reset the first
 * toggle to checked and the rest to unchecked.
 */
package com.fennovex.sybelia2015;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class Guide2014Fragment extends Fragment {
    /**
     * Inflated root, kept from onCreateView until onDestroyView() sets it to null;
     * onActivityCreated() looks the phone toggles up through it.
     */
    View rootView;

    /**
     * Shows the bundled guide page, with JavaScript turned on for it in onCreateView.
     */
    WebView webView;

    /**
     * Assigned, with its text, only on the extra-large path of onCreateView, so it stays null on
     * other screens.
     */
    TextView descriptionView;

    /**
     * These are assigned only on the extra-large path of onCreateView and stay null on other
     * screens, so any use must first check the screen size, as onResume() does.
     */
    ToggleButton sectionToggle1, sectionToggle2, sectionToggle3, sectionToggle4, sectionToggle5, sectionToggle6;

    /**
     * Like descriptionView, set only on the extra-large path, where it gets a fixed drawable.
     */
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the view is returned, and the framework adds it to
        // container itself.
        rootView = inflater.inflate(2130903064, container, false);
        webView = (WebView)rootView.findViewById(2131230829);
        webView.getSettings().setJavaScriptEnabled(true);
        // The three tab listeners get 3, 2 and 1 in that order, so the first tab looked up here
        // maps to index 3.
        rootView.findViewById(2131230825).setOnClickListener(new GuideTabListener(this, 3));
        rootView.findViewById(2131230826).setOnClickListener(new GuideTabListener(this, 2));
        rootView.findViewById(2131230827).setOnClickListener(new GuideTabListener(this, 1));
        rootView.findViewById(2131230831).setOnClickListener(new GuidePreVideoClickListener(this));
        // This test decides which views exist and which fields are set. onResume() and
        // onActivityCreated() repeat it, so all three checks must agree or the fields read later
        // will be null.
        if (!DeviceUtils.isXLargeScreen(getActivity())) {
            webView.loadUrl("file:///android_res/raw/what_is_moto_gp.html?device=phone");
            // The overlay registered below uses the same listener type, so a tap on either view
            // goes to a GuideActionListener.
            rootView.findViewById(2131230832).setOnClickListener(new GuideActionListener(this));
            View overlay = rootView.findViewById(2131230834);
            overlay.setOnClickListener(new GuideActionListener(this));
            // 8 is View.GONE, so the overlay starts hidden, and the first toggleOverlay() call
            // shows it.
            overlay.setVisibility(8);
            ToggleButton toggleButton1 = (ToggleButton)rootView.findViewById(2131230835);
            ToggleButton toggleButton2 = (ToggleButton)rootView.findViewById(2131230836);
            ToggleButton toggleButton3 = (ToggleButton)rootView.findViewById(2131230837);
            ToggleButton toggleButton4 = (ToggleButton)rootView.findViewById(2131230838);
            ToggleButton toggleButton5 = (ToggleButton)rootView.findViewById(2131230839);
            ToggleButton toggleButton6 = (ToggleButton)rootView.findViewById(2131230840);
            toggleButton1.setOnClickListener(new GuideTabClickListener(this));
            // Only the first toggle is checked here. onActivityCreated() later forces the first on and the other
            // five off.
            toggleButton1.setChecked(true);
            toggleButton2.setOnClickListener(new GuideTabClickListener(this));
            toggleButton3.setOnClickListener(new GuideTabClickListener(this));
            toggleButton4.setOnClickListener(new GuideTabClickListener(this));
            toggleButton5.setOnClickListener(new GuideTabClickListener(this));
            toggleButton6.setOnClickListener(new GuideTabClickListener(this));
        } else {
            webView.loadUrl("file:///android_res/raw/what_is_moto_gp.html?device=tablet");
            imageView = (ImageView)rootView.findViewById(2131230842);
            imageView.setImageDrawable(getResources().getDrawable(2130838375));
            descriptionView = (TextView)rootView.findViewById(2131230843);
            descriptionView.setText(getResources().getString(2131296561));
            sectionToggle1 = (ToggleButton)rootView.findViewById(2131230844);
            sectionToggle2 = (ToggleButton)rootView.findViewById(2131230845);
            sectionToggle3 = (ToggleButton)rootView.findViewById(2131230846);
            sectionToggle4 = (ToggleButton)rootView.findViewById(2131230847);
            sectionToggle5 = (ToggleButton)rootView.findViewById(2131230848);
            sectionToggle6 = (ToggleButton)rootView.findViewById(2131230849);
            // Starts with the first section selected and the other five cleared.
            sectionToggle1.setChecked(true);
            sectionToggle2.setChecked(false);
            sectionToggle3.setChecked(false);
            sectionToggle4.setChecked(false);
            sectionToggle5.setChecked(false);
            sectionToggle6.setChecked(false);
            // Each listener gets the zero-based index of its toggle, from 0 for the first to 5 for
            // the sixth.
            sectionToggle1.setOnClickListener(new GuideSectionListener(this, 0));
            sectionToggle2.setOnClickListener(new GuideSectionListener(this, 1));
            sectionToggle3.setOnClickListener(new GuideSectionListener(this, 2));
            sectionToggle4.setOnClickListener(new GuideSectionListener(this, 3));
            sectionToggle5.setOnClickListener(new GuideSectionListener(this, 4));
            sectionToggle6.setOnClickListener(new GuideSectionListener(this, 5));
        }
        return rootView;
    }

    /**
     * Flips the overlay between View.VISIBLE (0) and View.GONE (8). Does nothing if getView() returns
     * null or the overlay view is not found.
     */
    public void toggleOverlay() {
        View rootView = getView();
        if (rootView != null) {
            View overlay = rootView.findViewById(2131230834);
            if (overlay != null) {
                if (overlay.getVisibility() == 0) {
                    overlay.setVisibility(8);
                } else {
                    overlay.setVisibility(0);
                }
            }
        }
    }

    /**
     * Returns true only when a view exists and the overlay's visibility is 0 (View.VISIBLE). GONE
     * and INVISIBLE both give false, as does a null getView().
     */
    public boolean isOverlayVisible() {
        View rootView = getView();
        if (rootView != null) {
            if (rootView.findViewById(2131230834).getVisibility() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume returns the tablet sections to the first one, checked and bold, with the
        // other five unchecked and normal, so a section picked before pausing is not kept.
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            sectionToggle1.setChecked(true);
            sectionToggle2.setChecked(false);
            sectionToggle3.setChecked(false);
            sectionToggle4.setChecked(false);
            sectionToggle5.setChecked(false);
            sectionToggle6.setChecked(false);
            // A null family with a style makes the TextView use its default typeface in that
            // style, so only the weight changes.
            sectionToggle1.setTypeface(null, Typeface.BOLD);
            sectionToggle2.setTypeface(null, Typeface.NORMAL);
            sectionToggle3.setTypeface(null, Typeface.NORMAL);
            sectionToggle4.setTypeface(null, Typeface.NORMAL);
            sectionToggle5.setTypeface(null, Typeface.NORMAL);
            sectionToggle6.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the inflated root before super.onDestroyView() runs. Code after this must not read the
        // rootView field.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the toggles through the rootView field, so this needs onCreateView to have run and
        // onDestroyView() not to have cleared it.
        if (!DeviceUtils.isXLargeScreen(getActivity())) {
            // The toggles are looked up again by id because on this path onCreateView keeps them
            // only as locals.
            ToggleButton toggleButton1 = (ToggleButton)rootView.findViewById(2131230835);
            ToggleButton toggleButton2 = (ToggleButton)rootView.findViewById(2131230836);
            ToggleButton toggleButton3 = (ToggleButton)rootView.findViewById(2131230837);
            ToggleButton toggleButton4 = (ToggleButton)rootView.findViewById(2131230838);
            ToggleButton toggleButton5 = (ToggleButton)rootView.findViewById(2131230839);
            ToggleButton toggleButton6 = (ToggleButton)rootView.findViewById(2131230840);
            toggleButton1.setChecked(true);
            toggleButton2.setChecked(false);
            toggleButton3.setChecked(false);
            toggleButton4.setChecked(false);
            toggleButton5.setChecked(false);
            toggleButton6.setChecked(false);
        }
    }
}
