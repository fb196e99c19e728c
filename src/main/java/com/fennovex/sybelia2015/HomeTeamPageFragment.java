/*
 * Builds a team page with two rider slots for the team given by the "TeamId" argument, using the
 * round returned by DataManager.findResult(teamId, 3). Each slot with a driver gets its name,
 * description text, tag and an asynchronously loaded picture. A slot beyond the driver count is
 * still added but left unfilled and not clickable.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Round;
import com.sybelia.model.Session2;

public class HomeTeamPageFragment extends Fragment {
    /**
     * Holds the image views of filled slots by slot index; entries stay null for unfilled slots.
     */
    private AsyncImageView riderImages[] = new AsyncImageView[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.new_team_slider, null);
        LinearLayout riderHolder = (LinearLayout)layout.findViewById(R.id.new_team_slider_riders);

        int teamId = this.getArguments().getInt("TeamId");
        // The loop below calls methods on this round directly, so findResult must return a
        // non-null round here.
        Round round = DataManager.getInstance().findResult(teamId, 3);
        // One shared listener serves both slots; the tag set on each slot carries the driver's
        // sequence number.
        HomeTeamRiderClickListener clickListener = new HomeTeamRiderClickListener(this);
        TextView textView;
        for(int index = 0; index < 2; index++) {
            View rider = inflater.inflate(R.layout.new_team_rider, null);
            riderHolder.addView(rider);
            // With a single driver, slot 1 is inflated and added but gets no data or listener.
            if (index < round.getDrivers().size()) {
                Session2 driver = (Session2)round.getDrivers().get(index);
                rider.setOnClickListener(clickListener);
                rider.setTag(Integer.valueOf(driver.getSequence()));

                textView = (TextView)rider.findViewById(R.id.new_team_rider_name);
                textView.setText(driver.getName());

                textView = (TextView)rider.findViewById(R.id.new_team_rider_number);
                textView.setText(driver.getDescription());

                AsyncImageView riderComposition;
                riderComposition = riderImages[index] = (AsyncImageView)rider.findViewById(R.id.new_team_rider_composition);

                ProgressBar progress = (ProgressBar)rider.findViewById(R.id.new_team_rider_progress_bar);
                riderComposition.setProgressBar(progress);
                // The picture address ends with the driver's sequence number; for example,
                // sequence 46 gives ".../riderhomecomposition/46?device=ipad_retina".
                riderComposition.setImageUrl("http://appdata.example/YOUR_APP_KEY/riderhomecomposition/" + String.valueOf(driver.getSequence()) + "?device=ipad_retina");
            }
        }

        return layout;
    }

    @Override
    public void onDestroyView() {
        // Drops the image view references when the view is destroyed.
        for(int index = 0; index < 2; index++) {
            if (riderImages[index] != null) {
                riderImages[index] = null;
            }
        }

        super.onDestroyView();
    }
}
