/*
 * Shows a rider's biography as plain text and a video button, both taken from the Session2 in
 * rider. onCreateView fills them if a rider is already set, and setRider fills them if the view
 * already exists.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelia.model.Session2;

public class RiderBiographyFragment extends Fragment {
    Session2 rider;

    private void showBiography(View v) {
        String biography = this.rider.getSourceUrl();
        // A null or empty getSourceUrl() leaves the text view as the layout declares it.
        if (biography != null && !biography.equals("")) {
            TextView txtBiography = (TextView) v.findViewById(2131231175);
            txtBiography.setVisibility(0);
            // Html.fromHtml(...).toString() drops the markup and keeps the text, and trim removes
            // the surrounding whitespace.
            txtBiography.setText(Html.fromHtml(biography).toString().trim());
        }
    }

    private void toggleVideoButton(View v) {
        // The button is shown exactly when getNote() is non-null.
        if (this.rider.getNote() == null) {
            v.findViewById(2131231174).setVisibility(8);
        } else {
            v.findViewById(2131231174).setVisibility(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130903122, null);
        // The listener is attached before any rider is known, so the button works once setRider
        // fills the view later.
        v.findViewById(2131231174).setOnClickListener(new RiderBiographyVideoClickListener(this));
        if (this.rider != null) {
            showBiography(v);
            toggleVideoButton(v);
            v.findViewById(2131231162).setVisibility(8);
            v.findViewById(2131231173).setVisibility(0);
        } else {
            v.findViewById(2131231162).setVisibility(0);
            v.findViewById(2131231173).setVisibility(8);
        }
        return v;
    }

    public void setRider(Session2 rider) {
        this.rider = rider;
        View v = getView();
        if (v != null) {
            showBiography(v);
            toggleVideoButton(v);
            v.findViewById(2131231162).setVisibility(8);
            v.findViewById(2131231173).setVisibility(0);
        }
    }
}
