/*
 * Handles taps on a session's reminder toggle. Turning it on asks the activity, which must be a
 * MainMenuActivity, to pick a time, with ToggleSelectionCallback then adding the reminder or
 * unchecking the toggle. Turning it off removes the matching reminder at once.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.view.View;
import android.widget.ToggleButton;

import com.sybelia.model.Results;
import com.sybelia.model.Session3;

class ToggleClickListener implements View.OnClickListener {
    final GrandPrixEventViewHolder holder;
    final Session3 session;
    final Results header;
    final Activity activity;

    public ToggleClickListener(GrandPrixEventViewHolder grandPrixEventViewHolder,
            Session3 grandPrixEvent, Results eventHeader, Activity activity) {
        holder = grandPrixEventViewHolder;
        session = grandPrixEvent;
        header = eventHeader;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToggleButton button = (ToggleButton) view;
        // ToggleButton flips its checked state before onClick runs, so this reads the new state.
        if (button.isChecked()) {
            // Positions below 1000 use passToGrandPrix; all others use passToSecondGrandPrix.
            if (header.getPosition() < 1000) {
                ((MainMenuActivity) activity)
                        .passToGrandPrix(new ToggleSelectionCallback(this, button));
            } else {
                ((MainMenuActivity) activity)
                        .passToSecondGrandPrix(new ToggleSelectionCallback(this, button));
            }
        } else {
            DataManager.getInstance().removeMatchingReminder(activity, session, header);
        }
    }
}
