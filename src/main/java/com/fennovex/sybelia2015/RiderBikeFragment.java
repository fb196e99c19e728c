/*
 * Shows one rider's bike as a photo and a list of key/value spec rows, built by matching the
 * Session2 in rider against the sessions of the Round in bikeList. The Round is requested through
 * DataManager.requestTeamInfo, passing the rider's getDuration() and a RiderBikeLoadCallback on
 * this fragment. onCreateView and setRider each fill the layout only when a rider, bikeList and a
 * view are all present.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.KeyValue;
import com.sybelia.model.Round;
import com.sybelia.model.Session;
import com.sybelia.model.Session2;

import java.util.List;
import java.util.Locale;

public class RiderBikeFragment extends Fragment {
    /**
     * This field is package-private and has no setter here. While it is null, onCreateView issues
     * a request, and neither onCreateView nor setRider binds.
     */
    Round bikeList;
    /**
     * Kept from onCreateView so that bindBikeDetails, when reached later from setRider, can
     * inflate rows.
     */
    private LayoutInflater inflater;
    Session2 rider;

    /**
     * Example: a matched session with 2 laps, 1 sector and 0 flags yields a header row, 2 lap rows
     * and 1 sector row, 4 rows in all, with the list visible. With 0 laps, 0 sectors and 0 flags
     * the list is hidden.
     */
    void bindBikeDetails(View v) {
        // The last entry whose count matches the rider's sequence wins
        Session rider = null;
        for (Session riderItem : (List<Session>) this.bikeList.getSessions()) {
            if (riderItem.getCount() == this.rider.getSequence()) {
                rider = riderItem;
            }
        }
        if (rider == null) {
            v.findViewById(2131231172).setVisibility(8);
            v.findViewById(2131231170).setVisibility(8);
            v.findViewById(2131231171).setVisibility(8);
        } else {
            // getTime() serves as the photo URL. When it is null the photo views are hidden, and
            // 2131231168 is hidden as well unless DeviceUtils reports an extra-large screen.
            if (rider.getTime() != null) {
                AsyncImageView ivBike = (AsyncImageView) v.findViewById(2131231169);
                ivBike.setProgressBar((ProgressBar) v.findViewById(2131231170));
                ivBike.setImageUrl(rider.getTime());
                v.findViewById(2131231172).setOnClickListener(new RiderBikePhotoClickListener(this, rider.getTime()));
            } else {
                v.findViewById(2131231172).setVisibility(8);
                v.findViewById(2131231170).setVisibility(8);
                v.findViewById(2131231171).setVisibility(8);
                if (!DeviceUtils.isXLargeScreen((Context) getActivity())) {
                    v.findViewById(2131231168).setVisibility(8);
                }
            }
            LinearLayout llSpecs = (LinearLayout) v.findViewById(2131230744);
            // Cleared first so that a later bind replaces the rows instead of appending to them.
            llSpecs.removeAllViews();
            View aux;
            if (rider.getLaps().size() > 0) {
                llSpecs.setVisibility(0);
                // The header row exists only when there are lap entries. Keys are upper-cased with
                // Locale.US so that the result does not depend on the device locale.
                aux = this.inflater.inflate(2130903146, null);
                ((TextView) aux.findViewById(2131231366)).setText(getResources().getString(2131296278).toUpperCase(Locale.US));
                ((TextView) aux.findViewById(2131231367)).setText(rider.getTitle());
                llSpecs.addView(aux);
                for (KeyValue laps : (List<KeyValue>) rider.getLaps()) {
                    aux = this.inflater.inflate(2130903146, null);
                    ((TextView) aux.findViewById(2131231366)).setText(laps.getKey().toUpperCase(Locale.US));
                    ((TextView) aux.findViewById(2131231367)).setText(laps.getValue());
                    llSpecs.addView(aux);
                }
            } else {
                llSpecs.setVisibility(8);
            }
            // When both sectors and flags are empty, the method returns, and the list stays shown
            // only if lap rows were just added.
            if (rider.getSectors().size() == 0 && rider.getFlags().size() == 0) {
                llSpecs.setVisibility(rider.getLaps().size() > 0 ? 0 : 8);
                return;
            }
            // From here on, sectors or flags are non-empty, so the list is shown even without lap
            // rows. Sector and flag keys each get a string-resource prefix and a space.
            llSpecs.setVisibility(0);
            if (rider.getSectors().size() > 0) {
                for (KeyValue sectors : (List<KeyValue>) rider.getSectors()) {
                    aux = this.inflater.inflate(2130903146, null);
                    ((TextView) aux.findViewById(2131231366)).setText(getActivity().getString(2131296526) + " " + sectors.getKey().toUpperCase(Locale.US));
                    ((TextView) aux.findViewById(2131231367)).setText(sectors.getValue());
                    llSpecs.addView(aux);
                }
            }
            if (rider.getFlags().size() > 0) {
                for (KeyValue flags : (List<KeyValue>) rider.getFlags()) {
                    aux = this.inflater.inflate(2130903146, null);
                    ((TextView) aux.findViewById(2131231366)).setText(getActivity().getString(2131296319) + " " + flags.getKey().toUpperCase(Locale.US));
                    ((TextView) aux.findViewById(2131231367)).setText(flags.getValue());
                    llSpecs.addView(aux);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130903121, null);
        this.inflater = inflater;
        // When a rider is set but bikeList is null, 2131231162 and 2131231167 keep the visibility
        // the layout gives them.
        v.findViewById(2131231163).setVisibility(8);
        v.findViewById(2131230725).setVisibility(8);
        if (this.rider != null) {
            if (this.bikeList != null) {
                bindBikeDetails(v);
                v.findViewById(2131231162).setVisibility(8);
                v.findViewById(2131231167).setVisibility(0);
            }
        } else {
            v.findViewById(2131231162).setVisibility(0);
            v.findViewById(2131231167).setVisibility(8);
        }
        if (this.bikeList == null && this.rider != null) {
            DataManager.getInstance().requestTeamInfo(getActivity(), this.rider.getDuration(), new RiderBikeLoadCallback(this));
        }
        return v;
    }

    /**
     * Only the first rider triggers a request, made with the new rider's getDuration(); later
     * calls reuse the current bikeList.
     */
    public void setRider(Session2 rider) {
        if (this.rider == null) {
            DataManager.getInstance().requestTeamInfo(getActivity(), rider.getDuration(), new RiderBikeLoadCallback(this));
        }
        this.rider = rider;
        View v = getView();
        if (v != null && this.bikeList != null) {
            bindBikeDetails(v);
            v.findViewById(2131231162).setVisibility(8);
            v.findViewById(2131231167).setVisibility(0);
        }
    }
}
